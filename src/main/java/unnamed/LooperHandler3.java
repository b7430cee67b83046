/*
 * A Handler bound to the given Looper, with an optional Callback, adding no behavior.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler3 extends Handler {
    public LooperHandler3(Looper looper) {
        super(looper);
    }

    public LooperHandler3(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
