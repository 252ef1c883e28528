/*
 * A print event that delivers itself when run.
 */
package media;

public interface PrintEvent {
    void deliver();
}
