/*
 * Reports print job progress by passing a method name and an argument map to its channel, with
 * null as the third argument. Every message carries the job's index under job and the error text
 * under error, which is null on success. onResult adds completed, and onHtmlRendered adds the
 * rendered document bytes under doc.
 */
package plugin;

import app.printing.PrintJob2;

import java.util.HashMap;

import printresult.PrintResultListener;

import s5.q_2;

public final class PrintingHandler implements PrintResultListener {
    public final q_2 channel;

    public PrintingHandler(q_2 channel) {
        this.channel = channel;
    }

    public void onRasterEnd(PrintJob2 job, String error) {
        send("onPageRasterEnd", job, new HashMap(), error);
    }

    @Override
    public void onResult(PrintJob2 job, boolean completed, String error) {
        HashMap args = new HashMap();
        args.put("completed", completed);
        send("onCompleted", job, args, error);
    }

    public void onHtmlRendered(PrintJob2 job, byte[] doc, String error) {
        HashMap args = new HashMap();
        args.put("doc", doc);
        send("onHtmlRendered", job, args, error);
    }

    private void send(String method, PrintJob2 job, HashMap args, String error) {
        args.put("job", job.index);
        args.put("error", error);
        channel.a(method, args, null);
    }
}
