/*
 * Queues an APK download with DownloadManager for the URL in PARAM2, first removing any earlier
 * download whose id is kept under DMEnque. It then stores the new id, PARAM0 as isCompulsory and
 * PARAM1 as downloadedVersion, which VersionDownloadReceiver reads when the download finishes.
 */
package com.quatezo.ecplibrary.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import unnamed.NetworkUtils;

public class VersionDownloadService extends IntentService {

    public VersionDownloadService() {
        super("eCubixFFR");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String param0 = intent.getStringExtra("PARAM0");
        String param1 = intent.getStringExtra("PARAM1");
        String param2 = intent.getStringExtra("PARAM2");
        SharedPreferences sPrefs;
        String packageName = getPackageName();
        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
            sPrefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        } else {
            sPrefs = getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }
        NetworkUtils.logMessage(Log.WARN, "VersionDownloadService", "param0-->" + param0);
        NetworkUtils.logMessage(Log.WARN, "VersionDownloadService", "param1-->" + param1);
        NetworkUtils.logMessage(Log.WARN, "VersionDownloadService", "param2-->" + param2);
        if (param2.trim().length() <= 0 || !(param2.startsWith("http://") || param2.startsWith("https://"))) {
            SharedPreferences.Editor dEditor = sPrefs.edit();
            dEditor.putBoolean("isDownloading", false);
            dEditor.apply();
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long oldDownloadId = 0;
        try {
            // VersionDownloadReceiver resets DMEnque with putInt, and getLong on an int entry
            // throws ClassCastException, which is why the int read below exists.
            oldDownloadId = sPrefs.getLong("DMEnque", 0);
            if (oldDownloadId > 0) {
                downloadManager.remove(oldDownloadId);
            }
        } catch (Exception e) {
            // the stored id may have been saved as an int
            try {
                oldDownloadId = (long) sPrefs.getInt("DMEnque", 0);
                if (oldDownloadId > 0) {
                    downloadManager.remove(oldDownloadId);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The URL passes through ServerConfig.resolve before parsing.
        Uri Download_Uri = Uri.parse(unnamed.ServerConfig.resolve(param2));
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Either mobile data or Wi-Fi may be used, roaming included.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        long downloadId = downloadManager.enqueue(request);
        SharedPreferences.Editor enqueEditor = sPrefs.edit();
        // Written with putLong, so the next call's getLong succeeds until the receiver resets the
        // key.
        enqueEditor.putLong("DMEnque", downloadId);
        enqueEditor.apply();
        SharedPreferences.Editor cEditor = sPrefs.edit();
        cEditor.putString("isCompulsory", param0);
        cEditor.apply();
        SharedPreferences.Editor vsrEditor = sPrefs.edit();
        vsrEditor.putString("downloadedVersion", param1);
        vsrEditor.apply();
    }
}
