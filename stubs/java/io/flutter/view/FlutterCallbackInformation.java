// Stands in for the engine's callback registry; the Dart side would register handles here.
package io.flutter.view;

import java.util.HashMap;

public final class FlutterCallbackInformation {
    public static final HashMap<Long, FlutterCallbackInformation> registered = new HashMap<>();

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return registered.get(handle);
    }
}
