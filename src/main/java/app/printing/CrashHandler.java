/*
 * Reports an uncaught exception from any thread by posting its message to the main thread as an
 * end-of-raster notice for the held print job.
 */
package app.printing;

import android.os.Handler;
import android.os.Looper;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final PrintJob2 job;

    public CrashHandler(PrintJob2 job) {
        this.job = job;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        new Handler(Looper.getMainLooper()).post(new ErrorNotifier(this.job, e.getMessage(), 1));
    }
}
