/*
 * Holds the latest state object that listeners are notified with.
 */
package trackers;

public final class StateTracker {
    public Object currentState;
}
