// Stands in for the keystore plugin's answer on the main thread.
package n2;

import kotlin.jvm.internal.Ref;

import r5.g_2;

public final class a_2 implements Runnable {
    public final Ref.BooleanRef notImplemented;
    public final g_2 result;
    public final Ref.ObjectRef code;
    public final Ref.ObjectRef message;
    public final Ref.ObjectRef details;
    public final Ref.ObjectRef value;

    public a_2(Ref.BooleanRef notImplemented, g_2 result, Ref.ObjectRef code, Ref.ObjectRef message, Ref.ObjectRef details, Ref.ObjectRef value) {
        this.notImplemented = notImplemented;
        this.result = result;
        this.code = code;
        this.message = message;
        this.details = details;
        this.value = value;
    }

    @Override
    public void run() {
        if (notImplemented.element) {
            result.c();
        } else if (code.element != null) {
            result.b((String) code.element, (String) message.element, details.element);
        } else {
            result.a(value.element);
        }
    }
}
