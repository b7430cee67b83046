/*
 * Shows the user's inbox in a pull-to-refresh list and sends per-message delete and priority
 * changes to the web service. Loads and updates each run as an AsyncTask that reads the client
 * name and employee code from the local database, fills the shared WebServiceHelper.params map and
 * calls the service, then applies the result to inboxItems and the adapter on the UI thread. The
 * activity stored in onAttach is used for the database, dialogs and service calls. Both network
 * paths show the Wi-Fi message instead of starting a task when the activity check or the online
 * check fails or throws.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelInbox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxFragment extends Fragment implements Refreshable {

    // Set to request a reload on the next reloadIfNeeded() call
    public static boolean needsReload = false;

    /**
     * Set only in onAttach when the context is an Activity, and stays null otherwise.
     */
    public Activity activity;
    public DBAdapter dbAdapter;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView noDataText;
    /**
     * Backs the list adapter; parseInboxJson clears and refills it, and a successful delete
     * removes one entry.
     */
    public ArrayList<ModelInbox> inboxItems = new ArrayList<>();
    public InboxAdapter inboxAdapter;
    /**
     * Code of the message last acted on; set by handleItemAction and read by UpdateMailStatusTask
     * when its background step runs.
     */
    public int mailGlCode = 0;

    public InboxFragment() { }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having stored the activity, which the fragment lifecycle runs before
        // onCreate.
        dbAdapter = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_inbox, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        noDataText = (TextView) view.findViewById(R.id.text_nodata);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull-to-refresh reloads the inbox and hides the indicator after 2000 ms in any case.
        swipeRefresh.setOnRefreshListener(() -> { fetchInbox(); new Handler().postDelayed(()-> swipeRefresh.setRefreshing(false), 2000); });

        // Initial load
        fetchInbox();
    }

    /**
     * needsReload is static, so a request is consumed by whichever instance calls this first.
     */
    public void reloadIfNeeded(){
        // Reload only when one was requested
        if (needsReload) {
            needsReload = false; // Reset flag immediately
            fetchInbox(); // Load fresh data from server
        }
    }
    // Loads the inbox when the activity check passes and the device is online
    public final void fetchInbox() {
        // Stays false if either check fails or throws, which leads to the Wi-Fi message below
        // rather than a load.
        boolean isAvailable = false;
        try {
            if (WebServiceHelper.checkActivity(activity)) {
                if (NetworkUtils.isOnline()) {
                    isAvailable = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isAvailable) {
            try {
                new LoadInboxTask().execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            AlertHelper.showDialogWithDismiss("", getString(R.string.MsgWiFi), activity);
        }
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasInboxItems() {
        return inboxItems != null && inboxItems.size() > 0;
    }
    /**
     * Fetches the inbox in the background and leaves parsing to onPostExecute.
     */
    public class LoadInboxTask extends AsyncTask<String, Void, Object> {


        /**
         * Set only when the last status entry is valid and lstMailInbox is an array; null tells
         * onPostExecute that the load failed.
         */
        private JSONArray loadedArray;

        public LoadInboxTask(){}

        @Override
        protected void onPreExecute() {
            // Shows the indicator for every load, including the initial one and loads not started
            // by a swipe.
            swipeRefresh.setRefreshing(true);
        }

        @Override
        protected Object doInBackground(String... params) {

            // serverReturn is returned unchanged as notdone; success is signalled through
            // loadedArray instead.
            String serverReturn = "notdone",clientName ="";

            // Opens the database only long enough to read the client name and employee code sent
            // with the request.
            dbAdapter.open();
            clientName = dbAdapter.getClientName();
            int _glCode = dbAdapter.getFkEmpGlCode();
            dbAdapter.close();

            String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "MB_GetInboxSentDetails";

            // The parameter map is static and shared with UpdateMailStatusTask, so it is cleared
            // first to drop keys left by an earlier call, such as strType.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode", "" + _glCode);
            WebServiceHelper.params.put("varClientName", "" + clientName);
            WebServiceHelper.params.put("chrInboxSent","I");
            WebServiceHelper.params.put("chrRead","PU");
            WebServiceHelper.params.put("chrPriority","Y");

            String result = WebServiceHelper.callService(activity, url);
            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray statusArray = jsonObject.optJSONArray("Status");
                    boolean isSuccess = false;
                    if(statusArray != null){
                        // isSuccess ends as the last entry's isValid; e.g.
                        // [{isValid:true},{isValid:false}] gives false, and an empty or missing
                        // Status array also gives false.
                        for(int i = 0; i < statusArray.length(); i++){
                            JSONObject statusObj = statusArray.optJSONObject(i);
                            isSuccess = statusObj.optBoolean("isValid");
                        }
                    }

                    if (isSuccess) {

                        JSONArray inboxArray = jsonObject.optJSONArray("lstMailInbox");
                        if(inboxArray != null){
                            // inboxItems is filled in onPostExecute, on the UI thread.
                            loadedArray = inboxArray;
                        }
                    }
                } catch (Exception e) {
                    // A parse error leaves loadedArray null, so onPostExecute shows the retry
                    // message.
                    e.printStackTrace();

                }
            }
            return serverReturn;
        }


        @Override
        protected void onPostExecute(Object param) {
            // Without loadedArray the task result is notdone, which takes the retry-message
            // branch; with it, the parse result decides.
            String result = loadedArray != null ? parseInboxJson(loadedArray) : (String) param;
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("done")) {

                    swipeRefresh.setRefreshing(false);
                    // An empty parsed list shows the no-data text in place of the list.
                    if (inboxItems != null && inboxItems.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        // Each successful load builds a new adapter over the same inboxItems list.
                        inboxAdapter = new InboxAdapter(activity,inboxItems,false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(inboxAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    }else{
                        noDataText.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    }

                } else {
                    // Reached when parsing fails; the no-data text replaces the list even if items
                    // were shown before.
                    StringUtils2.showMessage(activity,"Please try again later", MessageType.redStyle);
                    noDataText.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                }
            } else {
                StringUtils2.showMessage(activity,"Please try again later", MessageType.redStyle);
                noDataText.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

    }

    /**
     * Rebuilds inboxItems from the service array and returns done, or notdone when an entry cannot
     * be read, in which case the entries parsed before it stay in the list. Null fields become
     * empty strings or 0, and JSONObject.isNull also treats a missing key as null, so absent
     * fields default the same way.
     */
    public final String parseInboxJson(JSONArray jsonArray) {
        String status = "notdone";
        try {
            int glCode = 0;
            String mailCode = "",subject = "",subjectTooltip = "",empName = "",empNameTooltip = "",
                    sendDate = "",status_Read = "",empCode = "",msgPriority = "",statusAtt="";

            // Clearing first makes each load replace the list instead of appending to it.
            inboxItems.clear();

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // A non-numeric intGlCode makes getInt throw, which ends the whole parse as
                    // notdone.
                    glCode = jsonObject.isNull("intGlCode") == true ? 0 : jsonObject.getInt("intGlCode");
                    mailCode = jsonObject.isNull("varMailCode") == true ? "" : jsonObject.getString("varMailCode");
                    subject = jsonObject.isNull("varSubject") == true ? "" : jsonObject.getString("varSubject");
                    subjectTooltip = jsonObject.isNull("varSubjectTooltip") == true ? "" : jsonObject.getString("varSubjectTooltip");
                    empName = jsonObject.isNull("varEmpNameCode") == true ? "" : jsonObject.getString("varEmpNameCode");
                    empNameTooltip = jsonObject.isNull("varEmpNameTooltip") == true ? "" : jsonObject.getString("varEmpNameTooltip");
                    sendDate = jsonObject.isNull("dtSendDate") == true ? "" : jsonObject.getString("dtSendDate");
                    status_Read = jsonObject.isNull("chrStatus_Read") == true ? "" : jsonObject.getString("chrStatus_Read");
                    empCode = jsonObject.isNull("varEmpCode") == true ? "" : jsonObject.getString("varEmpCode");
                    msgPriority = jsonObject.isNull("chrMsgPriority") == true ? "" : jsonObject.getString("chrMsgPriority");
                    statusAtt = jsonObject.isNull("chrStatus_Att") == true ? "" : jsonObject.getString("chrStatus_Att");

                    ModelInbox presentation = new ModelInbox();
                    presentation.setIntGlCode(glCode);
                    presentation.setVarMailCode(mailCode);
                    presentation.setVarSubject(subject);
                    presentation.setVarSubjectTooltip(subjectTooltip);
                    presentation.setVarEmpName(empName);
                    presentation.setVarEmpNameTooltip(empNameTooltip);
                    presentation.setDtSendDate(sendDate);
                    presentation.setChrStatus_Read(status_Read);
                    presentation.setVarEmpCode(empCode);
                    presentation.setChrMsgPriority(msgPriority);
                    presentation.setChrStatus_Att(statusAtt);

                    try {
                        // Builds the display date from the part before the first space, placing
                        // the month abbreviation for the second dash-separated piece between the
                        // first and third pieces; a value without a space gets no display date.
                        if (!sendDate.equalsIgnoreCase("") && sendDate.contains(" ")) {
                            String[] array0 = sendDate.split(" ");
                            String[] array1 = array0[0].split("-");
                            // Shorten the year to two digits
                            if (array1[2].contains("20")) {
                                // Removes the first occurrence of 20 found in the piece.
                                array1[2] = array1[2].replaceFirst("20", "");
                            }
                            // The spaced string is built and then every space is removed,
                            // including any inside the month abbreviation, giving
                            // piece-month-piece.
                            sendDate = array1[0] + " - " + WebServiceHelper.getMonthAbbrev(Integer.parseInt(array1[1])) + " - " + array1[2];
                            sendDate = sendDate.replace(" ", "");
                            presentation.setShowDate(sendDate);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // Failures such as fewer than three pieces or a non-numeric month leave
                        // sendDate unformatted, so the raw value is shown.
                        presentation.setShowDate(sendDate);
                    }


                    inboxItems.add(presentation);
                }
            }
            status = "done";
        } catch (Exception ex) {
            ex.printStackTrace();
            status = "notdone";
        }
        return status;
    }

    /**
     * mailGlCode is set before the switch for every action code, because UpdateMailStatusTask
     * reads it from the field; codes other than 1 to 3 do nothing else.
     */
    public void handleItemAction(int actionCode, int position) {
        mailGlCode = inboxItems.get(position).getIntGlCode();
        switch (actionCode) {
            case 1:
                // Opening a message requires Wi-Fi specifically, a stricter check than the online
                // check used for updates.
                if(!NetworkUtils.isWifiConnected(getActivity())){
                    BitmapUtils.showAlert(
                            getString(R.string.app_name),
                            getString(R.string.MsgWiFi),
                            getActivity()
                    );
                    return;
                }

                String mailCode = inboxItems.get(position).getVarMailCode();
                StringUtils2.startBuilder("-->").append(mailGlCode).toString();

                ECPApplication app = ECPApplication.getInstance();

                // The message's code and mail code are handed to the app singleton for the screen
                // opened below, after initFlutterChannel(true).
                app.priorityMessageCount = mailGlCode;
                app.priorityMessageText = mailCode;
                app.initFlutterChannel(true);

                app.openFlutterScreen(getActivity(), "MessageDetailScreen");
                break;
            case 2:
                updateMailStatus("D", "Y", position);
                break;
            case 3:
                String status = "Y";
                // Toggles the local label before the request: Priority becomes Normal with status
                // N, and any other value becomes Priority with status Y; the adapter redraws it
                // once the update succeeds.
                if (inboxItems.get(position).getChrMsgPriority().equalsIgnoreCase("Priority")) {
                    inboxItems.get(position).setChrMsgPriority("Normal");
                    status = "N";
                } else {
                    inboxItems.get(position).setChrMsgPriority("Priority");
                }
                updateMailStatus("P", status, position);

                break;
            default:
                break;
        }
    }

    /**
     * Uses the same availability check as fetchInbox; the position travels through AsyncTask as a
     * string because the task takes string parameters, and doInBackground parses it back.
     */
    public final void updateMailStatus(String actionCode, String actionStatus, int position) {
        boolean isAvailable = false;
        try {
            if (WebServiceHelper.checkActivity(activity)) {
                if (NetworkUtils.isOnline()) {
                    isAvailable = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isAvailable) {
            try {
                new UpdateMailStatusTask().execute(actionCode, actionStatus, position + "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            AlertHelper.showDialogWithDismiss("", getString(R.string.MsgWiFi), activity);
        }
    }

    public class UpdateMailStatusTask extends AsyncTask<String, Object, String> {
        /**
         * actionCode and position are filled in doInBackground from the task parameters and read
         * back in onPostExecute.
         */
        public String actionCode = "";
        public int position = 0;

        public UpdateMailStatusTask(){}

        @Override
        protected String doInBackground(String... params) {

            String serverReturn = "notdone";
            int receiverCode = 0;
            String clientName = "";
            try {
                actionCode = params[0];
                // Expects the parameters as action code, status, position; a missing entry or a
                // non-numeric position throws and is caught below, leaving notdone.
                position = Integer.parseInt(params[2]);

                dbAdapter.open();
                clientName = dbAdapter.getClientName();
                receiverCode = dbAdapter.getFkEmpGlCode();
                dbAdapter.close();

                String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "MB_ReadUnReadyMailMaster";

                // Cleared for the same reason as in LoadInboxTask, since the map is shared.
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + receiverCode);
                WebServiceHelper.params.put("varClientName", clientName);
                // Uses the fragment's current mailGlCode, which is the value set by the most
                // recent handleItemAction call.
                WebServiceHelper.params.put("fk_MailGlCode", "" + mailGlCode);
                WebServiceHelper.params.put("strType", "" + params[0]);
                WebServiceHelper.params.put("strStatus", "" + params[1]);

                String result = WebServiceHelper.callService(activity, url);
                WebServiceHelper.log(10,"pri 0","--->>>"+url);
                WebServiceHelper.log(10,"pri 1","--->>>");
                if (!result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray statusArray = jsonObject.optJSONArray("Status");
                        boolean isValid = false;
                        if(statusArray != null){
                            // As in LoadInboxTask, only the last status entry's isValid counts.
                            for(int i = 0; i < statusArray.length(); i++){
                                JSONObject statusObj = statusArray.optJSONObject(i);
                                isValid = statusObj.optBoolean("isValid");
                            }
                        }
                        if (isValid) {
                            serverReturn = "done";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return serverReturn;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            // Non-cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Guarded so a missing or already dismissed dialog is skipped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("done")) {
                    // On success a priority change only needs a redraw, since the label was
                    // changed before the request, while a delete first removes the item at the
                    // stored position. Any other code, or a null adapter, shows the failure
                    // message even though the server reported success.
                    if (inboxAdapter != null && actionCode.equalsIgnoreCase("P")) {
                        inboxAdapter.notifyDataSetChanged();
                    }else{
                        if(inboxAdapter != null && actionCode.equalsIgnoreCase("D")) {
                            inboxItems.remove(position);
                            inboxAdapter.notifyDataSetChanged();
                        }else {
                            StringUtils2.showMessage(activity, getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                        }
                    }
                } else {
                    StringUtils2.showMessage(activity,getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                    // On failure the loaded items stay listed; the no-data text shows only when
                    // there are none.
                    noDataText.setVisibility(inboxItems.isEmpty() ? View.VISIBLE : View.GONE);
                    swipeRefresh.setVisibility(inboxItems.isEmpty() ? View.GONE : View.VISIBLE);
                }
            } else {
                StringUtils2.showMessage(activity,getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                noDataText.setVisibility(inboxItems.isEmpty() ? View.VISIBLE : View.GONE);
                swipeRefresh.setVisibility(inboxItems.isEmpty() ? View.GONE : View.VISIBLE);
            }

        }



    }

}
