/*
 * Wraps one raw consumer that later receives a single value.
 */
package holders;

import java.util.function.Consumer;

public final class ValueHolder {
    public final Consumer consumer;

    public ValueHolder(Consumer consumer) {
        this.consumer = consumer;
    }
}
