/*
 * Checks the server for a newer app build and, when one is offered, opens the download prompt.
 * Each request first cancels any download whose id is stored under DMEnque. If the device is
 * online, it then posts the PARAM0/PARAM1 extras through NetworkUtils.callWebService and reads the
 * first DeviceStatus entry. isDownloading is set true only when an update is offered, and false on
 * every other parsed outcome or failure. Offline runs and blank responses leave it unchanged.
 */
package com.quatezo.ecplibrary.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.quatezo.ecplibrary.activitys.APKDownloadAskActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NetworkUtils;

public class VersionService  extends IntentService {

    public VersionService() {
        // IntentService runs onHandleIntent for queued intents one at a time on a worker thread
        // with this name, so the blocking network call below stays off the main thread.
        super("eCubixFFR");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        NetworkUtils.log(Log.WARN,"VersionService", "VersionService");
        SharedPreferences preferences = null;
        String tag = intent.getStringExtra("PARAM0");
        String data = intent.getStringExtra("PARAM1");
        String pkg = getPackageName();
        // The preferences file depends on the host package: for this one package it is named after
        // the package, and for all others it is ECP. Every flag read or written below goes to the
        // file picked here.
        if(pkg.equalsIgnoreCase("com.quatezo.ecp.cdr"))
        {
            preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        }else
        {
            preferences = getSharedPreferences("ECP", Context.MODE_PRIVATE);
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        try{
            // getInt throws ClassCastException if DMEnque holds another type. The catch below
            // absorbs that, and any DownloadManager failure, so the update check still runs.
            int DMEnque = preferences.getInt("DMEnque", 0);

            if(DMEnque>0){
                // A positive id means an earlier download may still be queued. It is cancelled and
                // isDownloading cleared, but the id itself stays in the preferences.
                downloadManager.remove( DMEnque );
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isDownloading",false);
                editor.apply();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String response = "";

        // A failing connectivity check counts as offline
        boolean isOnline = false;
        try {
            isOnline = NetworkUtils.isNetworkAvailable(this) && NetworkUtils.isInternetAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Returning here skips the request and leaves isDownloading as it stood; it is false
            // only if the block above just cleared it.
            if (!isOnline) {
                return;
            }


            response = NetworkUtils.callWebService(tag,data,false);

            NetworkUtils.log(Log.WARN,"auto update result", "-->" + response);

            // A null response would make trim throw NullPointerException, which the outer catch
            // turns into isDownloading false. A blank or whitespace-only response ends the method
            // with no flag change.
            if (response.trim().length() > 0) {

                JSONObject json = new JSONObject(response);

                // Expected shape:
                // {"DeviceStatus":[{"isUpdateAvailable":"yes","isCompulsory":"Y","VarVersion":...,"VarFilePath":...}]},
                // and only element 0 is read.
                JSONArray array = json.optJSONArray("DeviceStatus");

                if (array != null && array.length() > 0) {

                    JSONObject obj = array.optJSONObject(0);

                    if (obj != null) {

                        String isUpdateAvailable = obj.optString("isUpdateAvailable");

                        // optString gives an empty string for a missing key, so an absent flag
                        // takes the no-update branch. The match ignores case, so "YES" counts.
                        if (isUpdateAvailable != null && isUpdateAvailable.equalsIgnoreCase("yes")) {

                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isDownloading",true);
                            editor.apply();

                            String isCompulsory = obj.optString("isCompulsory");
                            String varVersion = obj.optString("VarVersion");
                            String filePath = obj.optString("VarFilePath");



                            Intent activityIntent = new Intent();
                            activityIntent.setClass(this, APKDownloadAskActivity.class);
                            // A Service is not an Activity context, so starting an activity from
                            // it needs FLAG_ACTIVITY_NEW_TASK.
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            activityIntent.putExtra("isCompulsory",isCompulsory);
                            activityIntent.putExtra("varVersion",varVersion);
                            activityIntent.putExtra("varFilePath",filePath);

                            startActivity(activityIntent);

                            // Only Y in either case sets INSTALL_CALL true. For example, "y" sets
                            // it, while "N" or a missing key (empty string) leaves it untouched.
                            if(isCompulsory.equalsIgnoreCase("Y"))
                            {
                                SharedPreferences.Editor editor1 = preferences.edit();
                                editor1.putBoolean("INSTALL_CALL",true);
                                editor1.apply();
                            }

                        } else {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isDownloading",false);
                            editor.apply();

                        }

                    }else
                    {
                        NetworkUtils.log(Log.WARN,"VersionService 1", "PREF_DOWNLOADING_KEY false");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isDownloading",false);
                        editor.apply();
                    }

                }else
                {
                    NetworkUtils.log(Log.WARN,"VersionService 2", "PREF_DOWNLOADING_KEY false");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isDownloading",false);
                    editor.apply();
                }


            }



        }catch (Exception e)
        {
            // Malformed JSON from new JSONObject, or any other failure after the online check,
            // resets isDownloading to false here.
            NetworkUtils.log(Log.WARN,"VersionService 5", "PREF_DOWNLOADING_KEY false");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isDownloading",false);
            editor.apply();
        }


    }
}
