package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * Another name of LocationTracker.saveLocationIfAccurate: whether a location fix is accurate
 * enough to keep.
 */
public class AccuracyChecker {

    public static boolean isAcceptable(Context context, Location location, String from, boolean checkTime) {
        return LocationTracker.saveLocationIfAccurate(context, location, from, checkTime);
    }
}
