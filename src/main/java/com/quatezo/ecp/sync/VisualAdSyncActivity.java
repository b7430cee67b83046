/*
 * Opened after a full sync when the visual-aid module is visible and some aid files listed in
 * Visual_Aids_Mst are not yet in filesDir/Visual_Aid. It downloads the missing files from their
 * varDownloadLink, marks each one downloaded in the database, and then moves on to the home
 * screen through SyncTimerTask, as VisualAdActivity's own download does for a single sync.
 */
package com.quatezo.ecp.sync;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import unnamed.AcceptAllHostnameVerifier;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.ServerConfig;
import unnamed.SyncTimerTask;
import unnamed.WebServiceHelper;

public class VisualAdSyncActivity extends AppCompatActivity {

    public DBAdapter dbAdapter;
    public String visualAidPath;
    public AnimatedCircleLoadingView progressBar;
    public TextView detailsText;
    public Button actionButton;
    public DownloadTask downloadTask;

    /** Called by AcceptAllHostnameVerifier for each https host of a download; it only logs the host. */
    public static void acceptAllHosts(String host, SSLSession session) {
        WebServiceHelper.log(Log.WARN, "VisualAdSync host", "-->" + host);
    }

    /** SyncTimerTask's exit once the downloads are over; fromSync 2 means it came from the timer. */
    public static void exitToSlideFor(VisualAdSyncActivity activity, int fromSync) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(activity::openSlideScreen);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sync_data);
        progressBar = (AnimatedCircleLoadingView) findViewById(R.id.circle_loading_view);
        detailsText = (TextView) findViewById(R.id.text_details);
        actionButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        actionButton.setVisibility(View.GONE);

        dbAdapter = new DBAdapter(this);
        visualAidPath = getFilesDir() + File.separator + "Visual_Aid";
        File dir = new File(visualAidPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The files the database lists that the folder lacks; names are compared trimmed.
        ArrayList<String> present = NetworkUtils.getFileNames(visualAidPath);
        dbAdapter.open();
        ArrayList<VisualAidObject> listed = dbAdapter.getAllAidFileNames();
        dbAdapter.close();
        ArrayList<VisualAidObject> missing = new ArrayList<>();
        if (listed != null) {
            for (VisualAidObject aid : listed) {
                if (!present.contains(aid.getFileName().trim())) {
                    missing.add(aid);
                }
            }
        }

        progressBar.startDeterminate();
        detailsText.setText(getString(R.string.downloading_file, "0/" + missing.size()));
        downloadTask = new DownloadTask(this);
        downloadTask.execute(missing);
    }

    public final void openSlideScreen() {
        AppConstants.isFirstRun = false;
        Intent intent = new Intent(this, SlideNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isLogin", true);
        intent.putExtra("MOCKLOCATION", "false");
        intent.putExtra("isFrom", "");
        startActivity(intent);
        finish();
    }

    public static class DownloadTask extends AsyncTask<ArrayList<VisualAidObject>, Integer, String> {

        public WeakReference<VisualAdSyncActivity> activityRef;
        public int totalCount = 0;

        public DownloadTask(VisualAdSyncActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SafeVarargs
        @Override
        public final String doInBackground(ArrayList<VisualAidObject>... param) {
            ArrayList<VisualAidObject> aids = param[0];
            totalCount = aids.size();
            int downloaded = 0;
            for (VisualAidObject aid : aids) {
                VisualAdSyncActivity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                File target = new File(activity.visualAidPath, aid.getFileName().trim());
                try {
                    URL url = new URL(ServerConfig.resolve(aid.getDownloadLink().trim()));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setHostnameVerifier(AcceptAllHostnameVerifier.instance);
                    }
                    connection.setConnectTimeout(1000 * 60);
                    InputStream in = new BufferedInputStream(connection.getInputStream(), 23552);
                    FileOutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[23552];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    downloaded++;
                    activity.dbAdapter.open();
                    activity.dbAdapter.updateVisualAdFileSyncData(aid.getCode(), "Y");
                    activity.dbAdapter.close();
                    publishProgress(downloaded);
                } catch (Exception e) {
                    e.printStackTrace();
                    target.delete();
                }
            }
            return downloaded == totalCount ? "Done" : null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            VisualAdSyncActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressBar.setPercent(progress[0] * 100 / totalCount);
                activity.detailsText.setText(activity.getString(R.string.downloading_file, progress[0] + "/" + totalCount));
            }
        }

        @Override
        public void onPostExecute(String result) {
            VisualAdSyncActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if ("Done".equals(result)) {
                activity.progressBar.setPercent(100);
                activity.detailsText.setText(R.string.all_files_downloaded);
            } else {
                activity.progressBar.stopFailure();
                activity.detailsText.setText(R.string.visit_insert_success_not);
            }
            // The result stays on screen for two seconds before home opens.
            new Timer().schedule(new SyncTimerTask(this), 2000);
        }
    }
}
