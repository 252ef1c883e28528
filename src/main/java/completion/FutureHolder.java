/*
 * Pairs a web view client owner with a fresh result future, which LayoutCallback.finish completes.
 */
package completion;

import app.printing.PrintWebViewClient;

import executors.ResultFuture;

public final class FutureHolder {
    public final PrintWebViewClient owner;

    public final ResultFuture future = new ResultFuture();

    public FutureHolder(PrintWebViewClient owner) {
        this.owner = owner;
    }
}
