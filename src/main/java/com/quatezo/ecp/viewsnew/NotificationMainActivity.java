/*
 * Shows a notifications screen built from two web-service calls: one supplies an announcement
 * text, the other supplies pending entries, approvals, alert entries and today's and the next
 * day's plans, which are laid out in two collapsible lists. onCreate wires the views and starts
 * NotificationTask only when both connectivity checks pass; otherwise it shows an info dialog
 * instead. The task's background step fills the activity's shared announcement, drVisitItems and
 * alertItems through a weak reference, and its post step binds those lists to AnnouncementAdapter
 * and sets section visibility. Each row is a BrandModel whose int code picks its style: 1 header,
 * 2 sub-header with a count, 3 detail text rendered as HTML.
 */
package com.quatezo.ecp.viewsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.ExpandableHeightListView;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.BrandModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DateUtils;

/**
 * The static NotificationTask reads and writes the list, layout and data fields below through its
 * activity reference, so the screen and the task share one set of state.
 */
public class NotificationMainActivity extends AppCompatActivity {
    /**
     * drVisitList renders drVisitItems and alertList renders alertItems; each stays empty and
     * hidden until onPostExecute gives it an adapter.
     */
    public ExpandableHeightListView alertList, drVisitList;
    public LinearLayout drVisitLayout, alertLayout;
    /**
     * Both lists are filled on the background thread by dataHandler and only handed to adapters
     * afterwards in onPostExecute. drVisitItems is cleared once the second response's status
     * passes. alertItems is cleared only when that response carries a non-empty alert array.
     */
    public ArrayList<BrandModel> drVisitItems = new ArrayList<>(), alertItems = new ArrayList<>();
    /**
     * announcement stays empty unless the first call returns one, and openAnnouncement treats
     * empty as no details. strDr and strCh are display labels used as prefixes in two sub-header
     * texts.
     */
    public String announcement = "", strDr, strCh;
    /**
     * Each flag records what the next tap on its section header does: true means the tap will show
     * the list, false means it will hide it. They start true while the lists are hidden, and
     * onPostExecute sets them false when it shows a list.
     */
    public boolean isAnos = true, isEventList = true;
    /**
     * Kept so that onDestroy can cancel the running task and close its progress dialog.
     */
    private NotificationTask notificationTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification_main);
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Notifications");
        ECPApplication epApp = (ECPApplication) getApplicationContext();
        // If the application has no dynamic module for a key, the label falls back to the key
        // itself, so a missing "Dr" module yields "Dr".
        if (epApp.getDynamicModule("Dr") != null) {
            strDr = epApp.getDynamicModule("Dr").getDisplayName();
        } else {
            strDr = "Dr";
        }
        if (epApp.getDynamicModule("Ch") != null) {
            strCh = epApp.getDynamicModule("Ch").getDisplayName();
        } else {
            strCh = "Ch";
        }
        drVisitList = (ExpandableHeightListView) findViewById(R.id.lstdrvisit);
        // The list views are expanded here once; their contents arrive later from the task.
        drVisitList.setExpanded(true);
        alertList = (ExpandableHeightListView) findViewById(R.id.lstalert);
        alertList.setExpanded(true);

        alertLayout = (LinearLayout) findViewById(R.id.lytalert);
        // A tap does nothing while alertItems is empty. Otherwise it flips the list between shown
        // and hidden and inverts isEventList to match, so two taps return the list to its starting
        // state.
        alertLayout.setOnClickListener(v -> {
            if (alertItems.size() > 0) {
                if (isEventList) {
                    alertList.setVisibility(View.VISIBLE);
                    isEventList = !isEventList;
                } else {
                    alertList.setVisibility(View.GONE);
                    isEventList = !isEventList;
                }
            }
        });
        drVisitLayout = (LinearLayout) findViewById(R.id.lytdrVisit);
        // Same toggle as the alert section, driven by drVisitItems and isAnos. Because
        // onPostExecute hides the whole layout when there are no rows, the size check only matters
        // for taps made before loading finishes.
        drVisitLayout.setOnClickListener(v -> {
            if (drVisitItems.size() > 0) {
                if (isAnos) {
                    drVisitList.setVisibility(View.VISIBLE);
                    isAnos = !isAnos;
                } else {
                    drVisitList.setVisibility(View.GONE);
                    isAnos = !isAnos;
                }
            }
        });
        // Today's date is shown in whatever format DateUtils.formatDate produces.
        String currentDate = DateUtils.formatDate(new Date());
        TextView dateText = (TextView) findViewById(R.id.txtDate);
        dateText.setText(currentDate);
        // isProcess becomes true only when isConnected and hasInternet both return true. An
        // exception from either check leaves it false, and the Wi-Fi message is shown instead of
        // loading.
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isConnected(NotificationMainActivity.this)) {
                if (NetworkUtils.hasInternet()) {
                    isProcess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringUtils2.logBoolean("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                // The task gets this activity but keeps it only through a weak reference.
                // Exceptions while starting it are only printed, which leaves the screen with
                // empty, hidden lists.
                notificationTask = new NotificationTask(this);
                notificationTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without connectivity no task is created, so notificationTask stays null and
            // onDestroy skips it.
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.INFO).show();
        }
    }

    /**
     * Runs the two web-service calls off the main thread. Its String result is a status word:
     * "ERROR" shows strMsg, and "MESSAGE" binds the filled lists. It is a static class holding a
     * WeakReference, so a pending task does not keep the activity alive by itself.
     */
    public static class NotificationTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the Message of the last Status entry parsed from either response. It is shown on
         * the ERROR path, and when it is empty the please_try_again text is shown instead.
         */
        public String strMsg = "";
        /**
         * Created in onPreExecute, then dismissed in onPostExecute or, if the activity is
         * destroyed first, in onDestroy.
         */
        public ProgressDialog dialog;
        public WeakReference<NotificationMainActivity> activityWeakReference;

        public NotificationTask(NotificationMainActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground. The dialog is
            // non-cancelable, so the user cannot dismiss it while the calls are in progress.
            dialog = new ProgressDialog(activityWeakReference.get());
            dialog.setMessage(activityWeakReference.get().getString(R.string.json_wait_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // The params passed to execute are not used. dataHandler does the database read and
            // both blocking network calls on the worker thread, and writes straight into the
            // activity's lists.
            return dataHandler();
        }

        @Override
        public void onPostExecute(String result) {
            // The progress dialog is closed before any result is acted on, so a following message
            // dialog is not shown beneath it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // On ERROR, strMsg may still hold the first call's Message if the second response had
            // no Status array. For example, with strMsg "" the user sees the please_try_again
            // string.
            if (result.equalsIgnoreCase("ERROR")) {
                if (strMsg.equalsIgnoreCase("")) {
                    strMsg = activityWeakReference.get().getString(R.string.please_try_again);
                }
                StringUtils2.showMessage(activityWeakReference.get(),strMsg, MessageType.INFO);

            } else if (result.equalsIgnoreCase("MESSAGE")) {
                // A section with no rows has both its layout and its list hidden, which also makes
                // its header untappable. A section with rows starts expanded, with its flag set
                // false so that the first tap hides it.
                NotificationMainActivity activity = activityWeakReference.get();
                if (activity.drVisitItems.size() > 0) {
                    // AnnouncementAdapter is an inner class, so it has to be created through an
                    // activity instance as activity.new.
                    activity.drVisitList.setAdapter(activity.new AnnouncementAdapter(activity, activity.drVisitItems));
                    activity.drVisitList.setVisibility(View.VISIBLE);
                    activity.isAnos = false;
                    activity.drVisitLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.drVisitList.setVisibility(View.GONE);
                    activity.drVisitLayout.setVisibility(View.GONE);
                }
                if (activity.alertItems.size() > 0) {
                    activity.alertList.setAdapter(activity.new AnnouncementAdapter(activity, activity.alertItems));
                    activity.alertLayout.setVisibility(View.VISIBLE);
                    activity.alertList.setVisibility(View.VISIBLE);
                    activity.isEventList = false;
                } else {
                    activity.alertLayout.setVisibility(View.GONE);
                    activity.alertList.setVisibility(View.GONE);
                }


                // The announcement area only gets its click listener on the MESSAGE path. After
                // ERROR, tapping it does nothing here even if the first call did load an
                // announcement.
                activity.findViewById(R.id.lytanos).setOnClickListener(v -> {
                    activity.openAnnouncement(v);
                });
            } else {
                // Any result other than the two status words is shown as the message itself, with
                // an empty result replaced by the retry text.
                if (result.equalsIgnoreCase("")) {
                    result = activityWeakReference.get().getString(R.string.please_try_again);
                }
                StringUtils2.showMessage(activityWeakReference.get(),result, MessageType.INFO);
            }
        }

        // Loads the announcement, then the pending/recent approvals and the day plans
        public String dataHandler() {
            // The result depends only on the second call. An empty response, a missing Status
            // array, a last Status entry with isValid false, or unparseable JSON all give "ERROR".
            // Otherwise the result is "MESSAGE", even when building the rows fails partway.
            // Failures in the first call are swallowed and leave announcement empty.
            int intFkEmpGlCode = 0;
            String strClientName = "";
            // The employee code and client name are read from the local database, and the adapter
            // is closed before any network work begins. If no values are stored, the defaults 0
            // and "" are overwritten by whatever the DBAdapter getters return.
            DBAdapter dbAdapter = new DBAdapter(activityWeakReference.get());
            dbAdapter.open();
            intFkEmpGlCode = dbAdapter.getFkEmpGlCode();
            strClientName = dbAdapter.getClientName();
            dbAdapter.close();
            // strQry is built only for the log line. The real request parameters go through
            // WebServiceHelper.params below.
            String strQry = "fk_EmpGLCode_Login=" + intFkEmpGlCode + "&varClientName=" + strClientName;
            String strMethod = "https://services.sync-host.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "Notifi_GetAnnounceMentDetails";
            StringUtils2.logPair("-->", strMethod, "-->",strQry);
            // params is a static collection shared by every callWebService call, so it is cleared
            // and refilled before each request. That keeps keys from an earlier request out of
            // this one.
            WebServiceHelper.params.clear();
            StringUtils2.putParam("", intFkEmpGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam("", strClientName, WebServiceHelper.params, "varClientName");
            // An empty string is treated as no response: the whole announcement block is skipped
            // and the second call still runs.
            String json = WebServiceHelper.callWebService(activityWeakReference.get(), strMethod);
            if (!json.equalsIgnoreCase("")) {
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONArray arr = obj.optJSONArray("Status");
                    boolean isValid = false;
                    if (arr != null) {
                        // Only the last Status entry counts, because every iteration overwrites
                        // isValid and strMsg. For [{isValid:true},{isValid:false}] the result is
                        // invalid, and the announcement is not read.
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject jobj = arr.optJSONObject(j);
                            isValid = jobj.optBoolean("isValid");
                            strMsg = jobj.optString("Message");
                        }
                        if (isValid) {
                            // isNull is true both for a missing key and for a JSON null, so either
                            // one skips the list.
                            JSONArray jsonArray1 = obj.isNull("lstCLSAnnouncement") ? null : obj.getJSONArray("lstCLSAnnouncement");
                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                String strJSONDetails = "" + jsonArray1;
                                // Each iteration overwrites the same announcement field, so with
                                // three entries only the third entry's strAnnounceMent is kept.
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject JO = jsonArray1.getJSONObject(i);
                                    activityWeakReference.get().announcement = (JO.isNull("strAnnounceMent")) ? "" : JO.getString("strAnnounceMent");
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // An announcement parse error is only printed, and control moves on to the
                    // second request with announcement left as parsed so far.
                    e.printStackTrace();
                }
            }
            String strNotifyMethodPending = "https://services.sync-host.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "Notifi_GetPendingApproveUpdation";
            WebServiceHelper.params.clear();
            StringUtils2.putParam("", intFkEmpGlCode, WebServiceHelper.params, "fk_EmpGLCode_Login");
            StringUtils2.putParam("", strClientName, WebServiceHelper.params, "varClientName");
            // The second request sends the same two parameters to a different method of the same
            // service.
            String strPendingRequestResult = WebServiceHelper.callWebService(activityWeakReference.get(), strNotifyMethodPending);

            if (!strPendingRequestResult.equalsIgnoreCase("")) {
                JSONObject obj;
                try {
                    obj = new JSONObject(strPendingRequestResult);
                    boolean isValid = false;
                    JSONArray arr = obj.optJSONArray("Status");
                    // Without a Status array the task reports ERROR. strMsg keeps the first call's
                    // Message, if there was one, and onPostExecute shows that message.
                    if (arr == null) {
                        return "ERROR";
                    }
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject jobj = arr.optJSONObject(j);
                        isValid = jobj.optBoolean("isValid");
                        strMsg = jobj.optString("Message");
                    }
                    // As in the first call, only the last Status entry's isValid decides whether
                    // the response is used.
                    if (!isValid) {
                        return "ERROR";
                    }
                    // The list is cleared only after the status checks pass, so an ERROR result
                    // never empties it. All rows added below come from this response.
                    activityWeakReference.get().drVisitItems.clear();
                } catch (Exception e) {
                    // Only failures while reading the top-level object and its status land here.
                    // Row-building failures are handled by the later catch, which still returns
                    // MESSAGE.
                    StringUtils2.logError(e, new StringBuilder("--->"), 5, "error parse json");
                    return "ERROR";
                }
                try {
                    // The pending-updation section adds its header row only when i is 0, so it
                    // appears once and only when the array has entries. With two entries, three
                    // rows are added: header, entry 1, entry 2, all as plain strings from
                    // strPerndingUpdation.
                    JSONArray jsonArray1 = obj.isNull("lstClsPendingUpdation") ? null : obj.getJSONArray("lstClsPendingUpdation");
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        String strJSONDetails = "" + jsonArray1;

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            if (i == 0) {
                                BrandModel model = new BrandModel();
                                model.setName(activityWeakReference.get().getString(R.string.pending_updations));
                                model.setIntGlCode(1);
                                activityWeakReference.get().drVisitItems.add(model);
                            }
                            JSONObject json6 = jsonArray1.getJSONObject(i);
                            String strPendingDetails = json6.isNull("strPerndingUpdation") ? "" : json6.getString("strPerndingUpdation");
                            BrandModel model1 = new BrandModel();
                            model1.setName(strPendingDetails);
                            model1.setIntGlCode(3);
                            activityWeakReference.get().drVisitItems.add(model1);
                        }
                    }
                    // The approvals header is created here but added only by the first non-empty
                    // sub-array found across all entries, via isFirst. If every sub-array is
                    // empty, no header appears. With several entries, the header still appears
                    // once while sub-headers can repeat.
                    JSONArray jsonArray2 = obj.isNull("lstClsPendingApproval") ? null : obj.getJSONArray("lstClsPendingApproval");
                    if (jsonArray2 != null && jsonArray2.length() > 0) {
                        String strJSONDetails = "" + jsonArray2;

                        BrandModel model2 = new BrandModel();
                        model2.setName(activityWeakReference.get().getString(R.string.pending_approvals));
                        model2.setIntGlCode(1);
                        boolean isFirst = true;
                        for (int i = 0; i < jsonArray2.length(); i++) {

                            JSONObject json6 = jsonArray2.getJSONObject(i);
                            // Each entry is checked for eight arrays in a fixed order:
                            // lstSecSales, lstTourplan, lstClaim, lstSupport, lstLeaveReq,
                            // lstDrReq, lstCHReq, lstProdSupport. That order is the row order.
                            // Each non-empty array adds a code-2 sub-header with its length in
                            // brackets, followed by one code-3 row per element.
                            JSONArray jsonAry1 = json6.isNull("lstSecSales") ? null : json6.getJSONArray("lstSecSales");
                            if (jsonAry1 != null && jsonAry1.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                // Example: a lstSecSales array of 3 gives the sec_sales_2 text
                                // followed by "(3)", then three detail rows built from the array's
                                // elements.
                                model1.setName(activityWeakReference.get().getString(R.string.sec_sales_2) + "(" + jsonAry1.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry1;
                                for (int k = 0; k < jsonAry1.length(); k++) {
                                    String strAry1 = jsonAry1.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }
                            }
                            JSONArray jsonAry2 = json6.isNull("lstTourplan") ? null : json6.getJSONArray("lstTourplan");
                            if (jsonAry2 != null && jsonAry2.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                // This sub-header uses a literal "Tour plan" label rather than a
                                // string resource, so it is not localised like the other labels.
                                model1.setName("Tour plan(" + jsonAry2.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry2;
                                for (int k = 0; k < jsonAry2.length(); k++) {
                                    String strAry1 = jsonAry2.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;

                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry3 = json6.isNull("lstClaim") ? null : json6.getJSONArray("lstClaim");
                            if (jsonAry3 != null && jsonAry3.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_claim) + "(" + jsonAry3.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry3;
                                for (int k = 0; k < jsonAry3.length(); k++) {
                                    String strAry1 = jsonAry3.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }
                            }
                            JSONArray jsonAry4 = json6.isNull("lstSupport") ? null : json6.getJSONArray("lstSupport");
                            if (jsonAry4 != null && jsonAry4.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_support) + "(" + jsonAry4.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry4;
                                for (int k = 0; k < jsonAry4.length(); k++) {
                                    String strAry1 = jsonAry4.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry5 = json6.isNull("lstLeaveReq") ? null : json6.getJSONArray("lstLeaveReq");
                            if (jsonAry5 != null && jsonAry5.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.leave_req) + "(" + jsonAry5.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry5;
                                for (int k = 0; k < jsonAry5.length(); k++) {
                                    String strAry1 = jsonAry5.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry6 = json6.isNull("lstDrReq") ? null : json6.getJSONArray("lstDrReq");
                            if (jsonAry6 != null && jsonAry6.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                // The label is the activity's strDr, a space, the req string and
                                // the count. With strDr at its fallback "Dr" and 2 elements, it
                                // reads "Dr", space, req text, "(2)".
                                model1.setName(activityWeakReference.get().strDr + " " + activityWeakReference.get().getString(R.string.req) + "(" + jsonAry6.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry6;
                                for (int k = 0; k < jsonAry6.length(); k++) {
                                    String strAry1 = jsonAry6.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry7 = json6.isNull("lstCHReq") ? null : json6.getJSONArray("lstCHReq");
                            if (jsonAry7 != null && jsonAry7.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                // Same pattern as the previous block but prefixed with strCh, the
                                // label resolved from the "Ch" module in onCreate.
                                model1.setName(activityWeakReference.get().strCh + " " + activityWeakReference.get().getString(R.string.req) + "(" + jsonAry7.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry7;
                                for (int k = 0; k < jsonAry7.length(); k++) {
                                    String strAry1 = jsonAry7.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry8 = json6.isNull("lstProdSupport") ? null : json6.getJSONArray("lstProdSupport");
                            if (jsonAry8 != null && jsonAry8.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_product_support) + "(" + jsonAry8.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry8;
                                for (int k = 0; k < jsonAry8.length(); k++) {
                                    String strAry1 = jsonAry8.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                        }

                    }
                    // Each alert entry becomes a single code-3 row made from six fields, with
                    // missing fields treated as "". The text is HTML: name and date are bold, and
                    // only the <br> forces a line break, because Html.fromHtml in the adapter
                    // renders the \n as ordinary whitespace.
                    JSONArray jsonArray4 = obj.isNull("lstClsAnniBirthDetail") ? null : obj.getJSONArray("lstClsAnniBirthDetail");
                    if (jsonArray4 != null && jsonArray4.length() > 0) {
                        activityWeakReference.get().alertItems.clear();
                        String strJSONDetails = "" + jsonArray4;
                        for (int i = 0; i < jsonArray4.length(); i++) {
                            JSONObject json8 = jsonArray4.getJSONObject(i);
                            String title = json8.isNull("varAnniBirthDay") ? "" : json8.getString("varAnniBirthDay");
                            String type = json8.isNull("varEmpDr") ? "" : json8.getString("varEmpDr");
                            String name = json8.isNull("varName") ? "" : json8.getString("varName");
                            String detail = json8.isNull("varDetail") ? "" : json8.getString("varDetail");
                            String date = json8.isNull("varDay") ? "" : json8.getString("varDay");
                            String drDetail = json8.isNull("varDrDetails") ? "" : json8.getString("varDrDetails");
                            BrandModel model1 = new BrandModel();
                            // Example: title "A", type "B", name "C", detail "D", date "E",
                            // drDetail "F" builds "A of B<b> C</b> \n D on <b>E</b> <br> F".
                            model1.setName(title + " of " + type + "<b> " + name + "</b> \n " + detail + " on <b>" + date + "</b> <br> " + drDetail);
                            model1.setIntGlCode(3);
                            activityWeakReference.get().alertItems.add(model1);
                        }

                    }

                    // Recent approvals follow the same eight-array layout as pending approvals,
                    // but with their own isFirst and a rec_app header. Their rows are appended to
                    // drVisitItems after every pending section, so the two groups never
                    // interleave.
                    JSONArray jsonAry11 = obj.isNull("lstClsRecentApproval") ? null : obj.getJSONArray("lstClsRecentApproval");
                    if (jsonAry11 != null && jsonAry11.length() > 0) {
                        boolean isFirst = true;
                        BrandModel model2 = new BrandModel();
                        model2.setName(activityWeakReference.get().getString(R.string.rec_app));
                        model2.setIntGlCode(1);
                        for (int i = 0; i < jsonAry11.length(); i++) {
                            JSONObject json6 = jsonAry11.getJSONObject(i);
                            JSONArray jsonAry1 = json6.isNull("lstSecSales") ? null : json6.getJSONArray("lstSecSales");
                            if (jsonAry1 != null && jsonAry1.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.sec_sales_2)   + "("+ jsonAry1.length()+")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry1;
                                for (int k = 0; k < jsonAry1.length(); k++) {
                                    String strAry1 = jsonAry1.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry2 = json6.isNull("lstTourplan") ? null : json6.getJSONArray("lstTourplan");
                            if (jsonAry2 != null && jsonAry2.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName("Tour plan(" + jsonAry2.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry2;
                                for (int k = 0; k < jsonAry2.length(); k++) {
                                    String strAry1 = jsonAry2.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry3 = json6.isNull("lstClaim") ? null : json6.getJSONArray("lstClaim");
                            if (jsonAry3 != null && jsonAry3.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_claim) + "(" + jsonAry3.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry3;
                                for (int k = 0; k < jsonAry3.length(); k++) {
                                    String strAry1 = jsonAry3.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry4 = json6.isNull("lstSupport") ? null : json6.getJSONArray("lstSupport");
                            if (jsonAry4 != null && jsonAry4.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_support) + "(" + jsonAry4.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry4;
                                for (int k = 0; k < jsonAry4.length(); k++) {
                                    String strAry1 = jsonAry4.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry5 = json6.isNull("lstLeaveReq") ? null : json6.getJSONArray("lstLeaveReq");
                            if (jsonAry5 != null && jsonAry5.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.leave_req) + "(" + jsonAry5.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry5;
                                for (int k = 0; k < jsonAry5.length(); k++) {
                                    String strAry1 = jsonAry5.getString(k);
                                    strAry1 = "" + strAry1;
                                    strAry1 = "" + strAry1;
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry6 = json6.isNull("lstDrReq") ? null : json6.getJSONArray("lstDrReq");
                            if (jsonAry6 != null && jsonAry6.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().strDr + " " + activityWeakReference.get().getString(R.string.req) + "(" + jsonAry6.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry6;
                                for (int k = 0; k < jsonAry6.length(); k++) {
                                    String strAry1 = jsonAry6.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry7 = json6.isNull("lstCHReq") ? null : json6.getJSONArray("lstCHReq");
                            if (jsonAry7 != null && jsonAry7.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().strCh + " " + activityWeakReference.get().getString(R.string.req) + "(" + jsonAry7.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry7;
                                for (int k = 0; k < jsonAry7.length(); k++) {
                                    String strAry1 = jsonAry7.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                            JSONArray jsonAry8 = json6.isNull("lstProdSupport") ? null : json6.getJSONArray("lstProdSupport");
                            if (jsonAry8 != null && jsonAry8.length() > 0) {
                                BrandModel model1 = new BrandModel();
                                if (isFirst) {
                                    activityWeakReference.get().drVisitItems.add(model2);
                                    isFirst = false;
                                }
                                model1.setName(activityWeakReference.get().getString(R.string.str_product_support) + "(" + jsonAry8.length() + ")");
                                model1.setIntGlCode(2);
                                activityWeakReference.get().drVisitItems.add(model1);
                                String strAry = "" + jsonAry8;
                                for (int k = 0; k < jsonAry8.length(); k++) {
                                    String strAry1 = jsonAry8.getString(k);
                                    BrandModel model = new BrandModel();
                                    model.setName(strAry1);
                                    model.setIntGlCode(3);
                                    activityWeakReference.get().drVisitItems.add(model);
                                }

                            }
                        }
                    }
                    // Today's plan adds a header row and one detail row, and only when the value
                    // is present and non-empty. A JSON null and a missing key are both skipped
                    // here.
                    String strTodaysPlan = obj.isNull("strTodayPlan") ? null : obj.getString("strTodayPlan");
                    if (strTodaysPlan != null && !strTodaysPlan.isEmpty()) {
                        strTodaysPlan = "" + strTodaysPlan;
                        BrandModel model = new BrandModel();
                        model.setName(activityWeakReference.get().getString(R.string.todays_plan));
                        model.setIntGlCode(1);
                        activityWeakReference.get().drVisitItems.add(model);
                        BrandModel model1 = new BrandModel();
                        model1.setName(strTodaysPlan);
                        model1.setIntGlCode(3);

                        activityWeakReference.get().drVisitItems.add(model1);
                    }

                    // The next-day header text comes from strNextDayPlanHeader and is read only
                    // when a plan exists. When that field is missing, the label ends with a bare "
                    // - ".
                    String strNextDayPlan = obj.isNull("strNextDayPlan") ? null : obj.getString("strNextDayPlan");
                    String strNextDayPlanHeader = "";
                    if (strNextDayPlan != null && !strNextDayPlan.isEmpty()) {
                        strNextDayPlan = "" + strNextDayPlan;
                        strNextDayPlanHeader = obj.isNull("strNextDayPlanHeader") ? "" : obj.getString("strNextDayPlanHeader");
                        BrandModel model = new BrandModel();
                        model.setName(activityWeakReference.get().getString(R.string.nextdays_plan) + " - " + strNextDayPlanHeader);
                        model.setIntGlCode(1);
                        activityWeakReference.get().drVisitItems.add(model);
                        BrandModel model1 = new BrandModel();
                        model1.setName(strNextDayPlan);
                        model1.setIntGlCode(3);

                        activityWeakReference.get().drVisitItems.add(model1);
                    }
                    // MESSAGE only tells onPostExecute to rebind the lists. A section whose list
                    // ended up empty is still hidden at that point.
                    return "MESSAGE";
                } catch (Exception e) {
                    // whatever was parsed before the failure is still shown
                    e.printStackTrace();
                    return "MESSAGE";
                }
            }
            // Reached only when the second response is empty. strMsg then holds the first call's
            // Message, or "" if there was none, and onPostExecute swaps "" for the retry text.
            return "ERROR";
        }

    }


    /**
     * Renders a list of BrandModel rows, using each row's int code to choose between three text
     * views in one shared row layout. It is an inner class, so each instance is tied to this
     * activity.
     */
    public class AnnouncementAdapter extends BaseAdapter {
        public ArrayList<BrandModel> items;
        public LayoutInflater inflater;

        /**
         * The list is held by reference, not copied, so the adapter shows the same ArrayList that
         * dataHandler filled.
         */
        public AnnouncementAdapter(Context context, ArrayList<BrandModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored as the view's tag, so findViewById
            // runs only when a new row is inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_notification_screen, parent, false);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.textView14);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.textView1);
                holder.detailText = (TextView) convertView.findViewById(R.id.textView2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String strTitle = "" + Html.fromHtml("" + items.get(position).getName());

            int intGlCode = items.get(position).getIntGlCode();
            // Each case sets all three visibilities because a recycled row may have last shown a
            // different code. A code outside 1 to 3 matches no case, so the row keeps whatever
            // text and visibility it had before.
            switch (intGlCode) {
                case 1:
                    //1 Header
                    holder.titleText.setText(Html.fromHtml(items.get(position).getName() + ""));
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.subtitleText.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                    break;

                case 2:
                    //2  sub Header
                    holder.subtitleText.setText(Html.fromHtml(items.get(position).getName() + ""));
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.GONE);
                    holder.detailText.setVisibility(View.GONE);
                    break;
                case 3:
                    // 3  Detail
                    holder.detailText.setText(Html.fromHtml(items.get(position).getName() + ""));
                    holder.detailText.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.GONE);
                    holder.subtitleText.setVisibility(View.GONE);

                    break;
            }


            return convertView;
        }


    }

    /**
     * Caches a row's three text views in its tag so that recycled rows skip the view lookups. It
     * is static because it holds no reference to the activity.
     */
    public static class ViewHolder {
        public TextView titleText, subtitleText, detailText;
    }

    /**
     * The announcement is passed as the "strAnnounceMent" extra to OpenBrowserActivity. If the
     * first call left it empty, a no_details_found dialog is shown instead.
     */
    public void openAnnouncement(View view) {
        if (!announcement.equalsIgnoreCase("")) {
            Intent intent = new Intent(NotificationMainActivity.this, OpenBrowserActivity.class);
            intent.putExtra("strAnnounceMent", "" + announcement);
            startActivity(intent);
        } else {
            new MessageDialog(this, getString(R.string.no_details_found), MessageType.INFO).show();
        }
    }
    @Override
    public void onDestroy() {
        // cancel(true) stops onPostExecute from running. Dismissing the progress dialog here keeps
        // it from outliving the activity's window when the task is still loading.
        if (notificationTask != null) {
            notificationTask.cancel(true);
            if (notificationTask.dialog != null && notificationTask.dialog.isShowing()) {
                notificationTask.dialog.dismiss();
            }
        }

        super.onDestroy();
        MessageDialog.dismissAll();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The home arrow enabled in onCreate behaves the same as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
