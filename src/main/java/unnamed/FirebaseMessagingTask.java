/*
 * Runnable that, when run, calls g on the c field of the held target's enclosing FirebaseMessaging
 * instance.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements Runnable {
    public final FirebaseMessaging.a target;

    public FirebaseMessagingTask(FirebaseMessaging.a target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.this$0.c.g();
    }
}
