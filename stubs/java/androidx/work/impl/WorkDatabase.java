// Stands in for WorkManager's Room database: work specs by id and stored values by key, in memory.
package androidx.work.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import work.WorkSpec;

import workmodel.StoredValue;

/**
 * Nothing is persisted; Room's WorkDatabase keeps this in SQLite.
 */
public class WorkDatabase {
    public final LinkedHashMap<String, WorkSpec> specs = new LinkedHashMap<>();

    public final HashMap<String, Long> values = new HashMap<>();

    public SpecAccess w() {
        return new SpecAccess();
    }

    public WorkDatabase s() {
        return this;
    }

    public void b(StoredValue value) {
        values.put(value.key, value.value);
    }

    public final class SpecAccess {
        public final List<String> a = new ArrayList<>();

        SpecAccess() {
            for (WorkSpec spec : specs.values()) {
                if (!spec.state.isFinished()) {
                    a.add(spec.id);
                }
            }
        }
    }
}
