/*
 * Runs as a foreground service whose notification opens Login on a tap, and records an event on
 * each start while no sync is running. onCreate builds and posts the Login notice on the
 * "my_channel_01" channel. On Android O and later it then enters the foreground with a blank
 * notification on that same channel. It must do so because AlarmReceiver starts it with
 * startForegroundService.
 */
package com.quatezo.ecp.locservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.quatezo.ecp.Login;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;

import java.util.Objects;

import unnamed.AppHelper;
import androidx.core.app.NotificationCompat;

/**
 * this service is started by the {@link AlarmReceiver} when the
 * {@link LocationUpdatesService} is already running
 */
public class AppUpdateLocation extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

        Intent ii = new Intent(this, Login.class);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The pending intent stays usable for every tap on the notification.
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                ii, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches use the same channel id; before Android O the id is ignored.
            mBuilder = new NotificationCompat.Builder(this, "my_channel_01");

            String CHANNEL_ID = "my_channel_01";// The id of the channel.
            CharSequence name = CHANNEL_ID + "_TAG"; // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            mChannel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE));
            // The channel is created before the notify call below, which Android O and later
            // require for the notification to appear.
            notificationManager.createNotificationChannel(mChannel);
        } else
            mBuilder = new NotificationCompat.Builder(this, "my_channel_01");

        mBuilder.setContentText("");
        // With auto-cancel off, tapping the notice leaves it in place.
        mBuilder.setAutoCancel(false);
        mBuilder.setContentIntent(pi);
        mBuilder.setColor(Color.RED);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_ecp);
        mBuilder.setLights(Color.YELLOW, 1000, 300);

        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 is separate from the foreground notification id 1, so they are two notices.
        mNotificationManager.notify(0, mBuilder.build());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "my_channel_01_TAG", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            Notification notification = null;
            notification = new Notification.Builder(getApplicationContext(), "my_channel_01").build();
            // startForeground must follow the startForegroundService call in AlarmReceiver
            // promptly, and its id must be nonzero.
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a sync runs, the start is accepted but no event is recorded.
        if (!ECPSyncronizeActivity.syncRunning) {
            AppHelper appHelper = new AppHelper(getApplicationContext());
            appHelper.recordEvent("AppUpdateLocation");
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
