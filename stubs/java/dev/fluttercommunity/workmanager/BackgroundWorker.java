// Stands in for the workmanager plugin's worker: called members only.
package dev.fluttercommunity.workmanager;

import android.content.Context;

import engine.FlutterEngineHolder;

import flutterapi.FlutterApi;

import futures.ResultHandler;

import java.util.HashMap;

import v.l_2;

public final class BackgroundWorker {
    public final Context a;

    public final Parameters e = new Parameters();

    public FlutterApi f;

    public FlutterEngineHolder g;

    public ResultHandler h;

    public final l_2 i = new l_2();

    public BackgroundWorker(Context a) {
        this.a = a;
    }

    // The engine's loader would be made ready here; the stand-in engine needs nothing.
    public void d() {
    }

    public static final class Parameters {
        public final Input b = new Input();
    }

    public static final class Input {
        public final HashMap<String, Object> values = new HashMap<>();

        public Object a(String key) {
            return values.get(key);
        }
    }
}
