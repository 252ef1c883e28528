// Stands in for a wrapper of a method-call result.
package F4;

import r5.g_2;

public final class j_2 {
    public final g_2 b;

    public j_2(g_2 b) {
        this.b = b;
    }
}
