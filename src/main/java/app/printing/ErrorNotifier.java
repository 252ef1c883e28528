/*
 * Runs on the main thread to give the job's handler the end-of-raster call with the stored
 * message, which is null after a successful run.
 */
package app.printing;

public final class ErrorNotifier implements Runnable {
    public final int kind;

    public final PrintJob2 job;

    public final String error;

    public ErrorNotifier(PrintJob2 job, String error, int kind) {
        this.kind = kind;
        this.job = job;
        this.error = error;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so kind 0 from TaskRunner and kind 1 from CrashHandler
        // reach the handler identically.
        switch (this.kind) {
            case 0:
                this.job.handler.onRasterEnd(this.job, this.error);
                return;
            default:
                this.job.handler.onRasterEnd(this.job, this.error);
                return;
        }
    }
}
