/*
 * A task whose result is set after creation, plus a runnable for change notification.
 */
package tasks;

public final class Task {
    public TaskResult result;

    public final Runnable changeListener;

    public Task(Runnable changeListener) {
        this.changeListener = changeListener;
    }
}
