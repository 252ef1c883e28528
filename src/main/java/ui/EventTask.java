/*
 * Runnable that hands one UI event to its dispatcher's handler on whatever thread runs it.
 */
package ui;

public final class EventTask implements Runnable {
    public final UiEvent event;

    public final EventDispatcher dispatcher;

    public EventTask(UiEvent event, EventDispatcher dispatcher) {
        this.event = event;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.handler.accept(event);
    }
}
