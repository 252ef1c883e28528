/*
 * Receives either a result or an error for a finished operation.
 */
package results;

public interface ResultCallback {
    void setResult(Object result);

    void setError(Exception error);
}
