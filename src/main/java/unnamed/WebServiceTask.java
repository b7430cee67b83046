/*
 * Runs one web-service request in the background behind a non-cancelable progress dialog and hands
 * the outcome to the host activity. The caller passes a URL, a logged value, a service name, an id
 * and a mode. doInBackground sends a POST or GET with Volley and reads the reply's Status array.
 * Depending on the service name, it returns the raw JSON, the server message or Done, and for some
 * services it also fills static fields on other screens. onPostExecute then calls onResult with
 * that value and the current id, or calls onFailure when the request failed.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.toolbox.VolleyTickle;
import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DrSurveyAddCheActivity;
import com.quatezo.ecp.views.customervisit.CustomerVisit;
import com.quatezo.ecplibrary.models.ProductModel;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceTask extends AsyncTask<String, Void, Object> {
    /**
     * mensaje holds the Message from the last Status entry and is returned when a save fails.
     */
    public final Activity activity;
    public ResultCallback callback;
    public ProgressDialog progressDialog;
    public String mensaje = "";
    public String varId = "0";


    /**
     * The context must be an Activity that also implements ResultCallback, because it is cast to
     * both; otherwise construction throws ClassCastException.
     */
    public WebServiceTask(Context context)
    {
        this.activity = (Activity) context;
        this.callback = (ResultCallback) context;
    }

    @Override
    public void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    public Object doInBackground(final String... params)
    {
        // params[1] is only logged; params[0] is the request URL and params[2] is the service name
        // that selects the handling below.
        WebServiceHelper.logInfo(Log.WARN, "params[0]", "--->" + params[0]);
        WebServiceHelper.logInfo(Log.WARN, "params[1]", "--->" + params[1]);
        WebServiceHelper.logInfo(Log.WARN, "params[2]", "--->" + params[2]);
        LogHelper.logParam(new StringBuilder().append("--->"), params[4], 5, "params[4]");
        // varId starts as the caller's id and is passed back with the result; the chemist save can
        // replace it below.
        varId = params[3];
        String var_Mode = params[4];

        try
        {

            String log1 = "";
            final RequestTickle volleyRequest = VolleyTickle.newRequestTickle(activity);
            // When parameters are queued, the header value is added to the shared map alongside
            // them.
            if (WebServiceHelper.parameters.size() > 0) {
                WebServiceHelper.parameters.put(AppConstants.HEADER_KEY, AlertHelper.getHeaderValue(activity));
                // key:value summary of the request parameters
                for (String key : WebServiceHelper.parameters.keySet()) {
                    String value = WebServiceHelper.parameters.get(key);
                    String log = "" + key;
                    String log2 = "" + value;
                    if (log1.toString().equalsIgnoreCase("")) {
                        log1 = key + ":" + value;
                    } else {
                        log1 = log1 + "," + key + ":" + value;
                    }
                }
            }

            // mode "1" posts, anything else gets
            Request<String> request;
            if (var_Mode.equalsIgnoreCase("1")) {
                request = new PostRequest(WebServiceTask.this,1, params[0],null,  null);
            } else {
                request = new GetRequest(WebServiceTask.this,0, params[0],null,  null);
            }



            // Sets a ten-second timeout, no retries and a backoff multiplier of 1.0, so a slow
            // server fails after a single attempt.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 1.0f);
            request.setRetryPolicy(retryPolicy);

            volleyRequest.add(request);
            // start returns the response on this background thread; any status other than 200
            // returns null, which onPostExecute turns into onFailure.
            final NetworkResponse response = volleyRequest.start();
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                final String json = VolleyTickle.parseResponse(response);
                WebServiceHelper.logInfo(Log.WARN, "json result--->", "-->" + json);

                boolean isValid = false;
                String validation = "N";
                String fname = "";
                String Varreturnflage = "false";

                // A reply without a Status array skips all service handling and returns the raw
                // JSON.
                final JSONObject lastExpenseJSON = new JSONObject(json);
                JSONArray statusJsonArray = lastExpenseJSON.optJSONArray("Status");
                if (statusJsonArray != null)
                {
                    // Each entry overwrites the flags and the message, so the last Status entry
                    // decides; varFileName is taken only from entries that carry it.
                    for (int i = 0; i < statusJsonArray.length(); i++) {
                        final JSONObject statusJsonObj = statusJsonArray.optJSONObject(i);
                        isValid = statusJsonObj.optBoolean("isValid");
                        Varreturnflage = statusJsonObj.optString("varReturnFlag");
                        mensaje = statusJsonObj.optString("Message");
                        validation = statusJsonObj.optString("chrCityValidation");

                        if (statusJsonObj.has("varFileName")) {
                            fname = statusJsonObj.optString("varFileName");
                        }
                    }

                    // for these services only isValid decides the outcome
                    if(params[2].equals("PlanDrListDetailsUpdate") || params[2].equals("DrSurveyAddChe") || params[2].equals("DrSurveySavePro") || params[2].equals("DrSurveySaveChemist"))
                    {
                        // Forcing the flag means a missing or false varReturnFlag cannot turn a
                        // valid reply for these services into a failure.
                        Varreturnflage = "true";
                    }

                    switch (params[2]) {
                        case "PhotoUploadOnline":
                            break;
                        default:
                            // The photo lookup stores the file name for CustomerVisit whether or
                            // not the reply was valid.
                            if (params[2].equals("PhotoGetOnline")) {

                                CustomerVisit.pendingPhotoUrl = fname;

                            } else {

                                if (isValid && Varreturnflage.equalsIgnoreCase("true")) {

                                    // On success, DrSurveyAddChe refills the shared product list,
                                    // the four listed services fall through to Done, and any other
                                    // service gets the raw JSON.
                                    switch (params[2]) {
                                        case "DrSurveyAddChe":


                                            JSONArray productJsonArray = lastExpenseJSON.optJSONArray("LstDrSurveyBrand");

                                            // The list is cleared before refilling so it holds
                                            // only this reply's brands; null fields default to id
                                            // 0 and to an empty quantity and name.
                                            DrSurveyAddCheActivity.productItems.clear();
                                            for (int i = 0; i < productJsonArray.length(); i++) {
                                                final JSONObject productJsonObj = productJsonArray.optJSONObject(i);
                                                int glCode = 0;
                                                if (!productJsonObj.isNull("fk_PGGlCode"))
                                                    glCode = productJsonObj.getInt("fk_PGGlCode");

                                                String qty = "";
                                                if (!productJsonObj.isNull("intQty"))
                                                    qty = productJsonObj.getString("intQty");

                                                String bname = "";
                                                if (!productJsonObj.isNull("Brand"))
                                                    bname = productJsonObj.getString("Brand");

                                                ProductModel productModel = new ProductModel();
                                                productModel.setProductId(glCode);
                                                productModel.setProductName(bname);
                                                productModel.setProductQty("" + qty);
                                                productModel.setUpdated(false);

                                                DrSurveyAddCheActivity.productItems.add(productModel);

                                            }


                                            break;
                                        case "stockistOnline":
                                        case "DrSurveySavePro":
                                        case "DrSurveySaveChemist":
                                        case "PlanDrListDetailsUpdate":
                                            break;
                                        default:
                                            return json;
                                    }
                                } else {

                                    // A failed chemist save with chrCityValidation Y reports id 2
                                    // instead of the caller's id; every failure returns the server
                                    // message.
                                    if (params[2].equals("DrSurveySaveChemist")) {
                                        if (validation.equalsIgnoreCase("Y")) {
                                            varId = "2";
                                            return mensaje;
                                        } else {
                                            varId = params[3];
                                            return mensaje;
                                        }

                                    } else {
                                        return mensaje;
                                    }

                                }
                            }
                            break;
                    }

                    // "Done" reaches the callback for PhotoUploadOnline, PhotoGetOnline and the
                    // listed save services.
                    return "Done";
                }

                return json;
            }
            else
            {
                return null;
            }
        }
        catch (final Exception e)
        {
            // Any exception, including malformed JSON, returns null and so reaches onFailure.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(final Object result)
    {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null result means there was no usable response, from a non-200 status or an exception;
        // anything else, including a server error message, goes to onResult with varId.
        if (result != null) {

            callback.onResult(result, varId);

        } else {
            callback.onFailure();
        }

        if (callback != null)
            callback = null;
    }
}
