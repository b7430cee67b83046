package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app (the package name, or "ECP"), opened private, with the
 * string and int reads and writes its callers use. A missing key reads as "" or 0.
 */
public class PrefsHelper {

    public final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
