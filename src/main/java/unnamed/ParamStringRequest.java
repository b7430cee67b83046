/*
 * A Volley string request that carries a parameter map given at construction. getParams returns
 * that map to Volley, or null when the map is empty, so that no parameters are encoded.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.request.StringRequest;
import com.quatezo.ecplibrary.services.ECPSyncronizationService;

import java.util.Map;

public class ParamStringRequest extends StringRequest
{
	public final Map params;

	/** 
	 * @see StringRequest#StringRequest(int, String, Listener, ErrorListener)
	 */
	public ParamStringRequest(ECPSyncronizationService service, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,Map mParam){
		super(method, url, listener, errorListener);
		this.params=mParam;
	}
	@Override
	public Map<String, String> getParams() {

		if(params.size()>0)
			return params;
		else
			return null;
	}  
}
