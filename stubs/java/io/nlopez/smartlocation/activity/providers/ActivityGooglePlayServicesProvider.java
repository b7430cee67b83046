/*
 * Stand-in for io.nlopez.smartlocation (not served): user-activity updates from Play services' activity
 * recognition, received by a broadcast and handed to the listener as the most probable activity.
 */
package io.nlopez.smartlocation.activity.providers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;

import io.nlopez.smartlocation.OnActivityUpdatedListener;

public class ActivityGooglePlayServicesProvider {

    private static final String BROADCAST_INTENT_ACTION = ActivityGooglePlayServicesProvider.class.getCanonicalName() + ".DETECTED_ACTIVITY";
    private static final long DETECTION_INTERVAL_MILLIS = 500;

    private Context context;
    private OnActivityUpdatedListener listener;
    private PendingIntent pendingIntent;

    private final BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null && ActivityRecognitionResult.hasResult(intent)) {
                listener.onActivityUpdated(ActivityRecognitionResult.extractResult(intent).getMostProbableActivity());
            }
        }
    };

    public void init(Context context) {
        this.context = context;
    }

    @SuppressLint({"MissingPermission", "UnspecifiedRegisterReceiverFlag"})
    public void start(OnActivityUpdatedListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(BROADCAST_INTENT_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(activityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(activityReceiver, filter);
        }
        Intent intent = new Intent(BROADCAST_INTENT_ACTION).setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
        ActivityRecognition.getClient(context).requestActivityUpdates(DETECTION_INTERVAL_MILLIS, pendingIntent);
    }

    @SuppressLint("MissingPermission")
    public void stop() {
        if (pendingIntent == null) {
            return;
        }
        ActivityRecognition.getClient(context).removeActivityUpdates(pendingIntent);
        context.unregisterReceiver(activityReceiver);
        pendingIntent = null;
        listener = null;
    }
}
