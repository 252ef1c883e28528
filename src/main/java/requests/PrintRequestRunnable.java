/*
 * Holds back handing a session to a request until run is called. kind is stored but has no effect
 * on run, so any kind delivers the same session.
 */
package requests;

import analytics.PrintSession;

public final class PrintRequestRunnable implements Runnable {
    public final PrintSession session;
    public final PrintRequest request;
    public final int kind;

    public PrintRequestRunnable(PrintSession session, PrintRequest request, int kind) {
        this.session = session;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.onSession(session);
    }
}
