/*
 * Bundles one print job's context, handler and index. The handler also serves as the job's result
 * listener, so results for this job reach the same handler passed in. printJob starts null and
 * stays so until assigned.
 */
package app.printing;

import android.content.Context;
import android.print.PrintJob;

import plugin.PrintingHandler;

import printresult.PrintResultListener;

public final class PrintJob2 {
    public final Context context;

    public final PrintingHandler handler;

    public final int index;

    public final PrintResultListener listener;

    public PrintJob printJob;

    public PrintJob2(Context context, PrintingHandler handler, int index) {
        this.context = context;
        this.handler = handler;
        this.index = index;
        this.listener = handler;
    }
}
