/*
 * Carries a thread priority and a StrictMode thread policy to apply when work runs.
 */
package executors;

import android.os.StrictMode;

public final class PriorityRunnable {
    public final int priority;

    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityRunnable(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
