/*
 * A task's result: its id, an action that starts it, and info whose state decides whether a queue
 * indexes the task.
 */
package tasks;

import taskinfo.TaskInfo;

public final class TaskResult {
    public final String id;
    public final Runnable startAction;
    public final TaskInfo info;

    public TaskResult(String id, Runnable startAction, TaskInfo info) {
        this.id = id;
        this.startAction = startAction;
        this.info = info;
    }

    public String getId() {
        return id;
    }
}
