/*
 * Builds a Volley JSON object request that also supplies form parameters, taken from the report
 * held by the given fragment.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.request.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DivisionListRequest extends JsonObjectRequest{

    public final PrimaryVsSecondaryFragment source;

    public DivisionListRequest(PrimaryVsSecondaryFragment source, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.source= source;
    }

    /**
     * Passing the login employee and client name as request parameters
     */

    @Override
    public Map<String, String> getParams() {
        // The values are read from source.binding.report when Volley asks for parameters, not at
        // construction. Appending "" turns each value into text, and a null becomes the text
        // "null".
        Map<String, String> params = new HashMap<String, String>();

        params.put("fk_EmpGLCode_Login", source.binding.report.getFk_EmpGlCode() + "");
        params.put("varClientName", source.binding.report.getClientName()+"");

        return params;
    }
}
