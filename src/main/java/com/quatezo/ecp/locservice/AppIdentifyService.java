/*
 * Keeps a sticky, unbound service alive and logs when the app's task is removed. On Android O and
 * later, onCreate sets up the shared "channel_ECP_01" channel and moves the service into the
 * foreground with an ongoing notice. onStartCommand only asks the system to recreate the service
 * after it is killed. When the task is swiped away and no sync is running, onTaskRemoved reads the
 * employee code from the Login table and inserts a timestamped "KILL APP" row into
 * Mobile_Process_Log, then stops the service in every case.
 */
package com.quatezo.ecp.locservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import androidx.core.app.NotificationCompat;

public class AppIdentifyService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            CharSequence name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel("channel_ECP_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.GRAY);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(channel);
            // Gives an id from 1 to 10000 that changes with the clock, so it differs between
            // starts.
            final int SERVICE_ID = (int) (System.currentTimeMillis() % 10000) + 1;
            Intent intent = new Intent(this, LocationUpdatesService.class)
                    .putExtra("com.quatezo.ecp.locservice.started_from_notification", true);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_ECP_01")
                    .setContentText("App Monitor Process")
                    .setContentTitle(getString(R.string.app_name))
                    .setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker("App Monitor Process");
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // This runs only on Android O and later; on older versions the service runs without a
            // foreground notice.
            startForeground(SERVICE_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, calling this again
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (!ECPSyncronizeActivity.syncRunning) {
            DBAdapter dbAdapter = new DBAdapter(this);
            SQLiteDatabase db = dbAdapter.getDBObj();
            int gl = 0;
            // Only the first Login row is read; with an empty table gl stays 0 and the row is
            // still inserted.
            Cursor cursor = db.rawQuery("SELECT fk_EmpGlCode FROM Login", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    gl = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            ContentValues cv = new ContentValues();
            cv.put("fk_EmpGlCode", gl);
            cv.put("varProcessName", "KILL APP");
            Calendar c;
            String formattedDate = null;
            try {
                c = new GregorianCalendar();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // A fixed US locale keeps the digits and format stable on every device.
                formattedDate = df.format(c.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If formatting throws, the entry date is stored as null.
            cv.put("dtEntryDate", formattedDate);
            cv.put("chrEntryFrom", "M");
            // insert returns the new row id, or -1 when the insert fails.
            long count = db.insert("Mobile_Process_Log", null, cv);

            String _response = "KILL ID:" + count;
        }
        // Runs even while a sync is in progress, so the service always stops once the task is
        // removed.
        stopSelf();
    }
}
