/*
 * Runs one of many small tasks, chosen by caseIndex, each reading its two inputs from the untyped
 * target and payload fields and casting them to the types that branch expects. A single class thus
 * serves for printing results, print analytics, scheduler and work cancellation, deferred
 * component wiring, future completion, starting a background Dart callback, and saving scanned
 * document images. Branches share no state with each other; each reads or changes only the objects
 * it was handed. A caseIndex that does not match the argument types shows up only as a
 * ClassCastException when run() executes.
 */
package app.printing;

import analytics.PrintAnalytics;
import analytics.PrintSession;

import bridge.PrintBridge;

import deferred.Deferred;
import deferred.DeferredProvider;
import deferred.TaskQueue;

import sink.ResultSink;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.print.PrintJob;
import android.print.PrintJobInfo;

import androidx.lifecycle.V_2;
import androidx.work.impl.WorkDatabase;

import biz.cunning.cunning_document_scanner.fallback.DocumentScannerActivity;

import channels.PigeonCall;

import codec.ErrorReporter;
import codec.MessageSender;

import completion.FutureHolder;

import dbutil.SequenceUtil;

import dispatch.WorkDispatcher;

import workmodel.StoredValue;
import workmodel.WorkState;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dev.fluttercommunity.workmanager.BackgroundWorker;

import engine.FlutterEngineHolder;

import executors.PriorityRunnable;

import flutterapi.FlutterApi;

import futures.BaseFuture;
import futures.ResultHandler;

import handlers.PrintCallback;

import holders.ValueHolder;

import inputs.WorkerInput;

import media.PrintEvent;

import platform.PrintSessionHolder;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.view.FlutterCallbackInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import listeners.Listener;

import mappers.IdentityMapper;

import messages.MessageEvent;

import messaging.MessengerHolder;

import owners.ListOwner;

import pages.DocumentPage;

import printcallback.PrintCallbackHolder;

import printresult.PrintResultListener;

import providers.ComponentProvider;

import queue.PendingItem;
import queue.PendingQueue;

import replies.Callback;

import requests.PrintController;
import requests.PrintEventRunnable;
import requests.PrintRequest;
import requests.PrintRequestRunnable;

import results.ResultCallback;

import scanerrors.ImageLoadError;

import scanresult.ScannedImage;

import scanrunnables.ResultRunnable;

import sessions.Session;

import taskinfo.TaskInfo;

import tasks.Task;
import tasks.TaskResult;

import text.StringUtil;

import trackers.StateTracker;

import ui.EventDispatcher;
import ui.EventTask;
import ui.UiEvent;

import util.AutoCloser;
import util.ImageUtil;
import util.StreamUtil;

import org.apache.tika.embedder.ExternalEmbedder;

import work.ObserverRegistry;
import work.WorkListener;
import work.WorkRecord;
import work.WorkSpec;

import workercallbacks.WorkerCallback;

import workresults.FailureResult;

import worktags.WorkTagHelper;

