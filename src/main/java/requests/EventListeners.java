/*
 * Sends an event runnable tagged with an integer event type.
 */
package requests;

public interface EventListeners {
    void sendEvent(int eventType, Runnable event);
}
