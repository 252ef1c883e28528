// Stands in for WorkManager's scheduler, handed in by the app.
package V1;

import work.WorkSpec;

public interface f_2 {
    void a(String id);

    void b(WorkSpec... specs);
}
