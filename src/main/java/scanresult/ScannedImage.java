/*
 * Pairs a scanned image's file path with its decoded bitmap.
 */
package scanresult;

import android.graphics.Bitmap;

public final class ScannedImage {
    public final String path;

    public final Bitmap bitmap;

    public ScannedImage(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }
}
