/*
 * Sends a sync status report to the URL extra as a FormStringRequest with method 1, which Volley
 * defines as POST, carrying the app type, status, log details, version, client name and login
 * employee code as parameters. The response and error listeners only build a string from what they
 * receive, so the outcome is not passed back to any caller.
 */
package com.quatezo.ecplibrary.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import unnamed.FormStringRequest;

public class SyncStatusUpdateService extends IntentService {

    public String tag = "ECPApplication";
    public RequestQueue requestQueue;
    /**
     * Static, so one queue outlives each service instance and is shared by all of them in the
     * process.
     */
    private static RequestQueue sharedRequestQueue;

    public SyncStatusUpdateService() {
        super("eCubixFFR");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String chrStatus = intent.getStringExtra("chrStatus");
        String statusJson = intent.getStringExtra("statusJson");
        String varAppVersion = intent.getStringExtra("varAppVersion");
        String statusUrl = intent.getStringExtra("URL");
        String varClientName = intent.getStringExtra("varClientName");
        String varAppType = intent.getStringExtra("varAppType");
        String fk_EmpGLCode_Login = intent.getStringExtra("fk_EmpGLCode_Login");
        // Extras that are missing go in as null values; whatever FormStringRequest does with
        // nulls decides what is sent.
        final Map<String, String> jParams = new HashMap<>();
        jParams.put("varAppType", varAppType);
        jParams.put("chrStatus", chrStatus);
        jParams.put("varLogDetails", statusJson);
        jParams.put("varAppVersion", varAppVersion);
        jParams.put("varClientName", varClientName);
        jParams.put("fk_EmpGLCode_Login", fk_EmpGLCode_Login);
        StringBuilder append = new StringBuilder().append("").append(statusJson);
        Request<String> jsonReq = new FormStringRequest(this, 1, statusUrl, new Response.Listener<String>() {
            public void onResponse(String response) {
                String str = "" + response;
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                String str = "" + error;
            }
        }, jParams);
        // 60-second timeout, zero retries and a backoff multiplier of 1.0, so each report is tried
        // once.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        // The literal is never empty, so the tag is always json_obj_req_nw_screen and the tag
        // field fallback is not reached.
        jsonReq.setTag(TextUtils.isEmpty("json_obj_req_nw_screen") ? this.tag : "json_obj_req_nw_screen");
        // The queue is created once per process and reused for later intents and service
        // instances.
        if (this.requestQueue == null) {
            synchronized (SyncStatusUpdateService.class) {
                if (sharedRequestQueue == null) {
                    // The HurlStack passes every request URL through ServerConfig.resolve before
                    // connecting.
                    sharedRequestQueue = Volley.newRequestQueue(getApplicationContext(), new com.android.volley.toolbox.HurlStack(unnamed.ServerConfig::resolve));
                }
                this.requestQueue = sharedRequestQueue;
            }
        }
        this.requestQueue.add(jsonReq);
    }
}
