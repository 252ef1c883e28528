// Stands in for the engine's Dart callback description.
package androidx.lifecycle;

import android.content.res.AssetManager;

import io.flutter.view.FlutterCallbackInformation;

public final class V_2 {
    public final AssetManager assets;
    public final String appBundlePath;
    public final FlutterCallbackInformation information;
    public final int kind;

    public V_2(AssetManager assets, String appBundlePath, FlutterCallbackInformation information, int kind) {
        this.assets = assets;
        this.appBundlePath = appBundlePath;
        this.information = information;
        this.kind = kind;
    }
}
