// Stands in for the keystore plugin's answer on the main thread.
package n2;

import l6.l_2;
import l6.n_2;

import r5.g_2;

public final class a_2 implements Runnable {
    public final l_2 notImplemented;
    public final g_2 result;
    public final n_2 code;
    public final n_2 message;
    public final n_2 details;
    public final n_2 value;

    public a_2(l_2 notImplemented, g_2 result, n_2 code, n_2 message, n_2 details, n_2 value) {
        this.notImplemented = notImplemented;
        this.result = result;
        this.code = code;
        this.message = message;
        this.details = details;
        this.value = value;
    }

    @Override
    public void run() {
        if (notImplemented.q) {
            result.c();
        } else if (code.q != null) {
            result.b((String) code.q, (String) message.q, details.q);
        } else {
            result.a(value.q);
        }
    }
}
