/*
 * Work states; SUCCEEDED, FAILED and CANCELLED count as finished, the others do not.
 */
package workmodel;

public enum WorkState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

    public boolean isFinished() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}
