/*
 * Bound service that downloads the APK to Ecp.apk in the app's files directory and reports
 * progress through a notification and through broadcasts to APKDownloadActivity. The activity
 * binds, gets this instance through LocalBinder and calls startDownload with a URL. That call
 * posts notification 1001 on channel channel_ECP_02 and starts a thread that sets up a download
 * task with a listener. The progress, error and completion callbacks update or cancel the
 * notification and call broadcastStatus with FLAG 1, 2 or 3, which the activity's receiver turns
 * into screen changes.
 */
package com.quatezo.ecplibrary.apkdownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.io.File;

import unnamed.DownloadTaskHandle;
import unnamed.DownloadTaskImpl;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import androidx.core.app.NotificationCompat;
import unnamed.DownloadListener;
import com.quatezo.ecp.R;
import unnamed.DelegatingDownloadListener;
import unnamed.StringResources;
import unnamed.DownloadClient;

public class APKDownloadService extends Service {
    /**
     * Static and reassigned by each startDownload; the listener callbacks on the download thread
     * use it to update and cancel notifications.
     */
    public static NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public final IBinder binder = new LocalBinder();


    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes in this package, such as APKDownloadActivity, can get
         * the instance.
         */
        APKDownloadService getService() {
            return APKDownloadService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setActive(boolean b) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void startDownload(final String url) {
        // The channel id must match the one created below on API 26 and later, or the notification
        // is not shown there.
        notificationBuilder = new NotificationCompat.Builder(this, "channel_ECP_02");
        notificationBuilder.setSmallIcon(R.drawable.notification_animation);
        notificationBuilder.setContentTitle("Downloading APK");
        notificationBuilder.setContentText("0/100");
        // Determinate bar with a maximum of 100, so onProgress can pass the whole percent straight
        // in.
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel (only needs to be done once)
            CharSequence channelName = getString(StringResources.app_name);
            String CHANNEL_ID = "channel_ECP_02";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT); // Set importance level
            channel.setSound(null, null);
            channel.enableLights(true);
            channel.enableVibration(false);
            channel.setLightColor(Color.GRAY);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }

        // onProgress reuses id 1001, so each update replaces this notification instead of adding
        // one.
        notificationManager.notify(1001, notificationBuilder.build());
        // Task creation, setup and start run on a new thread rather than the caller's thread.
        new Thread() {
            @Override
            public void run() {
                DownloadTaskHandle task = DownloadClient.getInstance().create(url);
                // The same file that installApk in the activity looks for.
                final String path = StringUtils2.appendAll(new StringBuilder().append(getFilesDir().getAbsolutePath()),
                        File.separator, "Ecp.apk");
                ((DownloadTaskImpl) task).setPath(path);
                ((DownloadTaskImpl) task).forceReDownload = true;
                ((DownloadTaskImpl) task).autoRetryTimes = 0;
                ((DownloadTaskImpl) task).listener = new DelegatingDownloadListener(new DownloadListener<>()) {


                    @Override
                    public void onBlockComplete(DownloadTaskHandle task) {
                        StringUtils2.newBuilder("X: ").append(((DownloadTaskImpl) task).path).toString();
                    }

                    @Override
                    public void onError(DownloadTaskHandle task, Throwable error) {
                        StringUtils2.newBuilder("error: ").append(error.getMessage()).toString();
                        // Flag 2 with a fixed message; the activity shows it, reveals the retry
                        // button and stops the service.
                        broadcastStatus(2, "Something went wrong. Please try again.",0);
                        notificationManager.cancelAll();
                    }

                    @Override
                    public void onProgress(DownloadTaskHandle task, int soFarBytes, int totalBytes) {
                        // Multiplying by 1.0 first forces floating division; for example 3,000,000
                        // of 12,000,000 bytes gives 25.0, cast to 25. With totalBytes 0 the result
                        // is NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
                        double percent = (1.0 * soFarBytes / totalBytes) * 100;
                        int changePercent = (int) percent;
                        // A broadcast and a notification update go out on every progress callback.
                        broadcastStatus(1, "Downloading...", changePercent);
                        notificationBuilder.setContentText(changePercent + "/100");
                        notificationBuilder.setProgress(100, changePercent, false);
                        notificationManager.notify(1001, notificationBuilder.build());


                        final String string = "X: " + changePercent;
                    }

                    @Override
                    public void onStarted(DownloadTaskHandle task) {
                        StringUtils2.newBuilder("Path: ").append(((DownloadTaskImpl) task).path).toString();
                    }

                    @Override
                    public void onPending(DownloadTaskHandle task, int soFarBytes, int totalBytes) {
                        StringUtils2.joinInt("Remaining ", soFarBytes);
                    }

                    @Override
                    public void onConnected(DownloadTaskHandle task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        StringUtils2.joinInt("totalBytes: ", totalBytes);
                    }

                    @Override
                    public void onWarn(DownloadTaskHandle task) {
                        StringUtils2.newBuilder("error: ").append(((DownloadTaskImpl) task).getStatus()).toString();
                    }

                    @Override
                    public void onRetry(DownloadTaskHandle task, Throwable error, int retryingTimes, int soFarBytes) {
                        StringUtils2.joinInt("X: ", retryingTimes);
                    }

                    @Override
                    public void onCompleted(DownloadTaskHandle task) {
                        // Removes the progress notification before the success broadcast.
                        notificationManager.cancelAll();
                        broadcastStatus(3, "Done",100);
                    }

                    @Override
                    public void onPaused(DownloadTaskHandle task, int retryingTimes, int soFarBytes) {
                        StringUtils2.newBuilder("Path: ").append(((DownloadTaskImpl) task).path).toString();
                    }
                };
                ((DownloadTaskImpl) task).start();
            }
        }.start();
    }
    /**
     * setPackage limits delivery to this app's receivers. All three extras are always set, but the
     * activity reads percent only for flag 1 and Message only for flag 2.
     */
    public final void broadcastStatus(int flag, String message, int percentage) {
        final Intent intent = new Intent(AppConstants.ACTION_APK_DOWNLOAD);
        intent.setPackage(getPackageName());
        intent.putExtra("Message", message);
        intent.putExtra("FLAG", flag);
        intent.putExtra("percent", percentage);
        sendBroadcast(intent);
    }

}
