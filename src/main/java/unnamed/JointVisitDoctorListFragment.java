/*
 * Shows the doctors for a joint visit on a chosen date, fetched from a web service and searchable.
 * onCreateView wires the views, reads the login employee code and client name from the local
 * database, builds DoctorListAdapter2 over the doctors list and calls reload, which posts a
 * request. The response handler refills doctors and switches between the list and the no-data
 * text. The date view opens a calendar picker whose result (request 2) changes the static
 * selectedDate and reloads. A visit screen result (request 3) updates one row of the adapter's
 * visible list.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.DoctorListModel;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.jointvisit.JointVisitDoctorListActivity;
import com.quatezo.ecp.views.CalendarPicker;
import com.quatezo.ecp.views.DoctorListActivity;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The onClick branches cast the host activity to JointVisitDoctorListActivity and to
 * DoctorListActivity.
 */
public class JointVisitDoctorListFragment extends Fragment implements View.OnClickListener {

    /**
     * Passed to DoctorListAdapter2 in onCreateView; each load clears and refills this same
     * instance rather than replacing it.
     */
    public final ArrayList<DoctorListModel> doctors = new ArrayList<>();
    public Activity activity;
    public FastScrollRecyclerView recyclerView;
    public DoctorListAdapter2 adapter;
    /**
     * Static, so every instance of this fragment shares it. It holds the date shown in dateView,
     * is set to today in onCreateView and is changed by the calendar result.
     */
    public static String selectedDate;
    /**
     * Sent as fk_EmpGlCode_BE; replaced by the LeaveThree argument and by reload.
     */
    public String empGlCode = "0";
    public String visitMode = "";


    public DBAdapter dbAdapter = null;
    public TextView dateView = null;
    public EditText searchEdit = null;
    public RelativeLayout searchLayout = null;
    public ImageView clearButton;
    public boolean isSearchOpen = false;
    /**
     * Kept so the previous watcher can be removed before a new one is attached.
     */
    private SearchTextWatcher searchWatcher;
    public TextView noDataView = null;
    /**
     * Read from the local database in onCreateView before the first load, since both this and
     * clientName go into the request parameters.
     */
    public int loginEmpGlCode = 0;
    public String clientName = "";
    /**
     * Stores the new employee code and visit mode, then fetches again; loadDoctors does not put
     * visitMode into the request.
     */
    public void reload(String empGlCode, String visitMode) {
        this.empGlCode = empGlCode;
        this.visitMode = visitMode;
        loadDoctors();
    }

