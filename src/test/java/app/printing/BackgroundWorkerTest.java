/*
 * Tests how a worker starts its background task and reports back through its h handler. Each test
 * points h at results::add, so results records every value h receives, in order. start installs
 * that handler and runs a kind 25 dispatch over the worker and input. storeHandle writes a
 * callback handle into shared preferences, and the tests register the callback information that
 * handle should resolve to.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import inputs.WorkerInput;

import io.flutter.view.FlutterCallbackInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import messaging.MessengerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replies.Callback;

import workercallbacks.WorkerCallback;

import workresults.FailureResult;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkerTest {
    /**
     * Expected name on the first message the executor's messenger sends.
     */
    static final String CHANNEL = "dev.flutter.pigeon.workmanager_platform_interface.WorkmanagerFlutterApi.backgroundChannelInitialized";
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records every value the worker's h receives, in order.
     */
    final List results = new ArrayList();
    final BackgroundWorker worker = new BackgroundWorker(context);
    final WorkerInput input = new WorkerInput();

    void start() {
        worker.h = results::add;
        new DispatchRunnable(worker, input, 25).run();
    }

    void storeHandle(long handle) {
        // commit writes synchronously, so the handle is stored before start runs.
        context.getSharedPreferences("flutter_workmanager_plugin", 0).edit().putLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", handle).commit();
    }

    @Test
    public void startsBackgroundDartTask() {
        FlutterCallbackInformation information = new FlutterCallbackInformation();
        // Registers information under handle 42 so the stored handle resolves to this exact
        // object.
        FlutterCallbackInformation.registered.put(42L, information);
        storeHandle(42);
        // With a task name and bundle path set, start is expected to reach the executor and send
        // on the channel.
        worker.e.b.values.put("dev.fluttercommunity.workmanager.DART_TASK", "sync");
        input.config.appBundlePath = "flutter_assets";
        start();
        MessengerHolder executor = worker.g.executor;
        assertSame(information, executor.callback.information);
        assertEquals("flutter_assets", executor.callback.appBundlePath);
        assertEquals(CHANNEL, executor.binaryMessenger.sent.get(0)[0]);
        // FailureResult is what a kind 0 WorkerCallback hands to h when a reply reports an error,
        // as repliesReachTheWorker checks.
        assertEquals(FailureResult.class, results.get(0).getClass());
    }

    @Test
    public void failsWithoutCallbackOrTask() {
        // With no handle stored, the run still reports exactly one result.
        start();
        assertEquals(1, results.size());
        // A registered handle alone, with no task name or bundle path, adds a second result and
        // sends nothing.
        FlutterCallbackInformation.registered.put(7L, new FlutterCallbackInformation());
        storeHandle(7);
        start();
        assertEquals(2, results.size());
        assertTrue(worker.g.executor.binaryMessenger.sent.isEmpty());
        // With h cleared, the dispatch must finish without throwing, since nothing is asserted
        // after it.
        worker.h = null;
        new DispatchRunnable(worker, input, 25).run();
    }

    @Test
    public void repliesReachTheWorker() {
        worker.h = results::add;
        // Kind 0 is the only WorkerCallback kind that hands failures to h.
        Callback callback = new Callback(new WorkerCallback(worker, 0), CHANNEL, 10);
        // A one-element list is success, so h receives nothing.
        callback.reply(List.of(true));
        assertTrue(results.isEmpty());
        // Three elements take the error branch, which kind 0 turns into a FailureResult for h.
        callback.reply(List.of("code", "message", "details"));
        assertEquals(FailureResult.class, results.get(0).getClass());
    }

    @Test
    public void passesResultOnceBothFuturesAreDone() {
        v.l_2 future = new v.l_2();
        AtomicBoolean completed = new AtomicBoolean();
        v.i_2 completer = new v.i_2();
        // The first run happens before either side is done.
        new TaskRunner(future, worker, completed, completer, 6).run();
        worker.i.r.complete("success");
        // With only the worker's side complete, the completer must still be pending after this
        // run.
        new TaskRunner(future, worker, completed, completer, 6).run();
        assertFalse(completer.future.isDone());
        // The other side fails, yet the completer receives success, the value from the worker's
        // side.
        future.r.completeExceptionally(new IllegalStateException());
        new TaskRunner(future, worker, completed, completer, 6).run();
        assertEquals("success", completer.future.getNow(null));
        // Reusing the same completed flag, a further run must leave a fresh completer pending, so
        // the value is passed on only once.
        v.i_2 later = new v.i_2();
        new TaskRunner(future, worker, completed, later, 6).run();
        assertFalse(later.future.isDone());
    }
}
