/*
 * Keeps the current print key in a shared State object, makes sessions from keys and forwards
 * events to the listeners. dispatch passes only the event type and runnable to sendEvent and does
 * nothing with the session it is given.
 */
package analytics;

import keys.PrintKey;

import requests.EventListeners;

public final class PrintAnalytics {
    public final State state = new State();

    public final EventListeners listeners;

    public PrintAnalytics(EventListeners listeners) {
        this.listeners = listeners;
    }

    public PrintSession createSession(PrintKey key) {
        return new PrintSession(key);
    }

    public void dispatch(PrintSession session, int eventType, Runnable event) {
        listeners.sendEvent(eventType, event);
    }

    public static final class State {
        public PrintKey current;
    }
}
