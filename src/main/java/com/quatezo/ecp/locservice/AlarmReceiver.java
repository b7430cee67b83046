/*
 * Runs the periodic alarm work and decides which location service to start. A broadcast with the
 * expected action does this work only when no sync is running: types 1 and 2 set the alarm flag in
 * the "ECP" preferences, type 1 also posts a notice, a process-log row is written when location is
 * off, and then either LocationUpdatesService or AppUpdateLocation is started. The static
 * syncRunning flag gates these steps. Apart from that, when the phone-state permission is granted,
 * a device id equal to one fixed value gets a notification that opens SlideNewActivity.
 */
package com.quatezo.ecp.locservice;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;

import java.util.Objects;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.AppHelper;
import androidx.core.app.NotificationCompat;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // requireNonNull throws on a broadcast without an action, so such a broadcast stops here
        // before any work, including the permission block at the end.
        if (Objects.requireNonNull(intent.getAction()).equals("com.quatezo.ecp.locservice")) {

            String FROM = intent.getStringExtra("FROM");
            // TYPE is 0 when the extra is missing, which skips both the flag and the notification
            // but still runs the location and service steps below.
            int TYPE = intent.getIntExtra("TYPE", 0);
            StringUtils2.log("FROM = ", FROM);
            if (!ECPSyncronizeActivity.syncRunning) {
                if(TYPE == 1 || TYPE==2){
                    // Example: TYPE 2 sets the flag but posts no notification, since only TYPE 1
                    // enters the next block.
                    context.getSharedPreferences("ECP", Context.MODE_PRIVATE).edit().putBoolean(AppConstants.ALARM_FLAG_KEY, true).apply();
                }
                AppHelper appHelper = new AppHelper(context);

                if(TYPE==1) {
                    // The builder uses the channel id created a few lines below; on Android O and
                    // later a notification is only shown if its channel exists when notify is
                    // called.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(appHelper.context, "channel_ECP_01");
                    builder.setSmallIcon(R.drawable.ic_stat_loop);
                    builder.setContentTitle(appHelper.context.getString(R.string.app_name));
                    builder.setContentText(appHelper.context.getString(R.string.alarm_start_w));
                    // A tap dismisses the notification.
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    NotificationManager notificationManager = (NotificationManager) appHelper.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CharSequence name = appHelper.context.getString(R.string.app_name);
                        // Creating a channel whose id already exists does not reset the sound,
                        // light or vibration settings set here; only the name is updated.
                        NotificationChannel channel = new NotificationChannel("channel_ECP_01", name, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.enableLights(true);
                        channel.enableVibration(false);
                        channel.setLightColor(Color.GRAY);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        channel.setVibrationPattern(new long[]{0});
                        notificationManager.createNotificationChannel(channel);
                    }
                    // The fixed id 100052 means each type-1 alarm replaces the earlier notice
                    // instead of adding another.
                    notificationManager.notify(100052, builder.build());
                    appHelper.markActivity("AlarmReceiver");
                    appHelper.logEvent("AlarmReceiver");
                }

                if (!ECPSyncronizeActivity.syncRunning) {
                    if (!unnamed.WebServiceHelper.isLocationEnabled(appHelper.context)) {
                        // The log row pairs the employee code from the local database with the
                        // current time, formatted as "yyyy-MM-dd HH:mm:ss".
                        int gl = appHelper.dbAdapter.getFkEmpGlCode();
                        appHelper.dbAdapter.insertProcessLog(gl, AlertHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "Location Off");
                    }
                }

                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isServiceRunning = false;
                // Services are matched by full class name; the first match ends the loop.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("com.quatezo.ecp.locservice.LocationUpdatesService".equals(service.service.getClassName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
                if (!isServiceRunning) {
                    // The STOP extra is false, so the service is asked to run rather than stop.
                    Intent service = new Intent(context, LocationUpdatesService.class);
                    service.putExtra("STOP", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A service started this way must call startForeground soon after, or the
                        // system stops the app.
                        context.startForegroundService(service);
                    } else {
                        context.startService(service);
                    }
                } else {
                    // When the location service is already running, the lighter AppUpdateLocation
                    // service is started instead.
                    Intent service = new Intent(context, AppUpdateLocation.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(service);
                    } else {
                        context.startService(service);
                    }
                }
            }
        }

        // Runs for every broadcast, whatever its action or sync state, and only when the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceId = AlertHelper.getDeviceId(context);
            // Without a device id the notification is skipped.
            if (deviceId != null) {
                // The match ignores case, and any other id posts nothing.
                if (deviceId.equalsIgnoreCase("350000000000001")) {
                    Intent intent11 = new Intent(context, SlideNewActivity.class);
                    intent11.putExtra("isLogin", true);
                    intent11.putExtra("MOCKLOCATION", "false");
                    intent11.putExtra("isFrom", "");
                    intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FLAG_ONE_SHOT lets the intent be sent only once, and FLAG_UPDATE_CURRENT
                    // replaces the extras of an existing pending intent with request code 0.
                    PendingIntent alarmIntent = PendingIntent.getActivity(context, 0, intent11, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_ECP_01");
                    builder.setSmallIcon(R.drawable.ic_stat_loop);
                    builder.setContentTitle(context.getString(R.string.app_name));
                    builder.setContentText(context.getString(R.string.alarm_start));
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setContentIntent(alarmIntent);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CharSequence name = context.getString(R.string.app_name);
                        NotificationChannel channel = new NotificationChannel("channel_ECP_01", name, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.enableLights(true);
                        channel.enableVibration(false);
                        channel.setLightColor(Color.GRAY);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        channel.setVibrationPattern(new long[]{0});
                        notificationManager.createNotificationChannel(channel);
                    }
                    // Id 100051 differs from the type-1 notice, so both can be shown at once.
                    notificationManager.notify(100051, builder.build());
                }
            }
        }
    }
}
