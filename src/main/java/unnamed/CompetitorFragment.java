/*
 * Screen for recording a competitor's product. On creation it reads the employee code and client
 * name from the local database, then fetches the competitor list from a web service into a
 * spinner. Saving posts the chosen competitor, the selected product code, the entered product name
 * and the contents to a second service, and clears the form once the user acknowledges success.
 * Both requests run as AsyncTasks on the thread pool behind a non-cancelable progress dialog.
 * Their results come back as strings ("ERROR", "done"/"DONE" or a server message), which
 * onPostExecute compares ignoring case.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitorFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only in onAttach. Both tasks and the adapter use it for dialogs and inflation, so the
     * fragment must be attached before they run.
     */
    public Activity activity;
    public TextView productNameInput, contentInput, competitorInput;
    /**
     * All three codes start at 0. fkEmpGlCode comes from the database, productGlCode from
     * setSelectedProduct, and competitorGlCode is read through getCompetitorGlCode when saving.
     */
    public int fkEmpGlCode = 0, competitorGlCode = 0, productGlCode = 0;
    public String clientName = "";
    public String productName = "";
    /**
     * Backing list for the spinner. After a successful load, index 0 holds the "Select"
     * placeholder.
     */
    public ArrayList<ProductModel> products = new ArrayList<>();
    public Spinner competitorSpinner;

    /**
     * Fetches the competitor list for this employee and client, then fills the spinner on the main
     * thread.
     */
    public class LoadCompetitorsTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String message = "";
        /**
         * Built on the background thread and copied into products only in onPostExecute, so the
         * shared list changes only on the main thread. It is assigned only when the status is
         * valid.
         */
        private ArrayList<ProductModel> loaded = null;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Stays "ERROR" for an empty response or a missing Status array. A status that is
            // present but not valid returns the server message instead.
            String returnResult = "ERROR";
            String WEB_URL;
            WEB_URL = StringUtils.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "RCPA_GetCompetitorMstDetail");
            StringUtils.logConcat("-->", WEB_URL, "-->",
                    StringUtils.newBuilder("fk_EmpGLCode_Login=").append(fkEmpGlCode).append("&varClientName=").append(clientName)
                            .toString());
            // AppLogger.params is a static map shared by both tasks, so it is cleared first to
            // stop fields from an earlier request being sent again.
            AppLogger.params.clear();
            StringUtils.putParam(StringUtils.newBuilder(""), fkEmpGlCode, AppLogger.params, "fk_EmpGLCode_Login");
            AppLogger.params.put("varClientName", clientName);
            String result = AppLogger.postRequest(activity, WEB_URL);
            if (!result.equalsIgnoreCase("")) {
                // If parsing throws, the result stays "ERROR", and products may still be partly
                // refilled in onPostExecute.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        boolean isSucess = false;
                        // Each entry overwrites the flag and the message, so only the last entry
                        // counts. For example, [{isValid:true},{isValid:false,Message:"x"}] is
                        // treated as a failure with message "x".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject status = jsonArray.optJSONObject(i);
                            isSucess = status.optBoolean("isValid");
                            message = status.optString("Message");
                        }
                        if (isSucess) {
                            JSONArray jsonArrayResult = jsonObject
                                    .getJSONArray("lstRCPACompetitorMst");
                            JSONObject resultObj = null;
                            loaded = new ArrayList<>();
                            //-----------Add Default-----------------//
                            ProductModel productModel = new ProductModel();
                            // Placeholder with id 0 at position 0, so that a spinner position of 0
                            // means no competitor has been chosen, which onClick checks.
                            productModel.setProductId(0);
                            productModel.setCompProductName("Select");
                            loaded.add(productModel);
                            for (int j = 0; j < jsonArrayResult.length(); j++) {
                                resultObj = jsonArrayResult.getJSONObject(j);
                                int productId = 0;
                                // isNull is also true for a missing key, so an absent or null
                                // field falls back to id 0 or an empty name instead of throwing.
                                if (!resultObj.isNull("fk_CompetitorGlCode"))
                                    productId = resultObj
                                            .getInt("fk_CompetitorGlCode");
                                String compProdname = "";
                                if (!resultObj.isNull("varCompetitorName"))
                                    compProdname = resultObj
                                            .getString("varCompetitorName");

                                ProductModel pModel = new ProductModel();
                                pModel.setProductId(productId);
                                pModel.setCompProductName(compProdname);
                                loaded.add(pModel);
                            }
                            // Lowercase "done"; onPostExecute compares it against "DONE" ignoring
                            // case.
                            returnResult = "done";
                        } else
                            returnResult = message;
                    }
                } catch (Exception e) {

                }
            }
            return returnResult;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (loaded != null) {
                // Refilled in place, so any adapter already holding this list sees the new
                // contents.
                products.clear();
                products.addAll(loaded);
            }
            if (result.toString().equalsIgnoreCase("ERROR")) {
                // With no server message, for example after a parse failure, the generic retry
                // text is shown.
                if (message.equalsIgnoreCase(""))
                    message = getString(R.string.please_try_again);
                StringUtils.showMessage(activity, message, MessageType.redStyle);
            } else if (result.toString().equalsIgnoreCase("DONE")) {
                // On success the list always contains at least the placeholder, so the adapter is
                // set whenever the load succeeded.
                if (products != null && products.size() > 0) {
                    competitorSpinner.setAdapter(new CompetitorAdapter(products));
                }
            } else {
                // A non-valid status with an empty message arrives here as "", which is shown as
                // the generic retry text.
                String text = result.toString().equalsIgnoreCase("")
                        ? getString(R.string.please_try_again) : result.toString();
                StringUtils.showMessage(activity, text, MessageType.redStyle);
            }
        }

    }

    /**
     * Posts the current form to the insert/update service and reports the outcome to the user.
     */
    public class SaveCompetitorTask extends AsyncTask {
        public String productNameValue = "", contentValue = "", message = "";
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The inputs are read and URL-encoded here on the main thread, before the background
            // step, because views must be read on that thread. If encoding throws, the raw text is
            // sent.
            productNameValue = StringUtils.textOf(productNameInput);
            contentValue = StringUtils.textOf(contentInput);

            try {
                productNameValue = URLEncoder.encode(productNameValue,
                        "utf-8");
                contentValue = URLEncoder.encode(contentValue, "utf-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = "ERROR";

            String WEB_URL = StringUtils.buildUrl("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                    "RCPA_InsertUpdateCompetitorProductDetails");
            // This is the form body actually posted. The product name and contents are already
            // encoded; clientName is appended as it is.
            String sentParams = StringUtils.newBuilder("fk_EmpGLCode_Login=").append(fkEmpGlCode)
                    .append("&fk_ProductGlCode=").append(getProductGlCode(CompetitorFragment.this))
                    .append("&fk_CompetitorGlCode=").append(getCompetitorGlCode(CompetitorFragment.this))
                    .append("&varCompProName=").append(productNameValue).append("&varContents=").append(contentValue)
                    .append("&varClientName=").append(clientName).toString();
            // The shared params map is refilled with the same fields and passed, together with
            // sentParams, to StringUtils.logRequest. The request itself posts sentParams.
            AppLogger.params.clear();
            StringUtils.putParam(StringUtils.newBuilder(""), fkEmpGlCode, AppLogger.params, "fk_EmpGLCode_Login");
            AppLogger.params.put("fk_ProductGlCode", StringUtils.newBuilder("").append(getProductGlCode(CompetitorFragment.this)).toString());
            AppLogger.params.put("fk_CompetitorGlCode", StringUtils.newBuilder("").append(getCompetitorGlCode(CompetitorFragment.this)).toString());
            AppLogger.params.put("varCompProName", productNameValue);
            AppLogger.params.put("varContents", contentValue);
            StringUtils.logRequest(Log.WARN, "param0", StringUtils.appendParam(AppLogger.params, "varClientName", clientName, "*****", WEB_URL),
                    "*****", sentParams, 5, "param1");
            String resultValue = AppLogger.postRequestWithParams(activity, WEB_URL, sentParams);
            boolean emptyResult = StringUtils.logAndCompare("*****", resultValue, 5, "result", "");

            // When the response compares equal to "", parsing is skipped and the result stays
            // "ERROR".
            if (!emptyResult) {
                try {
                    JSONObject jObject = new JSONObject(resultValue);
                    JSONArray jsonArray = jObject.optJSONArray("Status");
                    if (jsonArray != null) {
                        boolean isSucess = false;
                        // Here too only the last status entry decides success and the message.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject status = jsonArray.optJSONObject(i);
                            isSucess = status.optBoolean("isValid");
                            message = status.optString("Message");
                        }
                        // Only a valid status turns the result into "DONE". Any other outcome
                        // leaves "ERROR", and onPostExecute shows the server message if one was
                        // captured.
                        if (isSucess) {
                            result = "DONE";
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Success shows a non-cancelable dialog whose OK button clears the form through
            // onResetConfirmed. A failure shows the server message, or generic text when there is
            // none.
            if (result.toString().length() > 0 && result.toString().equalsIgnoreCase("DONE")) {
                String title = getResources().getString(R.string.app_name);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title);
                builder.setMessage("Data saved successfully");
                DialogInterface.OnClickListener listener = (dialog, which) -> onResetConfirmed(dialog, which);
                builder.setPositiveButton("OK", listener);
                builder.setCancelable(false);
                builder.show();
            } else if (!message.equalsIgnoreCase("") && message.length() > 0)
                StringUtils.showMessage(activity, message, MessageType.redStyle);
            else
                StringUtils.showMessage(activity, "Please try again", MessageType.redStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The database is opened, read and closed before the views are wired, so the codes are in
        // place before fetchCompetitors sends them.
        View v = inflater.inflate(R.layout.rcpa_add_compititor, container,
                false);
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        fkEmpGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        db.close();
        competitorSpinner = (Spinner) v.findViewById(R.id.cmpNameSpnr);
        productNameInput = (EditText) v.findViewById(R.id.cmpProductName);
        contentInput = (EditText) v.findViewById(R.id.content);
        competitorInput = (EditText) v.findViewById(R.id.ourCompitotor);
        Button Btn = v.findViewById(R.id.btnSave);
        Btn.setOnClickListener(this);
        Button btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        // The list is also fetched again each time setUserVisibleHint(true) is called, so it may
        // be requested more than once.
        fetchCompetitors();
        competitorSpinner.setOnItemSelectedListener(new CompetitorSelectionListener(this));
        // The field is read-only and shows productName as it was when the view was built, so
        // setSelectedProduct must run before onCreateView for the name to appear.
        competitorInput.setEnabled(false);
        competitorInput.setText(productName);
        return v;
    }


    /**
     * Shows each competitor name in the spinner, keeping a ViewHolder as the row's tag so a
     * recycled row skips inflation and the view lookup.
     */
    public class CompetitorAdapter extends BaseAdapter {
        public ArrayList<ProductModel> items;

        public CompetitorAdapter(ArrayList<ProductModel> values) {
            this.items = values;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            public TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A null convertView means a new row: inflate it and store the holder. Otherwise the
            // holder saved on the recycled row is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = (TextView) view.findViewById(R.id.textView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(items.get(position).getCompProductName());
            return view;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Starts the load only when both connectivity checks pass; a check that throws counts as
     * offline. When offline, it shows the Wi-Fi message dialog instead. A failure to start the
     * task is only logged.
     */
    public final void fetchCompetitors() {
        boolean CheckWifiStatus = false;
        try {
            if (AppLogger.isReachable(getActivity()) && ConnectivityChecker.isConnected())
                CheckWifiStatus = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CheckWifiStatus) {
            try {
                new LoadCompetitorsTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(activity,
                    getString(R.string.MsgWiFi), MessageType.redStyle).show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Checks run in order and stop at the first failure: a competitor beyond the placeholder,
        // a non-empty product name, then a non-empty "our competitor" field. That last field is
        // read-only, so it is non-empty only when a product name was set.
        if (viewId == R.id.btnSave) {
            boolean CheckWifiStatus = false;
            try {
                if (AppLogger.isReachable(activity) && ConnectivityChecker.isConnected())
                    CheckWifiStatus = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CheckWifiStatus) {
                try {
                    if (competitorSpinner.getSelectedItemPosition() > 0) {
                        if (productNameInput.getText().toString().length() > 0) {
                            if (competitorInput.getText().toString().length() > 0) {
                                new SaveCompetitorTask()
                                        .executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR,
                                                new String[0]);
                            } else {
                                new MessageDialog(activity, "Please enter our Competitor product", MessageType.redStyle).show();
                            }

                        } else {
                            new MessageDialog(activity, "Please enter Competitor product name", MessageType.redStyle).show();
                        }
                    } else {
                        new MessageDialog(activity, "Please select Competitor name", MessageType.redStyle).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                new MessageDialog(activity, getString(R.string.MsgWiFi), MessageType.redStyle).show();
            }
        }
        // Resets the spinner to the placeholder and clears both inputs. The read-only competitor
        // field keeps its text.
        if (viewId == R.id.btnCancel) {
            competitorSpinner.setSelection(0);
            productNameInput.setText("");
            contentInput.setText("");
        }
    }

    /**
     * Reloads the competitor list whenever the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            fetchCompetitors();
        }
    }

    /**
     * Stores the product used by the next save and by the read-only field when the view is
     * created.
     */
    public void setSelectedProduct(int productId, String productName) {
        this.productGlCode = productId;
        this.productName = productName;
    }

    public static int getCompetitorGlCode(CompetitorFragment fragment) {
        return fragment.competitorGlCode;
    }

    public static int getProductGlCode(CompetitorFragment fragment) {
        return fragment.productGlCode;
    }

    /**
     * Runs when OK is pressed on the success dialog; it performs the same reset as the Cancel
     * button.
     */
    public void onResetConfirmed(DialogInterface dialog, int which) {
        competitorSpinner.setSelection(0);
        productNameInput.setText("");
        contentInput.setText("");
    }
}
