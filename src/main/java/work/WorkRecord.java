/*
 * Bundles the configuration, work database and scheduler list that cancelling work by id reads;
 * all three are fixed at construction.
 */
package work;

import U1.b_2;

import V1.f_2;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkRecord {
    public final b_2 configuration;

    public final WorkDatabase database;

    public final List<f_2> schedulers;

    public WorkRecord(b_2 configuration, WorkDatabase database, List<f_2> schedulers) {
        this.configuration = configuration;
        this.database = database;
        this.schedulers = schedulers;
    }
}
