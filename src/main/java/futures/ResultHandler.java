/*
 * Receives a single result object when some work completes.
 */
package futures;

public interface ResultHandler {
    void complete(Object result);
}
