/*
 * Renders a print adapter's document to PDF bytes after layout. It writes every page into a
 * temporary cache file, reads the file back and deletes it. Every outcome ends in finish: success,
 * failure or cancellation of either layout or write. finish reports the bytes or the error to the
 * job's handler, then completes the holder's future with the bytes or with an IOException carrying
 * the error text.
 */
package printsupport;

import app.printing.PrintJob2;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import completion.FutureHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class LayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    public final Context context;

    public final FutureHolder holder;

    public final PrintDocumentAdapter adapter;

    public LayoutCallback(Context context, FutureHolder holder, PrintDocumentAdapter adapter) {
        this.context = context;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        try {
            // Each layout gets its own temp file, so separate jobs never write to the same output.
            File file = File.createTempFile("printing", ".pdf", context.getCacheDir());
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            // Asks for all pages whatever the page count in info; the write callback is
            // responsible for closing the descriptor.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    written(null);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    // String.valueOf turns a null message into the text null, so a failed write
                    // never looks like success in finish.
                    written(String.valueOf(error));
                }

                @Override
                public void onWriteCancelled() {
                    written("Cancelled");
                }

                // The descriptor and the cache file are released whatever the outcome.
                void written(String error) {
                    byte[] doc = null;
                    try {
                        descriptor.close();
                        // Only a successful write is read back. If the close or the read fails,
                        // the null error is replaced by the IOException message.
                        if (error == null) {
                            doc = Files.readAllBytes(file.toPath());
                        }
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                    file.delete();
                    finish(doc, error);
                }
            });
        } catch (IOException e) {
            // If the file cannot be created or opened, no write starts and the error goes straight
            // to finish.
            finish(null, e.getMessage());
        }
    }

    @Override
    public void onLayoutFailed(CharSequence error) {
        finish(null, String.valueOf(error));
    }

    @Override
    public void onLayoutCancelled() {
        finish(null, "Cancelled");
    }

    private void finish(byte[] doc, String error) {
        // The job comes through the holder's owner, so the handler notified is the one bound to
        // that job.
        PrintJob2 job = holder.owner.host;
        job.handler.onHtmlRendered(job, doc, error);
        // The handler hears first and the future completes second. A null error here always means
        // doc holds the PDF bytes.
        if (error == null) {
            holder.future.set(doc);
        } else {
            holder.future.setException(new IOException(error));
        }
    }
}
