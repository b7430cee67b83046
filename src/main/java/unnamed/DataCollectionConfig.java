/*
 * Decides whether data collection starts enabled for one persistence key, and holds that flag. The
 * constructor reads a stored preference first. Only when no preference is stored does it fall back
 * to the app manifest's metadata, so a saved choice always wins over the manifest default. The
 * flag is read through a synchronized getter.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    private static final String DELAY_DATA_COLLECTION_PREFERENCE = "firebase_data_collection_default_enabled";
    public final Context context;
    public boolean dataCollectionEnabled;
    public final SharedPreferences preferences;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher publisher) {
        // From API 24 the context comes from ContextCompat.createDeviceProtectedStorageContext. Below that, the
        // given context is used as is.
        this.context = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
        // Each persistence key gets its own preferences file, so instances with different keys
        // keep separate flags.
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        // The getBoolean default of true is never reached, because contains was checked just
        // before.
        this.dataCollectionEnabled = this.preferences.contains(DELAY_DATA_COLLECTION_PREFERENCE) ?
                this.preferences.getBoolean(DELAY_DATA_COLLECTION_PREFERENCE, true) :
                readAutoDataCollectionEnabled();
    }
    public synchronized boolean isDataCollectionEnabled() {
         return this.dataCollectionEnabled;
    }

    /**
     * Returns the manifest metadata value when it can be read. A missing package manager,
     * application info, metadata bundle or key falls through to true, and so does an unknown
     * package name, so collection is on by default.
     */
    private boolean readAutoDataCollectionEnabled() {
        PackageManager packageManager;
        try {
            packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                if (!(applicationInfo == null || applicationInfo.metaData == null ||
                        !applicationInfo.metaData.containsKey(DELAY_DATA_COLLECTION_PREFERENCE))) {
                    return applicationInfo.metaData.getBoolean(DELAY_DATA_COLLECTION_PREFERENCE);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return true;
    }
}
