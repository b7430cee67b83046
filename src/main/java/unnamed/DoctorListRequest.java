package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;

import java.util.Map;

/**
 * String request of the doctor list; its form parameters come from the given map.
 */
public class DoctorListRequest extends StringRequest {
    public final Map params;

    public DoctorListRequest(JointVisitDoctorListFragment source, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map map) {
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
