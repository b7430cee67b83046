package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Receives "registrationComplete" once the push token has been fetched and logs whether it was
 * stored ("sentTokenToServer" in the default preferences).
 */
public class RegistrationReceiver extends BroadcastReceiver {

    public final Context context;

    public RegistrationReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean sent = prefs.getBoolean("sentTokenToServer", false);
        LogHelper.log(Log.INFO, "RegistrationReceiver", sent ? "token stored" : "token not stored");
    }
}
