/*
 * Wraps a throwable as a Failure value, so results and failures can travel through the same Object
 * slot.
 */
package util;

public final class StreamUtil {
    public static Failure failure(Throwable error) {
        return new Failure(error);
    }

    public static final class Failure {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
