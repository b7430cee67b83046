/*
 * Stand-in for VolleyPlus' com.android.volley.toolbox.VolleyTickle (VolleyPlus is not served):
 * builds a RequestTickle over the served Volley's BasicNetwork and HurlStack, and decodes a
 * response body with the charset of its headers.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestTickle;

import java.io.UnsupportedEncodingException;

public class VolleyTickle {

    public static RequestTickle newRequestTickle(Context context) {
        return new RequestTickle(new BasicNetwork(newHttpStack()));
    }

    /** The HTTP stack every tickle sends its request through. */
    static BaseHttpStack newHttpStack() {
        return new HurlStack(unnamed.ServerConfig::resolve);
    }

    public static String parseResponse(NetworkResponse response) {
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }
}
