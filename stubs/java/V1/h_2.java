// Stands in for WorkManager's scheduling step: each scheduler gets the enqueued work.
package V1;

import U1.b_2;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import work.WorkSpec;

import workmodel.WorkState;

public final class h_2 {
    public static void b(b_2 configuration, WorkDatabase database, List<f_2> schedulers) {
        WorkSpec[] enqueued = database.specs.values().stream().filter(spec -> spec.state == WorkState.ENQUEUED).toArray(WorkSpec[]::new);
        for (f_2 scheduler : schedulers) {
            scheduler.b(enqueued);
        }
    }
}
