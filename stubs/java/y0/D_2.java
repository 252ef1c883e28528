// Stands in for an outside type, handed in by the app.
package y0;

public interface D_2 {
}
