// Stands in for the Firebase core plugin's step that builds the initialize response.
package N5;

import P3.g_2;

import r3.i_2;

public final class c_2 implements Runnable {
    public final d_2 plugin;

    public final g_2 app;

    public final i_2 source;

    public c_2(d_2 plugin, g_2 app, i_2 source) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        source.b(new N5.g_2(app.a, app.c));
    }
}
