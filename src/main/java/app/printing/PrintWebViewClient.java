/*
 * Waits for a WebView page to finish loading, then asks the WebView's print adapter to lay that
 * page out with the host's media size and margins at 600 by 600 dpi. The layout result goes to a
 * LayoutCallback that carries the host's context, a new future holder and the same adapter.
 */
package app.printing;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import completion.FutureHolder;

import printsupport.LayoutCallback;

public final class PrintWebViewClient extends WebViewClient {

    public final PrintJob2 host;
    public final PrintAttributes.MediaSize mediaSize;
    public final PrintAttributes.Margins margins;
    public final WebView webView;

    public PrintWebViewClient(PrintJob2 host, PrintAttributes.MediaSize mediaSize, PrintAttributes.Margins margins, WebView webView) {
        this.host = host;
        this.mediaSize = mediaSize;
        this.margins = margins;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(margins)
                .build();

        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter("printing");

        Context context = host.context;
        FutureHolder futureHolder = new FutureHolder(this);
        // Old attributes, cancellation signal and extras are all null, so the layout runs with no
        // earlier layout to compare against and no way to cancel it.
        adapter.onLayout(
                null,
                attributes,
                null,
                new LayoutCallback(context, futureHolder, adapter),
                null
        );
    }
}
