package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * String request of WebServiceTask; its form parameters are the shared map
 * WebServiceHelper.parameters as it stands when Volley asks for them.
 */
public class PostRequest extends StringRequest {
    public final WebServiceTask task;

    public PostRequest(WebServiceTask task, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    /**
     * An empty map gives null, so Volley sends no form body.
     */
    @Override
    public Map<String, String> getParams() {
        if (WebServiceHelper.parameters.size() > 0) {
            return new HashMap<>(WebServiceHelper.parameters);
        }
        return null;
    }
}
