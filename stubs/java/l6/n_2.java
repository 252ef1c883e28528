// Stands in for Kotlin's mutable object reference.
package l6;

public final class n_2 {
    public Object q;
}
