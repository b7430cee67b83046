/*
 * Shows, for one date, the joint-work employees stored in the local database and saves the rows
 * the user ticks. onCreate reads the employee code and the unlock-date settings, shows today's
 * date and calls loadJointWorkList. A date picked in CalendarPicker (request code 2) comes back
 * through onActivityResult, which writes it into txtDate and reloads the list. getSelectedDate
 * re-reads that text field, so the shown date drives loads, leave checks and inserts alike. The
 * loading flag and the dateReportFlag/dateReportMessage pair set during each load decide what the
 * date and save buttons may do.
 */
package com.quatezo.ecp.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.JointWorkModel;

import java.util.ArrayList;
import java.util.Date;

import unnamed.JointWorkAdapter;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.DateUtils;

public class JointWorkActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened and closed around every database use rather than held open; all methods here share
     * this one instance.
     */
    public DBAdapter dbAdapter;
    public JointWorkAdapter jointWorkAdapter;
    /**
     * Code of the signed-in employee, read once in onCreate and written as the owner of every
     * saved joint-work row.
     */
    public int empGlCode = 0;

    /**
     * Static, so every instance of this screen shares it. It is true only when the flag is set and
     * a non-empty unlock-date string was found, and it picks the isUnlockDates extra sent to the
     * calendar.
     */
    public static boolean unlockDatesEnabled = false;
    /**
     * Set by loadJointWorkList for the loaded date. "Y" blocks saving and shows dateReportMessage,
     * "K" blocks it and shows visit_not_allow, and any other value allows saving.
     */
    public String dateReportFlag = "N";
    public String dateReportMessage = "";
    public String unlockDates = "";

    /**
     * True only while loadJointWorkList runs; the click handler ignores date and save taps while
     * it is set.
     */
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jointwork);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Joint Work");

        ECPApplication app = (ECPApplication) getApplicationContext();

        dbAdapter = new DBAdapter(this);

        dbAdapter.open();
        empGlCode = dbAdapter.getFkEmpGlCode();

        unlockDatesEnabled = dbAdapter.checkUnlockDatesFlag();

        // An enabled flag with an empty unlock-date string is treated as disabled, so the calendar
        // never gets unlock mode without any dates.
        if (unlockDatesEnabled) {
            unlockDates = dbAdapter.gteUnlockDates();
            if (unlockDates.equalsIgnoreCase("")) {
                unlockDatesEnabled = false;
            }
        }

        // Writes the access entry through the still-open database object, so it has to run before
        // the close below.
        app.insertAccessLog(dbAdapter.getDBObj(),"EJW",empGlCode);

        dbAdapter.close();


        //-----------------------------------------Date---------------------------------------------
        final TextView txtViewDate = (TextView) findViewById(R.id.txtDate);
        ImageButton imgButtonCalendar = (ImageButton) findViewById(R.id.imgBtnCalendar);
        ImageButton imgButtonSave = (ImageButton) findViewById(R.id.imgBtnSave);


        txtViewDate.setOnClickListener(this);
        imgButtonCalendar.setOnClickListener(this);
        imgButtonSave.setOnClickListener(this);


        //-----------------------Swipe Refresh----------------------------------------------------
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);
        // Pull-to-refresh only shows the spinner for half a second and does not reload; real
        // reloads come from date changes.
        swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500));

//-----------------set current date--------------------------------------------------------------
        Date MyDate = new Date();
        String currDate = DateUtils.formatDate(MyDate);
        AppConstants.currentPosition = -1;    /*AppConstants.currentPosition Set variable as -1 at the first location*/

