/*
 * Shows the doctors available for survey on a chosen day and opens the survey detail screen for
 * the tapped doctor. On creation it reads the client name and employee code from the local
 * database, sets the working date to today, and starts DoctorListTask. That task posts the
 * employee, client and dates to a web service, parses the reply into SurveyDrListModel rows, and
 * hands them back through handleResult to updateView, which swaps between the list and the empty
 * view. Picking a new date, or returning to the screen while needsReload is set, runs the same
 * load again. The loading flag, msgDate and dtMonth are shared between the UI callbacks and the
 * task.
 */
package com.quatezo.ecp.erisnew;

import androidx.core.content.ContextCompat;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.SurveyDrListModel;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.NetworkUtils;
import unnamed.BaseDialogFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DateUtils;

public class DrSurvayMainActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Rows shown by DrListAdapter. It is final and is refilled in place by
     * DoctorListTask.onPostExecute, so the adapter always reads the current contents.
     */
    public final ArrayList<SurveyDrListModel> doctorList = new ArrayList<>();
    public DrListAdapter adapter;
    public ListView listView;
    public TextView noDataView;
    public ActionBar actionBar;
    /**
     * Selected day as year-month-day; it is sent to the service as dtMsgDate and passed to the
     * detail screen.
     */
    public String msgDate = "";
    /**
     * First day of the selected month, in the same year-month-day form as msgDate; it is sent as
     * dtMonth.
     */
    public String dtMonth = "";
    /**
     * Set just before a load starts and cleared at the end of updateView. While it is set,
     * onDateSet only relabels the date and does not start a second task.
     */
    public boolean loading = false;
    public int empGlCode = 0;
    public String clientName = "";
    /**
     * Static, so one flag is shared by every instance of this screen. onRestart reads it and
     * clears it after starting a reload.
     */
    public static boolean needsReload = false;

    /**
     * Static entry point the nested static task uses to reach the activity instance it got from
     * its weak reference.
     */
    public static void handleResult(DrSurvayMainActivity activity, String result, String message) {
        activity.updateView(result, message);
    }

    /**
     * Result is the string DoctorListTask returns. "notdone", "ERROR" and "MESSAGE" all show the
     * empty view, and "MESSAGE" also shows message in an info dialog. Any other value shows the
     * list only if doctorList has rows. loading is reset after every branch, so a later date pick
     * can start a new load.
     */
    public final void updateView(String result, String message) {
        if (result.equalsIgnoreCase("notdone")) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (result.equalsIgnoreCase("ERROR")) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (result.equalsIgnoreCase("MESSAGE")) {
            new MessageDialog(DrSurvayMainActivity.this, message, MessageType.INFO).show();
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            try {
                // A fresh adapter is set on each successful load. Besides rebinding the list, this
                // covers the first load, when no adapter existed yet for onPostExecute to notify.
                if (doctorList.size() > 0) {
                    try {
                        adapter = new DrListAdapter(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (adapter != null) {
                        listView.setAdapter(adapter);
                    }
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loading = false;
    }

    /**
     * A load starts only when both the helper's network check and NetworkUtils report a
     * connection. If either check throws, isProcess stays false and the user gets the Wi-Fi
     * message instead.
     */
    public final void loadDoctors() {
        boolean isProcess = false;
        try {
            isProcess = WebServiceHelper.isNetworkAvailable(DrSurvayMainActivity.this) && NetworkUtils.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("--->", isProcess + " isProcess internet");
        if (isProcess) {
            try {
                // Set before execute so a date picked while the task runs does not queue a
                // duplicate request.
                loading = true;
                // The task takes no real parameters. An empty array is passed only to satisfy
                // execute's varargs.
                new DoctorListTask(DrSurvayMainActivity.this).execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new MessageDialog(DrSurvayMainActivity.this, getString(R.string.MsgWiFi), MessageType.INFO).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr_survey);
        // The application object supplies the access log and the dynamic module that names the
        // doctor entity in the title.
        ECPApplication globalVariables = (ECPApplication) getApplicationContext();
        LinearLayout appMainLayout = findViewById(R.id.appMain);
        appMainLayout.setVisibility(View.VISIBLE);
        LinearLayout appDetailLayout = findViewById(R.id.appDetail);
        appDetailLayout.setVisibility(View.GONE);

        // The database is opened only long enough to read the client name and employee code and to
        // write the access-log entry, then closed.
        DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        empGlCode = dbAdapter.getFkEmpGlCode();
        globalVariables.insertAccessLog(dbAdapter.getDBObj(), "DRSURVEY", empGlCode);
        dbAdapter.close();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // If a dynamic module "Dr" is configured, its display name is used in the title, for
        // example "Doctor Survey ". Otherwise the fixed title "Dr Survey" is used.
        if (globalVariables.getDynamicModule("Dr") != null) {
            String title = globalVariables.getDynamicModule("Dr").getDisplayName() + " Survey ";
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle("Dr Survey");
        }

        String todayDate = DateUtils.formatDate(new Date());
        String yearmonth = "";
        Date dd = new Date();
        // Today's date formatted as dd-MM-yyyy in the US locale, so the digits are ASCII and the
        // three dash-separated parts are day, month and year in that order.
        SimpleDateFormat dfMonth = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String smonth = dfMonth.format(dd);
        msgDate = smonth;

        // reorder dd-MM-yyyy into yyyy-MM-dd and the first day of that month
        if (!msgDate.equalsIgnoreCase("")) {
            String[] msgDateArray = msgDate.split("-");
            // From parts [dd, MM, yyyy], dtMonth becomes yyyy-MM-01 and msgDate becomes
            // yyyy-MM-dd, the same shapes onDateSet builds.
            dtMonth = msgDateArray[2] + "-" + msgDateArray[1] + "-01";
            msgDate = msgDateArray[2] + "-" + msgDateArray[1] + "-" + msgDateArray[0];
        }
        String day = "";

        // The label is built from the three dash-separated parts of DateUtils.formatDate. It shows
        // parts two and three, then part one, part two and the last two characters of part three,
        // because substring(2) drops the first two characters of a four-digit year.
        if (!todayDate.equalsIgnoreCase("")) {
            String[] todayDateArray = todayDate.split("-");
            yearmonth = todayDateArray[1] + "-" + todayDateArray[2];
            String year = todayDateArray[2].substring(2);
            day = todayDateArray[0] + "-" + todayDateArray[1] + "-" + year;
        }

        String earn = yearmonth + " : " + day;
        TextView txtDateMonth = findViewById(R.id.txtDateMonth);
        txtDateMonth.setText(earn);

        String todayDate2 = "" + day;
        String msgDate2 = "" + msgDate;
        TextView txtshowDate = findViewById(R.id.txtshowDate);
        txtshowDate.setVisibility(View.GONE);

        listView = findViewById(R.id.listView);
        // The click position indexes doctorList directly, which matches the adapter because
        // getCount and getView use the same list. Each extra is passed as a string, built by
        // concatenating with "", so a null field arrives as the text "null".
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String ii = "" + i;
            Intent intent = new Intent(DrSurvayMainActivity.this, DrSurvayDetailScreenActivity.class);
            intent.putExtra("selectedDate", "" + msgDate);
            intent.putExtra("dtMonth", "" + dtMonth);
            String DrCode = "" + doctorList.get(i).getVarDrCode();
            intent.putExtra("DrCode", DrCode);
            intent.putExtra("fk_DrGlCode", "" + doctorList.get(i).getFk_DrGlCode());
            intent.putExtra("fk_DivisionGLCode", "" + doctorList.get(i).getFk_DivisionGlCode());
            intent.putExtra("fk_EmpGlCode_BE", "" + doctorList.get(i).getFk_EmpGlCode_BE());
            intent.putExtra("DrName", "" + doctorList.get(i).getVarDrName());
            intent.putExtra("SMSCode", "" + doctorList.get(i).getVarSMSCode());
            intent.putExtra("Speciality", "" + doctorList.get(i).getVarSpeciality());
            intent.putExtra("CityName", "" + doctorList.get(i).getVarCityName());
            intent.putExtra("Category", "" + doctorList.get(i).getVarCategory());
            startActivity(intent);
        });


        noDataView = findViewById(R.id.noDataClaimRoute);
        // Tapping the date label opens the picker. The chosen date comes back to this activity
        // through onDateSet.
        findViewById(R.id.txtDateMonth).setOnClickListener(view -> {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getSupportFragmentManager(), "datePicker");
        });

        loadDoctors();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int month2 = monthOfYear + 1;
        msgDate = year + "-" + WebServiceHelper.twoDigits(month2) + "-" + WebServiceHelper.twoDigits(dayOfMonth);
        dtMonth = year + "-" + WebServiceHelper.twoDigits(month2) + "-" + "01";
        String day = "" + year;
        try {
            // Keeps the last two digits of the year for the short label, so 1999 becomes "99". A
            // year shorter than two digits would throw here; the catch then leaves the full year
            // in place.
            day = day.substring(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String showDate = WebServiceHelper.monthName(month2) + " " + year + " : " + WebServiceHelper.twoDigits(dayOfMonth) + "-" + WebServiceHelper.monthName(month2) + "-" + day;
        TextView txtDateMonth = findViewById(R.id.txtDateMonth);
        txtDateMonth.setText(showDate);
        // If a load is already running, the new dates are still stored. The running task reads
        // msgDate and dtMonth from the activity only when doInBackground builds its request.
        if (!loading) {
            String logLine = "-->" + showDate;
            loadDoctors();
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a running request does not
     * keep a destroyed activity alive. It returns "done", "notdone" or "ERROR" to onPostExecute,
     * and the last status message travels separately in error.
     */
    public static class DoctorListTask extends AsyncTask {
        public ProgressDialog pd;
        public String error = "";
        public WeakReference<DrSurvayMainActivity> activityReference;
        /**
         * Filled in the background and copied into doctorList only in onPostExecute, on the main
         * thread. It stays null unless the status is valid.
         */
        private ArrayList<SurveyDrListModel> loadedList;

        public DoctorListTask(DrSurvayMainActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPostExecute(Object o) {
            // The background result is always one of the status strings, so this cast is to
            // String.
            String sessionIDs = (String) o;
            // The progress dialog is dismissed before the activity check, so it is closed even if
            // the activity has since been collected.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            DrSurvayMainActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            if (loadedList != null) {
                // Replaces the previous rows in place instead of assigning a new list, because
                // doctorList is final and the adapter reads it directly.
                activity.doctorList.clear();
                activity.doctorList.addAll(loadedList);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
            DrSurvayMainActivity.handleResult(activity, sessionIDs, error);
        }

        @Override
        public void onPreExecute() {
            pd = new ProgressDialog(activityReference.get());
            pd.setMessage(activityReference.get().getString(R.string.json_wait_msg));
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute closes it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] stringsToBeLoaded = (String[]) objects;
            String result = "";
            String helperURL = "https://api.survey-sync.example/MobileWebService/mobileToWebSync.asmx"
                    + "/" + "DrSurvey_GetDoctorList";

            DrSurvayMainActivity activity = activityReference.get();
            if (activity == null) {
                return "ERROR";
            }
            String inputParam = "";
            // The body is form-encoded. Only the client name goes through Uri.encode; the code is
            // an int and the dates contain only digits and dashes.
            inputParam = inputParam + "fk_EmpGLCode_Login=" + activity.empGlCode;
            inputParam = inputParam + "&" + "varClientName=" + Uri.encode(activity.clientName);
            inputParam = inputParam + "&" + "dtMonth=" + activity.dtMonth;
            inputParam = inputParam + "&" + "dtMsgDate=" + activity.msgDate;

            Log.i("-->", "-->" + helperURL);
            Log.i("-->", "-->" + inputParam);
            result = WebServiceHelper.post(activity, helperURL, inputParam);
            String msgString;
            // An empty reply counts as a failed call and maps to "ERROR" without any parsing.
            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject mainJSONObject = new JSONObject(result);
                    JSONArray jsonArray = mainJSONObject.optJSONArray("Status");
                    // Starts pessimistic: a parsed reply becomes "done" only when the status is
                    // valid and a LstDrList array is present.
                    result = "notdone";

                    boolean isValid = false;
                    if (jsonArray != null) {
                        // the last status entry decides validity and message
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject gives null for an entry that is not an object. The
                            // next call then throws, and the catch below turns the whole reply
                            // into "ERROR".
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            isValid = jsonObject.optBoolean("isValid");
                            error = jsonObject.optString("Message");
                        }
                        if (isValid) {
                            // The old list is replaced only on a valid status. On any other outcome
                            // the previous rows stay in doctorList, but updateView hides the list,
                            // so they are not shown.
                            loadedList = new ArrayList<>();
                            JSONArray lstDrListJsonArray = mainJSONObject.optJSONArray("LstDrList");
                            // With a valid status but no LstDrList array, loadedList stays empty
                            // and the result stays "notdone". onPostExecute then still clears
                            // doctorList because loadedList is not null.
                            if (lstDrListJsonArray != null) {
                                for (int i = 0; i < lstDrListJsonArray.length(); i++) {
                                    JSONObject jsonObject = lstDrListJsonArray.optJSONObject(i);
                                    int Fk_DrGlCode = 0;
                                    int Fk_EmpGlCode_BE = 0;
                                    int intMappedChemistCount = 0;
                                    int Fk_DivisionGlCode = 0;
                                    int intSurveyUpdate = 0;
                                    String varDrName = "";
                                    String varSMSCode = "";
                                    String varSpeciality = "";
                                    String varCategory = "";
                                    String varCityName = "";
                                    String varDrCode = "";
                                    // Each field keeps its default of 0 or "" when the key is
                                    // missing or JSON null. A present value of the wrong type
                                    // makes getInt or getString throw, which fails the whole reply
                                    // as "ERROR".
                                    if (jsonObject.isNull("fk_DrGlCode") == false) {
                                        Fk_DrGlCode = jsonObject.getInt("fk_DrGlCode");
                                    }
                                    if (jsonObject.isNull("fk_EmpGlCode_BE") == false) {
                                        Fk_EmpGlCode_BE = jsonObject.getInt("fk_EmpGlCode_BE");
                                    }
                                    if (jsonObject.isNull("intMappedChemistCount") == false) {
                                        intMappedChemistCount = jsonObject.getInt("intMappedChemistCount");
                                    }
                                    if (jsonObject.isNull("fk_DivisionGlCode") == false) {
                                        Fk_DivisionGlCode = jsonObject.getInt("fk_DivisionGlCode");
                                    }
                                    if (jsonObject.isNull("intSurveyUpdate") == false) {
                                        intSurveyUpdate = jsonObject.getInt("intSurveyUpdate");
                                    }
                                    if (jsonObject.isNull("varDrName") == false) {
                                        varDrName = jsonObject.getString("varDrName");
                                    }
                                    if (jsonObject.isNull("varSMSCode") == false) {
                                        varSMSCode = jsonObject.getString("varSMSCode");
                                    }
                                    if (jsonObject.isNull("varSpeciality") == false) {
                                        varSpeciality = jsonObject.getString("varSpeciality");
                                    }
                                    if (jsonObject.isNull("varCategory") == false) {
                                        varCategory = jsonObject.getString("varCategory");
                                    }
                                    if (jsonObject.isNull("varCityName") == false) {
                                        varCityName = jsonObject.getString("varCityName");
                                    }

                                    if (jsonObject.isNull("varDrCode") == false) {
                                        varDrCode = jsonObject.getString("varDrCode");
                                    }

                                    SurveyDrListModel drList = new SurveyDrListModel();
                                    drList.setFk_DrGlCode(Fk_DrGlCode);
                                    drList.setFk_EmpGlCode_BE(Fk_EmpGlCode_BE);
                                    drList.setVarDrName(varDrName);
                                    drList.setVarSMSCode(varSMSCode);
                                    drList.setVarSpeciality(varSpeciality);
                                    drList.setVarCategory(varCategory);
                                    drList.setVarCityName(varCityName);
                                    drList.setIntMappedChemistCount(intMappedChemistCount);
                                    drList.setFk_DivisionGlCode(Fk_DivisionGlCode);
                                    drList.setVarDrCode(varDrCode);
                                    drList.setIntSurveyUpdate(intSurveyUpdate);

                                    loadedList.add(drList);
                                }
                                // Set even when the array is empty. updateView then finds no rows
                                // and shows the empty view.
                                result = "done";
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including malformed JSON, is only logged and reported as
                    // "ERROR"; the exception text is not shown to the user.
                    msgString = "";
                    msgString = msgString + e;
                    Log.i("--->", msgString + " error parse json");
                    result = "ERROR";
                }
            } else {
                result = "ERROR";
            }
            return result;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any message dialogs still showing when the screen is destroyed.
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The action-bar up arrow behaves like the back button instead of navigating to a parent
        // screen.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches the row's views in the row's tag, so getView looks them up only once per inflated
     * row.
     */
    public static class DrRowHolder {
        public TextView titleView;
        public TextView detailsView;
        public TextView chemistView;
        public LinearLayout barLayout;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The load runs first and the flag is cleared afterwards, so one restart triggers only one
        // reload.
        if (needsReload) {
            loadDoctors();
            needsReload = false;
        }
    }

    /**
     * Inner, not static, so it reads the activity's doctorList and uses the activity as the
     * context for colour lookups.
     */
    public class DrListAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public DrListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return doctorList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row model. Callers in this screen read
            // rows from doctorList by position instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DrRowHolder rowHolder;
            // A recycled row reuses the holder stored in its tag. Only new rows are inflated and
            // have their views looked up.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_drsurvay_row, viewGroup, false);
                rowHolder = new DrRowHolder();
                rowHolder.titleView = view.findViewById(R.id.txtTitle);
                rowHolder.detailsView = view.findViewById(R.id.txtDetails);
                rowHolder.chemistView = view.findViewById(R.id.txtChr);
                rowHolder.barLayout = view.findViewById(R.id.nameDetailsBar);
                view.setTag(rowHolder);
            } else {
                rowHolder = (DrRowHolder) view.getTag();
            }

            rowHolder.titleView.setText(doctorList.get(position).getVarDrName());
            // Details line in the order code | SMS code | speciality | city | category; a null
            // field prints as "null".
            String isJcp = doctorList.get(position).getVarDrCode() + " | " + doctorList.get(position).getVarSMSCode() + " | " + doctorList.get(position).getVarSpeciality() + " | " + doctorList.get(position).getVarCityName() + " | " + doctorList.get(position).getVarCategory();

            rowHolder.detailsView.setText(isJcp);

            String chemist = "Ch : " + doctorList.get(position).getIntMappedChemistCount();
            rowHolder.chemistView.setText(chemist);

            // A row with intSurveyUpdate 0 is drawn black on white, and any other value white on
            // the accent colour. Both branches set all four views, so a recycled row never keeps
            // the colours of the doctor it showed before.
            if (doctorList.get(position).getIntSurveyUpdate() == 0) {
                rowHolder.titleView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.black));
                rowHolder.detailsView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.black));
                rowHolder.chemistView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.black));
                rowHolder.barLayout.setBackgroundColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.white));
            }else{
                rowHolder.titleView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.white));
                rowHolder.detailsView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.white));
                rowHolder.chemistView.setTextColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.white));
                rowHolder.barLayout.setBackgroundColor(ContextCompat.getColor(DrSurvayMainActivity.this, R.color.colorAccent));
            }
            return view;
        }
    }

    public static class DatePickerFragment extends BaseDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on today's date, not on the date last chosen.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog.OnDateSetListener listener;
            // The pick is delivered to the hosting activity. A host that does not implement
            // OnDateSetListener fails immediately with IllegalStateException when the dialog is
            // created.
            if (getActivity() instanceof DatePickerDialog.OnDateSetListener) {
                listener = (DatePickerDialog.OnDateSetListener) getActivity();
            } else {
                throw new IllegalStateException("Activity should implement OnDateSetListener!");
            }
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), listener, year, month, day);
            // The positive button is relabelled from R.string.ok. The dialog is passed as its own
            // click listener, which is what makes the button deliver the date to the listener.
            dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), dpd);
            return dpd;
        }

    }

    /**
     * The same picker under the name the stockist visit uses for its expected delivery date: opens
     * on today's date and hands the pick to the hosting activity's OnDateSetListener.
     */
    public static class DatePickerFragment2 extends DatePickerFragment {
    }

}
