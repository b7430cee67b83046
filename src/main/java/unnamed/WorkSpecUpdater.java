/*
 * Loads one work spec by id and, if it has constraints, adds it under the dispatcher's lock to the
 * id map and the tracked set, then passes the whole set to the tracker. A missing or unconstrained
 * spec is skipped.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkSpecUpdater implements Runnable {
    public final ConstraintsDispatcher container;
    public final WorkDatabase database;
    public final String workSpecId;

    public WorkSpecUpdater(ConstraintsDispatcher dispatcher, WorkDatabase workDatabase, String workSpecId) {
        this.container = dispatcher;
        this.database = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpecQueries queries = this.database.q();
        WorkSpecEntry workSpec = ((WorkSpecQueriesImpl) queries).getWorkSpec(this.workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (this.container.lock) {
                this.container.workSpecsById.put(this.workSpecId, workSpec);
                this.container.trackedWorkSpecs.add(workSpec);
                // This runs inside the lock, so the tracker gets the set as it stands right after
                // the add.
                this.container.constraintsTracker.replace(this.container.trackedWorkSpecs);
            }
        }
    }
}
