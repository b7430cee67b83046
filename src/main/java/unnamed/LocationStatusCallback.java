/*
 * Settles a pending task from a location-service result. A status code of 0 completes the task
 * with true, and any other status fails it with an ApiException. A null status is also turned into
 * a failure. The completion source's task is the only state touched, and each call of zzb sets
 * exactly one outcome on it.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

public final class LocationStatusCallback extends StatusCallbackBase {
    public final ResultCompletionSource completionSource;

    public LocationStatusCallback(ResultCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        // A missing status becomes a status with code 8 and a fixed message, so the task still
        // completes, with a failure.
        if (status == null) {
            this.completionSource.task.setException(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.getStatusCode() == 0) {
            this.completionSource.task.setResult(Boolean.valueOf(true));
        } else {
            this.completionSource.task.setException(ApiExceptionFactory.fromStatus(status));
        }
    }

    /**
     * Intentionally empty; only zzb settles the task.
     */
    @Override
    public final void zzc() {
    }
}
