/*
 * Closes a resource after a failure, attaching any close error to that failure as suppressed
 * instead of throwing it.
 */
package util;

import java.io.Closeable;

public final class AutoCloser {
    public static void closeFinally(Closeable closeable, Throwable failure) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            failure.addSuppressed(closeError);
        }
    }
}