//----------------------------------------------------------------------------------------------
        txtViewDate.setText(currDate);
        //----------Get Joint Work List-----------------------
        jointWorkAdapter = new JointWorkAdapter(this);
        // The adapter has to exist before this call because loadJointWorkList assigns its items.
        loadJointWorkList(getSelectedDate());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgBtnCalendar: {
                // Both the calendar button and the date text open the picker, but not while a list
                // load is running.
                if (!loading) {
                    openCalendarPicker();
                }
                break;
            }
            case R.id.txtDate: {
                if (!loading) {
                    openCalendarPicker();
                }
                break;
            }
            case R.id.imgBtnSave: {
                if (!loading) {
                    // The report flag from the last load is checked first, so a blocked date shows
                    // a red message and nothing is written.
                    if (dateReportFlag.equalsIgnoreCase("Y")) {
                        new MessageDialog(this, dateReportMessage, MessageType.redStyle).show();
                    } else if (dateReportFlag.equalsIgnoreCase("K")) {
                        new MessageDialog(this, getString(R.string.visit_not_allow), MessageType.redStyle).show();
                    } else {
                        boolean ISSave = false;
                        boolean isClicked = false;

                        ArrayList<JointWorkModel> jointWorkModelArrayList = jointWorkAdapter.getItems();
                        if (jointWorkModelArrayList != null) {
                            // A row counts as a choice if either its checked or its D-checked
                            // state is set. With no such row, the red select/deselect message is
                            // shown instead.
                            isClicked = jointWorkModelArrayList.stream().anyMatch(w -> (w.isChecked() || w.isDChecked()));
                        }

                        if (isClicked) {
                            dbAdapter.open();
                            // Inserts happen only when the leave count for the selected date is
                            // zero. A positive count skips every insert and shows the leave
                            // message below, so the two messages never appear together.
                            int leaveDayCnt = dbAdapter.getLeaveDayCount(getSelectedDate());
                            dbAdapter.close();

                            if ((leaveDayCnt == 0)) {
                                if (jointWorkAdapter != null && jointWorkAdapter.getCount() > 0) {
                                    jointWorkModelArrayList = jointWorkAdapter.getItems();

                                    if (jointWorkModelArrayList != null) {
                                        for (JointWorkModel jointWorkModel : jointWorkModelArrayList) {
                                            StringUtils2.newBuilder("").append(jointWorkModel.getEmpGlCode()).toString();
                                            ECPApplication app = (ECPApplication) getApplicationContext();

                                            // A checked row is inserted with "N" as the first flag
                                            // and a D-checked row with "Y"; checked wins when both
                                            // are set. Each insert does its own open and close and
                                            // stamps the current time as yyyy-MM-dd HH:mm:ss. For
                                            // example, two checked rows and one D-checked row give
                                            // three inserts and set ISSave.
                                            if (jointWorkModel.isChecked()) {
                                                dbAdapter.open();
                                                dbAdapter.insertJointWorkEmpDetails(empGlCode, 0, jointWorkModel.getDesiGlCode(), getSelectedDate(), jointWorkModel.getEmpGlCode(), app.formatCurrentDate("yyyy-MM-dd HH:mm:ss"), "N", "Y");
                                                dbAdapter.close();
                                                ISSave = true;
                                            } else if (jointWorkModel.isDChecked()) {
                                                dbAdapter.open();
                                                dbAdapter.insertJointWorkEmpDetails(empGlCode, 0, jointWorkModel.getDesiGlCode(), getSelectedDate(), jointWorkModel.getEmpGlCode(), app.formatCurrentDate("yyyy-MM-dd HH:mm:ss"), "Y", "Y");
                                                dbAdapter.close();
                                                ISSave = true;
                                            }
                                        }
                                    }
                                }
                            }

                            if (ISSave) {
                                new MessageDialog(this, "Data Save Successfully", MessageType.greenStyle).show();

                            }
                            if (leaveDayCnt > 0)//check leave or not
                            {
                                new MessageDialog(this, "You can not register visit on leave day..", MessageType.redStyle).show();

                            }
                        } else {
                            new MessageDialog(this, "Please select/deselect at lease one record", MessageType.redStyle).show();

                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads the allowed number of past and future days from the "DR" calendar row, with both
     * staying 0 when the cursor is empty. It then launches CalendarPicker with request code 2 so
     * the reply lands in onActivityResult. The two branches differ only in the isUnlockDates
     * extra.
     */
    public final void openCalendarPicker() {
        int intPreviousDays = 0, intnexteDays = 0;
        //-------------- Get previous and next days to enable calendar days.
        dbAdapter.open();
        Cursor mCursor = dbAdapter.getDaysCalData("DR");
        if (mCursor.moveToFirst()) {
            intPreviousDays = mCursor.getInt(mCursor.getColumnIndex("intPrevDays"));
            intnexteDays = mCursor.getInt(mCursor.getColumnIndex("intNextDays"));
        }
        mCursor.close();
        dbAdapter.close();
        Intent jointWorkDateIntent = new Intent(this, CalendarPicker.class);
        if (unlockDatesEnabled) {
            jointWorkDateIntent.putExtra("intNextDays", intnexteDays);
            jointWorkDateIntent.putExtra("intPrevDays", intPreviousDays);
            jointWorkDateIntent.putExtra("isUnlockDates", true);
            jointWorkDateIntent.putExtra("isFrom", "other");
            jointWorkDateIntent.putExtra("UnlockDates", unlockDates);
        } else {
            jointWorkDateIntent.putExtra("intNextDays", intnexteDays);
            jointWorkDateIntent.putExtra("intPrevDays", intPreviousDays);
            jointWorkDateIntent.putExtra("isUnlockDates", false);
            jointWorkDateIntent.putExtra("isFrom", "other");
            jointWorkDateIntent.putExtra("UnlockDates", unlockDates);
        }
        startActivityForResult(jointWorkDateIntent, 2);
    }

    //-------------------------------------Get Selected Date------------------------------------------------
    public final String getSelectedDate() {
        // Turns the shown dd-MMM-yyyy text into yyyy-MM-dd, the form used by every database call
        // here; an empty field skips the reformat.
        TextView txtViewDate = (TextView) findViewById(R.id.txtDate);
        String date = StringUtils2.textOf(txtViewDate);
        if (date.length() > 0) {
            date = ((ECPApplication) getApplicationContext()).reformatDate(date, "dd-MMM-yyyy", "yyyy-MM-dd");
        }
        return date;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        /*****************This method  call when date selected from Calendar picker control*****************/

        if (requestCode == 2) {
            // Only an OK reply to the openCalendarPicker request is handled. The picked date
            // arrives under "SelectedDate" in display form, is shown as is, and then is
            // reformatted through getSelectedDate for the reload.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = intent.getExtras();

                // Get selected date from Calendar Picker and displayed
                String selecteddate = bundle.getString("SelectedDate");

                TextView txtViewDate = (TextView) findViewById(R.id.txtDate);
                txtViewDate.setText(selecteddate);
                loadJointWorkList(getSelectedDate());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs synchronously on the calling thread, so the refresh spinner is switched on and off
     * within this one call. While it runs, loading is set, the date-report state is refreshed and
     * the adapter's items are replaced.
     */
    public final void loadJointWorkList(String strVisitDate) {
        loading = true;
        findViewById(R.id.swipeRefreshLayout).setEnabled(true);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);

        dbAdapter.open();

        // The date-report check runs only when the offline report-criteria flag is set; otherwise
        // dateReportFlag and dateReportMessage are left as they were.
        if (dbAdapter != null && dbAdapter.CheckFlagLabelMaster(AppConstants.checkRepCriteriaOfflineKey)) {
            dateReportFlag = dbAdapter.checkDateReport(strVisitDate);
            // The message is fetched only for "Y", the one flag whose dialog shows it.
            if (dateReportFlag.equalsIgnoreCase("Y")) {
                dateReportMessage = dbAdapter.checkDateReportMessage(strVisitDate);
            }
        }

        ArrayList<JointWorkModel> arlJointWorkList = dbAdapter.getJointWorkEmployee(strVisitDate);

        dbAdapter.close();
        loading = false;

        // Disabling the layout after the load stops pull-to-refresh; it is enabled again only for
        // the length of the next load.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setRefreshing(false);

        TextView txtViewNoData = (TextView) findViewById(R.id.txtNoData);
        ListView lstViewJointWork = (ListView) findViewById(R.id.jtWorkList);

        // A null or empty result hides the list and shows the no-data text instead.
        if (arlJointWorkList != null && arlJointWorkList.size() > 0) {
            lstViewJointWork.setVisibility(View.VISIBLE);
            txtViewNoData.setVisibility(View.GONE);

            // The items are set straight on the adapter field, and setAdapter is called again so
            // the list redraws with them.
            jointWorkAdapter.items = arlJointWorkList;
            lstViewJointWork.setAdapter(jointWorkAdapter);
        } else {
            jointWorkAdapter.items = new ArrayList<>();
            lstViewJointWork.setVisibility(View.GONE);
            txtViewNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Tells the application this screen has gone to the background; onResume sends the
        // matching signal.
        super.onPause();

        ((ECPApplication) getApplicationContext()).onActivityPaused();

    }

    @Override
    public void onResume() {
        super.onResume();

        ((ECPApplication) getApplicationContext()).onActivityResumed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the superclass teardown, so dialogs opened by the save handler are cleared
        // through MessageDialog.dismissAll.
        MessageDialog.dismissAll();
    }
}
