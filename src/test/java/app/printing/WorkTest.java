/*
 * Checks WorkManager steps against an in-memory WorkDatabase: canceling and rescheduling,
 * notifying listeners, stopping a spec, canceling one work item by id or all unfinished work, and
 * finishing a scheduler job. Each test starts with three specs placed in the database by spec():
 * one enqueued under a random UUID, one running and one succeeded. The scheduler appends to seen
 * each id passed to a and each spec array passed to b, in call order.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;

import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dispatch.WorkDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import work.ObserverRegistry;
import work.WorkListener;
import work.WorkRecord;
import work.WorkSpec;

import workmodel.WorkState;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    final List<Object> seen = new ArrayList<>();
    /**
     * Must stay above the spec fields: field initializers run in textual order, and spec() writes
     * into this database.
     */
    final WorkDatabase database = new WorkDatabase();
    /**
     * Only the enqueued spec is keyed by a UUID, since cancelsOneWorkById passes a UUID.
     */
    final UUID id = UUID.randomUUID();
    final WorkSpec enqueued = spec(id.toString(), WorkState.ENQUEUED);
    final WorkSpec running = spec("running", WorkState.RUNNING);
    final WorkSpec succeeded = spec("succeeded", WorkState.SUCCEEDED);
    final V1.f_2 scheduler = new V1.f_2() {
        public void a(String id) {
            seen.add(id);
        }

        public void b(WorkSpec... specs) {
            seen.add(Arrays.asList(specs));
        }
    };
    final WorkRecord record = new WorkRecord(new U1.b_2(), database, List.of(scheduler));

    WorkSpec spec(String id, WorkState state) {
        WorkSpec spec = new WorkSpec(id, state);
        database.specs.put(id, spec);
        return spec;
    }

    @Test
    public void cancelsThenReschedules() {
        // With two schedulers, both must be told the "running" id before either gets a batch, and
        // each batch holds only the enqueued spec.
        new TaskRunner(List.of(scheduler, scheduler), new c2.k("running"), new U1.b_2(), database, 3).run();
        assertEquals(List.of("running", "running", List.of(enqueued), List.of(enqueued)), seen);
    }

    @Test
    public void tellsListenersWorkRan() {
        ObserverRegistry registry = new ObserverRegistry();
        WorkListener late = (state, reschedule) -> seen.add("late");
        // This listener adds a second listener while it is being notified; seen must hold only the
        // state, so the late listener is not called in this pass.
        registry.listeners.add((WorkListener) (state, reschedule) -> {
            seen.add(state);
            registry.listeners.add(late);
        });
        new DispatchRunnable(registry, WorkState.SUCCEEDED, 16).run();
        assertEquals(List.of(WorkState.SUCCEEDED), seen);
    }

    @Test
    public void stopsOneWorkSpec() {
        // The stop callback must receive the spec and the reason 3.
        new DispatchRunnable(new WorkDispatcher((spec, reason) -> seen.addAll(List.of(spec, reason))), running, 18).run();
        assertEquals(List.of(running, 3), seen);
    }

    @Test
    public void cancelsOneWorkById() {
        // Only the spec with this id is cancelled, and its id string goes to the scheduler.
        new DispatchRunnable(record, id, 23).run();
        assertEquals(WorkState.CANCELLED, enqueued.state);
        assertEquals(WorkState.RUNNING, running.state);
        assertEquals(List.of(id.toString()), seen);
    }

    @Test
    public void cancelsAllUnfinishedWork() {
        long before = System.currentTimeMillis();
        // Enqueued and running become CANCELLED while succeeded stays, their two ids reach the
        // scheduler in insertion order, and the cancel time, no earlier than before, is stored
        // under last_cancel_all_time_ms.
        new DispatchRunnable(database, record, 24).run();
        assertEquals(List.of(WorkState.CANCELLED, WorkState.CANCELLED, WorkState.SUCCEEDED), List.of(enqueued.state, running.state, succeeded.state));
        assertEquals(List.of(id.toString(), "running"), seen);
        assertTrue(database.values.get("last_cancel_all_time_ms") >= before);
    }

    @Test
    public void finishesSchedulerJob() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // The job must be finished without asking for a reschedule.
        new DispatchRunnable(service, Shadow.newInstanceOf(JobParameters.class), 5).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(false, shadowOf(service).getIsRescheduleNeeded());
    }
}
