/*
 * Volley string request whose form parameters come from the map passed at construction.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.quatezo.ecplibrary.services.SyncStatusUpdateService;

import java.util.HashMap;
import java.util.Map;

public class FormStringRequest extends StringRequest {
    public final Map params;

    public FormStringRequest(
            SyncStatusUpdateService serviceInstance,
            int method,
            String url,
            Response.Listener listener,
            Response.ErrorListener errorListener,
            Map params
    ) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns a new HashMap copy on each call, so changes to the returned map do not reach the
        // stored one.
        return new HashMap<>(params);
    }
}
