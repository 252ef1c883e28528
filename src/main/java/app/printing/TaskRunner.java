/*
 * Runs one of several background jobs, picked by kind, on whatever thread executes it, using four
 * untyped arguments that each case casts to its own types. Kind 0 writes PDF bytes to a file,
 * renders pages to bitmaps and posts each page and then an end notice to the main looper. Kind 7
 * serves a keystore method call and posts its outcome through the bridge's handler. Kind 6
 * completes a shared completer once two futures are done. The other kinds pass their arguments on
 * to other objects. A caller must pass arguments of the types the chosen case casts to, or run
 * throws ClassCastException.
 */
package app.printing;

import W2.u_2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import c2.k;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import keystore.KeystoreBridge;

import kotlin.jvm.internal.Ref;

import l3.X6;

import v.l_2;

import y0.A_2;
import y0.D_2;
import y0.H_2;

public final class TaskRunner implements Runnable {
    /**
     * Selects the case in run; any value other than 0 to 7 takes the default branch.
     */
    public final int kind;

    /**
     * The four argument fields have no fixed meaning; each case's casts define what first to
     * fourth must hold.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * The kind is the last constructor argument, after the four values.
     */
    public TaskRunner(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PrintJob2 job = (PrintJob2) this.first;
                byte[] bytes = (byte[]) this.second;
                ArrayList pages = (ArrayList) this.third;
                Double scale = (Double) this.fourth;
                // Stays null unless an IOException is caught, so the end notice carries either
                // null or that exception's message.
                String error = null;
                try {
                    // PdfRenderer needs a seekable file descriptor, so the bytes go to a temporary
                    // file in the cache directory rather than being read from memory.
                    File tempFile = File.createTempFile("printing", null, job.context.getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    fileOutputStream.write(bytes);
                    fileOutputStream.close();
                    FileInputStream fileInputStream = new FileInputStream(tempFile);
                    PdfRenderer pdfRenderer = new PdfRenderer(ParcelFileDescriptor.dup(fileInputStream.getFD()));
                    // Deleting the file while it is open keeps its data readable through the open
                    // descriptors, and a failed delete is only logged.
                    if (!tempFile.delete()) {
                        Log.e("PDF", "Unable to delete temporary file");
                    }
                    // With a page list, only the listed indexes are rendered, in list order; an
                    // empty list renders nothing but still leads to the end notice.
                    int pageCount = pages != null ? pages.size() : pdfRenderer.getPageCount();
                    for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                        // Each list entry must be an Integer page index within the document's page
                        // count.
                        PdfRenderer.Page page = pdfRenderer.openPage(pages != null ? ((Integer) pages.get(pageIndex)).intValue() : pageIndex);
                        // Truncating casts size the bitmap: a 612 by 792 page at scale 1.5 gives
                        // 918 by 1188, and a width of 595 gives 892.5, cut to 892.
                        int width = (int) (page.getWidth() * scale);
                        int height = (int) (page.getHeight() * scale);
                        Matrix matrix = new Matrix();
                        float floatValue = scale.floatValue();
                        matrix.setScale(floatValue, floatValue);
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The matrix stretches the content to
                        // fill the scaled bitmap.
                        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                        // ARGB_8888 takes four bytes per pixel, so a 1224 by 1584 page needs 1224
                        // * 1584 * 4 = 7,755,264 bytes, exactly what copyPixelsToBuffer fills.
                        ByteBuffer buffer = ByteBuffer.allocate(height * 4 * width);
                        bitmap.copyPixelsToBuffer(buffer);
                        // The pixels now live in the buffer, so the bitmap's memory is freed at
                        // once instead of holding one bitmap per page.
                        bitmap.recycle();
                        // Posts to the main looper run in order, so pages reach the handler in
                        // render order and before the end notice.
                        new Handler(Looper.getMainLooper()).post(new PageRasterizedNotifier(job, buffer, width, height));
                    }
                    // Closing the renderer closes its duplicated descriptor; the stream still
                    // holds the original one, which is closed next.
                    pdfRenderer.close();
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    error = e.getMessage();
                }
                // Posted whether or not an IOException occurred; pages posted before a failure
                // have already been sent.
                new Handler(Looper.getMainLooper()).post(new ErrorNotifier(job, error, 0));
                return;
            // Cases 1 and 4 make the same call, passing second, third and fourth through
            // unchanged.
            case 1:
                F4.j_2 wrapper = (F4.j_2) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                wrapper.b.b(code, message, this.fourth);
                return;
            case 2:
                N5.d_2 plugin = (N5.d_2) this.first;
                N5.f_2 options = (N5.f_2) this.second;
                String appName = (String) this.third;
                r3.i_2 taskSource = (r3.i_2) this.fourth;
                // Any exception thrown while building the options or starting the app goes to
                // taskSource.a instead of leaving the thread.
                try {
                    String apiKey = options.a;
                    u_2.d(apiKey, "ApiKey must be set.");
                    String appId = options.b;
                    u_2.d(appId, "ApplicationId must be set.");
                    P3.h_2 firebaseOptions = new P3.h_2(appId, apiKey, options.f, options.i, options.c, options.g, options.d);
                    try {
                        // Looper.prepare throws when the thread already has a looper, so ignoring
                        // it lets a reused pool thread run this again.
                        Looper.prepare();
                    } catch (Exception ignored) {
                    }
                    String customValue = options.e;
                    // The extra value is stored in the shared static map under the app name only
                    // when it is set.
                    if (customValue != null) {
                        N5.d_2.s.put(appName, customValue);
                    }
                    P3.g_2 app = P3.g_2.h(firebaseOptions, plugin.q, appName);
                    r3.i_2 initSource = new r3.i_2();
                    FlutterFirebasePlugin.cachedThreadPool.execute(new N5.c_2(plugin, app, initSource));
                    taskSource.b((N5.g_2) X6.a(initSource.a));
                    return;
                } catch (Exception e) {
                    taskSource.a(e);
                    return;
                }
            // Each item gets workKey.a before V1.h_2.b receives the same list; an empty list skips
            // the loop but still reaches that call.
            case 3:
                List list = (List) this.first;
                k workKey = (k) this.second;
                U1.b_2 config = (U1.b_2) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((V1.f_2) it.next()).a(workKey.a);
                }
                V1.h_2.b(config, workDatabase, list);
                return;
            case 4:
                F4.j_2 secondWrapper = (F4.j_2) this.first;
                String secondCode = (String) this.second;
                String secondMessage = (String) this.third;
                secondWrapper.b.b(secondCode, secondMessage, this.fourth);
                return;
            case 5:
                ((r5.g_2) this.first).b((String) this.second, (String) this.third, ((StringBuilder) this.fourth).toString());
                return;
            case 6:
                l_2 future = (l_2) this.first;
                BackgroundWorker worker = (BackgroundWorker) this.second;
                AtomicBoolean completed = (AtomicBoolean) this.third;
                v.i_2 completer = (v.i_2) this.fourth;
                // compareAndSet is checked last, so the flag is consumed only once both futures
                // are done, and only the first run that finds them done calls the completer.
                if (future.r.isDone() && worker.i.r.isDone() && completed.compareAndSet(false, true)) {
                    // A cancelled future is dropped, so get is called only on one that finished
                    // some other way.
                    if (future.isCancelled()) {
                        future = null;
                    }
                    if (future != null) {
                        try {
                            future.get();
                        } catch (Exception ignored) {
                            // a failure of this future does not stop the worker's result from being passed on
                        }
                    }
                    // The value handed on comes from the worker's future, which the check above
                    // found done.
                    completer.a(worker.i.r.get());
                    return;
                }
                return;
            case 7:
                // Keystore call: the outcome is handed to the result on the bridge's handler
                String method = (String) this.first;
                KeystoreBridge bridge = (KeystoreBridge) this.second;
                r5.g_2 result = (r5.g_2) this.fourth;
                // The outcome is gathered in these holders and sent in one post. Each run sets
                // exactly one of value, errorCode or notImplemented, and sets errorMessage and
                // errorDetails only together with errorCode.
                Ref.ObjectRef value = new Ref.ObjectRef();
                Ref.ObjectRef errorCode = new Ref.ObjectRef();
                Ref.ObjectRef errorMessage = new Ref.ObjectRef();
                Ref.ObjectRef errorDetails = new Ref.ObjectRef();
                Ref.BooleanRef notImplemented = new Ref.BooleanRef();
                // Every break handled skips the notImplemented line; a null method, or a name not
                // listed in the switch, falls through to it.
                handled: {
                    try {
                        if (method != null) {
                            switch (method) {
                                case "freeBytes":
                                    // Gives the free bytes on the filesystem that holds the app's
                                    // files directory.
                                    value.element = new StatFs(bridge.context.getFilesDir().getPath()).getAvailableBytes();
                                    break handled;
                                case "wrap":
                                case "unwrap":
                                case "hmac":
                                    // The third argument must be a byte array; anything else, null
                                    // included, answers BAD_ARGS before any key is used.
                                    byte[] input = this.third instanceof byte[] ? (byte[]) this.third : null;
                                    if (input == null) {
                                        errorCode.element = "BAD_ARGS";
                                        errorMessage.element = "Expected bytes";
                                        break handled;
                                    }
                                    byte[] output;
                                    if (method.equals("wrap")) {
                                        SecretKey key = bridge.getOrCreateKey("alta_db_wrap", KeyProperties.KEY_ALGORITHM_AES, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT, true);
                                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                        // No IV is given, so the cipher
                                        // generates a fresh one on every call.
                                        cipher.init(Cipher.ENCRYPT_MODE, key);
                                        // The IV is read after init so it can be stored with the
                                        // ciphertext.
                                        byte[] iv = cipher.getIV();
                                        byte[] encrypted = cipher.doFinal(input);
                                        // The result is the IV followed by the ciphertext and its
                                        // GCM tag; with a 12-byte IV and a 16-byte tag, a 32-byte
                                        // input gives 60 bytes. copyOf makes the array that size
                                        // and arraycopy fills the part after the IV.
                                        byte[] combined = Arrays.copyOf(iv, iv.length + encrypted.length);
                                        System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
                                        output = combined;
                                    } else if (method.equals("unwrap")) {
                                        output = bridge.unwrap(input);
                                    } else {
                                        SecretKey key = bridge.getOrCreateKey("alta_pin_hmac", "HmacSHA256", KeyProperties.PURPOSE_SIGN, false);
                                        Mac mac = Mac.getInstance("HmacSHA256");
                                        mac.init(key);
                                        // HmacSHA256 always gives a 32-byte result, whatever the
                                        // input length.
                                        output = mac.doFinal(input);
                                    }
                                    value.element = output;
                                    break handled;
                                default:
                                    break;
                            }
                        }
                        notImplemented.element = true;
                    } catch (Throwable e) {
                        // KEY_LOST is given only for unwrap when isKeyLost accepts the error;
                        // every other failure is KEYSTORE_ERROR, with the exception's class name
                        // as details.
                        if ("unwrap".equals(method) && KeystoreBridge.isKeyLost(e)) {
                            errorCode.element = "KEY_LOST";
                            errorMessage.element = e.getMessage();
                        } else {
                            errorCode.element = "KEYSTORE_ERROR";
                            errorMessage.element = e.getMessage();
                            errorDetails.element = e.getClass().getName();
                        }
                    }
                }
                // The posted runnable reads the holders on the bridge's handler, after this thread
                // has finished writing them.
                bridge.mainHandler.post(new n2.a_2(notImplemented, result, errorCode, errorMessage, errorDetails, value));
                return;
            default:
                ((H_2) this.second).t(((r0.e_2) this.first).a, (D_2) this.third, (A_2) this.fourth);
                return;
        }
    }
}
