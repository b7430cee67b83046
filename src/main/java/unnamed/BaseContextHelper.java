package unnamed;

import android.content.Context;

/**
 * Set-up that must run when the application's base context is attached. The app's code is one
 * dex file on every runtime it targets, so there is nothing to load here.
 */
public class BaseContextHelper {

    public static void install(Context context) {
    }
}
