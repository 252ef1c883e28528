/*
 * Pairs a string key with a boxed Long that may be null.
 */
package workmodel;

public final class StoredValue {
    public final String key;

    public final Long value;

    public StoredValue(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
