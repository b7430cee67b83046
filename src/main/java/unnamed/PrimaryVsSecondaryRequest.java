package unnamed;

import com.android.volley.Response;
import com.android.volley.request.JsonObjectRequest;

import org.json.JSONObject;

/**
 * JSON request of the primary versus secondary summary.
 */
public class PrimaryVsSecondaryRequest extends JsonObjectRequest {

    public PrimaryVsSecondaryRequest(PrimaryVsSecondaryFragment source, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
