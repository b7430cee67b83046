/*
 * Runs on the IntentService worker thread: it takes a URL, message and type from the PARAM0,
 * PARAM1 and PARAM2 extras, passes the first two to WebServiceHelper.callService, and parses the
 * returned string as JSON. For a SAVE type, each status entry marked valid stores its
 * fk_RRBTGlCode value, or "0", in shared preferences under IS_FLAG_DAILY_WORK_TIME. Any failure is
 * logged and swallowed, so the sender never learns the outcome.
 */
package com.quatezo.ecp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;

/**
 * Intent service to call web service with message
 */
public class InsertTimeService extends IntentService {

    /**
     * The name passed to super names the worker thread; NotificationStatusUpdate uses the same
     * name.
     */
    public InsertTimeService() {
        super("AppServiceFFR");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onHandleIntent(Intent workIntent) {
        // An intent with no extras is ignored. Once the Status array has entries, type must be
        // non-null, or equalsIgnoreCase throws and the catch below logs it.
        if (workIntent.getExtras() != null) {
            /*Read parameters*/
            String url = workIntent.getStringExtra("PARAM0");
            String message = workIntent.getStringExtra("PARAM1");
            String type = workIntent.getStringExtra("PARAM2");

            String result = "";
            try {
                result = WebServiceHelper.callService(getApplicationContext(), url, message);
                WebServiceHelper.log(10, "VersionAuthoriseService", "**************");
                WebServiceHelper.log(10, "result1", "-->" + result);
                if (result.trim().length() > 0) {
                    JSONObject json = new JSONObject(result);
                    JSONArray Status = json.optJSONArray("Status");
                    if (Status != null) {
                        // Entries are handled in order, and each valid SAVE entry overwrites the
                        // stored flag, so the last valid entry wins.
                        for (int i = 0; i < Status.length(); i++) {
                            JSONObject jsonObject = Status.optJSONObject(i);
                            boolean isValid = jsonObject.optBoolean("isValid");
                            if (type.equalsIgnoreCase("SAVE")) {
                                String isFlag = "0";
                                // A missing or JSON-null fk_RRBTGlCode keeps the default "0".
                                if (!jsonObject.isNull("fk_RRBTGlCode"))
                                    isFlag = jsonObject.optString("fk_RRBTGlCode");

                                if (isValid) {
                                    //Storing flag in shared preference
                                    String packageName = getPackageName();
                                    Context context = getApplicationContext();
                                    SharedPreferences prefs;
                                    // Only the package name checked here stores under its own
                                    // name; every other package shares the "ECP" file, so readers
                                    // must pick the file the same way.
                                    if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                                        prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                                    } else {
                                        prefs = context.getSharedPreferences("ECP", Context.MODE_PRIVATE);
                                    }
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("IS_FLAG_DAILY_WORK_TIME", isFlag);
                                    // apply writes to disk asynchronously and does not block this
                                    // thread.
                                    editor.apply();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                WebServiceHelper.log(10, "InsertTimeService", "-->" + e);
            }
        }
    }
}
