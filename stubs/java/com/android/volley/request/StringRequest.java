/*
 * Stand-in for VolleyPlus' com.android.volley.request.StringRequest (VolleyPlus is not served):
 * the served Volley 1.2.1 string request under the VolleyPlus name. A GET carries the request's
 * parameters in its query string, where the app's GET callers hand them over through getParams.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public String getUrl() {
        try {
            return withQuery(getMethod(), getParams(), super.getUrl());
        } catch (AuthFailureError e) {
            return super.getUrl();
        }
    }

    /** The url of a GET with its parameters appended as the query string. */
    static String withQuery(int method, Map<String, String> params, String url) {
        if (method != Method.GET || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            separator = '&';
        }
        return query.toString();
    }
}
