package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.request.JsonObjectRequest;

import org.json.JSONObject;

/**
 * JSON request of the primary/secondary product report.
 */
public class AppJsonObjectRequest extends JsonObjectRequest {

    public AppJsonObjectRequest(Context source, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
