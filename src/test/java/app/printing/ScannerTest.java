/*
 * Runs the document scanner's worker steps on a background thread against a real
 * DocumentScannerActivity and checks how the activity ends. A good run leaves cropped JPEG pages
 * in the result intent or adds a loaded picked image to its page list V. A failure leaves an error
 * string and the activity finishing. Each worker run is joined, and then the main looper is idled
 * so anything posted there has run before the assertions.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;

import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pages.DocumentPage;

import scanresult.ScannedImage;

// Real decoding, so that a file which is no image decodes to nothing.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * A quadrilateral inside the 80 by 60 test image; its top edge runs from x 10 to x 60,
     * matching the 50-pixel crop width asserted below.
     */
    final Point[] corners = {new Point(10, 10), new Point(60, 12), new Point(58, 40), new Point(12, 38)};
    final DocumentScannerActivity activity = Robolectric.buildActivity(DocumentScannerActivity.class).setup().get();
    final ShadowActivity shadow = shadowOf(activity);

    /**
     * Writes a blank 80 by 60 bitmap as a JPEG into the cache directory, so each test has a real
     * file that decodes.
     */
    File image() throws Exception {
        File file = File.createTempFile("scan", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    void onWorker(Object target, Object payload, int kind) throws Exception {
        Thread thread = new Thread(new DispatchRunnable(target, payload, kind));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropsPagesIntoJpegs() throws Exception {
        File source = image();
        // The page must be cropped to a JPEG whose name carries page index 0 and returned with
        // RESULT_OK, and the source image must be deleted.
        onWorker(List.of(new DocumentPage(source.getPath(), corners)), activity, 27);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File crop = new File(Uri.parse(shadow.getResultIntent().getStringArrayListExtra("pages").get(0)).getPath());
        assertTrue(crop.getName().startsWith("DOCUMENT_SCAN_0_"));
        assertEquals(50, BitmapFactory.decodeFile(crop.getPath()).getWidth());
        assertFalse(source.exists());
    }

    @Test
    public void unreadablePageEndsScan() throws Exception {
        // A path with no file must end the scan with this error and leave the activity finishing.
        onWorker(List.of(new DocumentPage("/missing.jpg", corners)), activity, 27);
        assertEquals("Result of cropping is null", shadow.getResultIntent().getStringExtra("error"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsPickedImageAsPage() throws Exception {
        // With one page already in V, the picked image becomes entry 1 and its file name carries
        // index 1.
        activity.V.add("earlier page");
        onWorker(activity, Uri.fromFile(image()), 28);
        ScannedImage page = (ScannedImage) activity.V.get(1);
        assertTrue(new File(page.path).getName().startsWith("DOCUMENT_SCAN_1_"));
        assertEquals(80, page.bitmap.getWidth());
    }

    @Test
    public void pickedFileThatIsNoImageEndsScan() throws Exception {
        // An empty .txt file fails the real decode, so the scan ends with an error.
        File file = File.createTempFile("note", ".txt", activity.getCacheDir());
        onWorker(activity, Uri.fromFile(file), 28);
        assertEquals("Unable to load the image", shadow.getResultIntent().getStringExtra("error"));
    }
}
