/*
 * Tests the keystore bridge's method calls, each run through TaskRunner on a worker thread:
 * wrapping and unwrapping bytes, a keyed HMAC, free space in the files directory, and the error
 * replies. The call helper builds a g_2 result whose three callbacks record success, error or
 * not-implemented as a list. It then joins the worker and drains the main looper, so a reply
 * posted there is recorded before the list is read.
 */
package app.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import keystore.KeystoreBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import r5.g_2;

@RunWith(RobolectricTestRunner.class)
public class KeystoreTest {
    final Context context = RuntimeEnvironment.getApplication();
    final byte[] data = new byte[32];

    /**
     * Returns ["success", value], [code, message, details] or ["notImplemented"], or null if no
     * callback fired before the looper went idle.
     */
    List call(String method, Object arguments) throws Exception {
        // A one-element array, because the anonymous class below can only write through an
        // effectively final local.
        List[] answer = new List[1];
        g_2 result = new g_2() {
            public void a(Object value) {
                answer[0] = Arrays.asList("success", value);
            }

            public void b(String code, String message, Object details) {
                answer[0] = Arrays.asList(code, message, details);
            }

            public void c() {
                answer[0] = List.of("notImplemented");
            }
        };
        Thread thread = new Thread(new TaskRunner(method, new KeystoreBridge(context), arguments, result, 7));
        thread.start();
        thread.join();
        // Joining first means the worker is done, and idling then runs anything it queued on the
        // main looper before answer[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void wrapsAndUnwraps() throws Exception {
        // For 32 input bytes the wrapped blob must be 60 bytes long, and two wraps of the same
        // bytes must differ.
        byte[] wrapped = (byte[]) call("wrap", data).get(1);
        assertEquals(60, wrapped.length);
        assertFalse(Arrays.equals(wrapped, (byte[]) call("wrap", data).get(1)));
        assertArrayEquals(data, (byte[]) call("unwrap", wrapped).get(1));
    }

    @Test
    public void hmacIsStableUnderOneKey() throws Exception {
        // Unlike wrap, the same input must give the same 32-byte MAC on every call.
        byte[] mac = (byte[]) call("hmac", data).get(1);
        assertEquals(32, mac.length);
        assertArrayEquals(mac, (byte[]) call("hmac", data).get(1));
    }

    @Test
    public void freeBytesOfFilesDirectory() throws Exception {
        // This registers 100 blocks in all, 20 free and 10 available; the expected answer uses the
        // 10, so freeBytes must report the blocks available to the app, not the free ones.
        ShadowStatFs.registerStats(context.getFilesDir(), 100, 20, 10);
        assertEquals(List.of("success", 10L * ShadowStatFs.BLOCK_SIZE), call("freeBytes", null));
    }

    @Test
    public void badArgumentsAndUnknownMethods() throws Exception {
        // A string or a null where bytes are expected gives BAD_ARGS, while an unknown or null
        // method name gives notImplemented rather than an error.
        assertEquals(Arrays.asList("BAD_ARGS", "Expected bytes", null), call("wrap", "text"));
        assertEquals(Arrays.asList("BAD_ARGS", "Expected bytes", null), call("hmac", null));
        assertEquals(List.of("notImplemented"), call("sign", data));
        assertEquals(List.of("notImplemented"), call(null, data));
    }

    @Test
    public void unwrapFailures() throws Exception {
        byte[] wrapped = (byte[]) call("wrap", data).get(1);
        // Deleting the alias behind the wrap key makes the earlier blob unrecoverable, and unwrap
        // must report that as KEY_LOST.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.deleteEntry("alta_db_wrap");
        assertEquals("KEY_LOST", call("unwrap", wrapped).get(0));
        // Five bytes, far fewer than the 60 a wrap produces, must give KEYSTORE_ERROR with the
        // exception's class name in the details slot.
        List error = call("unwrap", new byte[5]);
        assertEquals(Arrays.asList("KEYSTORE_ERROR", "java.lang.IllegalArgumentException"), Arrays.asList(error.get(0), error.get(2)));
    }
}
