/*
 * Checks for Wi-Fi with internet access on start. If it is present, the activity downloads an APK
 * into a storage subdirectory while an animated circle shows progress; otherwise it shows the
 * Wi-Fi message. showMessage puts the screen into its failure state: message text, a visible retry
 * button and a stopped animation. Download events are reported through a DownloadCallback bound to
 * this activity.
 */
package com.quatezo.ecplibrary.activitys;

import com.quatezo.ecp.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;

import java.io.File;

import unnamed.DownloadBuilder;
import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.Downloader;
import unnamed.NetworkUtils;
import unnamed.StorageUtils;
import unnamed.StringResources;
import unnamed.StringUtils2;

public class ECPAppDownloadActivity extends AppCompatActivity {

    public TextView detailsText;
    public AnimatedCircleLoadingView loadingView;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecp_syncronization);

        loadingView = (AnimatedCircleLoadingView) findViewById(R.id.circle_loading_view);
        this.retryButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        // Hidden until showMessage reveals it after a failure.
        retryButton.setVisibility(View.GONE);
        this.detailsText = (TextView) findViewById(R.id.text_details);
        retryButton.setOnClickListener(view -> {
        });
        // Only Wi-Fi plus reachable internet counts as online, and an exception during the checks
        // leaves it offline.
        boolean isOnline = false;
        try {
            boolean wifiConnected = NetworkUtils.isWifiConnected(ECPAppDownloadActivity.this);
            if (wifiConnected) {
                if (NetworkUtils.isInternetAvailable()) {
                    isOnline = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isOnline) {
            startDownload();
        } else {
            String msg = getString(StringResources.MsgWiFi);
            showMessage(msg);
        }
    }

    /**
     * Static entry point, so code holding only a reference to this activity can report a failure.
     */
    public static void displayMessage(ECPAppDownloadActivity uploadDataActivity, String msg) {
        uploadDataActivity.showMessage(msg);

    }

    public final void showMessage(String Msg) {
        detailsText.setText(Msg);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(StringResources.re_sync);
        loadingView.stopFailure();
    }


    private void startDownload() {
        loadingView.startDeterminate();
        // Files go under a hidden subdirectory of the storage path, which is created on first use.
        String storagePath = StorageUtils.getStoragePath(ECPAppDownloadActivity.this) + "/540/.files/";
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String downloadUrl = "https://downloads.example/download/app_V_5_5_2.apk";
        String destinationDirectory = storagePath;
        String destinationFileName = "abc.apk";
        String destinationPath = StringUtils2.concatPath(destinationDirectory, destinationFileName);
        DownloadBuilder builder = Downloader
                .getInstance().newRequest(downloadUrl);
        // The builder returned by newRequest is cast to DownloadTask so its fields can be set
        // directly. The cast throws if newRequest returns any other builder type.
        DownloadTask task = (DownloadTask) builder;
        task.setDestination(destinationPath);
        // The callback and monitor intervals are kept equal.
        task.callbackInterval = 500;
        task.monitor.setInterval(500);
        task.tag = "d";
        // Ties progress and completion events to this activity.
        task.callback = new DownloadCallback(ECPAppDownloadActivity.this);
        task.start();
    }
}
