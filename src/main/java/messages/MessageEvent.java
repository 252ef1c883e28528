/*
 * Wraps one message object for delivery to a result sink.
 */
package messages;

public final class MessageEvent {
    public final Object message;

    public MessageEvent(Object message) {
        this.message = message;
    }
}
