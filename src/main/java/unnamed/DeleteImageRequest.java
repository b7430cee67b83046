/*
 * Volley string request that also carries the parameter map given at construction and offers it as
 * the request's form parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.quatezo.ecp.tracksecondary.SecondaryNewActivity;

import java.util.Map;

public class DeleteImageRequest extends StringRequest {
    public final Map params;

    public DeleteImageRequest(SecondaryNewActivity.DeleteImageTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener2, Map map) {
        super(method, url, listener, errorListener2);
        this.params = map;
    }

    @Override
    public Map<String, String> getParams() {
        // An empty map yields null rather than an empty map, so Volley has no parameters to encode
        // into the body.
        if (this.params.size() > 0) {
            return this.params;
        }
        return null;
    }
}
