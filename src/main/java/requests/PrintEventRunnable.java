/*
 * Adapts a print event to Runnable so it can be queued; running it delivers the event.
 */
package requests;

import media.PrintEvent;

public final class PrintEventRunnable implements Runnable {
    public final PrintEvent event;

    public PrintEventRunnable(PrintEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        event.deliver();
    }
}
