// Stands in for the engine's Dart executor: it keeps the callback it was asked to run.
package messaging;

import androidx.lifecycle.V_2;

import io.flutter.plugin.editing.a_2;

public final class MessengerHolder {
    public final a_2 binaryMessenger = new a_2();

    public V_2 callback;

    public void executeDartCallback(V_2 callback) {
        this.callback = callback;
    }
}
