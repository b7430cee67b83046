/*
 * Lists mail from a web service in a swipe-to-refresh RecyclerView and handles row actions.
 * onAttach stores the Activity that onCreate uses to open a DBAdapter; onActivityCreated logs
 * access and calls loadInbox, which checks the network and starts LoadInboxTask. That task picks
 * the folder from LeftFragmentInbox.selectedPosition and the filter from
 * RightFragment_Inbox.filter, calls the service and keeps the returned mail array; onPostExecute
 * parses it into inboxItems and installs a new InboxAdapter. onItemAction opens a message, or
 * sends a delete or priority change through markMail and MarkMailTask, which reads the row's code
 * from selectedMailCode.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.LeftFragmentInbox;
import com.quatezo.ecp.fragments.RightFragment_Inbox;
import com.quatezo.ecp.viewsnew.MessageComposeDetailActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ModelInbox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxFragment2 extends Fragment {

    /**
     * Set in onAttach only when the context is an Activity; onCreate, both tasks and every dialog
     * use it, so they rely on the fragment being attached to one.
     */
    public Activity activity;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public TextView noDataText;

    public InboxAdapter inboxAdapter;
    public DBAdapter dbAdapter;

    /**
     * The rows on screen: parseInbox clears and refills this list, onItemAction edits rows in
     * place, MarkMailTask removes deleted ones, and each new InboxAdapter is built over it.
     */
    public ArrayList<ModelInbox> inboxItems = new ArrayList<>();
    public ProgressDialog progressDialog;

    /**
     * Code of the last row passed to onItemAction; MarkMailTask reads it in the background while
     * building its request, not when markMail is called.
     */
    public int selectedMailCode = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs activity from onAttach; the opened adapter supplies the client name and employee
        // code to both tasks.
        dbAdapter = new DBAdapter(activity);
        dbAdapter.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_inbox, container, false);

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        noDataText = view.findViewById(R.id.text_nodata);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ECPApplication)activity.getApplicationContext()).insertAccessLog(dbAdapter.getDBObj(),"MSG",dbAdapter.getFkEmpGlCode());

        // A swipe reloads the inbox; the refresh indicator is cleared 2000 ms later in any case.
        swipeRefresh.setOnRefreshListener(() -> { loadInbox(); new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false),2000); });

        // The first load needs the views from onCreateView, since loadInbox sets the refresh
        // indicator and the task fills recyclerView.
        loadInbox();
    }

    /**
     * Reloads the current folder and filter by the same path as a swipe, without the delayed
     * indicator reset.
     */
    public void refreshInbox() {
        loadInbox();
    }

    /**
     * Set when opening a message flips its local read flag from N to Y; refreshAdapterIfNeeded
     * clears it and redraws the list once.
     */
    public boolean needsRefresh = false;

    public void refreshAdapterIfNeeded() {
        if (needsRefresh) {
            needsRefresh = false;
            if (inboxAdapter != null)
                inboxAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Action 1 opens the row, 2 deletes it and 3 toggles its priority; any other value only
     * updates selectedMailCode. position must index inboxItems, or get throws.
     */
    public void onItemAction(int action, int position){

        selectedMailCode = inboxItems.get(position).getIntGlCode();

        switch (action){
            case 1:
                // The read flag changes only in memory here; the list is redrawn later through
                // refreshAdapterIfNeeded.
                if(inboxItems.get(position).getChrStatus_Read().equalsIgnoreCase("N")){
                    inboxItems.get(position).setChrStatus_Read("Y");
                    needsRefresh = true;
                }

                String mCode = inboxItems.get(position).getVarMailCode();
                String isSent = "false";
                // Position 1 is the folder that LoadInboxTask requests as S, so the detail screen
                // is told the message was sent.
                if (LeftFragmentInbox.selectedPosition == 1)
                    isSent = "true";

                StringUtils2.newBuilder("-->").append(selectedMailCode).toString();

                // All flags travel as strings; only fk_MailGlCode is an int extra.
                Intent intent = new Intent(activity, MessageComposeDetailActivity.class);
                intent.putExtra("fk_MailGlCode", selectedMailCode);
                intent.putExtra("strMailCode", mCode);
                intent.putExtra("isPriority", "false");
                intent.putExtra("isflagView", "V");
                intent.putExtra("isSent", isSent);
                startActivity(intent);

                break;

            case 2:
                // Delete is sent as type D with status Y; the row leaves inboxItems only after
                // MarkMailTask gets a valid reply.
                markMail("D", "Y", position);
                break;

            case 3:

                // Toggles the stored priority before the request: a row whose value equals
                // Priority, ignoring case, becomes Normal and sends N; any other value, such as an
                // empty one, becomes Priority and sends Y.
                String priority = "N";
                if(inboxItems.get(position).getChrMsgPriority().equalsIgnoreCase("Priority")) {
                    inboxItems.get(position).setChrMsgPriority("Normal");
                    priority = "N";
                }else{
                    inboxItems.get(position).setChrMsgPriority("Priority");
                    priority = "Y";
                }

                markMail("P", priority, position);

                break;
        }

    }

    /**
     * Replaces inboxItems with the array's entries and returns "done", including for an empty
     * array. If an element fails to parse it returns "notdone", and the entries added before it
     * stay in the list. Missing or null fields default to 0 or "". It runs on the UI thread, in
     * the task's onPostExecute.
     */
    public final String parseInbox(JSONArray lstMail) {
        try {
            inboxItems.clear();

            if (lstMail.length() > 0) {
                JSONObject object;
                for (int i = 0; i < lstMail.length(); i++) {
                    object = lstMail.getJSONObject(i);

                    int intGlCode = 0;
                    String varMailCode = "";
                    String varSubject = "", varSubjectTooltip = "",
                            varEmpName = "", varEmpNameTooltip = "", dtSendDate = "",
                            chrStatus_Read = "", varEmpCode = "", chrMsgPriority = "", chrStatus_Att = "";

                    if (!object.isNull("intGlCode"))
                        intGlCode = object.getInt("intGlCode");

                    if (!object.isNull("varMailCode"))
                        varMailCode = object.getString("varMailCode");

                    if (!object.isNull("varSubject"))
                        varSubject = object.getString("varSubject");

                    if (!object.isNull("varSubjectTooltip"))
                        varSubjectTooltip = object.getString("varSubjectTooltip");

                    // The employee name comes from the key varEmpNameCode.
                    if (!object.isNull("varEmpNameCode"))
                        varEmpName = object.getString("varEmpNameCode");

                    if (!object.isNull("varEmpNameTooltip"))
                        varEmpNameTooltip = object.getString("varEmpNameTooltip");

                    if (!object.isNull("dtSendDate"))
                        dtSendDate = object.getString("dtSendDate");

                    if (!object.isNull("chrStatus_Read"))
                        chrStatus_Read = object.getString("chrStatus_Read");

                    if (!object.isNull("varEmpCode"))
                        varEmpCode = object.getString("varEmpCode");

                    if (!object.isNull("chrMsgPriority"))
                        chrMsgPriority = object.getString("chrMsgPriority");

                    if (!object.isNull("chrStatus_Att"))
                        chrStatus_Att = object.getString("chrStatus_Att");

                    ModelInbox inbox = new ModelInbox();
                    inbox.setIntGlCode(intGlCode);
                    inbox.setVarMailCode(varMailCode);
                    inbox.setVarSubject(varSubject);
                    inbox.setVarSubjectTooltip(varSubjectTooltip);
                    inbox.setVarEmpName(varEmpName);
                    inbox.setVarEmpNameTooltip(varEmpNameTooltip);

                    inbox.setDtSendDate(dtSendDate);
                    inbox.setChrStatus_Read(chrStatus_Read);

                    inbox.setVarEmpCode(varEmpCode);
                    inbox.setChrMsgPriority(chrMsgPriority);
                    inbox.setChrStatus_Att(chrStatus_Att);

                    // showDate is set only when dtSendDate holds a space: the text before the
                    // first space goes to convertDateFormat with the patterns dd-MM-yyyy and
                    // dd-MMM-yy, and if that throws the unconverted text is shown. Without a
                    // space, showDate is never set.
                    try {
                        if (!dtSendDate.equalsIgnoreCase("") && dtSendDate.contains(" ")) {
                            String[] spl = dtSendDate.split(" ");
                            try {
                                String date = ((ECPApplication)activity.getApplicationContext())
                                        .convertDateFormat(spl[0],"dd-MM-yyyy","dd-MMM-yy");
                                inbox.setShowDate(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                                inbox.setShowDate(spl[0]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The outer catch falls back to the whole dtSendDate.
                        inbox.setShowDate(dtSendDate);
                    }

                    // Each element is added even when intGlCode stayed 0, so rows without a code
                    // reach the list.
                    inboxItems.add(inbox);
                }
            }
            return "done";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "notdone";
    }

    /**
     * Fetches the selected folder in the background. Its return value is always notdone; success
     * is signalled only through loadedArray, which onPostExecute checks first.
     */
    public class LoadInboxTask extends AsyncTask<String, Void, Object> {
        private JSONArray loadedArray;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(String... params) {

            String strReturn = "notdone";
            String strUrl = ""; JSONObject jObj = null;
            String strClientName = "";
            int intEmpGLCode_Login = 0;

            strClientName = dbAdapter.getClientName();
            intEmpGLCode_Login = dbAdapter.getFkEmpGlCode();

            String str_Read = "", str_Priority = "";
            String chrInboxSent = "I";
            // Folder position 0 maps to I, 1 to S and 2 to D; any other position keeps I.
            if (LeftFragmentInbox.selectedPosition == 0) {
                chrInboxSent = "I";
            } else if (LeftFragmentInbox.selectedPosition == 1) {
                chrInboxSent = "S";
            } else if (LeftFragmentInbox.selectedPosition == 2) {
                chrInboxSent = "D";
            }

            // Filter codes map to the read and priority parameters; an unrecognised filter, like
            // All, sends both empty. filter must not be null, because a switch on a null String
            // throws NullPointerException.
            String filter = RightFragment_Inbox.filter;
            switch (filter) {
                case "All":
                    str_Read = "";
                    str_Priority = "";
                    break;
                case "rdNormal":
                    str_Read = "N";
                    str_Priority = "N";
                    break;
                case "rdPriority":
                    str_Read = "P";
                    str_Priority = "Y";
                    break;
                case "rdRead":
                    str_Read = "R";
                    str_Priority = "N";
                    break;
                case "rdUnRead":
                    str_Read = "U";
                    str_Priority = "N";
                    break;
            }

            strUrl = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "MB_GetInboxSentDetails";
            // params is a static map shared with MarkMailTask, so it is cleared first to keep keys
            // such as strType out of this request.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode", String.valueOf(intEmpGLCode_Login));
            WebServiceHelper.params.put("varClientName", strClientName);
            WebServiceHelper.params.put("chrInboxSent", chrInboxSent);
            WebServiceHelper.params.put("chrRead", str_Read);
            WebServiceHelper.params.put("chrPriority", str_Priority);

            // An empty reply skips parsing and leaves loadedArray null; json must not be null,
            // since equalsIgnoreCase is called on it.
            String json = WebServiceHelper.callService(activity, strUrl);

            if (!json.equalsIgnoreCase("")) {
                try {
                    jObj = new JSONObject(json);

                    JSONArray lstStatus = jObj.optJSONArray("Status");
                    if (lstStatus != null) {
                        boolean isValid = false;

                        JSONObject jmsg;
                        // Only the last Status element counts: isValid ends as that element's
                        // flag, so flags true then false give false, and an empty Status array
                        // gives false.
                        for (int i = 0; i < lstStatus.length(); i++) {
                            jmsg = lstStatus.optJSONObject(i);
                            isValid = jmsg.optBoolean("isValid");
                        }

                        if (isValid) {
                            // Folder D reads no array, so for it loadedArray stays null and
                            // onPostExecute shows the retry message.
                            if (chrInboxSent.equalsIgnoreCase("S")) {
                                JSONArray lstMail = jObj.optJSONArray("lstMailSent");
                                if (lstMail != null) {
                                    loadedArray = lstMail;
                                }
                            } else if (chrInboxSent.equalsIgnoreCase("I")) {
                                JSONArray lstMail = jObj.optJSONArray("lstMailInbox");
                                if (lstMail != null) {
                                    loadedArray = lstMail;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged; loadedArray is still null, so the task ends
                    // in the failure branch.
                    e.printStackTrace();
                }
            }

            return strReturn;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(Object result) {
            // With loadedArray set, parseInbox decides the outcome; otherwise result is notdone
            // and the failure branch runs.
            String sResult = loadedArray != null ? parseInbox(loadedArray) : result.toString();

            if (sResult != null && !sResult.equalsIgnoreCase("")) {
                if (sResult.equalsIgnoreCase("done")) {
                    // The refresh indicator is stopped here only on success.
                    swipeRefresh.setRefreshing(false);

                    if (inboxItems != null) {
                        if (inboxItems.size() > 0) {
                            noDataText.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.VISIBLE);

                            // Each successful load builds a fresh adapter and layout manager over
                            // inboxItems, and the field then points to this adapter for later
                            // redraws.
                            inboxAdapter = new InboxAdapter(activity, inboxItems, true);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setAdapter(inboxAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        } else {
                            // A valid reply with no mail shows the no-data text and hides the
                            // list.
                            noDataText.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    }

                } else {
                    // A parse failure also hides the list, even though parseInbox may have kept
                    // some rows.
                    StringUtils2.showMessage(activity, "Please try again later", MessageType.redStyle);

                    noDataText.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                }

            } else {
                StringUtils2.showMessage(activity, "Please try again later", MessageType.redStyle);

                noDataText.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }

        }
    }

    public final void loadInbox() {

        boolean internetStatus = false;
        try {
            // Both checks must pass; an exception from either counts as offline.
            if (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isConnected()) {
                internetStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (internetStatus) {

            // Set before the task starts; LoadInboxTask stops it only on success.
            swipeRefresh.setRefreshing(true);

            try {
                new LoadInboxTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, no request is made and a dismissible dialog shows the MsgWiFi text.
            AlertHelper.showDialogWithDismiss("",getString(R.string.MsgWiFi),activity);
        }
    }

    public final void markMail(String type, String status, int position) {

        boolean internetStatus = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(activity) && NetworkUtils.isConnected()) {
                internetStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (internetStatus) {

            try {
                // Parameters are type, status and the row position as a string; doInBackground
                // parses the position back.
                new MarkMailTask().execute(type, status, position+"");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AlertHelper.showDialogWithDismiss("",getString(R.string.MsgWiFi),activity);
        }
    }

    /**
     * Sends one delete or priority change for selectedMailCode behind a non-cancelable progress
     * dialog, then updates the list on success.
     */
    public class MarkMailTask extends AsyncTask<String, Void, Object> {

        /**
         * actionType and position are filled from params in doInBackground and read again in
         * onPostExecute.
         */
        public String actionType = "";
        public int position = 0;

        @Override
        public void onPreExecute() {
            // progressDialog is a fragment field, so onPostExecute dismisses whichever dialog it
            // last held.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {

            String strReturn = "notdone";
            String strUrl = ""; JSONObject jObj = null;
            String strClientName = "";
            int intEmpGLCode_Login = 0;

            try {

                actionType = params[0];
                // A non-numeric position throws, which the outer catch turns into notdone.
                position = Integer.parseInt(params[2]);

                strClientName = dbAdapter.getClientName();
                intEmpGLCode_Login = dbAdapter.getFkEmpGlCode();

                strUrl = "https://api.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "MB_ReadUnReadyMailMaster";
                WebServiceHelper.params.clear();
                WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(intEmpGLCode_Login));
                WebServiceHelper.params.put("varClientName", strClientName);
                // selectedMailCode is read now, when the task runs, so it names the last row
                // passed to onItemAction.
                WebServiceHelper.params.put("fk_MailGlCode", selectedMailCode+"");
                WebServiceHelper.params.put("strType", "" + params[0]);
                WebServiceHelper.params.put("strStatus", "" + params[1]);

                String json = WebServiceHelper.callService(activity, strUrl);

                // Logged after the call, so the map shows the request just sent.
                WebServiceHelper.log(10,"pri 0","--->>>"+strUrl);
                WebServiceHelper.log(10,"pri 1","--->>>"+WebServiceHelper.params.toString());

                if (!json.equalsIgnoreCase("")) {

                    jObj = new JSONObject(json);

                    JSONArray lstStatus = jObj.optJSONArray("Status");
                    if (lstStatus != null) {
                        boolean isValid = false;

                        JSONObject jmsg;
                        // As in LoadInboxTask, only the last Status element decides validity.
                        for (int i = 0; i < lstStatus.length(); i++) {
                            jmsg = lstStatus.optJSONObject(i);
                            isValid = jmsg.optBoolean("isValid");
                        }

                        if (isValid) {
                            strReturn = "done";
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return strReturn;
        }

        @Override
        public void onPostExecute(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String sResult = result.toString();

            if (sResult != null && !sResult.equalsIgnoreCase("")) {
                if (sResult.equalsIgnoreCase("done")) {

                    // Priority was already changed in onItemAction, so P only redraws; D removes
                    // the row at the saved position, so markMail with D, Y and 3 removes index 3;
                    // any other type shows the failure message despite done.
                    if (inboxAdapter != null && actionType.equalsIgnoreCase("P")) {
                        inboxAdapter.notifyDataSetChanged();
                    } else if(inboxAdapter != null && actionType.equalsIgnoreCase("D")){
                        inboxItems.remove(position);
                        inboxAdapter.notifyDataSetChanged();
                    }else {
                        StringUtils2.showMessage(activity, getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);
                    }

                } else {
                    StringUtils2.showMessage(activity, getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);

                    // After a failed mark, the rows stay listed; the no-data text shows only
                    // when inboxItems is empty.
                    noDataText.setVisibility(inboxItems.isEmpty() ? View.VISIBLE : View.GONE);
                    swipeRefresh.setVisibility(inboxItems.isEmpty() ? View.GONE : View.VISIBLE);
                }

            } else {
                StringUtils2.showMessage(activity, getResources().getString(R.string.visit_insert_success_not), MessageType.redStyle);

                noDataText.setVisibility(inboxItems.isEmpty() ? View.VISIBLE : View.GONE);
                swipeRefresh.setVisibility(inboxItems.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

}
