// Stands in for the Flutter method channel; its Dart side isn't here, so each call is kept in order.
package s5;

import java.util.ArrayList;

import r5.g_2;

public final class q_2 {
    public final ArrayList<Object[]> calls = new ArrayList<>();

    public void a(String method, Object arguments, g_2 result) {
        calls.add(new Object[]{method, arguments});
    }
}
