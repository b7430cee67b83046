package unnamed;

import android.content.Context;

/**
 * Clears the app's files before a full sync rebuilds them.
 */
public class DataCleaner {

    public static void clear(Context context) {
        new StorageCleaner().clearAppFolder(context);
    }
}
