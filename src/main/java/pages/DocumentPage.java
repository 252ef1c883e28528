/*
 * One scanned page: the image file path and the corner points that bound it for cropping.
 */
package pages;

import android.graphics.Point;

public final class DocumentPage {
    public final String imagePath;

    public final Point[] corners;

    public DocumentPage(String imagePath, Point[] corners) {
        this.imagePath = imagePath;
        this.corners = corners;
    }
}
