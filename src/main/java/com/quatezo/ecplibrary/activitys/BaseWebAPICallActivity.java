/*
 * Base for screens that post form data with Volley: subclasses supply progress display, error
 * display and response handling, and sendPost wires them together. Each request gets a tag and
 * goes to a queue created on first use, whose HurlStack rewrites every URL through
 * ServerConfig.resolve; onDestroy cancels and stops that queue.
 */
package com.quatezo.ecplibrary.activitys;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.MessageDialog;
import unnamed.StringResources;
import unnamed.MessageType;

public abstract class BaseWebAPICallActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    public String defaultRequestTag = "ECPApplication";

    public abstract void handleResponse(String response, int requestCode);

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void showError(String errorMessage);

    public void sendPost(final String url, final Map<String, String> params, final int requestCode, String requestTag) {

        // On success only handleResponse runs, so hiding the progress shown here is left to the
        // subclass; only the error path calls hideProgress.
        showProgress();

        Request<String> request = new StringRequest(Request.Method.POST, url,
                response -> handleResponse(response, requestCode),
                error -> {
                    hideProgress();
                    showError(getString(StringResources.please_try_again));
                }) {
            @Override
            public Map<String, String> getParams() {
                // Copies the caller's map each time Volley asks for the body.
                return new HashMap<>(params);
            }
        };
        // 60 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0,
                1.0F));

        // A null or empty tag falls back to defaultRequestTag.
        request.setTag(TextUtils.isEmpty(requestTag) ? defaultRequestTag : requestTag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), new com.android.volley.toolbox.HurlStack(unnamed.ServerConfig::resolve));
        }

        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // The filter accepts every request regardless of tag, and Volley delivers no callback
            // for a cancelled request; nulling the queue lets a later sendPost build a new one.
            requestQueue.cancelAll(pendingRequest -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * True only when a network is connected and isOnline also reports true.
     */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(BaseWebAPICallActivity.this) && NetworkUtils.isOnline();
    }

    public void showWifiMessage() {
        MessageDialog msg = new MessageDialog(BaseWebAPICallActivity.this,
                getString(StringResources.MsgWiFi), MessageType.WIFI);
        msg.show();
    }
}