/**
 * Fields are final and set once, so an instance always runs the same branch on the same pair of
 * objects, however many times run() is called.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 to 28 pick a named branch; any other value falls to the default, which treats
     * target as a PrintSessionHolder.
     */
    public final int caseIndex;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, payload, then caseIndex, which differs from the field order, so
     * callers must pass the index last.
     */
    public DispatchRunnable(Object target, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.caseIndex) {
            case 0:
                PrintJob2 printJob2 = (PrintJob2) this.target;
                boolean[] impressionLogged = (boolean[]) this.payload;
                PrintResultListener printResultListener = printJob2.listener;
                PrintJob printJob = printJob2.printJob;
                // A missing job counts as failed.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                // Only completed, canceled and failed states call the listener; any other state,
                // such as queued or started, returns without a callback and leaves the flag as it
                // was.
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    printResultListener.onResult(printJob2, true, null);
                    // Each final state clears the first element of the caller's array, so the
                    // caller sees the change after this runnable has finished.
                    impressionLogged[0] = false;
                    return;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    printResultListener.onResult(printJob2, false, null);
                    impressionLogged[0] = false;
                    return;
                } else {
                    if (state == PrintJobInfo.STATE_FAILED) {
                        // Failure is the only state that passes a message; canceled reports false
                        // with a null message, which lets the listener tell the two apart.
                        printResultListener.onResult(printJob2, false, "Unable to print");
                        impressionLogged[0] = false;
                        return;
                    }
                    return;
                }
            case 1:
                PrintJob2 failedJob = (PrintJob2) this.target;
                Exception error = (Exception) this.payload;
                PrintResultListener myPrintListener = failedJob.listener;
                PrintJob job = failedJob.printJob;
                // Reports success only when a job exists and has already completed, and always
                // passes the exception's message, which may itself be null.
                myPrintListener.onResult(failedJob, job != null && job.isCompleted(), error.getMessage());
                return;
            case 2:
                PrintBridge printBridge = (PrintBridge) this.target;
                PrintEvent printEvent = (PrintEvent) this.payload;
                PrintController controller = printBridge.controller;
                // Wraps the event in a runnable and sends it to the engine's listeners under the
                // fixed code 25.
                controller.engine.listeners.sendEvent(25, new PrintEventRunnable(printEvent));
                return;
            case 3:
                PrintBridge printBridge2 = (PrintBridge) this.target;
                PrintRequest printRequest = (PrintRequest) this.payload;
                synchronized (printRequest) {
                }
                PrintController controller2 = printBridge2.controller;
                PrintAnalytics analytics = controller2.engine.analytics;
                // A new session is built from the analytics object's current state, and the
                // request is dispatched inside that session with the fixed code 1020.
                PrintSession printSession = analytics.createSession(analytics.state.current);
                analytics.dispatch(printSession, 1020, new PrintRequestRunnable(printSession, printRequest, 1));
                return;
            case 4:
                ValueHolder valueHolder = (ValueHolder) this.target;
                Object value = this.payload;
                // Hands the payload unchanged to the holder's consumer; case 17 does exactly the
                // same.
                valueHolder.consumer.accept(value);
                return;
            case 5:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // Passing false to jobFinished tells the JobScheduler that this job does not need
                // to be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 6:
                ErrorReporter errorReporter = (ErrorReporter) this.target;
                IllegalStateException illegalStateException = (IllegalStateException) this.payload;
                // Sends the fixed type name and the exception's message to the reporter, with null
                // details.
                errorReporter.reportError("IllegalStateException", "Caught IllegalStateException: " + illegalStateException.getMessage(), null);
                return;
            case 7:
                String instanceName = (String) this.target;
                ResultCallback resultCallback = (ResultCallback) this.payload;
                try {
                    // A failure in the lookup, or any exception from delete other than the one
                    // swallowed below, reaches setError instead of setResult.
                    Session session = Session.getInstance(instanceName);
                    try {
                        // An IllegalStateException from delete is ignored, so that case still
                        // reports success with a null result.
                        session.delete();
                    } catch (IllegalStateException ignored) {
                    }
                    resultCallback.setResult(null);
                    return;
                } catch (Exception deleteError) {
                    resultCallback.setError(deleteError);
                    return;
                }
            case 8:
                ExternalEmbedder.a((InputStream) this.target, (OutputStream) this.payload);
                return;
            case 9:
                PendingQueue pendingQueue = (PendingQueue) this.target;
                // The item is always queued first; a flush follows only while threshold is zero or
                // more, so a negative threshold lets items build up without being sent.
                pendingQueue.pending.add((PendingItem) this.payload);
                if (pendingQueue.threshold >= 0) {
                    pendingQueue.flush();
                    return;
                }
                return;
            case 10:
                FlutterFirebaseMessagingBackgroundService.y.M((Intent) this.target, (CountDownLatch) this.payload);
                return;
            case 11:
                ((ResultSink) this.target).deliver(((MessageEvent) this.payload).message);
                return;
            case 12:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ComponentProvider newProvider = (ComponentProvider) this.payload;
                // Only the EMPTY sentinel may be replaced; any other delegate means a provider was
                // already installed, and the call fails before anything changes.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                PrintCallback callback;
                // Reads and clears the handler and installs the new delegate together under the
                // provider's lock; the handler is then called outside that lock.
                synchronized (deferredProvider) {
                    callback = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = newProvider;
                }
                // Hands the new provider to the saved handler, so consumers waiting for it get it.
                // A null handler fails here, after the new delegate is already installed.
                callback.handle(newProvider);
                return;
            case 13:
                Deferred deferred = (Deferred) this.target;
                ComponentProvider component = (ComponentProvider) this.payload;
                synchronized (deferred) {
                    // Until values exists, providers are kept unresolved in providers; once it
                    // exists, each new provider is resolved at once with get() and only its value
                    // is stored.
                    if (deferred.values == null) {
                        deferred.providers.add(component);
                    } else {
                        deferred.values.add(component.get());
                    }
                }
                return;
            case 14:
                PriorityRunnable priorityRunnable = (PriorityRunnable) this.target;
                Runnable wrapped = (Runnable) this.payload;
                // Applies the stored priority and, when one is set, the thread policy to the
                // current thread before running the wrapped task; neither is restored afterwards,
                // so both stay on the thread.
                android.os.Process.setThreadPriority(priorityRunnable.priority);
                StrictMode.ThreadPolicy threadPolicy = priorityRunnable.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                wrapped.run();
                return;
            case 15:
                Callable callable = (Callable) this.target;
                FutureHolder futureHolder = (FutureHolder) this.payload;
                BaseFuture resultFuture = futureHolder.future;
                try {
                    // Completes the holder's future with the callable's value, or with the
                    // exception it threw; a thrown Error is not caught and escapes run().
                    resultFuture.set(callable.call());
                    return;
                } catch (Exception callError) {
                    resultFuture.setException(callError);
                    return;
                }
            case 16:
                ObserverRegistry observerRegistry = (ObserverRegistry) this.target;
                WorkState workInfo = (WorkState) this.payload;
                // Calls every registered listener with the work state and a false flag while
                // holding the registry lock; the list size is read once, before the loop starts.
                synchronized (observerRegistry.lock) {
                    ArrayList arrayList = observerRegistry.listeners;
                    int arrayListSize = arrayList.size();
                    for (int index = 0; index < arrayListSize; index++) {
                        Object listener = arrayList.get(index);
                        ((WorkListener) listener).onExecuted(workInfo, false);
                    }
                }
                return;
            case 17:
                ValueHolder valueHolder2 = (ValueHolder) this.target;
                Object value2 = this.payload;
                valueHolder2.consumer.accept(value2);
                return;
            case 18:
                WorkDispatcher workDispatcher = (WorkDispatcher) this.target;
                WorkSpec workSpec = (WorkSpec) this.payload;
                // Asks the launcher to stop this work spec, passing the fixed reason value 3.
                workDispatcher.launcher.stopWork(workSpec, 3);
                return;
            case 19:
                Task task = (Task) this.target;
                TaskResult taskResult = (TaskResult) this.payload;
                // getClass() throws a NullPointerException when task is null, so that case fails
                // here before any field is read or written.
                task.getClass();
                // The start action runs before the result is stored and the change listener runs
                // after it, so the listener already sees the new result.
                taskResult.startAction.run();
                task.result = taskResult;
                task.changeListener.run();
                return;
            case 20:
                // Delegates to refreshEntry, which reads target as a TaskQueue and payload as a
                // Task.
                refreshEntry();
                return;
            case 21:
                List list = (List) this.target;
                StateTracker tracker = (StateTracker) this.payload;
                Iterator<Listener> it = list.iterator();
                while (it.hasNext()) {
                    // The tracker's state is read again for each listener, so a change made while
                    // the loop runs is seen by the listeners that come later.
                    it.next().onStateChanged(tracker.currentState);
                }
                return;
            case 22:
                ListOwner listOwner = (ListOwner) this.target;
                ArrayList results = (ArrayList) this.payload;
                // Passes the whole results list to the owner's handler in a single call.
                listOwner.resultHandler.accept(results);
                return;
            case 23:
                WorkRecord workRecord = (WorkRecord) this.target;
                UUID uuid = (UUID) this.payload;
                // Cancels through the record using the UUID's string form.
                WorkTagHelper.cancelWork(workRecord, uuid.toString());
                return;
            case 24:
                WorkDatabase workDatabase = (WorkDatabase) this.target;
                WorkRecord workRecord2 = (WorkRecord) this.payload;
                // Every id string the query returns is cancelled through the record before the
                // timestamp below is stored.
                Iterator workIds = ((List) SequenceUtil.query(workDatabase.w().a, true, false, new IdentityMapper(8))).iterator();
                while (workIds.hasNext()) {
                    WorkTagHelper.cancelWork(workRecord2, (String) workIds.next());
                }
                // getClass() only checks that the clock is not null; the stored time comes from
                // System.currentTimeMillis, not from that clock.
                workRecord2.configuration.clock.getClass();
                Long currentTimeMillis = System.currentTimeMillis();
                // Records the time under the key last_cancel_all_time_ms once every cancel call
                // has returned.
                StoredValue storedValue = new StoredValue("last_cancel_all_time_ms", currentTimeMillis);
                workDatabase.s().b(storedValue);
                return;
            case 25:
                BackgroundWorker backgroundWorker = (BackgroundWorker) this.target;
                WorkerInput workerInput = (WorkerInput) this.payload;
                // A new engine holder is created and stored before either check, so it is in place
                // even when a check below ends the task early.
                backgroundWorker.g = new FlutterEngineHolder(backgroundWorker.a, null);
                Context applicationContext = backgroundWorker.a;
                long callbackHandle = applicationContext.getSharedPreferences("flutter_workmanager_plugin", Context.MODE_PRIVATE).getLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", -1L);
                FlutterCallbackInformation flutterCallbackInformation = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle);
                // With no callback information, the worker's result handler, if one is set,
                // completes with a failure and no Dart code is run.
                if (flutterCallbackInformation == null) {
                    new IllegalStateException("Failed to resolve Dart callback for handle " + callbackHandle);
                    ResultHandler resultHandler = backgroundWorker.h;
                    if (resultHandler != null) {
                        resultHandler.complete(new FailureResult());
                        return;
                    }
                    return;
                }
                // The same failure path applies when the worker's input holds no value under the
                // Dart task key.
                if (backgroundWorker.e.b.a("dev.fluttercommunity.workmanager.DART_TASK") == null) {
                    new IllegalStateException("Dart task is null");
                    ResultHandler resultHandler2 = backgroundWorker.h;
                    if (resultHandler2 != null) {
                        resultHandler2.complete(new FailureResult());
                        return;
                    }
                    return;
                }
                String appBundlePath = workerInput.config.appBundlePath;
                backgroundWorker.d();
                FlutterEngineHolder flutterEngineHolder = backgroundWorker.g;
                if (flutterEngineHolder != null) {
                    MessengerHolder messengerHolder = flutterEngineHolder.executor;
                    // The API object is built on the same binary messenger that the Dart callback
                    // is then started on, so its channel message below goes to that engine.
                    backgroundWorker.f = new FlutterApi(messengerHolder.binaryMessenger);
                    // Starts the dispatcher callback from the app's assets and the configured
                    // bundle path.
                    messengerHolder.executeDartCallback(new V_2(applicationContext.getAssets(), appBundlePath, flutterCallbackInformation, 5));
                    FlutterApi flutterApi = backgroundWorker.f;
                    WorkerCallback callback2 = new WorkerCallback(backgroundWorker, 0);
                    String suffix = flutterApi.messageChannelSuffix;
                    // A dot and the suffix are added only when the suffix is non-empty: suffix x
                    // gives a name ending in backgroundChannelInitialized.x, while an empty suffix
                    // leaves the base name alone.
                    String channelName = StringUtil.join("dev.flutter.pigeon.workmanager_platform_interface.WorkmanagerFlutterApi.backgroundChannelInitialized",
                            suffix.length() > 0 ? ".".concat(suffix) : "");
                    MessageSender messenger = flutterApi.messenger;
                    // Sends a null message on that channel; the reply goes to a Callback that
                    // wraps the WorkerCallback for this worker.
                    new PigeonCall(messenger, channelName, FlutterApi.codec.getValue(), null).send(null, new Callback(callback2, channelName, 10));
                    return;
                }
                return;
            case 26:
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                UiEvent event = (UiEvent) this.payload;
                // Wraps the event with its dispatcher and hands it to the dispatcher's executor
                // instead of handling it here.
                dispatcher.executor.execute(new EventTask(event, dispatcher));
                return;
            case 27:
                List list2 = (List) this.target;
                DocumentScannerActivity documentScannerActivity = (DocumentScannerActivity) this.payload;
                Object result;
                try {
                    // result starts as the URI list and is replaced by a failure if any page
                    // throws, so a partly filled list is never delivered.
                    ArrayList pageUris = new ArrayList();
                    result = pageUris;
                    Iterator pages = list2.iterator();
                    int index = 0;
                    while (pages.hasNext()) {
                        DocumentPage page = (DocumentPage) pages.next();
                        // Each page is cropped to its stored corners; a null crop throws and stops
                        // all remaining pages.
                        Bitmap crop = ImageUtil.crop(page.imagePath, page.corners);
                        if (crop == null) {
                            throw new Exception("Result of cropping is null");
                        }
                        // The original image file is deleted as soon as its crop exists in memory,
                        // before the crop is written.
                        new File(page.imagePath).delete();
                        Locale locale = Locale.US;
                        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(new Date());
                        int nextIndex = index + 1;
                        File externalFilesDir = documentScannerActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // Names carry the page's zero-based position and a timestamp, and
                        // createTempFile adds random characters before .jpg, so the third page
                        // gets a name starting DOCUMENT_SCAN_2_.
                        File createTempFile = File.createTempFile("DOCUMENT_SCAN_" + index + "_" + format, ".jpg", externalFilesDir);
                        int quality = documentScannerActivity.S;
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        // Writes JPEG with the quality held in the activity's S field.
                        crop.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                        fileOutputStream.close();
                        // Recycling frees the bitmap's pixels once they are written; only the
                        // file's URI string is kept.
                        crop.recycle();
                        pageUris.add(Uri.fromFile(createTempFile).toString());
                        index = nextIndex;
                    }
                } catch (Exception cropError) {
                    result = StreamUtil.failure(cropError);
                }
                // Delivers either the URI string list or the failure on the UI thread, tagged with
                // mode 0.
                documentScannerActivity.runOnUiThread(new ResultRunnable(documentScannerActivity, result, 0));
                return;
            case 28:
                DocumentScannerActivity documentScannerActivity2 = (DocumentScannerActivity) this.target;
                Uri uri = (Uri) this.payload;
                Bitmap bitmap = null;
                Object pageResult;
                try {
                    InputStream openInputStream = documentScannerActivity2.getContentResolver().openInputStream(uri);
                    // A null stream leaves bitmap null, which is reported as ImageLoadError below.
                    if (openInputStream != null) {
                        try {
                            bitmap = BitmapFactory.decodeStream(openInputStream);
                        } catch (Throwable decodeError) {
                            // closes the stream while keeping the decode failure as the error that propagates
                            AutoCloser.closeFinally(openInputStream, decodeError);
                            throw decodeError;
                        }
                        openInputStream.close();
                    }
                    if (bitmap == null) {
                        pageResult = StreamUtil.failure(new ImageLoadError());
                    } else {
                        // The file name's index is V's current size.
                        int size = documentScannerActivity2.V.size();
                        Locale locale2 = Locale.US;
                        String format2 = new SimpleDateFormat("yyyyMMdd_HHmmss", locale2).format(new Date());
                        File file = documentScannerActivity2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File createTempFile2 = File.createTempFile("DOCUMENT_SCAN_" + size + "_" + format2, ".jpg", file);
                        String absolutePath = createTempFile2.getAbsolutePath();
                        int quality2 = documentScannerActivity2.S;
                        FileOutputStream fileOutputStream2 = new FileOutputStream(createTempFile2);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality2, fileOutputStream2);
                        fileOutputStream2.close();
                        bitmap.recycle();
                        // The saved file is decoded again and that decoded bitmap is what gets
                        // returned; a null decode becomes ImageLoadError.
                        Bitmap decoded = ImageUtil.decode(absolutePath);
                        pageResult = (decoded == null) ? StreamUtil.failure(new ImageLoadError()) : new ScannedImage(absolutePath, decoded);
                    }
                } catch (Exception loadError) {
                    pageResult = StreamUtil.failure(loadError);
                }
                // Delivers the scanned image or the failure on the UI thread, tagged with mode 1.
                documentScannerActivity2.runOnUiThread(new ResultRunnable(documentScannerActivity2, pageResult, 1));
                return;
            default:
                // Reads the holder's current session and passes it to the callback holder.
                PrintSessionHolder sessionHolder = (PrintSessionHolder) this.target;
                ((PrintCallbackHolder) this.payload).onResult(sessionHolder.current());
                return;
        }
    }

    /**
     * Moves the task from pending to running under the queue's lock, then updates it and every
     * task that was running before; the copy is taken before the add, so the loop skips this task
     * unless it was already running.
     */
    private void refreshEntry() {
        TaskQueue taskQueue = (TaskQueue) this.target;
        Task task = (Task) this.payload;
        synchronized (taskQueue) {
            HashSet runningEntriesCopy = new HashSet(taskQueue.running);
            taskQueue.pending.remove(task);
            taskQueue.running.add(task);
            TaskResult taskResult = task.result;
            TaskInfo taskInfo;
            // The byId entry is dropped when the task has no result, the result has no info, or
            // the info's state is not active; a task whose state is active keeps its entry.
            if (taskResult == null || (taskInfo = taskResult.info) == null || !taskInfo.state.isActive()) {
                TaskResult currentResult = task.result;
                if ((currentResult != null ? currentResult.getId() : null) != null) {
                    taskQueue.byId.remove(currentResult.getId());
                }
            }
            // The task is updated first, then each entry from the earlier copy, all while the lock
            // is still held.
            taskQueue.update(task);
            Iterator it = runningEntriesCopy.iterator();
            while (it.hasNext()) {
                taskQueue.update((Task) it.next());
            }
        }
    }
}
