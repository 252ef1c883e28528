// Stands in for the Flutter engine, which isn't here.
package engine;

import android.content.Context;

import messaging.MessengerHolder;

public final class FlutterEngineHolder {
    public final MessengerHolder executor = new MessengerHolder();

    public FlutterEngineHolder(Context context, Object arguments) {
    }
}
