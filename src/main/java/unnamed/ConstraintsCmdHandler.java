/*
 * Holds the context, start id and dispatcher for one command and, at construction, builds a
 * ConstraintsTracker that runs on the dispatcher's taskExecutor.
 */
package unnamed;

import android.content.Context;

public class ConstraintsCmdHandler {
    public static final String TAG = LogTags.tagFor("ConstraintsCmdHandler");
    public final Context context;
    public final ConstraintsTracker constraintsTracker;
    public final int startId;
    public final SystemDispatcher systemDispatcher;

    public ConstraintsCmdHandler(Context context, int startId, SystemDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        this.systemDispatcher = dispatcher;
        // The dispatcher's taskExecutor must already be set, since it is read once here and handed
        // to the tracker.
        TaskRunner taskExecutor = this.systemDispatcher.taskExecutor;
        this.constraintsTracker = new ConstraintsTracker(this.context, taskExecutor, null);
    }
}
