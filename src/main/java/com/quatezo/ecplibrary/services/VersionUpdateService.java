/*
 * Asks the server whether an installed version is accepted and, if so, records the app id, the
 * version and the current time locally. PARAM0 and PARAM1 form the request, while PARAM2 and
 * PARAM3 are the app id and version to store. When the first DeviceStatus entry has Status true,
 * one host package writes through DBAdapter unless a sync is running, and every other package
 * writes through LabelDatabase. Offline runs and any exception end the method without writing.
 */
package com.quatezo.ecplibrary.services;

import android.app.IntentService;
import android.content.Intent;

import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LabelDatabase;
import unnamed.NetworkUtils;

public class VersionUpdateService  extends IntentService {

    public VersionUpdateService() {
        super("eCubixFFR");
    }

    @Override
    public void onHandleIntent(Intent intent) { String tag = intent.getStringExtra("PARAM0");
        String data = intent.getStringExtra("PARAM1");
        String app_id = intent.getStringExtra("PARAM2");
        String version = intent.getStringExtra("PARAM3");

        try {

            // If either connectivity call throws, the final catch swallows it, so the outcome
            // matches being offline: nothing is sent or stored.
            if (!NetworkUtils.isNetworkAvailable(this) || !NetworkUtils.isInternetAvailable()) {


                return;
            }
            String response = NetworkUtils.callWebService(tag,data,false);

            if (response.trim().length() > 0) {

                JSONObject json = new JSONObject(response);

                JSONArray array = json.optJSONArray("DeviceStatus");

                if (array != null && array.length() > 0) {

                    // optJSONObject returns null when element 0 is not an object. The next line
                    // then throws NullPointerException, which is caught below.
                    JSONObject obj = array.optJSONObject(0);

                    String status = obj.optString("Status");

                    // Status must equal true ignoring case, for example "TRUE". Any other value,
                    // or a missing key (empty string), stores nothing.
                    if (status != null && status.equalsIgnoreCase("true")) {

                        String pkg = getPackageName();

                        if(pkg.equalsIgnoreCase("com.quatezo.ecp"))
                        {
                            // While a sync is flagged as running, this package skips the write
                            // entirely; nothing is retried later by this method.
                            if (!ECPSyncronizeActivity.syncRunning)
                            {
                                DBAdapter mDatabaseAdapter = new DBAdapter(getApplicationContext());
                                String dbversion = mDatabaseAdapter.getDbAppVersion();

                                String currentDateStr = NetworkUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");

                                // The last argument is true only when the stored version trims to
                                // length 0, for example "" or " ". A null stored version would
                                // throw here and be caught below.
                                if(dbversion.trim().length()==0)
                                {
                                    mDatabaseAdapter.updateAPKDetails(app_id,currentDateStr,version,true);
                                }else
                                    mDatabaseAdapter.updateAPKDetails(app_id,currentDateStr,version,false);
                            }

                        }else
                        {
                            LabelDatabase database = new LabelDatabase(getApplicationContext());
                            String dbversion = database.getCurrentVersion();

                            String currentDateStr = NetworkUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");


                            if(dbversion.trim().length()==0)
                            {
                                database.saveAppVersion(app_id,currentDateStr,version,true);
                            }else
                                database.saveAppVersion(app_id,currentDateStr,version,false);
                        }

                    }
                }
            }

        }catch(Exception e) {

            e.printStackTrace();
        }


    }
}
