/*
 * Pairs an executor with the handler for UI events; EventTask calls the handler directly, without
 * going through the executor.
 */
package ui;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class EventDispatcher {
    public final Executor executor;

    public final Consumer<UiEvent> handler;

    public EventDispatcher(Executor executor, Consumer<UiEvent> handler) {
        this.executor = executor;
        this.handler = handler;
    }
}
