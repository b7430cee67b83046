/*
 * Runs in the background when a notification is clicked: it takes a URL and message from the
 * PARAM0 and PARAM1 extras, sends them with WebServiceHelper.postRequest, logs the reply, and
 * reads the isValid and Message fields from the reply's "Status" JSON array.
 */
package com.quatezo.ecp.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;

/**
 * Intent service to call web service to update notification status as read on click
 */
@SuppressWarnings("unused")
public class NotificationStatusUpdate extends IntentService {

    public NotificationStatusUpdate() {
        super("AppServiceFFR");
    }

    @Override
    public void onHandleIntent(Intent workIntent) {
        WebServiceHelper.log(Log.WARN, "NotificationStatusUpdate", "NotificationStatusUpdate");

        // No extras check is done here, so a missing extra arrives as null and is passed on as it
        // is.
        String url = workIntent.getStringExtra("PARAM0");
        String message = workIntent.getStringExtra("PARAM1");

        String request = ":" + url + ":" + message;

        String result;
        try {
            result = WebServiceHelper.postRequest(url, message, false);
            WebServiceHelper.log(Log.ERROR, "NotificationStatusUpdate", "**************");
            String result1 = result;
            WebServiceHelper.log(Log.ERROR, "result1", "-->" + result1);
            WebServiceHelper.log(Log.ERROR, "NotificationStatusUpdate", "**************");
            if (result1.trim().length() > 0) {
                String toastMsg = "no message";
                JSONObject json = new JSONObject(result1);
                JSONArray Status = json.optJSONArray("Status");
                if (Status != null) {
                    boolean isValid = false;
                    // Each pass overwrites isValid and toastMsg, so afterwards they hold the last
                    // entry's values; an empty array leaves false and "no message".
                    for (int i = 0; i < Status.length(); i++) {
                        JSONObject jsonObject = Status.optJSONObject(i);
                        isValid = jsonObject.optBoolean("isValid");
                        toastMsg = jsonObject.optString("Message");
                    }
                    if (!isValid) {
                        String text = "" + toastMsg;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null reply or malformed JSON, ends up here and is only
            // logged at debug level.
            WebServiceHelper.logMessage(Log.DEBUG, new StringBuilder("Service is not executed properly").append(e.toString()).toString());
        }
    }
}
