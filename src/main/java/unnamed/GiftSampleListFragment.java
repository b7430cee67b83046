/*
 * Loads a gift and sample stock report from a web service and shows it in a list. onAttach stores
 * the host Activity, onCreateView inflates the layout and creates the DBAdapter, and
 * onActivityCreated checks connectivity before starting LoadGiftSamplesTask. The task reads the
 * client name and employee code from the database, posts a form request, and parses the JSON reply
 * into the shared giftSamples list. onPostExecute picks the visible state from the task's result
 * string. GiftSampleAdapter reads giftSamples directly, so the list it shows is whatever the task
 * last left there.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.clsDrGiftOrSampleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are shared between the background task and the adapter, so both see the same list and
 * views.
 */
public class GiftSampleListFragment extends Fragment {
    /**
     * Set only in onAttach, and only when the context is an Activity; the task's dialog, requests
     * and warnings all go through it.
     */
    public Activity activity;
    public GiftSampleAdapter adapter;
    public DBAdapter dbAdapter;
    public ListView listView;
    public TextView noDataView;
    /**
     * Written in doInBackground off the UI thread and read by the adapter on the UI thread; it is
     * cleared only when the server reports a valid status.
     */
    public ArrayList<clsDrGiftOrSampleModel> giftSamples = new ArrayList<>();

    /**
     * The result string "DONE", "MESSAGE" or "ERROR" is the only signal onPostExecute uses to
     * choose what to show.
     */
    public class LoadGiftSamplesTask extends AsyncTask<String, String, String> {
        /**
         * Holds the Message of the last Status entry and is shown to the user only for the
         * "MESSAGE" result.
         */
        public String message = "";
        public ProgressDialog progressDialog;
        public int empGlCode = 0;

        public LoadGiftSamplesTask() {
        }

