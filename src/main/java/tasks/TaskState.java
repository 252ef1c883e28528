/*
 * Task lifecycle; only DONE is inactive, so PENDING and RUNNING count as active.
 */
package tasks;

public enum TaskState {
    PENDING, RUNNING, DONE;

    public boolean isActive() {
        return this != DONE;
    }
}
