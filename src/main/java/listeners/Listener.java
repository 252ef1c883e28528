/*
 * Notified with the new state object each time state changes.
 */
package listeners;

public interface Listener {
    void onStateChanged(Object state);
}
