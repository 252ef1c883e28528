/*
 * Cancels work by id. It marks the stored spec CANCELLED if one exists, then calls a with the id
 * on every scheduler, even when no spec was found.
 */
package worktags;

import V1.f_2;

import work.WorkRecord;
import work.WorkSpec;

import workmodel.WorkState;

public final class WorkTagHelper {
    public static void cancelWork(WorkRecord record, String id) {
        WorkSpec spec = record.database.specs.get(id);
        if (spec != null) {
            spec.state = WorkState.CANCELLED;
        }
        for (f_2 scheduler : record.schedulers) {
            scheduler.a(id);
        }
    }
}
