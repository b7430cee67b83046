/*
 * Stand-in for VolleyPlus' com.android.volley.request.JsonObjectRequest (VolleyPlus is not served):
 * the served Volley 1.2.1 JSON object request under the VolleyPlus name; a GET carries its
 * parameters in its query string, as StringRequest's does.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public String getUrl() {
        try {
            return StringRequest.withQuery(getMethod(), getParams(), super.getUrl());
        } catch (AuthFailureError e) {
            return super.getUrl();
        }
    }
}
