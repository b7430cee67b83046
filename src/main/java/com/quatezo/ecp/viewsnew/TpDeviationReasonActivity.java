/*
 * Lets a user pick a reason for tour plan deviations and submit it for selected dates, with all
 * data coming from and going to a remote web service. On create, the activity reads the main
 * screen and logs access through the local database, then starts a GET sync. That sync fills the
 * reason spinner and the list of deviation dates, each with its missed and unplanned counts. The
 * save button checks that a reason is picked and at least one date is ticked, then starts an
 * INSERT sync and reloads with GET when it succeeds. SyncTask parses the responses off the main
 * thread and copies its lists into this activity's shared fields in onPostExecute, before
 * showSyncResult redraws the screen.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ReasonDetailModel;
import com.quatezo.ecplibrary.models.TpDeviationDetailsModel;
import com.quatezo.ecplibrary.models.TpDeviationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;

public class TpDeviationReasonActivity extends AppCompatActivity {

    /**
     * Shows one row per entry in deviationModels through DeviationAdapter; its empty view is shown
     * while the list has no rows.
     */
    public ListView listView;
    public DeviationAdapter adapter;
    public Spinner reasonSpinner;
    /**
     * Filled from the local database by SyncTask.doInBackground before each request, and read back
     * through getEmpGlCode when the request parameters are built.
     */
    public int empGlCode = 0;
    /**
     * One tick flag per deviationModels entry, at the same index. The array is only created after
     * a GET that returned both dates and reasons, and it is replaced, clearing all ticks, on each
     * such reload.
     */
    public boolean checkedItems[];
    public DBAdapter dbAdapter = null;
    /**
     * Runs parallel to reasonNames: index 0 of both is the "Select Reason" placeholder with code
     * 0, so a spinner position indexes straight into this list.
     */
    public ArrayList<ReasonDetailModel> reasonModels = new ArrayList<>();
    public ArrayList<String> reasonNames = new ArrayList<>();
    public ArrayList<TpDeviationModel> deviationModels = new ArrayList<>();
    /**
     * Static, so the detail rows of the tapped date stay reachable after TPDDetailActivity starts;
     * only the date and main screen travel in the intent.
     */
    public static ArrayList<TpDeviationDetailsModel> selectedDetails;
    /**
     * Set by the save button from the selected spinner entry just before an INSERT sync, and sent
     * as fk_ReasonGlCode.
     */
    public int reasonGlCode = 0;
    /**
     * Read from the local database in onCreate and passed on as the "cityORDr" extra when a date's
     * details are opened.
     */
    public String mainScreen = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens the database only long enough to log the access under "TPDR" and read the main
        // screen, then closes it again. SyncTask reopens it later on its own thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_deviation_reason);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        String title = "TP Deviation Reason";
        actionBar.setTitle(title);
        ECPApplication myApp = (ECPApplication) this.getApplicationContext();
        // The title falls back to "TP Deviation Reason" unless a dynamic module named "Tp" exists,
        // whose display name then replaces the prefix. The header text gets "Update " added in
        // front of whichever title wins.
        if (myApp.getDynamicModule("Tp") != null) {
            title = myApp.getDynamicModule("Tp").getDisplayName() + " Deviation Reason";
        }

        actionBar.setTitle(title);
        title = "Update " + title;
        TextView deviationDate = findViewById(R.id.txtDrVisitDate);
        deviationDate.setText(title);
        dbAdapter = new DBAdapter(getApplicationContext());
        dbAdapter.open();
        myApp.insertAccessLog(dbAdapter.getDBObj(), "TPDR", dbAdapter.getFkEmpGlCode());
        mainScreen = dbAdapter.getMainScreen();
        StringUtils.newBuilder("--->").append(mainScreen).toString();
        dbAdapter.close();

        reasonSpinner = findViewById(R.id.tpDeviRsn);
        listView = findViewById(R.id.deviRsnLv);
        TextView emptyView = findViewById(R.id.noDataTpDeviation);
        listView.setEmptyView(emptyView);
        ImageButton btnSaveReason = findViewById(R.id.imgbtnDrVisitSave);
        // Checks run in this order: a real reason (position 0 is the placeholder), then a
        // non-empty date list, then at least one tick. Each failure shows its own warning and
        // sends nothing.
        btnSaveReason.setOnClickListener(v -> {
            if (reasonSpinner.getSelectedItemPosition() > 0) {
                // Spinner positions match reasonModels indexes because both lists were filled
                // together with the placeholder first.
                reasonGlCode = reasonModels.get(reasonSpinner.getSelectedItemPosition()).getIntGlCode();
                if (deviationModels != null && deviationModels.size() > 0) {
                    boolean isChecked = false;
                    for (boolean temp : checkedItems) {
                        if (temp) {
                            isChecked = true;
                            break;
                        }
                    }
                    if (isChecked) {
                        syncWithServer("INSERT");
                    } else {
                        new MessageDialog(TpDeviationReasonActivity.this, "Please select deviation dates", MessageType.WARNING).show();
                    }
                } else {
                    new MessageDialog(TpDeviationReasonActivity.this, getResources().getString(R.string.nodata), MessageType.WARNING).show();
                }
            } else {
                new MessageDialog(TpDeviationReasonActivity.this, "Please select reason first", MessageType.WARNING).show();
            }
        });
        // The first GET fills the spinner and list. Until it returns, both stay empty and
        // checkedItems is still unset.
        syncWithServer("GET");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts SyncTask only when both the network check and the internet check pass. Any exception
     * thrown by either check counts as offline, so the Wi-Fi warning is shown instead.
     */
    public final void syncWithServer(String action) {
        boolean isProcess = false;
        try {
            if (WebServiceHelper.isNetworkAvailable(TpDeviationReasonActivity.this) && NetworkUtils.hasInternet()) {
                isProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = "--->";
        StringUtils.logFlag(s, isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                new SyncTask(TpDeviationReasonActivity.this).execute(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(TpDeviationReasonActivity.this, getString(R.string.MsgWiFi), MessageType.WARNING).show();
        }
    }

    /**
     * Called from SyncTask.onPostExecute on the main thread with the task's status, last server
     * message and action. "ERROR" shows a retry prompt and does not show the server message. Any
     * other status is treated as success for its action.
     */
    public final void showSyncResult(String resultStatus, String message, String action) {
        if (resultStatus.equalsIgnoreCase("ERROR")) {
            new MessageDialog(TpDeviationReasonActivity.this, getString(R.string.please_try_again), MessageType.WARNING).show();
        } else if (resultStatus.equalsIgnoreCase("MESSAGE")) {
            new MessageDialog(TpDeviationReasonActivity.this, message, MessageType.WARNING).show();
        } else if (action.equalsIgnoreCase("INSERT")) {
            // inserted
            new MessageDialog(TpDeviationReasonActivity.this, "Reason saved successfully", MessageType.SUCCESS).show();
            // Reloads after a successful insert, so the list and ticks show the server's updated
            // state.
            syncWithServer("GET");
        } else {
            try {
                int deviCount = deviationModels.size();
                int reasonCount = reasonNames.size();
                // The spinner adapter is rebuilt only when reason names exist. After a GET that
                // returned no reasons, the spinner keeps its old entries.
                if (reasonCount != 0) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.layout_spinner_iteam, R.id.text1, reasonNames);
                    reasonSpinner.setAdapter(arrayAdapter);
                }
                // A fresh adapter and tick array are made only when both dates and reasons are
                // present. Otherwise the existing adapter, if any, just redraws from
                // deviationModels, which SyncTask has already updated in place.
                if (deviCount > 0 && reasonCount > 0) {
                    // show listview of data
                    try {
                        checkedItems = new boolean[deviCount];
                        adapter = new DeviationAdapter(TpDeviationReasonActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adapter != null) {
                        listView.setAdapter(adapter);
                    }
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caches a row's two child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView dateText;
    }

    /**
     * Reads deviationModels and checkedItems straight from the enclosing activity, so it reflects
     * whatever SyncTask last copied in. getItem and getItemId both return the position itself.
     */
    public class DeviationAdapter extends BaseAdapter {
        public LayoutInflater inflter;

        public DeviationAdapter(Activity activity) {
            inflter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return deviationModels.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A null view means no recycled row is available, so the layout is inflated and its
            // holder attached. Otherwise the holder stored in the tag is reused.
            if (view == null) {
                view = inflter.inflate(R.layout.row_tp_deviation_reason, viewGroup, false);
                holder = new ViewHolder();
                holder.checkBox = view.findViewById(R.id.cbListDeviRsnItem);
                holder.dateText = view.findViewById(R.id.txtDateDeviationRsn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The position is stored as each view's id so the shared click listeners can recover
            // the row index from the clicked view. This is rewritten on every bind because
            // recycled rows move between positions.
            holder.checkBox.setId(i);
            holder.dateText.setId(i);
            final TpDeviationModel item = deviationModels.get(i);

            // Flips the stored flag for the row and forces the checkbox to match it, so
            // checkedItems, not the widget state, stays the record of which dates are ticked.
            holder.checkBox.setOnClickListener(view1 -> {
                final int id = view1.getId();
                if (checkedItems[id]) {
                    ((CheckBox) view1).setChecked(false);
                    checkedItems[id] = false;
                } else {
                    ((CheckBox) view1).setChecked(true);
                    checkedItems[id] = true;
                }
            });
            // For example, a row with 3 missed and 1 unplanned visit reads "<date> | M: 3 UP: 1".
            String temp = item.getDtDate() + " | M: " + item.getIntMissed() + " UP: " + item.getIntUnPlanned();

            holder.dateText.setText(temp);
            // The box is restored from checkedItems after the listener is set, so a recycled row
            // never shows the tick of the row it last displayed.
            holder.checkBox.setChecked(checkedItems[i]);
            holder.dateText.setOnClickListener(dateClickListener);

            return view;
        }

    }

    /**
     * Shared by all date labels. It finds the row position from the label's parent row view, not
     * from the label id.
     */
    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int listPosition = listView.getPositionForView((View) v.getParent());
            StringUtils.logValue("you are click on Ratings->", listPosition);
            // The detail screen is opened only when the tapped date has at least one detail row. A
            // date with none gets a "Details not found" warning instead.
            if (deviationModels != null && deviationModels.size() > 0) {
                selectedDetails = null;
                selectedDetails = deviationModels.get(listPosition).getItemArr();
                StringUtils.newBuilder("-->").append(selectedDetails.toString()).toString();
                if (selectedDetails != null && selectedDetails.size() > 0) {
                    Intent intent = new Intent(TpDeviationReasonActivity.this, TPDDetailActivity.class);
                    intent.putExtra("date", "" + deviationModels.get(listPosition).getDtDate());
                    intent.putExtra("cityORDr", "" + mainScreen);
                    startActivity(intent);
                } else {
                    new MessageDialog(TpDeviationReasonActivity.this, "Details not found", MessageType.WARNING).show();
                }

            }
        }
    };

    /**
     * <h>SyncTask</h> AsyncTask class used in synchronizing data with the web
     * server.
     */
    public static class SyncTask extends AsyncTask<String, Void, String> {
        /**
         * Holds a weak reference to the activity so a running task does not keep a closed screen
         * alive. Parsed lists are kept in the task's own fields until onPostExecute hands them
         * over on the main thread.
         */
        public ProgressDialog progressDialog;
        public WeakReference<TpDeviationReasonActivity> activityRef;
        public String message = "";
        public String action = "";
        private ArrayList<ReasonDetailModel> newReasonModels = null;
        private ArrayList<String> newReasonNames = null;
        private ArrayList<TpDeviationModel> newDeviationModels = null;

        public SyncTask(TpDeviationReasonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... temp) {
            // Returns "done" only on a valid server reply and "ERROR" in every other case. That
            // includes no reply, bad JSON, a missing Status array, isValid false, a missing date
            // list for GET, or an unknown action.
            String resultStatus = "ERROR";
            action = temp[0];
            // Reads the client name and employee code fresh from the database for each run,
            // storing the code on the activity so getEmpGlCode can put it in the form parameters.
            activityRef.get().dbAdapter.open();
            String clientName = activityRef.get().dbAdapter.getClientName();
            activityRef.get().empGlCode = activityRef.get().dbAdapter.getFkEmpGlCode();
            activityRef.get().dbAdapter.close();
            if (action != null && action.equalsIgnoreCase("GET")) {
                resultStatus = "done";
                // Calls the Tourplan_GetDeviationDetails service method with the employee code and
                // the encoded client name as form parameters.
                String soapAction = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "Tourplan_GetDeviationDetails";
                String parameters = ("fk_EmpGLCode=");
                parameters += TpDeviationReasonActivity.getEmpGlCode(activityRef.get()) + "&varClientName=" + WebServiceHelper.encode(clientName);
                StringUtils.logPairs("-->", soapAction, "-->", parameters);

                String Key = WebServiceHelper.callService(activityRef.get(), soapAction, parameters);
                // An empty reply skips parsing and falls through to the final "ERROR".
                if (!Key.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObj = new JSONObject(Key);
                        JSONArray jStatusArrr = jObj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jStatusArrr != null) {
                            // Each Status entry overwrites isValid and message, so only the last
                            // entry decides the result. Any failure returns before reasons or
                            // dates are parsed.
                            for (int j = 0; j < jStatusArrr.length(); j++) {
                                JSONObject itemObj = jStatusArrr.optJSONObject(j);
                                isValid = itemObj.optBoolean("isValid");
                                message = itemObj.optString("Message");
                            }
                            if (!isValid) {
                                return "ERROR";
                            }
                        } else {
                            return "ERROR";
                        }
                        JSONArray resonDetailArrr = jObj.optJSONArray("ReasonDetail");
                        // The placeholder goes first in both lists so spinner positions line up
                        // with reasonModels. An entry lacking intGlCode or varReasonName is
                        // skipped without affecting the others.
                        if (resonDetailArrr != null) {
                            newReasonModels = new ArrayList<>();
                            // add default item "Select Reason"
                            ReasonDetailModel temps = new ReasonDetailModel();
                            temps.setIntGlCode(0);
                            temps.setVarReasonName("Select Reason");
                            newReasonModels.add(temps);
                            newReasonNames = new ArrayList<>();
                            newReasonNames.add("Select Reason");

                            for (int i = 0; i < resonDetailArrr.length(); i++) {
                                JSONObject itemObj = resonDetailArrr.optJSONObject(i);
                                try {
                                    int intGlCode = itemObj.getInt("intGlCode");
                                    String varReasonName = itemObj.getString("varReasonName");

                                    String glCodeLog = "--->>>" + intGlCode;
                                    String reasonLog = "--->>>" + varReasonName;
                                    ReasonDetailModel cityModel = new ReasonDetailModel();
                                    cityModel.setIntGlCode(intGlCode);
                                    cityModel.setVarReasonName(varReasonName);
                                    newReasonModels.add(cityModel);
                                    newReasonNames.add(varReasonName);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Each date needs dtDate, intMissed and intUnPlanned, or it is dropped.
                        // Each detail field that is null is shown as " - ", and a date without a
                        // detail array gets an empty list.
                        JSONArray lstArr = jObj.optJSONArray("lstTourPlannDevation");
                        if (lstArr != null) {
                            newDeviationModels = new ArrayList<>();
                            for (int i = 0; i < lstArr.length(); i++) {
                                JSONObject itemObj = lstArr.optJSONObject(i);
                                try {
                                    String DtDate = itemObj.getString("dtDate");
                                    int intMissed = itemObj.getInt("intMissed");
                                    int intUnPlanned = itemObj.getInt("intUnPlanned");
                                    ArrayList<TpDeviationDetailsModel> arrayList = new ArrayList<>();
                                    JSONArray detailArr = itemObj.optJSONArray("lstTourPlannDevationDetail");
                                    if (detailArr != null) {
                                        for (int j = 0; j < detailArr.length(); j++) {
                                            JSONObject details = detailArr.optJSONObject(j);
                                            try {
                                                String chrDevationType = !details.isNull("chrDevationType") ? details.getString("chrDevationType") : " - ";
                                                String varDoctorName = !details.isNull("varDoctorName") ? details.getString("varDoctorName") : " - ";
                                                String varSMSCode = !details.isNull("varSMSCode") ? details.getString("varSMSCode") : " - ";
                                                String varSpeciality = !details.isNull("varSpeciality") ? details.getString("varSpeciality") : " - ";
                                                String varCity = !details.isNull("varCity") ? details.getString("varCity") : " - ";
                                                String varCategory = !details.isNull("varCategory") ? details.getString("varCategory") : " - ";
                                                String varEmpName = !details.isNull("varEmpName") ? details.getString("varEmpName") : " - ";
                                                String varEmpCode = !details.isNull("varEmpCode") ? details.getString("varEmpCode") : " - ";
                                                String varReportingHQ = !details.isNull("varReportingHQ") ? details.getString("varReportingHQ") : " - ";
                                                String varNW = !details.isNull("varNW") ? details.getString("varNW") : " - ";
                                                String varCity_BE = !details.isNull("varCity_BE") ? details.getString("varCity_BE") : " - ";
                                                TpDeviationDetailsModel detailsModel = new TpDeviationDetailsModel();
                                                detailsModel.setChrDevationType(chrDevationType);
                                                detailsModel.setVarDoctorName(varDoctorName);
                                                detailsModel.setVarSMSCode(varSMSCode);
                                                detailsModel.setVarSpeciality(varSpeciality);
                                                detailsModel.setVarCity(varCity);
                                                detailsModel.setVarCategory(varCategory);
                                                detailsModel.setVarEmpName(varEmpName);
                                                detailsModel.setVarEmpCode(varEmpCode);
                                                detailsModel.setVarReportingHQ(varReportingHQ);
                                                detailsModel.setVarCity_BE(varCity_BE);
                                                detailsModel.setVarNW(varNW);
                                                arrayList.add(detailsModel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    TpDeviationModel deviationModel = new TpDeviationModel();
                                    deviationModel.setDtDate(DtDate);
                                    deviationModel.setIntMissed(intMissed);
                                    deviationModel.setIntUnPlanned(intUnPlanned);
                                    deviationModel.setItemArr(arrayList);
                                    deviationModel.setIsChecked(false);
                                    newDeviationModels.add(deviationModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Parsed reasons are kept even when the date list is missing and
                            // "ERROR" is returned, because onPostExecute copies any non-null list
                            // regardless of the status.
                            return resultStatus;
                        } else {
                            return "ERROR";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (action != null && action.equalsIgnoreCase("INSERT")) {
                resultStatus = "done";

                // Builds varParameter from the ticked rows only, in list order. Each row becomes
                // "formattedDate$missed$unplanned" and rows are joined by commas. For example, two
                // ticked rows with counts 2/0 and 1/3 give "<date1>$2$0,<date2>$1$3".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < activityRef.get().checkedItems.length; i++) {
                    if (activityRef.get().checkedItems[i]) {
                        String date = activityRef.get().deviationModels.get(i).getDtDate();
                        int missed = activityRef.get().deviationModels.get(i).getIntMissed();
                        int unPlan = activityRef.get().deviationModels.get(i).getIntUnPlanned();
                        String strDate = WebServiceHelper.formatDate(date);
                        // An empty builder means this is the first ticked row, so it is written
                        // without a leading comma.
                        if (stringBuilder.toString().equalsIgnoreCase("")) {
                            stringBuilder = new StringBuilder(strDate + "$" + missed + "$" + unPlan);
                        } else {
                            stringBuilder.append(",").append(strDate).append("$").append(missed).append("$").append(unPlan);
                        }
                        String dateLog = "-->" + strDate;
                        String missedLog = "-->" + missed;
                        String unPlanLog = "-->" + unPlan;
                        String entryLog = "-->" + strDate + "$" + missed + "$" + unPlan;
                    }
                }

                String builderLog = "-->" + stringBuilder;
                // Calls the Tourplan_InsertUpdateTourPlanDeviation service method, sending the
                // employee code, the joined rows, the chosen reason code and the encoded client
                // name.
                String soapAction = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "Tourplan_InsertUpdateTourPlanDeviation";
                String parameters = ("fk_EmpGlCode=");
                parameters += TpDeviationReasonActivity.getEmpGlCode(activityRef.get()) + "&varParameter=" + stringBuilder + "&fk_ReasonGlCode=" + activityRef.get().reasonGlCode + "&varClientName=" + WebServiceHelper.encode(clientName);
                StringUtils.logPairs("-->", soapAction, "-->", parameters);

                String Key = WebServiceHelper.callService(activityRef.get(), soapAction, parameters);
                if (!Key.equalsIgnoreCase("")) {
                    try {
                        JSONObject jObj = new JSONObject(Key);
                        JSONArray jStatusArrr = jObj.optJSONArray("Status");
                        boolean isValid = false;
                        if (jStatusArrr != null) {
                            for (int j = 0; j < jStatusArrr.length(); j++) {
                                JSONObject itemObj = jStatusArrr.optJSONObject(j);
                                isValid = itemObj.optBoolean("isValid");
                                message = itemObj.optString("Message");
                            }
                            // As with GET, the last Status entry's isValid decides the result.
                            if (isValid) {
                                return "done";
                            } else {
                                return "ERROR";
                            }

                        } else {
                            return "ERROR";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return "ERROR";
        }

        @Override
        public void onPostExecute(String resultStatus) {
            // If the activity is gone or destroyed, nothing is applied and no dialog is shown.
            TpDeviationReasonActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The lists are refilled in place rather than replaced, so the adapter and spinner
            // keep pointing at the same list objects the activity holds.
            if (newReasonModels != null) {
                activity.reasonModels.clear();
                activity.reasonModels.addAll(newReasonModels);
                activity.reasonNames.clear();
                activity.reasonNames.addAll(newReasonNames);
            }
            if (newDeviationModels != null) {
                activity.deviationModels.clear();
                activity.deviationModels.addAll(newDeviationModels);
            }
            // A finishing activity still gets its lists updated but shows no result dialog.
            if (activity.isFinishing()) {
                return;
            }
            TpDeviationReasonActivity.handleSyncResult(activity, resultStatus, message, action);
        }
    }

    /**
     * Forwards the task's result to the activity's instance method.
     */
    public static void handleSyncResult(TpDeviationReasonActivity activity, String resultStatus, String message, String action) {
        activity.showSyncResult(resultStatus, message, action);
    }

    /**
     * Used by SyncTask to read the employee code it stored earlier during the same run.
     */
    public static int getEmpGlCode(TpDeviationReasonActivity activity) {
        return activity.empGlCode;
    }
}
