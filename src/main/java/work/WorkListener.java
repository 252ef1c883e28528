/*
 * Told a work item's state after it runs and whether it needs rescheduling.
 */
package work;

import workmodel.WorkState;

public interface WorkListener {
    void onExecuted(WorkState state, boolean needsReschedule);
}
