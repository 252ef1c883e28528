/*
 * A work item's fixed id and its state, which cancellation sets to CANCELLED.
 */
package work;

import workmodel.WorkState;

public final class WorkSpec {
    public final String id;

    public WorkState state;

    public WorkSpec(String id, WorkState state) {
        this.id = id;
        this.state = state;
    }
}
