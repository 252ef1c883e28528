// Stands in for the document-scanner plugin's activity: called members only.
package biz.cunning.cunning_document_scanner.fallback;

import android.app.Activity;

import java.util.ArrayList;

public class DocumentScannerActivity extends Activity {
    public int S = 100;

    public final ArrayList V = new ArrayList();
}
