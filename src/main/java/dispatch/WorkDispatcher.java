/*
 * Holds the launcher that stops a work spec with an integer reason code.
 */
package dispatch;

import work.WorkSpec;

public final class WorkDispatcher {
    public final Launcher launcher;

    public WorkDispatcher(Launcher launcher) {
        this.launcher = launcher;
    }

    public interface Launcher {
        void stopWork(WorkSpec spec, int reason);
    }
}
