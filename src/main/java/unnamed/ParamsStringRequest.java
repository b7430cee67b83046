/*
 * A Volley string request that sends the map given to its constructor as its request parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.quatezo.ecp.tracksecondary.SecondaryProductActivity;

import java.util.Map;

public class ParamsStringRequest extends StringRequest {

    public final Map mParams;

    public ParamsStringRequest(SecondaryProductActivity.SubmitTask submitTask, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map map) {
        super(method, url, listener, errorListener);

        mParams=map;
    }

    @Override
    public Map<String, String> getParams(){
        // The map must not be null. An empty map returns null instead, which Volley takes as no
        // parameters.
        if(mParams.size()>0){
            return mParams;
        }

        return null;
    }
}
