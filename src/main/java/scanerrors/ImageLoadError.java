/*
 * Checked exception with a fixed message for an image that could not be loaded.
 */
package scanerrors;

public final class ImageLoadError extends Exception {
    public ImageLoadError() {
        super("Unable to load the image");
    }
}
