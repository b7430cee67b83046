/*
 * Runs a task body only while a shared client state still points at the owner this task was
 * created for, checking the owner and executing under that state's lock.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaaw;

public abstract class ApiClientTask {
    public final zaaw owner;

    public ApiClientTask(zaaw owner) {
        this.owner = owner;
    }

    public abstract void execute();

    public final void run(GoogleApiClientState googleApiClientStat) {
        googleApiClientStat.lock.lock();
        try {
            if (googleApiClientStat.state != owner) {
                return;
            }
            execute();
        } finally {
            googleApiClientStat.lock.unlock();
        }
    }
}
