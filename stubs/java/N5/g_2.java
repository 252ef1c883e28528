// Stands in for the Firebase core plugin's initialize response.
package N5;

import P3.h_2;

public final class g_2 {
    public final String a;

    public final h_2 b;

    public g_2(String a, h_2 b) {
        this.a = a;
        this.b = b;
    }
}
