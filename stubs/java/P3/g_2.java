// Stands in for FirebaseApp: apps are registered by name.
package P3;

import android.content.Context;

import java.util.HashMap;

public final class g_2 {
    public static final HashMap<String, g_2> apps = new HashMap<>();

    public final String a;

    public final Context b;

    public final h_2 c;

    private g_2(String a, Context b, h_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Names are used untrimmed here; FirebaseApp trims them first.
     */
    public static g_2 h(h_2 options, Context context, String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            g_2 app = new g_2(name, context, options);
            apps.put(name, app);
            return app;
        }
    }
}