    /**
     * Whitespace-only text counts as empty: text such as "ab" gives a red, clickable clear icon,
     * while "" or "  " gives a gray, disabled one.
     */
    public final void updateClearButton(String charSeq) {

        if (charSeq.trim().length() > 0) {
            clearButton.setImageResource(R.drawable.ic_delete_red);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
        } else {
            clearButton.setImageResource(R.drawable.ic_delete_gray);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
        }
    }
    /**
     * Posts the current date, login code, client name and employee code to the doctor list service
     * and fills doctors from the reply. Without a connection it only shows an alert. The reply
     * arrives later on the request callbacks, so this returns before the list changes.
     */
    public void loadDoctors() {


        dbAdapter.open();

        String ServiceName = "OM_EDJVD_GetDrList";
        // selectedDate is converted from its display form to the form the service expects.
        String dtVisitDate = DateUtils.toServiceDate(JointVisitDoctorListFragment.selectedDate);


        String URL = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + ServiceName;
        boolean isnet = NetworkUtils.isConnected(activity);
        if (isnet) {
            // Both the success and the error callbacks close this progress dialog.
            showProgress(true);
            final Map<String, String> params = new HashMap<>();
            params.put("fk_EmpGlCode_Login", loginEmpGlCode + "");
            params.put("varClientName", clientName);
            params.put("dtVisitDate", dtVisitDate);
            params.put("fk_EmpGlCode_BE", empGlCode);
            params.toString();
            // Cleared before sending so stale rows are not kept; the adapter is not notified until
            // a reply comes.
            doctors.clear();
            DoctorListRequest stringRequest;
            stringRequest = new DoctorListRequest
                    (
                            this,
                            Request.Method.POST,
                            URL,
                            response -> {
                                showProgress(false);
                                NetworkUtils.log(Log.WARN, "Response", response);
                                String extract = BaseActivityVolleyCall.extractStatus(response);
                                // Only a Done status is parsed; any other status shows the no-data
                                // text.
                                if (extract.equalsIgnoreCase("Done")) {
                                    doctors.clear();
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        // optJSONArray gives null when Details is absent. The loop
                                        // then throws, and the outer catch only prints the error,
                                        // leaving the list empty and the views as they were.
                                        JSONArray jsonArray = obj.optJSONArray("Details");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject Detail = jsonArray.getJSONObject(i);
                                            DoctorListModel model = new DoctorListModel();
                                            // optInt and optString give 0 and an empty string for
                                            // absent keys; chrVisited fills the plan visit flag.
                                            model.setIntGLCode(Detail.optInt("fk_DrGlCode"));
                                            model.setVarSMSCode(Detail.optString("varDrCode"));
                                            model.setVarDrName(Detail.optString("varDrName"));
                                            model.setVarCategory(Detail.optString("varCategory"));
                                            model.setVarSpeciality(Detail.optString("varSpeciality"));
                                            model.setVarCityName(Detail.optString("varCity"));
                                            model.setChrPlanVisit(Detail.optString("chrVisited"));
                                            doctors.add(model);
                                        }
                                        NetworkUtils.log(Log.WARN, "Size", "" + doctors.size());
                                        // Any row shows the list and hides the no-data text; an
                                        // empty Details array does the reverse.
                                        if (doctors.size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            noDataView.setVisibility(View.GONE);
                                            adapter.notifyDataSetChanged();
                                            // The watcher of the previous load is removed before a
                                            // new one is added on every non-empty load.
                                            if (searchWatcher != null) searchEdit.removeTextChangedListener(searchWatcher);
                                            searchWatcher = new SearchTextWatcher(this);
                                            searchEdit.addTextChangedListener(searchWatcher);
                                            // If search was open during the reload, the current
                                            // query is applied again to the new rows and the clear
                                            // icon is updated.
                                            if (isSearchOpen) {
                                                try {
                                                    adapter.getFilter().filter(searchEdit.getText().toString());
                                                    updateClearButton(searchEdit.getText().toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            noDataView.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            },
                            error -> {

                                showProgress(false);
                                // On failure the user sees a generic retry alert. The adapter then
                                // redraws whatever doctors holds, which was cleared before
                                // sending.
                                String errorMsg = "" + error.getMessage();
                                BitmapUtils.hideProgress();
                                BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.please_try_again), getActivity());
                                adapter.notifyDataSetChanged();
                            },
                            params
                    );

            // A sixty second timeout, zero retries and a backoff multiplier of 1.0, so a slow
            // reply fails after one attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            // Queued on the application's request queue under the tag "1".
            ECPApplication.getInstance().addToQueue(stringRequest, "1");
        } else
            BitmapUtils.showAlert(getString(R.string.app_name), getString(R.string.MsgWiFi), getActivity());
    }

    /**
     * Hides the keyboard and search bar and resets the filter and isSearchOpen.
     */
    public void clearSearch() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchLayout.setVisibility(View.GONE);
        isSearchOpen = false;
        if (adapter != null)
            adapter.getFilter().filter("");
    }

    /**
     * An informational dialog whose only button, Ok, just closes it; setCancelable(false) means
     * back cannot dismiss it.
     */
    public final void showPhoneDetectDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        String title = activity.getResources().getString(R.string.app_name);
        b.setTitle(title);
        b.setMessage(getString(R.string.phone_dete_message));
        b.setPositiveButton("Ok", (dialog, which) -> {
        });
        b.setCancelable(false);
        b.show();

    }

    /**
     * Same as reload with the current employee code and visit mode.
     */
    public void refresh() {
        loadDoctors();
    }

