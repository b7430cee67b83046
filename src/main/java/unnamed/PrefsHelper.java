package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file: the application keeps the version it last ran as, the home screen
 * its language and update flags, the Flutter side its own values. Missing ints read 0, missing
 * strings "".
 */
public class PrefsHelper {
    public final SharedPreferences preferences;

    public PrefsHelper(Context context, String name) {
        // as everywhere in the app: the cdr build keeps its package's own file, the others share "ECP"
        preferences = context.getSharedPreferences(name.equalsIgnoreCase("com.quatezo.ecp.cdr") ? name : "ECP", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
