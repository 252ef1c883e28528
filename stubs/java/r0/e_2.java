// Stands in for an outside holder of one value.
package r0;

public final class e_2 {
    public final Object a;

    public e_2(Object a) {
        this.a = a;
    }
}
