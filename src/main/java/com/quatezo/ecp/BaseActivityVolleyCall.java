/*
 * Sends Volley string requests for activities and hands the results back through abstract
 * callbacks that each subclass supplies. sendGetRequest and sendPostRequest first call
 * showProgress, then queue the request on the application queue under a tag. Success goes to
 * onResponse and failure goes to hideProgress and then onError, with both carrying the caller's
 * requestId so one activity can tell its calls apart. Every request adds the device id to the
 * caller's parameters. parseStatus turns the server's "Status" array into a single string.
 */
package com.quatezo.ecp;

import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.VolleyError;
import com.android.volley.request.StringRequest;
import com.quatezo.ecp.views.MockLocationActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;

/**
 * This class is Base Activity for All Volley String Request .
 *
 */
public abstract class BaseActivityVolleyCall extends MockLocationActivity {	


	/**
	 * This method parses the "Status" array of the response string. It returns "Done" or the message
	 * of the last status entry, the response itself when there is no status, or null when it is not valid JSON.
	 */
	public static String parseStatus(String response) {
		try {
			JSONObject jsonObjectResponse = new JSONObject(response);
			JSONArray jResultsArray = jsonObjectResponse.optJSONArray("Status");
			// A missing or empty "Status" array leaves response as it came in, so plain text or
			// JSON of another shape is returned unchanged.
			if (jResultsArray != null && jResultsArray.length() > 0) {
				// Each entry overwrites response, so only the last entry counts:
				// [{"isValid":"True"},{"isValid":"false","Message":"Bad"}] gives "Bad", and the
				// reverse order gives "Done".
				for (int j = 0; j < jResultsArray.length(); j++) {
					JSONObject jObjStatusResponse = jResultsArray.optJSONObject(j);
					// The comparison ignores case, so "true" and "TRUE" also count as valid.
					if (jObjStatusResponse.optString("isValid").equalsIgnoreCase("True"))
						response = "Done";
					else
						response = jObjStatusResponse.optString("Message");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Input that is not JSON yields null, so callers must check for null before using the
			// result.
			response = null;
		}
		return response;
	}
	
	/**
	 * This method execute the GET HTTP call for getting the string response.
	 */
	public void sendGetRequest(final String url, final Map<String, String> params, final int requestId, String tag ) {
		//There are in-built timeout and retry policy , that we can use if we want.
		showProgress();
		
		String urlText = "" + url;
		// params must not be null, because toString is called on it here before any request is
		// built.
		String paramsText = "" + params.toString();
		 
		StringRequest requestGetString = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(final String stringResponse) {

				// The success path never calls hideProgress, so the subclass's onResponse has to
				// dismiss the progress itself.
				BaseActivityVolleyCall.this.onResponse(stringResponse, requestId);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError error) {
				
				String errorText = "" + error.getMessage();
				hideProgress();
				// The Volley error is replaced by a fixed "please try again" string, so onError
				// never sees the underlying cause.
				onError(getString(R.string.please_try_again),requestId);
			}
		}) {

			@Override
			public Map<String, String> getParams() {
				// The device id is added to a fresh copy on every call, so the caller's map is
				// never modified and never gains the extra key.
				Map<String, String> Params = new HashMap<String, String>(params);
				Params.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(BaseActivityVolleyCall.this));
				return Params;
			}
		};
		// Sets a 60-second timeout with zero retries, so a request that times out fails once and
		// is not sent again.
		requestGetString.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
		ECPApplication.getInstance().addToQueue(requestGetString, tag);

	}    
	
	/**
	 * This method execute the POST HTTP call for getting the string response.
	 */
	public void sendPostRequest(final String url, final Map<String, String> params, final int requestId, String tag) {
		showProgress();
		
		String urlText = "" + url;
		String paramsText = "" + params.toString();
		
		StringRequest requestPostString = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(final String stringResponse) {
				BaseActivityVolleyCall.this.onResponse(stringResponse, requestId);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError error) {
				
				String errorText = "" + error.getMessage();
				hideProgress();
				onError(getString(R.string.please_try_again),requestId);
			}
			
		}) {
			
			@Override
			public Map<String, String> getParams() {
				Map<String, String> Params = new HashMap<String, String>(params);
				Params.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(BaseActivityVolleyCall.this));
				return Params;
			}

		};
		requestPostString.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
		ECPApplication.getInstance().addToQueue(requestPostString, tag);

	}
	

    /**
	 * this method called by Volley When Response come Successfully for String
	 */
    public abstract void onResponse(final String stringResponse,final int requestID);
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Turns on Volley's debug logging for every activity built on this base.
		VolleyLog.DEBUG = true;
		
		AlertHelper.initVolley(this);
	} 
	
	public abstract void showProgress();

	public abstract void hideProgress();
	
	public abstract void onError(final String errorMessage, final int requestID);

	
	public boolean isOnline() {

		// Both checks must pass, so a network that is available but not connected counts as
		// offline.
		if (WebServiceHelper.isNetworkAvailable(BaseActivityVolleyCall.this) && NetworkUtils.isConnected())
			return true;

		return false;
	}

	public void showWifiDialog(){
		MessageDialog d = new MessageDialog(BaseActivityVolleyCall.this, getString(R.string.MsgWiFi), MessageType.redStyle);		
		d.show();
	}

	// The names under which screens and request callbacks reach parseStatus, isOnline,
	// showWifiDialog and sendPostRequest.

	public static String getResponseStatus(String response) {
		return parseStatus(response);
	}

	public static String getResultValue(String response) {
		return parseStatus(response);
	}

	public static String parseResponse(String response) {
		return parseStatus(response);
	}

	public static String extractStatus(String response) {
		return parseStatus(response);
	}

	public static String getResponseMessage(String response) {
		return parseStatus(response);
	}

	public static String getSyncStatus(String response) {
		return parseStatus(response);
	}

	public boolean isNetworkAvailable() {
		return isOnline();
	}

	public void showNoNetworkAlert() {
		showWifiDialog();
	}

	public void showNoNetworkMessage() {
		showWifiDialog();
	}

	public void showNoInternet() {
		showWifiDialog();
	}

	public void showNoInternetMessage() {
		showWifiDialog();
	}

	public void showNoInternetDialog() {
		showWifiDialog();
	}

	public void callWebService(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void callSyncWebService(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void sendRequest(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void sendSyncRequest(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void sendServiceRequest(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void sendVolleyRequest(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}

	public void makeStringRequest(String url, Map<String, String> params, int requestId, String tag) {
		sendPostRequest(url, params, requestId, tag);
	}
}
