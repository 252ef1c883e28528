/*
 * Tracks tasks in running and pending sets and indexes them by id. update adds a task under its
 * result id only when the result and its info exist and the state is not DONE, and it never
 * removes entries.
 */
package deferred;

import java.util.HashMap;
import java.util.HashSet;

import tasks.Task;
import tasks.TaskResult;

public final class TaskQueue {
    public final HashSet<Task> running = new HashSet<>();

    public final HashSet<Task> pending = new HashSet<>();

    public final HashMap<String, Task> byId = new HashMap<>();

    public synchronized void update(Task task) {
        TaskResult result = task.result;
        if (result != null && result.info != null && result.info.state.isActive()) {
            byId.put(result.getId(), task);
        }
    }
}
