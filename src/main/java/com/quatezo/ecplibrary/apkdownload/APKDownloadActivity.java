/*
 * Shows the progress of an APK download run by APKDownloadService and lets the user either install
 * the result or retry. onCreate reads the compulsory flag, version and file path from the
 * launching intent, clears the app's notifications and starts the circle animation. onStart binds
 * to the service and registers downloadReceiver, and the binding callback calls resumeDownload,
 * which asks the service to download filePath if the network is reachable. The service answers
 * with broadcasts whose FLAG extra drives the screen: 1 is progress, 2 is failure, 3 is success
 * and 4 is stop-and-install. After success the button reads "Upgrade" and installs Ecp.apk from
 * the files directory; with any other label it relaunches this activity to retry.
 */
package com.quatezo.ecplibrary.apkdownload;

import com.quatezo.ecp.R;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;

import java.io.File;

import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.StringResources;

public class APKDownloadActivity extends AppCompatActivity {

    public TextView detailsText;
    public Button actionButton;
    public AnimatedCircleLoadingView loadingView;
    /**
     * Set only in onServiceConnected; it guards resumeDownload so startDownload is never called
     * before downloadService is assigned.
     */
    public boolean isBound = false;
    /**
     * Makes binding and receiver registration happen once per instance; it is never reset, so a
     * later onStart of the same instance does not bind again.
     */
    private boolean isRegistered = false;
    /**
     * Each stays null when the launching intent lacks the extra; filePath is what startDownload
     * receives as the download URL.
     */
    public String compulsoryFlag, appVersion, filePath;
    public Activity activity;
    public APKDownloadService downloadService;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_apk_down_install);
        activity = APKDownloadActivity.this;

        // All three values are forwarded unchanged when the retry branch relaunches this activity.
        if (getIntent().hasExtra("isCompulsory"))
            compulsoryFlag = getIntent().getStringExtra("isCompulsory");

        if (getIntent().hasExtra("varVersion"))
            appVersion = getIntent().getStringExtra("varVersion");

        if (getIntent().hasExtra("varFilePath"))
            filePath = getIntent().getStringExtra("varFilePath");

        // Removes every notification posted by this app, including a progress notification with id
        // 1001 left by an earlier download.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        loadingView = (AnimatedCircleLoadingView) findViewById(R.id.circle_loading_view);
        detailsText = (TextView) findViewById(R.id.text_details);
        detailsText.setText("Please wait while download App");
        actionButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        // Hidden until a failure or success reveals it; its label decides what a click does.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener((v) -> {
            // "Upgrade" is set by the flag 3 branch of the receiver; the comparison ignores case,
            // so "UPGRADE" also matches.
            if (actionButton.getText().toString().equalsIgnoreCase("Upgrade")) {
                installApk();
            } else {
                boolean isConnected = false;
                try {
                    // Both checks must pass; an exception from either leaves isConnected false and
                    // leads to the failure branch.
                    isConnected = (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isInternetAvailable());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isConnected) {
                    try {
                        // Retrying starts a fresh instance in a cleared task with the same extras;
                        // this instance finishes, so its onDestroy unbinds and the new one binds
                        // and downloads from the start.
                        Intent intent = new Intent(APKDownloadActivity.this, APKDownloadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isCompulsory", compulsoryFlag);
                        intent.putExtra("varVersion", appVersion);
                        intent.putExtra("varFilePath", filePath);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingView.stopFailure();
                    detailsText.setText(getString(
                            StringResources
                                    .MsgWiFi
                    ));
                }
            }
        });

        loadingView.startLoading();
        loadingView.setPercent(0);

        // Runs only under the package com.quatezo.ecp. It clears the running flag and stops any
        // started download service before onStart binds to a new one; a failed class lookup is
        // only printed.
        if (getPackageName().equalsIgnoreCase("com.quatezo.ecp")) {
            AppConstants.apkDownloadRunning = false;
            try {
                stopService(new Intent(activity, Class.forName("com.quatezo.ecplibrary.apkdownload.APKDownloadService")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and unbinding share one try block, so if unregisterReceiver throws, the
        // unbind and the isBound reset are skipped.
        ECPSyncronizeActivity.syncRunning = false;
        try {
            unregisterReceiver(downloadReceiver);

            unbindService(serviceConnection);
            if (downloadService != null) {
                downloadService.setActive(false);
            }
            isBound = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds only while a download is still expected, meaning the button is hidden and not
        // labelled UPGRADE; after a result is shown, restarting the screen starts no new download.
        if (!isRegistered && actionButton.getVisibility() != View.VISIBLE && !actionButton.getText().toString().equalsIgnoreCase("UPGRADE")) {
            final Intent intent = new Intent(this, APKDownloadService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            // The filter matches the action that broadcastStatus uses, so this receiver gets every
            // status the service sends.
            StringUtils2.registerAppReceiver(this, downloadReceiver, new IntentFilter(AppConstants.ACTION_APK_DOWNLOAD));
            isRegistered = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from onServiceConnected. When offline it shows the failure text and a RE-DOWNLOAD
     * button, whose click relaunches the activity.
     */
    public final void resumeDownload() {
        boolean isConnected = false;
        try {

            isConnected = (NetworkUtils.isNetworkConnected(this) && NetworkUtils.isInternetAvailable());

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (isConnected) {

            try {
                if (isBound) {
                    downloadService.startDownload(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadingView.stopFailure();
            detailsText.setText(getString(StringResources.MsgWiFi));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("RE-DOWNLOAD");
        }

    }

    public final void stopDownloadService() {
        Intent intent = new Intent(this, APKDownloadService.class);
        stopService(intent);
    }

    /**
     * Clears the pending-update keys, then opens the system installer for the downloaded file. The
     * preferences file is named after the package for com.quatezo.ecp.cdr and is "ECP" for all
     * others.
     */
    public final void installApk() {
        SharedPreferences preference;
        String packagename = getPackageName();
        if (packagename.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            preference = getSharedPreferences(packagename, Context.MODE_PRIVATE);
        } else {
            preference = getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }
        // Three separate editors each apply one key; the stored result is the same as with a
        // single editor.
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("isCompulsory", "");
        editor.apply();
        SharedPreferences.Editor editor2 = preference.edit();
        editor2.putString("downloadedVersion", "");
        editor2.apply();
        SharedPreferences.Editor editor3 = preference.edit();
        editor3.putBoolean("isDownloading", false);
        editor3.apply();

        // Same path the service writes to: getFilesDir plus separator plus "Ecp.apk". If the file
        // is missing, only the preferences are cleared.
        final String path = StringUtils2.appendAll(new StringBuilder().append(getFilesDir()), File.separator, "Ecp.apk");
        File file = new File(path);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Add this if you need to grant permission temporarily
                startActivity(intent);

                finish();
            } else {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing FLAG reads as 0 and falls to the default branch, which ignores it.
            int FlagStatus = intent.getIntExtra("FLAG", 0);

            switch (FlagStatus) {
                case 1:
                    int percent = intent.getIntExtra("percent", 0);
                    StringUtils2.joinInt("changePercent:", percent);
                    // percent is 0 to 100 as computed by the service's onProgress.
                    updatePercent(percent);
                    break;
                case 2:
                    // Failure: the service's message is shown, the button offers a retry, and the
                    // service is told to stop.
                    String stringExtra = intent.getStringExtra("Message");
                    setStatusText(stringExtra);
                    loadingView.stopFailure();
                    actionButton.setVisibility(View.VISIBLE);

                    actionButton.setText("Re-Download");
                    stopDownload();
                    break;
                case 3:
                    // Success: the button becomes "Upgrade", and installation waits for the user
                    // to tap it.
                    setStatusText("Download Successful Done");
                    updatePercent(100);

                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText("Upgrade");

                    break;
                case 4:
                    // Unlike flag 3, this installs at once without waiting for a tap.
                    stopDownload();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };


    private void stopDownload() {
        stopDownloadService();
    }


    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service returns its in-process LocalBinder from
            // onBind.
            APKDownloadService.LocalBinder binder = (APKDownloadService.LocalBinder) service;
            downloadService = binder.getService();
            downloadService.setActive(true); // Set the activity as active
            isBound = true;
            // The download begins as soon as the binding is up, so each new connection starts a
            // new download.
            resumeDownload();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // Called only when the connection is lost unexpectedly; downloadService still refers
            // to the old instance.
            isBound = false;
        }
    };

    private void setStatusText(String message) {
        detailsText.setText(message);
    }


    private void updatePercent(int value) {

        loadingView.setPercent(value);
    }

}
