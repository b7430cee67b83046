/*
 * Lets the user ask to report on missed dates and withdraw pending requests of that kind, through
 * four background tasks that call a web service. onCreate reads the employee code and client name
 * from the local database and starts MissedDateListTask. That task fills missedDates and calls
 * showMissedDates, which then starts PendingDetailsTask, so the two lists load one after the
 * other. The send button runs InsertRequestTask and the cancel button runs DeleteRequestTask; both
 * refresh the lists when they succeed. Every task reads its inputs from the activity's public
 * fields, fills the static WebServiceHelper.params map, and reports the string "Done" or "error".
 */
package com.quatezo.ecp.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.MissedGetPendingReqDetailsModel;
import com.quatezo.ecplibrary.models.doctoranalysis.MissedDatesModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.ECPHelper;
import unnamed.MissedDatesAdapter;
import unnamed.MessageDialog;
import unnamed.PendingRequestsAdapter;
import unnamed.MessageType;
import androidx.appcompat.app.AlertDialog;

/**
 * Screen that shows two lists, missed dates and pending requests, each with its own empty-state
 * view and its own button; the adapters are created only after a list first loads with rows.
 */
public class RequestMissedReportingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Employee code read from DBAdapter in onCreate; each web call sends it, under the key
     * fk_EmpGLCode_Login or fk_EmpGLCode.
     */
    public int fkEmpGlCode;
    /**
     * Read from DBAdapter in onCreate and sent as varClientName with every web call.
     */
    public String clientName;
    public ImageView sendButton, cancelButton;
    public ListView missedDatesList;
    public ListView pendingList;
    /**
     * Created once in onCreate and refilled in place by MissedDateListTask, so the same list
     * object backs every MissedDatesAdapter built on it.
     */
    public ArrayList<MissedDatesModel> missedDates;
    /**
     * Stays null until a load returns at least one missed date, and while it is null the send
     * button does nothing.
     */
    public MissedDatesAdapter missedDatesAdapter;
    public ArrayList<MissedGetPendingReqDetailsModel> pendingRequests;
    /**
     * Stays null until the pending list loads with rows, and while it is null the cancel button
     * does nothing.
     */
    public PendingRequestsAdapter pendingAdapter;

    public EditText reasonEdit;
    /**
     * Set in onClick just before InsertRequestTask starts; the task reads them from the background
     * thread.
     */
    public String reason,selectedDate;
    public TextView pendingEmptyView,missedEmptyView;

    /**
     * Copied from pendingAdapter.selectedCode; the Yes handler drops its last character before
     * DeleteRequestTask sends it.
     */
    public String selectedPendingCode;

    /**
     * Object initialization
     *
     * @param savedInstanceState - bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_requestreporting);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Missed Reporting Request");

        // The database is opened only to log this screen's access and to read the two identifiers,
        // and it is closed before any task runs.
        DBAdapter db = new DBAdapter(this);
        db.open();
        ((ECPApplication) getApplicationContext()).insertAccessLog(db.getDBObj(),"MISREPREQ", db.getFkEmpGlCode());
        // These values must be read before db.close(), because every task later reads them from
        // the activity's fields.
        fkEmpGlCode = db.getFkEmpGlCode();
        clientName = db.getClientName();
        db.close();

        sendButton = findViewById(R.id.imgSendReportingRequest);
        cancelButton = findViewById(R.id.imgCancelReportingRequest);
        reasonEdit = findViewById(R.id.edtRequestReason);
        missedDatesList = findViewById(R.id.listMissedDates);
        pendingList = findViewById(R.id.listMissedDates2);

        pendingEmptyView = findViewById(R.id.secondList);
        missedEmptyView = findViewById(R.id.firstList);
        missedDates = new ArrayList<>();
        pendingRequests = new ArrayList<>();

        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Both the helper check and the network check must pass. Otherwise only an error dialog
        // appears, neither list loads, and both buttons stay inert because their adapters are
        // null.
        boolean isOnline = WebServiceHelper.isAvailable(this) && NetworkUtils.isOnline();

        if (isOnline) {
            // This single start loads both lists, because showMissedDates starts
            // PendingDetailsTask when it finishes.
            new MissedDateListTask(this).execute();
        } else {
            new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
        }

    }

    /**
     * The toolbar's up arrow, shown through setDisplayHomeAsUpEnabled in onCreate, behaves like
     * the back button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSendReportingRequest:
                // Until missed dates have loaded there is no adapter to hold a selection, so the
                // tap is ignored.
                if(missedDatesAdapter!=null){
                    // The adapter's selectedDates string is empty when no date is checked;
                    // handleSaveResult resets it to "" after a save.
                    selectedDate = missedDatesAdapter.selectedDates;
                    if(!selectedDate.trim().equals("")){
                        // The selection goes through ECPHelper.sliceDate only after the blank
                        // check, so an empty selection never reaches it.
                        selectedDate = ECPHelper.sliceDate(selectedDate,-1,0);
                        // The reason is not trimmed, so a reason made only of spaces passes this
                        // check.
                        if(reasonEdit.getText().toString().equals("")){
                            new MessageDialog(this, "Please enter reason", MessageType.ERROR).show();
                        }else{
                            reason = reasonEdit.getText().toString();
                            // The task reads selectedDate and reason from the fields assigned just
                            // above, so they must be set before execute().
                            new InsertRequestTask(this).execute();
                        }
                    }
                    else if(selectedDate.trim().equals("")){
                        new MessageDialog(this, "Please select the missed date.", MessageType.ERROR).show();
                    }
                }
                break;
            case R.id.imgCancelReportingRequest:
                // Before the pending list has loaded rows there is no adapter, so the tap is
                // ignored.
                if(pendingAdapter!=null){
                    selectedPendingCode = pendingAdapter.selectedCode;
                    // A non-blank code opens a Yes/No dialog. setCancelable(false) stops it from
                    // closing on an outside tap or the back key, so the user must choose.
                    if(!selectedPendingCode.trim().equalsIgnoreCase("") && selectedPendingCode != null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                        String deleteDialogTitle = getResources().getString(R.string.app_name);
                        String message1 = "Are you sure want to delete?";
                        builder.setTitle(deleteDialogTitle);
                        builder.setMessage(message1);
                        // The blank check runs again here because the field can change between
                        // showing the dialog and tapping Yes.
                        builder.setPositiveButton("Yes", (dialog, which) -> {
                            try {
                                if(!selectedPendingCode.trim().equalsIgnoreCase("")){
                                    // Removes the final character of the selection, for example
                                    // "ABC," becomes "ABC", and the result is the value sent as
                                    // varGlCode.
                                    selectedPendingCode = selectedPendingCode.substring(0, selectedPendingCode.length()-1);
                                    new DeleteRequestTask(this).execute();
                                }
                            } catch (Exception e) {
                                System.out.println("Exceptionn" + e.toString());
                                e.toString();
                            }

                        });
                        // A null listener means No only closes the dialog.
                        builder.setNegativeButton("No", null);
                        builder.setCancelable(false);

                        builder.show();
                    }
                    else if(selectedPendingCode.trim().equalsIgnoreCase("")){
                        new MessageDialog(this, "Please select the pending date.", MessageType.ERROR).show();
                    }
                }
                break;
        }
    }

    /**
     * A static nested class that holds the activity through a WeakReference; onPostExecute returns
     * early if the activity has been collected.
     */
    public static class MissedDateListTask extends AsyncTask<String, Void, String> {

        public WeakReference<RequestMissedReportingActivity> activityRef;

        /**
         * Stays null unless the response is valid and holds lstMissedDate, and onPostExecute
         * replaces the shown rows only when it is non-null.
         */
        private ArrayList<MissedDatesModel> loadedDates;

        public MissedDateListTask(RequestMissedReportingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... params) {

            String url = ECPHelper.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MissedReq_GetMissedDateList");

            // params is a static map shared by all four tasks, so it is cleared first to keep keys
            // from an earlier call out of this request.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

            String response = WebServiceHelper.invoke(activityRef.get(), url);
            ECPHelper.logResponse("", response);

            String status = "error";

            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray resValueArr = responseObject.optJSONArray("Status");
                    // getJSONArray throws when lstMissedDate is absent; the catch below then turns
                    // even a valid Status into "error".
                    JSONArray requestArr = responseObject.getJSONArray("lstMissedDate");

                    if (resValueArr != null) {

                        boolean isValid = false;
                        // Each pass overwrites isValid, so only the last Status entry decides the
                        // result.
                        for (int i = 0; i < resValueArr.length(); i++) {
                            JSONObject daObj = resValueArr.optJSONObject(i);
                            isValid = daObj.optBoolean("isValid");
                        }

                        if (isValid) {

                            if (requestArr != null) {
                                loadedDates = new ArrayList<>();

                                for (int i = 0; i < requestArr.length(); i++) {
                                    JSONObject jsonObject = requestArr.getJSONObject(i);

                                    MissedDatesModel obj = new MissedDatesModel();

                                    // The row's position in the response, counted from 0.
                                    obj.setDateNumber(i);
                                    obj.setVarDate(jsonObject.getString("varDate"));
                                    obj.setVarDisplayDate(jsonObject.getString("varDisplayDate"));

                                    loadedDates.add(obj);
                                }
                            }

                            // An empty lstMissedDate still gives "Done"; showMissedDates then
                            // leaves the list and its empty view as they were.
                            status = "Done";
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure leaves status at "error".
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            RequestMissedReportingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // After an error, loadedDates is usually null and the previously shown dates are kept.
            if (loadedDates != null) {
                activity.missedDates.clear();
                activity.missedDates.addAll(loadedDates);
                // showMissedDates replaces this adapter with a new one when the list is non-empty,
                // so this refresh mainly affects the case where the reload came back empty.
                if (activity.missedDatesAdapter != null) {
                    activity.missedDatesAdapter.notifyDataSetChanged();
                }
            }
            RequestMissedReportingActivity.onMissedDatesLoaded(activity, result);
        }

        @Override
        public void onPreExecute() {
        }

    }


    /**
     * Sends the chosen date and reason. Only the Status array of the reply is examined, and the
     * outcome goes to handleSaveResult.
     */
    public static class InsertRequestTask extends AsyncTask<String, Void, String> {

        public WeakReference<RequestMissedReportingActivity> activityRef;

        public InsertRequestTask(RequestMissedReportingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... params){
            String url = ECPHelper.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MissedReq_InsertUpdateMissedReportingDates");

            WebServiceHelper.params.clear();
            // Unlike the list calls, the employee code is sent under the key fk_EmpGLCode here.
            WebServiceHelper.params.put("fk_EmpGLCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varDate", "" + activityRef.get().selectedDate);
            WebServiceHelper.params.put("varReason", "" + activityRef.get().reason);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

            String response = WebServiceHelper.invoke(activityRef.get(), url);
            ECPHelper.logResponse("", response);

            String status = "error";

            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray resValueArr = responseObject.optJSONArray("Status");
                    if (resValueArr != null) {

                        boolean isValid = false;
                        for (int i = 0; i < resValueArr.length(); i++) {
                            JSONObject daObj = resValueArr.optJSONObject(i);
                            isValid = daObj.optBoolean("isValid");
                        }

                        if (isValid) {
                            status = "Done";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            // Nothing is shown when the activity has been collected.
            if (activityRef.get() == null) {
                return;
            }
            RequestMissedReportingActivity.notifySaveResult(activityRef.get(), result);
        }

        @Override
        public void onPreExecute() {
        }
    }


    /**
     * Loads the pending requests and hands them to showPendingList through onPendingLoaded.
     */
    public static class PendingDetailsTask extends AsyncTask<String, Void, String> {

        public WeakReference<RequestMissedReportingActivity> activityRef;

        private ArrayList<MissedGetPendingReqDetailsModel> loadedRequests;

        public PendingDetailsTask(RequestMissedReportingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... params){
            String url = ECPHelper.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MissedGetPendingReqDetailsBindGrid");

            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

            String response = WebServiceHelper.invoke(activityRef.get(), url);
            ECPHelper.logResponse("", response);

            String status = "error";

            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray resValueArr = responseObject.optJSONArray("Status");
                    // A missing lstMissedDateGrid throws, which gives "error" through the catch
                    // below.
                    JSONArray requestArr = responseObject.getJSONArray("lstMissedDateGrid");
                    if (resValueArr != null) {

                        boolean isValid = false;
                        for (int i = 0; i < resValueArr.length(); i++) {
                            JSONObject daObj = resValueArr.optJSONObject(i);
                            isValid = daObj.optBoolean("isValid");
                        }

                        if (isValid) {

                            if (requestArr != null) {
                                // The rows are collected here and copied on the UI thread into the
                                // list the pending adapter shows. It is only rebuilt after a valid
                                // response.
                                loadedRequests = new ArrayList<>();

                                for (int i = 0; i < requestArr.length(); i++) {
                                    JSONObject jsonObject = requestArr.getJSONObject(i);

                                    MissedGetPendingReqDetailsModel obj = new MissedGetPendingReqDetailsModel();

                                    // Each getString throws when its key is absent. Rows added
                                    // before the failure stay in loadedRequests, onPostExecute
                                    // still copies them, and the result is "error", so
                                    // showPendingList hides the list.
                                    obj.setIntGlCode(jsonObject.getString("intGlCode"));
                                    obj.setDaterequestedfor(jsonObject.getString("varDateRequestedFor"));
                                    obj.setReason(jsonObject.getString("varReason"));
                                    obj.setRequeston(jsonObject.getString("varReqOn"));
                                    obj.setApproveon(jsonObject.getString("varApproveOn"));
                                    obj.setApproveby(jsonObject.getString("varApproveBy"));
                                    obj.setApprovefordays(jsonObject.getString("varApproveForDays"));
                                    obj.setStatus(jsonObject.getString("varStatus"));
                                    obj.setIsdisable(jsonObject.getString("isDisable"));

                                    loadedRequests.add(obj);
                                }
                            }

                            status = "Done";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            RequestMissedReportingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (loadedRequests != null) {
                activity.pendingRequests.clear();
                activity.pendingRequests.addAll(loadedRequests);
                if (activity.pendingAdapter != null) {
                    activity.pendingAdapter.notifyDataSetChanged();
                }
            }
            RequestMissedReportingActivity.onPendingLoaded(activity, result);
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Deletes the pending request identified by selectedPendingCode, which is sent as varGlCode.
     * On success it reloads both lists.
     */
    public static class DeleteRequestTask extends AsyncTask<String, Void, String> {

        public WeakReference<RequestMissedReportingActivity> activityRef;

        public DeleteRequestTask(RequestMissedReportingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(String... params){
            String url = ECPHelper.joinPath("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "MissedReq_DeleteRequest");

            WebServiceHelper.params.clear();
            // Sent as fk_EmpGLCode, the same key InsertRequestTask uses.
            WebServiceHelper.params.put("fk_EmpGLCode", "" + activityRef.get().fkEmpGlCode);
            WebServiceHelper.params.put("varGlCode", "" + activityRef.get().selectedPendingCode);
            WebServiceHelper.params.put("varClientName", "" + activityRef.get().clientName);

            String response = WebServiceHelper.invoke(activityRef.get(), url);
            ECPHelper.logResponse("", response);

            String status = "error";

            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray resValueArr = responseObject.optJSONArray("Status");
                    if (resValueArr != null) {

                        boolean isValid = false;
                        for (int i = 0; i < resValueArr.length(); i++) {
                            JSONObject daObj = resValueArr.optJSONObject(i);
                            isValid = daObj.optBoolean("isValid");
                        }

                        if (isValid) {
                            status = "Done";
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            if (activityRef.get() == null) {
                return;
            }

            if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
                ECPHelper.showMessage(activityRef.get(), "Data deleted successfully", MessageType.SUCCESS);

                if (activityRef.get().pendingAdapter != null) {
                    for (int j = 0; j < activityRef.get().pendingRequests.size(); j++) {
                        activityRef.get().pendingRequests.get(j).setSetCbDelete(false);
                        // notifyDataSetChanged is called once for each row inside the loop rather
                        // than once after it.
                        activityRef.get().pendingAdapter.notifyDataSetChanged();
                    }
                    activityRef.get().pendingAdapter.setFilter("");
                }

                // Reloading the missed dates also reloads the pending list, because
                // showMissedDates starts PendingDetailsTask.
                new MissedDateListTask(activityRef.get()).execute();

            } else if (result.equalsIgnoreCase("error")) {
                ECPHelper.showMessage(activityRef.get(), "try again", MessageType.ERROR);
            } else {
                ECPHelper.showMessage(activityRef.get(), "try again", MessageType.ERROR);
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * The tasks reach the activity's UI methods through these static bridges, which simply forward
     * the result.
     */
    public static void onMissedDatesLoaded(RequestMissedReportingActivity activity, String result) {
        activity.showMissedDates(result);
    }

    /**
     * Returns the activity's live list itself, typed as a raw ArrayList.
     */
    public static ArrayList getMissedDates(RequestMissedReportingActivity activity) {
        return activity.missedDates;
    }

    public static void onPendingLoaded(RequestMissedReportingActivity activity, String result) {
        activity.showPendingList(result);
    }

    public static void notifySaveResult(RequestMissedReportingActivity activity, String result) {
        activity.handleSaveResult(result);
    }

    /**
     * "Done" with rows builds a new adapter each time, so any selection held by the previous
     * adapter is lost. "Done" with no rows changes nothing on screen. "error" shows the empty
     * view. The tasks shown return only "Done" or "error".
     */
    public final void showMissedDates(String result) {
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
            // With zero missed dates and "Done", the list and its empty view keep the visibility
            // they already had.
            if(missedDates!=null && missedDates.size()>0){
                missedDatesAdapter = new MissedDatesAdapter(this, missedDates);
                missedDatesList.setAdapter(missedDatesAdapter);
                missedDatesList.setVisibility(View.VISIBLE);
                missedEmptyView.setVisibility(View.GONE);
            }
        } else if (result.equalsIgnoreCase("error")) {
            missedDatesList.setVisibility(View.GONE);
            missedEmptyView.setVisibility(View.VISIBLE);
        } else {
            new MessageDialog(this, "try again", MessageType.ERROR).show();
        }

        // the pending requests are loaded after the missed dates
        new PendingDetailsTask(this).execute();
    }



    /**
     * Unlike showMissedDates, a "Done" result with no rows shows the empty view. For example, 0
     * pending requests hides the list and shows the empty view.
     */
    public final void showPendingList(String result){
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
            if(pendingRequests.size()>0){
                // A new adapter is built on every successful non-empty load, so selectedCode
                // starts over after each refresh.
                pendingAdapter = new PendingRequestsAdapter(this, pendingRequests);
                pendingList.setAdapter(pendingAdapter);
                pendingList.setVisibility(View.VISIBLE);
                pendingEmptyView.setVisibility(View.GONE);
            }
            else {
                pendingList.setVisibility(View.GONE);
                pendingEmptyView.setVisibility(View.VISIBLE);
            }
        } else if (result.equalsIgnoreCase("error")) {
            pendingList.setVisibility(View.GONE);
            pendingEmptyView.setVisibility(View.VISIBLE);
        } else {
            new MessageDialog(this, "try again", MessageType.ERROR).show();
        }
    }

    /**
     * On "Done" it clears the reason and the selections, then reloads both lists. showMissedDates
     * starts another PendingDetailsTask, so the pending list is fetched twice after a save.
     */
    public final void handleSaveResult(String result) {
        if (!result.equalsIgnoreCase("") && result.equalsIgnoreCase("Done")) {
            reasonEdit.setText("");
            if(missedDatesAdapter!=null){
                // Every row is unchecked so that no date stays selected after the request has been
                // saved.
                for(int i=0; i<missedDates.size();i++){
                    missedDates.get(i).setSetChecked(false);
                }

                missedDatesAdapter.notifyDataSetChanged();
                // Resetting selectedDates means the next send shows "Please select the missed
                // date." until the user picks a date again.
                missedDatesAdapter.selectedDates = "";
            }
            new MessageDialog(this, "Data saved successfully", MessageType.SUCCESS).show();
            // The reload runs after the success dialog is shown; the dialog does not wait for the
            // lists to refresh.
            new MissedDateListTask(this).execute();
            new PendingDetailsTask(this).execute();
        } else if (result.equalsIgnoreCase("error")) {
            new MessageDialog(this, "try again", MessageType.ERROR).show();
        } else {
            new MessageDialog(this, "try again", MessageType.ERROR).show();
        }
    }

}
