/*
 * Releases a single-count latch on success, failure or cancellation alike, so a thread waiting on
 * it wakes once the task ends in any of those ways.
 */
package unnamed;

import com.google.android.gms.tasks.Tasks$zza;

import java.util.concurrent.CountDownLatch;

public final class TaskLatchListener implements Tasks$zza {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onSuccess(Object o) {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }


}
