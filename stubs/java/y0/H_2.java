// Stands in for an outside callback, handed in by the app.
package y0;

public interface H_2 {
    void t(Object value, D_2 first, A_2 second);
}
