// Stands in for Kotlin's mutable boolean reference.
package l6;

public final class l_2 {
    public boolean q;
}
