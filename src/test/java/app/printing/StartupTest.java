/*
 * Exercises startup tasks: initializing a named Firebase app through the core plugin, answering
 * method-call errors, handing a background message to Dart, and deleting a named session. Firebase
 * starts run on a worker thread that is joined, and the response or failure is read from the
 * source's field a with get. State survives across calls in static maps such as N5.d_2.s and the
 * Session names, so each test uses its own names.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import r5.g_2;

import results.ResultCallback;

import sessions.Session;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    final List answers = new ArrayList();

    /**
     * Sets only fields a, b and e; the assertions tie a to the API key, b to the app id and e to
     * the custom value stored for the app name.
     */
    N5.f_2 options(String apiKey, String appId, String custom) {
        N5.f_2 options = new N5.f_2();
        options.a = apiKey;
        options.b = appId;
        options.e = custom;
        return options;
    }

    /**
     * Returns the source without waiting on a; a's get then gives the response or throws
     * ExecutionException with the failure as its cause.
     */
    r3.i_2 start(N5.f_2 options, String name) throws Exception {
        N5.d_2 plugin = new N5.d_2();
        plugin.q = RuntimeEnvironment.getApplication();
        r3.i_2 source = new r3.i_2();
        Thread thread = new Thread(new TaskRunner(plugin, options, name, source, 2));
        thread.start();
        thread.join();
        return source;
    }

    String failure(r3.i_2 source) {
        return assertThrows(ExecutionException.class, source.a::get).getCause().getMessage();
    }

    @Test
    public void startsFirebaseApp() throws Exception {
        // The response must carry the app name and the options, and the custom value must be
        // stored under that name.
        N5.g_2 response = (N5.g_2) start(options("key", "app", "custom"), "first").a.get();
        assertEquals("first", response.a);
        assertEquals("key", response.b.apiKey);
        assertEquals("app", response.b.appId);
        assertEquals("custom", N5.d_2.s.get("first"));
        // A null custom value must leave an earlier entry for the name in place.
        N5.d_2.s.put("second", "earlier");
        start(options("key", "app", null), "second").a.get();
        assertEquals("earlier", N5.d_2.s.get("second"));
    }

    @Test
    public void firebaseAppErrors() throws Exception {
        // A null API key and an empty app id each fail with their own message. After "third"
        // starts once, a second start under that name must fail with IllegalStateException because
        // the name is taken.
        assertEquals("ApiKey must be set.", failure(start(options(null, "app", null), "third")));
        assertEquals("ApplicationId must be set.", failure(start(options("key", "", null), "third")));
        start(options("key", "app", null), "third").a.get();
        assertEquals(IllegalStateException.class, assertThrows(ExecutionException.class, start(options("key", "app", null), "third").a::get).getCause().getClass());
    }

    @Test
    public void answersMethodCallErrors() {
        g_2 result = new g_2() {
            public void a(Object value) {
            }

            public void b(String code, String message, Object details) {
                answers.add(Arrays.asList(code, message, details));
            }

            public void c() {
            }
        };
        // The result may come wrapped in j_2 or bare, and a null detail must pass through as null.
        new TaskRunner(new F4.j_2(result), "E1", "first", "d1", 1).run();
        new TaskRunner(new F4.j_2(result), "E4", "fourth", null, 4).run();
        new TaskRunner(result, "E5", "fifth", new StringBuilder("d5"), 5).run();
        // A StringBuilder never equals a String, so this comparison holds only if the d5 detail
        // arrives converted to the string "d5".
        assertEquals(List.of(List.of("E1", "first", "d1"), Arrays.asList("E4", "fourth", null), List.of("E5", "fifth", "d5")), answers);
    }

    @Test
    public void handsBackgroundMessageToDart() {
        CountDownLatch latch = new CountDownLatch(1);
        // The latch must be counted down, and the intent's title extra must appear in the last
        // call on the background service's channel.
        new DispatchRunnable(new Intent().putExtra("title", "Hello"), latch, 10).run();
        assertEquals(0, latch.getCount());
        List<Object[]> calls = FlutterFirebaseMessagingBackgroundService.y.channel.calls;
        assertEquals("Hello", ((Map) calls.get(calls.size() - 1)[1]).get("title"));
    }

    @Test
    public void deletesNamedSession() {
        ResultCallback callback = new ResultCallback() {
            public void setResult(Object result) {
                answers.add(result);
            }

            public void setError(Exception error) {
                answers.add(error);
            }
        };
        // Creating the Session registers the name. The first delete must answer null and remove
        // it, so getInstance fails. A second delete must then answer with IllegalStateException.
        new Session("named");
        new DispatchRunnable("named", callback, 7).run();
        assertSame(null, answers.get(0));
        assertThrows(IllegalStateException.class, () -> Session.getInstance("named"));
        new DispatchRunnable("named", callback, 7).run();
        assertEquals(IllegalStateException.class, answers.get(1).getClass());
    }
}
