/*
 * Decides whether a Context or Activity is still usable: anything that is not an Activity counts
 * as valid, and so does any Activity that is neither destroyed nor finishing. One shared instance
 * serves all callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ActivityValidator {
    public static final ActivityValidator instance;

    public final boolean isValidContext(final Context context) {
        return context == null || !(context instanceof Activity) || this.isActivityAlive((Activity)context);
    }

    public final boolean isActivityAlive(final Activity activity) {
        return activity == null || (!activity.isDestroyed() && !activity.isFinishing());
    }

    static {
        instance = new ActivityValidator();
    }
}
