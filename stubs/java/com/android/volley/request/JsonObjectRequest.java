/*
 * Stand-in for VolleyPlus' com.android.volley.request.JsonObjectRequest (VolleyPlus is not served):
 * the served Volley 1.2.1 JSON object request under the VolleyPlus name.
 */
package com.android.volley.request;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
