package unnamed;

import android.content.Context;

/**
 * Storage folder of the app's downloads.
 */
public class StorageUtils {

    /** The app's private files folder. */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
