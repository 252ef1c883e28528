/*
 * Ends the scanner activity with a scan's outcome. A failure cancels it and puts the error message
 * under error. Otherwise kind 0 returns the page paths under pages with RESULT_OK, and any other
 * kind only passes the result to V.add without finishing.
 */
package scanrunnables;

import android.app.Activity;
import android.content.Intent;

import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity;

import java.util.ArrayList;

import util.StreamUtil;

public final class ResultRunnable implements Runnable {
    public final DocumentScannerActivity activity;
    public final Object result;
    public final int kind;

    public ResultRunnable(DocumentScannerActivity activity, Object result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Failure is checked before kind, so a failure finishes the activity whatever the kind.
        if (result instanceof StreamUtil.Failure) {
            activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("error", ((StreamUtil.Failure) result).error.getMessage()));
            activity.finish();
        } else if (kind == 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("pages", (ArrayList<String>) result));
            activity.finish();
        } else {
            activity.V.add(result);
        }
    }
}
