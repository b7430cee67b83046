package unnamed;

import android.os.Looper;

public final class MainThreadUtils {
    public static final boolean isMainThread() {
        // Only the main looper's thread returns true. A thread with no Looper gets null from
        // myLooper and returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
