/*
 * Runs DispatchRunnable and TaskRunner over many kinds with small targets and payloads, then
 * checks what reaches the shared seen list. The engine's listeners record each event type and then
 * run the event at once, so types and event effects interleave in seen. run builds a
 * DispatchRunnable for a target, payload and kind and runs it on the calling thread.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.StrictMode;

import bridge.PrintBridge;

import codec.ErrorReporter;

import deferred.Deferred;
import deferred.DeferredProvider;
import deferred.TaskQueue;

import executors.PriorityRunnable;

import holders.ValueHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import keys.PrintKey;

import listeners.Listener;

import media.PrintEvent;

import messages.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import owners.ListOwner;

import queue.PendingItem;
import queue.PendingQueue;

import requests.PrintController;
import requests.PrintEngine;
import requests.PrintRequest;

import sink.ResultSink;

import taskinfo.TaskInfo;

import tasks.Task;
import tasks.TaskResult;
import tasks.TaskState;

import trackers.StateTracker;

import ui.EventDispatcher;
import ui.UiEvent;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    final List seen = new ArrayList();
    /**
     * The type is added before the event runs, which fixes the order asserted in sendsPrintEvents.
     */
    final PrintEngine engine = new PrintEngine((type, event) -> {
        seen.add(type);
        event.run();
    });
    final PrintBridge bridge = new PrintBridge(new PrintController(engine));

    void run(Object target, Object payload, int kind) {
        new DispatchRunnable(target, payload, kind).run();
    }

    @Test
    public void sendsPrintEvents() {
        // Kind 2 with a print event yields type 25 followed by the event's own entry.
        run(bridge, (PrintEvent) () -> seen.add("event"), 2);
        PrintKey key = new PrintKey();
        // The current key is set first, so the kind 3 request receives it, recorded after type
        // 1020.
        engine.analytics.state.current = key;
        run(bridge, (PrintRequest) session -> seen.add(session.key), 3);
        assertEquals(List.of(25, "event", 1020, key), seen);
    }

    @Test
    public void handsValuesOn() {
        // Kinds 4 and 17 both pass the value straight to the holder's consumer.
        run(new ValueHolder(seen::add), "four", 4);
        run(new ValueHolder(seen::add), "seventeen", 17);
        // Kind 6 reports the simple class name as code and Caught IllegalStateException: closed as
        // message, which the lambda joins with a colon.
        run((ErrorReporter) (code, message, details) -> seen.add(code + ": " + message), new IllegalStateException("closed"), 6);
        // Kind 11 delivers the event's message, not the event itself.
        run((ResultSink) seen::add, new MessageEvent("message"), 11);
        StateTracker tracker = new StateTracker();
        tracker.currentState = "ready";
        // Kind 21 notifies every listener with the tracker's current state, so ready appears
        // twice.
        run(List.of((Listener) seen::add, (Listener) seen::add), tracker, 21);
        ArrayList results = new ArrayList(List.of(1));
        // Kind 22 hands the list to the owner's handler.
        run(new ListOwner(seen::add), results, 22);
        // With kind 30 the handler records value, the string given to the first constructor
        // argument.
        new TaskRunner(new r0.e_2("value"), (y0.H_2) (value, first, second) -> seen.add(value), null, null, 30).run();
        assertEquals(List.of("four", "seventeen", "IllegalStateException: Caught IllegalStateException: closed", "message", "ready", "ready", results, "value"), seen);
    }

    @Test
    public void copiesStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Kind 8 copies every byte of the input stream into out.
        run(new ByteArrayInputStream("copied".getBytes()), out, 8);
        assertEquals("copied", out.toString());
    }

    @Test
    public void flushesPendingQueueUnlessThresholdIsNegative() {
        PendingQueue queue = new PendingQueue(seen::add);
        // With a negative threshold, kind 9 only queues the item and does not flush.
        queue.threshold = -1;
        PendingItem first = new PendingItem();
        run(queue, first, 9);
        assertEquals(List.of(first), queue.pending);
        // At zero, kind 9 queues the second item and flushes both in order, leaving pending empty.
        queue.threshold = 0;
        PendingItem second = new PendingItem();
        run(queue, second, 9);
        assertEquals(List.of(first, second), seen);
        assertEquals(List.of(), queue.pending);
    }

    @Test
    public void providesOnce() {
        DeferredProvider provider = new DeferredProvider(seen::add);
        providers.ComponentProvider component = () -> "component";
        // Kind 12 installs the component as delegate, passes it to the handler and then clears the
        // handler.
        run(provider, component, 12);
        assertSame(component, provider.delegate);
        assertEquals(List.of(component), seen);
        assertEquals(null, provider.handler);
        // A second install on the same provider is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(provider, component, 12));
    }

    @Test
    public void keepsOrResolvesComponents() {
        Deferred deferred = new Deferred();
        // While values is null, kind 13 keeps the provider for later.
        run(deferred, (providers.ComponentProvider) () -> "early", 13);
        assertEquals(1, deferred.providers.size());
        // Once values exists, kind 13 stores the provider's result directly.
        deferred.values = new ArrayList<>();
        run(deferred, (providers.ComponentProvider) () -> "late", 13);
        assertEquals(List.of("late"), deferred.values);
    }

    @Test
    public void runsWithPriorityAndPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        // Kind 14 applies the priority and the policy before running the runnable, so the runnable
        // reads back 10.
        run(new PriorityRunnable(10, policy), (Runnable) () -> seen.add(android.os.Process.getThreadPriority(0)), 14);
        assertEquals(List.of(10), seen);
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void startsAndTracksTasks() {
        Task task = new Task(() -> seen.add("changed"));
        TaskResult result = new TaskResult("a", () -> seen.add("started"), new TaskInfo(TaskState.RUNNING));
        // Kind 19 stores the result on the task, runs its start action and then the task's change
        // listener, in that order.
        run(task, result, 19);
        assertSame(result, task.result);
        assertEquals(List.of("started", "changed"), seen);
        TaskQueue queue = new TaskQueue();
        Task done = new Task(null);
        done.result = new TaskResult("b", null, new TaskInfo(TaskState.DONE));
        queue.running.add(done);
        queue.pending.add(task);
        // Kind 20 moves the task from pending to running and indexes it by id while its state is
        // active; the DONE task stays unindexed.
        run(queue, task, 20);
        assertEquals(List.of(), new ArrayList(queue.pending));
        assertEquals(2, queue.running.size());
        assertEquals(Map.of("a", task), queue.byId);
        // Once the state is DONE, another kind 20 dispatch must leave byId empty.
        result.info.state = TaskState.DONE;
        run(queue, task, 20);
        assertEquals(Map.of(), queue.byId);
    }

    @Test
    public void dispatchesUiEvents() {
        UiEvent event = new UiEvent();
        // Runnable::run executes on the calling thread, so the handler has already run by the next
        // line.
        run(new EventDispatcher(Runnable::run, seen::add), event, 26);
        assertEquals(List.of(event), seen);
    }
}
