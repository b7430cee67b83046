package unnamed;

import android.app.Activity;

/**
 * Another name of AlertHelper.getDeviceId, the device id the service knows the user by.
 */
public class DeviceUtils {

    public static String getDeviceImei(Activity activity) {
        return AlertHelper.getDeviceId(activity);
    }
}
