/*
 * A concrete BaseFuture with no additions, completed through set or setException.
 */
package executors;

import futures.BaseFuture;

public final class ResultFuture extends BaseFuture {
}
