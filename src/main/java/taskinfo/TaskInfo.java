/*
 * Holds a task's state, which can change after creation.
 */
package taskinfo;

import tasks.TaskState;

public final class TaskInfo {
    public TaskState state;

    public TaskInfo(TaskState state) {
        this.state = state;
    }
}