    /**
     * Does nothing before the adapter exists; the location comes from DoctorListActivity's static
     * field.
     */
    public void startSelectedVisit() {
        if (adapter != null) {
            adapter.startVisit(DoctorListActivity.selectedLocation);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The new date goes to the adapter and to the label before the list is fetched for
                // it.
                selectedDate = data.getExtras().getString("SelectedDate");
                if (adapter != null)
                    adapter.setDate(JointVisitDoctorListFragment.selectedDate);
                dateView.setText(selectedDate);
                loadDoctors();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String varDrCode, chrVisitRegister, latestLatitude, latestLongitude;
                int pos;
                Bundle extras = data.getExtras();
                // Without extras nothing is updated. The Register extra is passed on as the
                // success flag that updateVisitResult checks.
                if (extras != null) {
                    varDrCode = extras.getString("Register");
                    pos = extras.getInt("Position");
                    chrVisitRegister = extras.getString("VisitRegister");
                    latestLatitude = extras.getString("lat");
                    latestLongitude = extras.getString("lon");
                    updateVisitResult(varDrCode, pos, chrVisitRegister, latestLatitude, latestLongitude);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set here, and the lifecycle runs this before onCreate uses activity to build
        // the DBAdapter.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the host's end drawer is open.
        if (((JointVisitDoctorListActivity) activity).isEndDrawerOpen())
            return;
        switch (v.getId()) {
            case R.id.imgbtnSearch:
                // Search toggles only when there are rows. Opening starts with empty text and a
                // gray clear icon; closing goes through clearSearch.
                if (doctors.size() > 0) {
                    isSearchOpen = !isSearchOpen;
                    if (isSearchOpen) {
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        updateClearButton("");
                        searchEdit.setHint(activity.getString(R.string.search_name_city));
                    } else
                        clearSearch();
                }
                break;

            case R.id.txtDate:
                searchEdit.setText("");
                dbAdapter.open();
                // Reads the allowed days before and after from the DR calendar row; with no row
                // both stay 0.
                Cursor cursor = dbAdapter.getDaysCalData("DR");

                int prevDays = 0, nextDays = 0;
                if (cursor.moveToFirst()) {
                    prevDays = cursor.getInt(cursor.getColumnIndex("intPrevDays"));
                    nextDays = cursor.getInt(cursor.getColumnIndex("intNextDays"));
                }
                cursor.close();
                dbAdapter.close();
                Intent intent = new Intent(activity, CalendarPicker.class);
                // Both branches put the same extras except isUnlockDates, which follows
                // DoctorListActivity.unlockDatesEnabled.
                if (DoctorListActivity.unlockDatesEnabled) {
                    intent.putExtra("intNextDays", nextDays);
                    intent.putExtra("intPrevDays", prevDays);
                    intent.putExtra("isUnlockDates", true);
                    intent.putExtra("isFrom", "other");
                    intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
                } else {
                    intent.putExtra("intNextDays", nextDays);
                    intent.putExtra("intPrevDays", prevDays);
                    intent.putExtra("isUnlockDates", false);
                    intent.putExtra("isFrom", "other");
                    intent.putExtra("UnlockDates", DoctorListActivity.unlockDates);
                }
                // Request code 2 routes the picked date back to onActivityResult.
                startActivityForResult(intent, 2);
                break;

            case R.id.imgbtnQMenu:
                // Closes the search bar without resetting the filter or hiding the keyboard, then
                // asks the host to show its dialog.
                searchLayout.setVisibility(View.GONE);
                isSearchOpen = false;
                ((DoctorListActivity) activity).showErrorDialog();
                break;
            case R.id.imgSearchClear:
                // The text is cleared only while the search bar is visible.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEdit.setText("");
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs CrashHandler as the default handler for uncaught exceptions on every thread of
        // the process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        dbAdapter = new DBAdapter(activity);
        // Creates the shared cache list once and keeps an existing one.
        if (AppConstants.cachedItems == null)
            AppConstants.cachedItems = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_doctorlist1, container, false);
        if (getArguments() != null) {
            // Arguments override the default employee code and visit mode; a missing key yields
            // null.
            empGlCode = getArguments().getString("LeaveThree");
            visitMode = getArguments().getString("LeaveFour");
        }
        dateView = (TextView) view.findViewById(R.id.txtDate);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_calender_white);
        dateView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        dateView.setOnClickListener(this);
        // Each new view resets the date to today and clears the shared selectedIndex.
        selectedDate = DateUtils.formatDate(new Date());
        AppConstants.selectedIndex = -1;
        dateView.setText(selectedDate);
        searchEdit = (EditText) view.findViewById(R.id.etSearch);
        ImageButton searchButton = (ImageButton) view.findViewById(R.id.imgbtnSearch);
        searchButton.setOnClickListener(this);
        ImageButton imgbtnQuickMenu = (ImageButton) view.findViewById(R.id.imgbtnQMenu);
        imgbtnQuickMenu.setOnClickListener(this);
        searchLayout = (RelativeLayout) view.findViewById(R.id.relSearch);
        searchLayout.setVisibility(View.GONE);
        clearButton = (ImageView) view.findViewById(R.id.imgSearchClear);
        clearButton.setOnClickListener(this);
        recyclerView = (FastScrollRecyclerView) view.findViewById(R.id.rvDoctorsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, new LinearLayoutManager(activity).getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        noDataView = (TextView) view.findViewById(R.id.noData);
        dbAdapter.open();
        // The GPS flag from the label master table is handed to the adapter.
        String varPhoneDetect = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
        dbAdapter.close();
        adapter = new DoctorListAdapter2(activity, doctors, selectedDate, this, true, varPhoneDetect);

        recyclerView.setAdapter(adapter);
        dbAdapter.open();
        loginEmpGlCode = dbAdapter.getFkEmpGlCode();
        clientName = dbAdapter.getClientName();
        // vFlag is stored in a shared static field.
        AppConstants.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();
        reload(empGlCode, visitMode);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doctors.clear();
    }

    /**
     * Shows or hides the shared progress dialog with the wait message.
     */
    public final void showProgress(boolean b) {
        if (b)
            BitmapUtils.showProgress(getActivity(), getString(R.string.json_wait_msg));
        else
            BitmapUtils.hideProgress();
    }

    /**
     * iPosition indexes the adapter's visible, possibly filtered list, so it must be the position
     * the row had when the visit opened. Only a "Y" result changes the row.
     */
    public void updateVisitResult(String vSuccess, int iPosition, String vRegister, String latestLatitude, String latestLongitude) {
        // Checking for, whether the visit is completed or not
        if (vSuccess.equalsIgnoreCase("Y")) {
            // Setting the exact value to visit register object of an model item
            adapter.visibleDoctors.get(iPosition).setVisitRegister(vRegister);
            // Coordinates are replaced only when both are present and non-empty; otherwise the
            // stored ones stay.
            if (latestLatitude != null && latestLongitude != null && !latestLongitude.equalsIgnoreCase("") &&
                    !latestLatitude.equalsIgnoreCase("")) {
                adapter.visibleDoctors.get(iPosition).setVarLocationLatitude(latestLatitude);
                adapter.visibleDoctors.get(iPosition).setVarLocationLongitude(latestLongitude);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the visit arguments only when isReportingDateAllowed is set; otherwise it shows the phone
     * detection dialog. Exceptions are logged rather than thrown.
     */
    public void openVisit(final int iPosition) {
        try {
            if (MockLocationActivity.isReportingDateAllowed) {
                DoctorListModel doctorListModel = adapter.visibleDoctors.get(iPosition);
                Bundle arguments = new Bundle();
                arguments.putString("Date", selectedDate);
                arguments.putString("Dr_Name", doctorListModel.getVarDrName());
                arguments.putInt("Dr_Code", doctorListModel.getIntGLCode());
                arguments.putInt("Position", iPosition);
                arguments.putString("VarDrCode", doctorListModel.getVarDrCode());
                // Joins code, speciality, city and category with " | ", for example "D12 | ENT |
                // CityA | B".
                arguments.putString("Dr_Details", doctorListModel.getVarSMSCode() + " | " + doctorListModel.getVarSpeciality() + " | " +
                        doctorListModel.getVarCityName() + " | " + doctorListModel.getVarCategory());
                arguments.putString("varServiceGlCode", doctorListModel.getVarServiceGlCode());
                arguments.putString("varLocationLatitude", doctorListModel.getVarLocationLatitude());
                arguments.putString("varLocationLongitude", doctorListModel.getVarLocationLongitude());
                arguments.putString("varVisualAidNotDisplay", doctorListModel.getVarVisualAidNotDisplay());

                try {
                    ((DoctorListActivity) activity).hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else
                showPhoneDetectDialog();

        } catch (Exception ex) {
            // Any failure, such as a position outside visibleDoctors, is logged with the DR list
            // screen name.
            String strErrMsg = DateUtils.getErrorMessage(ex);
            DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_List), "LoadListView ", strErrMsg, "", activity);
        }
    }


}
