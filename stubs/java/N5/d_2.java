// Stands in for the Firebase core plugin.
package N5;

import android.content.Context;

import java.util.HashMap;

public final class d_2 {
    public static final HashMap s = new HashMap();

    public Context q;
}
