package workercallbacks;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import workresults.FailureResult;

public final class WorkerCallback {
    public final BackgroundWorker worker;

    public final int kind;

    public WorkerCallback(BackgroundWorker worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }

    // A null error is success; for kind 0 the Dart side then runs the task and answers later.
    public void done(Exception error) {
        if (kind == 0 && error != null && worker.h != null) {
            worker.h.complete(new FailureResult());
        }
    }
}
