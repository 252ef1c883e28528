// Stands in for the Flutter method-call result.
package r5;

public interface g_2 {
    void a(Object value);

    void b(String code, String message, Object details);

    void c();
}
