/*
 * Told whether a print job completed, with an error message or null.
 */
package printresult;

import app.printing.PrintJob2;

public interface PrintResultListener {
    void onResult(PrintJob2 job, boolean completed, String error);
}
