/*
 * Shows a call-average report for the logged-in employee. On view creation it reads the month
 * range and designation from the fragment arguments, and the employee code and client name from
 * the local database. It then binds a RecyclerView to employeeList and, if a network is available,
 * posts a summary request. The response handler parses the employee array into models, appends
 * them to employeeList and notifies the adapter. Both the success and the error path stop the
 * refresh indicator and switch between the list and the no-data view. onAttach must have stored
 * the activity first, since the database, layout manager and adapter all use it.
 */
package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.CallAverageEmployeeListModel;
import com.quatezo.ecp.reports.call_avg.CustomLinearLayoutManager;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallAverageFragment extends Fragment {

    // Data
    public String selectedMonths;
    /**
     * Designation code from the arguments, sent to the service as fk_DesiGlCode.
     */
    public int selectedDesignation;
    /**
     * Passed to the adapter at creation; fetchSummary appends parsed rows to it and then notifies
     * the adapter.
     */
    public List<CallAverageEmployeeListModel> employeeList = new ArrayList<>();
    public CallAverageAdapter adapter;

    // Views
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView noDataView = null;

    /**
     * Logged-in employee code read from the local database, sent as fk_EmpGlCode_Login.
     */
    public int fkEmpGlCode = 0;
    public String clientName = "";
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is stored only when the context is an Activity; otherwise the field stays
        // null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_avg_report, container, false);
        // The arguments must carry selected_months, since its value is compared when the request
        // parameters are built.
        selectedMonths = getArguments().getString("selected_months");
        selectedDesignation = getArguments().getInt("selected_desg");
        DBAdapter db = new DBAdapter(activity);
        // The database is opened only long enough to read the employee code and client name, then
        // closed.
        db.open();
        fkEmpGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        db.close();
        int[] colors = {0xFFE8E8E8, 0xFFE8E8E8};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(0f);
        gd.setDither(true);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));
        // A fresh LinearLayoutManager defaults to vertical orientation, so the divider is drawn
        // between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                new LinearLayoutManager(activity).getOrientation()));

        adapter = new CallAverageAdapter(activity, employeeList);
        recyclerView.setAdapter(adapter);
        noDataView = view.findViewById(R.id.noData);
        if(isAdded()) {
            // With no network an alert is shown and no request is made, so the loading state and
            // empty-state views are left untouched.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), activity);
            } else {
                // Shows the refresh spinner until one of the response handlers calls
                // setLoading(false).
                setLoading(true);

                String url = StringUtils2.concat(new StringBuilder(),
                        "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/",
                        "Report_GetCall_Average_Summary");

                Map<String, String> m = new HashMap<>();
                m.put("fk_EmpGlCode_Login", "" + fkEmpGlCode);
                m.put("varClientName", clientName);
                // Any casing of "3 Months" maps to "3M"; every other value, including "6 Months",
                // maps to "6M".
                m.put("varMonthSelection", selectedMonths.equalsIgnoreCase("3 Months") ? "3M" : "6M");
                m.put("fk_DesiGlCode", "" + selectedDesignation);

                // "1" becomes the queue tag for this request.
                fetchSummary(url, m, "1");
            }
        }
        return view;
    }

    /**
     * Builds a POST request with success and error handlers, gives it a 60-second timeout with no
     * retries, and adds it to the application queue under tag s.
     */
    public final void fetchSummary(final String url, final Map<String, String> params,
                              final String s) {
        final String urlCopy = url;
        params.toString();
        Request<String> rq = new SummaryRequest(this, Request.Method.POST,
                urlCopy, response -> {
            setLoading(false);
            NetworkUtils.log(Log.WARN, "Response", response);
            // Only the message "Done" is treated as success; any other message is shown to the
            // user as an alert.
            String e = com.quatezo.ecp.BaseActivityVolleyCall.getResponseMessage(response);
            if (e.equalsIgnoreCase("Done")) {
                try {
                    // A missing array or malformed JSON ends in the catch below, which leaves
                    // employeeList as it was.
                    JSONArray array = new JSONObject(response).optJSONArray("lstCallAverageEmployeeList");
                    Gson parser = new GsonBuilder().create();
                    CallAverageEmployeeListModel[] list = parser.fromJson(array.toString(), CallAverageEmployeeListModel[].class);
                    // Rows are appended rather than replaced, so a second successful fetch adds to
                    // the rows already shown.
                    employeeList.addAll(Arrays.asList(list));
                    NetworkUtils.log(Log.WARN, "Size", employeeList.size() + "");
                    adapter.notifyDataSetChanged();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // getString needs the fragment to be attached, and the alert needs a live
                // activity.
                if (activity != null && isAdded()) {
                    BitmapUtils.showAlert(getString(R.string.app_name),
                            e, activity);
                }
            }
            // Runs after both the success and the failure message, so the no-data view reflects
            // the list's final size.
            updateEmptyState();
        }, error -> {
            setLoading(false);
            String msg = "" + error.getMessage();
            BitmapUtils.hideProgressDialog();
            // Checks isAdded before getString, like the success path.
            if (activity != null && isAdded()) {
                BitmapUtils.showAlert(getString(R.string.app_name),
                        getString(R.string.please_try_again), activity);
            }
            updateEmptyState();
        }, params);
        // With zero retries the backoff multiplier of 1 never applies; one attempt is made and it
        // waits up to 60000 ms.
        rq.setRetryPolicy(new DefaultRetryPolicy(
                60000, //time in MS  // 60 Secs.
                0, //number of retries
                1));
        // Actually queue the request.

        ECPApplication.getInstance().addToQueue(rq, s);
    }

    /**
     * Swipe-to-refresh is enabled only while loading, so once a response arrives the user cannot
     * pull to refresh.
     */
    public final void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
        swipeRefreshLayout.setEnabled(loading);
    }

    /**
     * An empty list hides the refresh layout and shows noDataView; one or more rows do the
     * reverse.
     */
    public final void updateEmptyState() {
        if (employeeList.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
