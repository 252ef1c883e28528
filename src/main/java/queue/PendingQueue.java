/*
 * Buffers items until flush hands each one to the sink in insertion order and then empties the
 * list; threshold is only stored here.
 */
package queue;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PendingQueue {
    public final ArrayList<PendingItem> pending = new ArrayList<>();

    public int threshold;

    public final Consumer<PendingItem> sink;

    public PendingQueue(Consumer<PendingItem> sink) {
        this.sink = sink;
    }

    public void flush() {
        for (PendingItem item : pending) {
            sink.accept(item);
        }
        pending.clear();
    }
}
