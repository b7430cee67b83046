/*
 * Stand-in for io.nlopez.smartlocation (not served): hears each detected user activity.
 */
package io.nlopez.smartlocation;

import com.google.android.gms.location.DetectedActivity;

public interface OnActivityUpdatedListener {
    void onActivityUpdated(DetectedActivity detectedActivity);
}
