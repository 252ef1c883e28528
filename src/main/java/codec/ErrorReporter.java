/*
 * Receives an error as a code, a message and free-form details.
 */
package codec;

public interface ErrorReporter {
    void reportError(String code, String message, Object details);
}
