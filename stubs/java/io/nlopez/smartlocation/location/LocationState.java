/*
 * Stand-in for io.nlopez.smartlocation (not served): the state of the device's location settings.
 */
package io.nlopez.smartlocation.location;

import android.content.Context;
import android.provider.Settings;

public class LocationState {

    private final Context context;

    public LocationState(Context context) {
        this.context = context;
    }

    /** True unless the secure setting that allows mock locations reads "0". */
    public boolean isMockSettingEnabled() {
        return !("0".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION)));
    }
}
