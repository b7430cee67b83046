package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * App-wide display switches.
 */
public class AppConfig {

    /** Whether product rows show their extra detail view. */
    public static boolean showExtraView = false;

    /** Lets vector drawables be used from resources on older platforms. */
    public static void setEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
