/*
 * Checks what a print job sends to the Dart side: PDF pages rasterized to pixel buffers, HTML
 * rendered to PDF through a WebView, and print-job end reports. It also checks DispatchRunnable
 * cases that hand values to callbacks and futures. All tests share one PrintJob2 with job id 4 and
 * a q_2 channel whose calls list keeps each method name and argument map in order; call(i, name)
 * reads entry i and checks that it belongs to job 4. Worker-thread runs are joined, and then the
 * main looper is idled so replies posted there are recorded before the assertions.
 */
package app.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.webkit.WebView;

import completion.FutureHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import platform.PrintSessionHolder;

import plugin.PrintingHandler;

import printcallback.PrintCallbackHolder;

import printsupport.LayoutCallback;

import s5.q_2;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every raster run in a test, so a second run's entries follow the first's.
     */
    final q_2 channel = new q_2();
    /**
     * Every reply must carry this 4 as its job argument, which call() checks.
     */
    final PrintJob2 job = new PrintJob2(context, new PrintingHandler(channel), 4);

    /**
     * Builds an in-memory PDF with one blank page per given size, in order; try-with-resources
     * closes the document once its bytes are saved.
     */
    static byte[] pdf(PDRectangle... sizes) throws Exception {
        try (PDDocument document = new PDDocument()) {
            for (PDRectangle size : sizes) {
                document.addPage(new PDPage(size));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A null pages list means every page, otherwise it holds zero-based page indexes. At scale 1.5
     * a Letter page of 612 by 792 points becomes the 918 by 1188 pixels the tests expect.
     */
    void raster(byte[] bytes, ArrayList pages) throws Exception {
        Thread thread = new Thread(new TaskRunner(job, bytes, pages, 1.5, 0));
        thread.setUncaughtExceptionHandler(new CrashHandler(job));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the test unless entry index has this method name and job 4, then returns its argument
     * map.
     */
    Map call(int index, String method) {
        assertEquals(method, channel.calls.get(index)[0]);
        Map args = (Map) channel.calls.get(index)[1];
        assertEquals(4, args.get("job"));
        return args;
    }

    @Test
    public void rastersEveryPageThenEnds() throws Exception {
        // Two Letter pages must give two onPageRasterized calls and then one onPageRasterEnd
        // without an error, three entries in all.
        raster(pdf(PDRectangle.LETTER, PDRectangle.LETTER), null);
        assertEquals(3, channel.calls.size());
        for (int i = 0; i < 2; i++) {
            Map page = call(i, "onPageRasterized");
            assertEquals(918, page.get("width"));
            assertEquals(1188, page.get("height"));
            // Four bytes per pixel: 918 times 1188 times 4.
            assertEquals(918 * 1188 * 4, ((byte[]) page.get("image")).length);
        }
        assertNull(call(2, "onPageRasterEnd").get("error"));
    }

    @Test
    public void rastersListedPagesOnly() throws Exception {
        // Index 1 picks the A4 page, about 595.3 points wide, which at 1.5 gives 892.9, rounded
        // down to 892; only that page is sent, followed by the end call.
        raster(pdf(PDRectangle.LETTER, PDRectangle.A4), new ArrayList(List.of(1)));
        assertEquals(2, channel.calls.size());
        assertEquals(892, call(0, "onPageRasterized").get("width"));
    }

    @Test
    public void rasterFailuresEndTheJob() throws Exception {
        // Bytes that are no PDF end the job with some error.
        raster("no pdf".getBytes(), null);
        assertTrue(call(0, "onPageRasterEnd").get("error") != null);
        // Index 5 is past the end of a one-page document; since both runs share the channel, this
        // end call is entry 1.
        raster(pdf(PDRectangle.LETTER), new ArrayList(List.of(5)));
        assertEquals("Invalid page index", call(1, "onPageRasterEnd").get("error"));
    }

    @Test
    public void turnsLoadedHtmlIntoPdf() throws Exception {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new PrintWebViewClient(job, PrintAttributes.MediaSize.ISO_A4, PrintAttributes.Margins.NO_MARGINS, webView));
        // The loaded page must come back as onHtmlRendered with PDF bytes, and PDFBox reads its
        // first page back at the A4 width of 595 points.
        webView.loadData("<p>Hello</p>", "text/html", "utf-8");
        Map args = call(0, "onHtmlRendered");
        assertNull(args.get("error"));
        try (PDDocument document = Loader.loadPDF((byte[]) args.get("doc"))) {
            assertEquals(595, (int) document.getPage(0).getMediaBox().getWidth());
        }
    }

    @Test
    public void layoutFailureReachesDartSide() {
        WebView webView = new WebView(context);
        FutureHolder holder = new FutureHolder(new PrintWebViewClient(job, PrintAttributes.MediaSize.ISO_A4, PrintAttributes.Margins.NO_MARGINS, webView));
        // The onLayoutFailed message must reach Dart as the error and also complete the holder's
        // future exceptionally.
        new LayoutCallback(context, holder, webView.createPrintDocumentAdapter("printing")).onLayoutFailed("No room");
        assertEquals("No room", call(0, "onHtmlRendered").get("error"));
        assertTrue(holder.future.isCompletedExceptionally());
    }

    PrintJob printJob(int state) {
        PrintJobInfo info = new PrintJobInfo();
        info.setState(state);
        // PrintJob has no public constructor, so it is built by reflection from a PrintJobInfo set
        // to the given state.
        return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, info),
                ClassParameter.from(PrintManager.class, context.getSystemService(PrintManager.class)));
    }

    @Test
    public void reportsPrintJobEnd() {
        // Completed gives completed true, and canceled gives false without an error. The -1 entry
        // leaves printJob null, which must give "Unable to print".
        int[] states = {PrintJobInfo.STATE_COMPLETED, PrintJobInfo.STATE_CANCELED, -1};
        Object[][] expected = {{true, null}, {false, null}, {false, "Unable to print"}};
        for (int i = 0; i < 3; i++) {
            job.printJob = states[i] < 0 ? null : printJob(states[i]);
            boolean[] flag = {true};
            new DispatchRunnable(job, flag, 0).run();
            Map args = call(i, "onCompleted");
            assertArrayEquals(expected[i], new Object[]{args.get("completed"), args.get("error")});
            // Each report must also clear the flag passed in.
            assertEquals(false, flag[0]);
        }
        // Given an exception instead of a flag array, its message becomes the error of entry 3.
        new DispatchRunnable(job, new Exception("Paper jam"), 1).run();
        assertEquals("Paper jam", call(3, "onCompleted").get("error"));
    }

    @Test
    public void handsSessionToCallback() {
        List results = new ArrayList();
        // The session holder's value must reach the print callback as given.
        new DispatchRunnable((PrintSessionHolder) () -> "session", (PrintCallbackHolder) results::add, 99).run();
        assertEquals(List.of("session"), results);
    }

    @Test
    public void runsCallableIntoFuture() throws Exception {
        FutureHolder holder = new FutureHolder(null);
        // The callable's value must complete the future; when it throws, the future completes
        // exceptionally with that exception as the cause.
        new DispatchRunnable((Callable) () -> "done", holder, 15).run();
        assertEquals("done", holder.future.get());
        FutureHolder failing = new FutureHolder(null);
        new DispatchRunnable((Callable) () -> { throw new IllegalStateException("boom"); }, failing, 15).run();
        try {
            failing.future.get();
        } catch (ExecutionException e) {
            assertEquals("boom", e.getCause().getMessage());
        }
        assertTrue(failing.future.isCompletedExceptionally());
    }
}
