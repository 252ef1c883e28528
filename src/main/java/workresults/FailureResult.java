/*
 * Empty marker passed to a worker's completion handler to report failure.
 */
package workresults;

public final class FailureResult {
}
