/*
 * Receives the print session created for a request.
 */
package requests;

import analytics.PrintSession;

public interface PrintRequest {
    void onSession(PrintSession session);
}
