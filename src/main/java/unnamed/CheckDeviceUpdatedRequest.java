package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;

import java.util.Map;

/**
 * String request of the update check whose form parameters come from the given map.
 */
public class CheckDeviceUpdatedRequest extends StringRequest {
    public final Map params;

    public CheckDeviceUpdatedRequest(ECPSyncronizeActivity.CheckUpdateTask source, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map map) {
        super(method, url, listener, errorListener);
        this.params = map;
    }

    /**
     * An empty map gives null, so Volley sends no form body.
     */
    @Override
    public Map<String, String> getParams() {
        if (params.size() > 0) {
            return params;
        }
        return null;
    }
}
