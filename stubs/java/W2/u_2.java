// Stands in for the Play services Preconditions.checkNotEmpty.
package W2;

public final class u_2 {
    public static Object d(Object value, String message) {
        if (value == null || value.toString().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
