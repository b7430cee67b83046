package com.quatezo.ecp.locservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatezo.ecp.R;

/**
 * Foreground location service. The screens based on MockLocationActivity bind it while the GPS
 * flag asks for tracking, and AlarmReceiver starts it at the tracking times. Each fix goes out as
 * the local broadcast "com.quatezo.ecp.locservice.broadcast" with the Location in the extra
 * "com.quatezo.ecp.locservice.location", which MockLocationActivity.LocationReceiver stores. Fixes
 * come from the platform's GPS provider, as the SmartLocation stand-in's do.
 */
public class LocationUpdatesService extends Service {

    public static final String ACTION_BROADCAST = "com.quatezo.ecp.locservice.broadcast";
    public static final String EXTRA_LOCATION = "com.quatezo.ecp.locservice.location";
    public static final String CHANNEL_ID = "channel_ECP_01";
    public static final int NOTIFICATION_ID = 12345678;
    public static final long UPDATE_INTERVAL_MS = 10000;

    public final IBinder binder = new LocalBinder();
    public LocationManager locationClient;
    public final LocationListener locationCallback = location -> onNewLocation(location);

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started (not only bound): stays in the foreground and tracks until removeLocationUpdates.
        startForeground(NOTIFICATION_ID, buildNotification());
        requestLocationUpdates();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        try {
            locationClient.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void removeLocationUpdates() {
        locationClient.removeUpdates(locationCallback);
        stopSelf();
    }

    public final void onNewLocation(Location location) {
        if (location == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public final Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setContentTitle(getString(R.string.app_name))
                .setContentText("App Monitor Process")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build();
    }
}
