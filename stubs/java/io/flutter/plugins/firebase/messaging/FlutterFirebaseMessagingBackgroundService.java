// Stands in for the messaging background executor; the Dart isolate is not rebuilt, a method channel takes its place.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import s5.q_2;

public final class FlutterFirebaseMessagingBackgroundService {
    public static final FlutterFirebaseMessagingBackgroundService y = new FlutterFirebaseMessagingBackgroundService();

    public final q_2 channel = new q_2();

    public void M(Intent intent, CountDownLatch latch) {
        HashMap message = new HashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                message.put(key, extras.get(key));
            }
        }
        channel.a("MessagingBackground#onMessage", message, null);
        latch.countDown();
    }
}
