/*
 * Decodes an image file and crops it to the axis-aligned box around the given corners. It returns
 * null when the file cannot be decoded.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

public final class ImageUtil {
    public static Bitmap crop(String path, Point[] corners) {
        Bitmap image = decode(path);
        if (image == null) {
            return null;
        }
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (Point corner : corners) {
            left = Math.min(left, corner.x);
            top = Math.min(top, corner.y);
            right = Math.max(right, corner.x);
            bottom = Math.max(bottom, corner.y);
        }
        // For corners (10,20), (110,20), (110,220) and (10,220), the crop starts at 10,20 and is
        // 100 wide and 200 high.
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top);
    }

    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
