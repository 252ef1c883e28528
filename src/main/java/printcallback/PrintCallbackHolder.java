/*
 * Receives the session object once a print result is ready.
 */
package printcallback;

public interface PrintCallbackHolder {
    void onResult(Object session);
}
