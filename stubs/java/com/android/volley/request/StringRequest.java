/*
 * Stand-in for VolleyPlus' com.android.volley.request.StringRequest (VolleyPlus is not served):
 * the served Volley 1.2.1 string request under the VolleyPlus name.
 */
package com.android.volley.request;

import com.android.volley.Response;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