        @Override
        public void onPreExecute() {
            ProgressDialog progressDialog = new ProgressDialog(GiftSampleListFragment.this.activity);
            this.progressDialog = progressDialog;
            progressDialog.setMessage(GiftSampleListFragment.this.activity.getString(R.string.json_wait_msg));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // The adapter is opened before the client name and employee code are read from it.
            GiftSampleListFragment.this.dbAdapter.open();
            String clientName = GiftSampleListFragment.this.dbAdapter.getClientName();
            this.empGlCode = GiftSampleListFragment.this.dbAdapter.getFkEmpGlCode();
            String methodName = "OM_GetGiftSampleReport";
            String clientSideServerUrl = StringUtils.buildServiceUrl(GiftSampleListFragment.this.dbAdapter,
                    "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", methodName);
            // Builds the URL-encoded form body, e.g. employee code 42 and client "A B" give
            // "fk_EmpGLCode_Login=42&chrType=G&varClientName=A%20B".
            StringBuilder sb2 = new StringBuilder();
            sb2.append("fk_EmpGLCode_Login=");
            sb2.append(this.empGlCode);
            sb2.append("&chrType=G&varClientName=");
            // clientName is URL encoded so spaces or '&' in it do not change the form body.
            sb2.append(Uri.encode(clientName));
            String data = sb2.toString();
            StringUtils.logInfo("-->", clientSideServerUrl, "-->", data);
            String resultPost = AppLogger.postRequest(GiftSampleListFragment.this.activity, clientSideServerUrl, data);
            // An empty reply skips parsing and falls through to "ERROR".
            if (!resultPost.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(resultPost);
                    JSONArray statusArr = jsonObject.optJSONArray("Status");
                    if (statusArr != null) {
                        boolean isValid = false;
                        // isValid and message are overwritten on each pass, so only the last
                        // Status entry decides, e.g. [{isValid:true},{isValid:false,Message:"x"}]
                        // gives "MESSAGE" with "x"; an empty Status array leaves isValid false.
                        for (int i = 0; i < statusArr.length(); i++) {
                            JSONObject obj = statusArr.optJSONObject(i);
                            isValid = obj.optBoolean("isValid");
                            this.message = obj.optString("Message");
                        }
                        if (isValid) {
                            // Clearing only happens here, so a "MESSAGE" reply keeps the previous
                            // list in memory.
                            GiftSampleListFragment.this.giftSamples.clear();
                            JSONArray instrumentJSONArray = jsonObject.optJSONArray("lstClsDrGiftOrSampleStatus");
                            if (instrumentJSONArray != null) {
                                for (int j = 0; j < instrumentJSONArray.length(); j++) {
                                    JSONObject object = instrumentJSONArray.optJSONObject(j);
                                    int intGlCode = 0;
                                    // isNull is true both for a missing key and for JSON null, so
                                    // either gives 0 or an empty name; a non-numeric value makes
                                    // getInt throw, which ends in "ERROR" with any rows already
                                    // added left in the list.
                                    if (!object.isNull("intGlCode")) {
                                        intGlCode = object.getInt("intGlCode");
                                    }
                                    int intTotalQty = 0;
                                    if (!object.isNull("intTotalQty")) {
                                        intTotalQty = object.getInt("intTotalQty");
                                    }
                                    int intAvailableQty = 0;
                                    if (!object.isNull("intAvailableQty")) {
                                        intAvailableQty = object.getInt("intAvailableQty");
                                    }
                                    String varName = "";
                                    if (!object.isNull("varName")) {
                                        varName = object.getString("varName");
                                    }
                                    clsDrGiftOrSampleModel setWebServiceUrl = new clsDrGiftOrSampleModel();
                                    setWebServiceUrl.setIntGlCode(intGlCode);
                                    setWebServiceUrl.setIntTotalQty(intTotalQty);
                                    setWebServiceUrl.setIntAvailableQty(intAvailableQty);
                                    setWebServiceUrl.setVarName(varName);
                                    GiftSampleListFragment.this.giftSamples.add(setWebServiceUrl);
                                }
                            }
                        } else {
                            return "MESSAGE";
                        }
                    }
                    // "DONE" is returned whenever the JSON parses, even if Status is missing; then
                    // the success branch shows whatever list remains.
                    return "DONE";
                } catch (Exception e) {
                    // Parse failures are logged and fall through to "ERROR" below.
                    StringUtils.logException(e, new StringBuilder("--->"), 5, "error parse json");
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed first, whatever the result.
            ProgressDialog progressDialog = this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // doInBackground returns "MESSAGE" when the server reports an invalid status.
            if (result.equalsIgnoreCase("ERROR")) {
                GiftSampleListFragment.this.listView.setVisibility(View.GONE);
                GiftSampleListFragment.this.noDataView.setVisibility(View.VISIBLE);
                StringUtils.showMessage(GiftSampleListFragment.this.activity, GiftSampleListFragment.this.activity.getString(R.string.please_try_again), MessageType.WARNING);
            } else if (result.equalsIgnoreCase("MESSAGE")) {
                GiftSampleListFragment.this.listView.setVisibility(View.GONE);
                GiftSampleListFragment.this.noDataView.setVisibility(View.VISIBLE);
                StringUtils.showMessage(GiftSampleListFragment.this.activity, this.message, MessageType.WARNING);
            } else {
                try {
                    // A "DONE" result with no rows shows the no-data view without any warning.
                    if (GiftSampleListFragment.this.giftSamples.size() > 0) {
                        try {
                            // The adapter reads giftSamples directly, so it is attached to a list
                            // view that lacks it and otherwise only notified.
                            if (GiftSampleListFragment.this.adapter == null) {
                                GiftSampleListFragment.this.adapter = new GiftSampleAdapter(GiftSampleListFragment.this.activity);
                            }
                            if (GiftSampleListFragment.this.listView.getAdapter() != GiftSampleListFragment.this.adapter) {
                                GiftSampleListFragment.this.listView.setAdapter(GiftSampleListFragment.this.adapter);
                            } else {
                                GiftSampleListFragment.this.adapter.notifyDataSetChanged();
                            }
                            GiftSampleListFragment.this.noDataView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        GiftSampleListFragment.this.noDataView.setVisibility(View.VISIBLE);
                        GiftSampleListFragment.this.listView.setVisibility(View.GONE);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_sample_list, container, false);
        // A new DBAdapter is made each time the view is created; the task uses whichever one is
        // current.
        this.dbAdapter = new DBAdapter(getActivity());
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.noDataView = (TextView) view.findViewById(R.id.noData);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays false unless both checks pass, so an exception from either check leads to the
        // Wi-Fi warning.
        boolean isProcess = false;
        try {
            if (AppLogger.isOnline(getActivity()) && ConnectivityChecker.isConnected()) {
                isProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils.logBoolean("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // doInBackground ignores its parameters, so an empty array is passed.
                new LoadGiftSamplesTask().execute(new String[0]);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            StringUtils.showMessage(this.activity, getString(R.string.MsgWiFi), MessageType.WARNING);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other context types leave activity unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public class GiftSampleAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public GiftSampleAdapter(Activity activity) {
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return GiftSampleListFragment.this.giftSamples.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the model; getView looks rows up in giftSamples
            // itself.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View slipView, ViewGroup parent) {
            GiftSampleViewHolder holder;
            // A new row is inflated only when no recycled view is given; its TextViews are cached
            // in the tag so recycled rows skip findViewById.
            if (slipView == null) {
                slipView = this.inflater.inflate(R.layout.activity_gift_sample_row, parent, false);
                holder = new GiftSampleViewHolder();
                holder.nameView = (TextView) slipView.findViewById(R.id.giftName);
                holder.availableQtyView = (TextView) slipView.findViewById(R.id.availableQty);
                holder.totalQtyView = (TextView) slipView.findViewById(R.id.totalQty);
                slipView.setTag(holder);
            } else {
                holder = (GiftSampleViewHolder) slipView.getTag();
            }
            clsDrGiftOrSampleModel giftSample = GiftSampleListFragment.this.giftSamples.get(position);
            holder.nameView.setText(giftSample.getVarName());
            // The quantities are turned into strings because setText(int) would treat the number
            // as a string resource id.
            holder.availableQtyView.setText(String.valueOf(giftSample.getIntAvailableQty()));
            holder.totalQtyView.setText(String.valueOf(giftSample.getIntTotalQty()));
            return slipView;
        }
    }

    /**
     * Holds the three row TextViews stored in each row view's tag.
     */
    public static class GiftSampleViewHolder {
        public TextView availableQtyView;
        public TextView nameView;
        public TextView totalQtyView;
    }
}
