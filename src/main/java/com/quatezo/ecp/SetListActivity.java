/*
 * Shows one employee's tour-plan sets for a chosen month as a tree. onCreate reads the caller's
 * extras, fills the employee spinner from the database and loads sets with loadSetInfo.
 * SetLoadTask then turns setInfos into nodes and relations on treeAdapter in the background, and
 * its onPostExecute calls populateTree through runPopulate to bind a TourPlanSetAdapter over
 * treeModel. A month picked in MonthPickerNew, or a refreshSets call, sets month, year and
 * monthCode. Either path then replaces the model/adapter pair, clears setInfos and repeats the
 * load, so setInfos must be cleared before loadSetInfo runs.
 */
package com.quatezo.ecp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Emp_tosubmit;
import com.quatezo.ecplibrary.doa.Tp_set;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DataList;
import unnamed.EmployeeSelectedListener;
import unnamed.EmpToSubmitSpinnerAdapter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.RelationMap;
import unnamed.SetCallback;
import unnamed.StringUtils2;
import unnamed.TourPlanSetAdapter;

public class SetListActivity extends AppCompatActivity implements SetCallback {

    /**
     * A value of 0 means no month or year has been set yet; the check at the end of onCreate
     * relies on this.
     */
    public int month = 0, year = 0;
    /**
     * Two-character month code, for example "07", passed to the set queries and to the tree
     * adapter.
     */
    public String monthCode;
    public TextView monthLabel;
    public DataList<String> treeModel = null;
    /**
     * SetLoadTask reads the adapter through this accessor at the moment it adds each node, so it
     * reaches whichever RelationMap is current after a reload has replaced the field.
     */
    public static RelationMap getTreeAdapter(SetListActivity setListActivity) {
        return setListActivity.treeAdapter;
    }
    /**
     * Wraps treeModel; both are always replaced together, so a new adapter never points at an old
     * model.
     */
    public RelationMap<String> treeAdapter = null;
    public TreeViewList treeView;
    public TextView noDataView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setmainview);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.back_dark);
        app = (ECPApplication) getApplicationContext();
        // Uses the display name of the "Tp" dynamic module when the application returns one,
        // otherwise the built-in tour plan string.
        if (app.getDynamicModule("Tp") != null) {
            bar.setTitle(app.getDynamicModule("Tp").getDisplayName());
        } else {
            bar.setTitle(getString(R.string.tour_plan));
        }
        Intent intent = getIntent();
        if (intent != null) {
            entryFrom = intent.getStringExtra("TP_PASSING_PARAM_ENTRYFROM");
            // Each int extra falls back to 1 when the caller did not supply it.
            empCode =   intent.getIntExtra("Empcode",1);
            personGlCode=   intent.getIntExtra("fk_personGlcode",1);
            plannedEmp =   intent.getIntExtra("emp_planned",1);




        }
        dbAdapter = new DBAdapter(this);
        treeModel = new DataList<String>();
        treeAdapter = new RelationMap<String>(treeModel);
        // Both gradient stops share one colour, so the divider draws as a flat light-grey line,
        // one pixel high.
        divider = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                0xFFE8E8E8, 0xFFE8E8E8});
        divider.setCornerRadius(0f);
        divider.setDither(true);

        monthLabel = findViewById(R.id.selectmonth);
        Spinner spinEmp =findViewById(R.id.spnrEmp);

        treeView = findViewById(R.id.mainTreeView);
        treeView.setDivider(divider);
        treeView.setDividerHeight(1);
        noDataView = findViewById(R.id.noData);
        treeView.setSelected(true);

        employees = new ArrayList<>();
        dbAdapter.open();
        Cursor curson =dbAdapter.Emp_toSubmit();
        dbAdapter.close();
        // When rows exist, a "select" entry with code 0 goes first, so three employee rows give a
        // four-entry spinner. With no rows the list stays empty and the spinner gets no adapter.
        if (curson != null && curson.getCount() > 0) {
            Emp_tosubmit sals = new Emp_tosubmit();
            sals.setEmp_name(getString(R.string.select));
            sals.setFk_EmpGlcode(0);
            employees.add(sals);
            // Reads one employee per iteration from the current row, then advances with
            // moveToNext.
            for (int i = 0; i < curson.getCount(); i++) {
                sals = new Emp_tosubmit();
                sals.setEmp_name(curson.getString(curson.getColumnIndex("varEmpName")));
                sals.setFk_EmpGlcode(curson.getInt(curson.getColumnIndex("fk_EmpGlCode")));
                employees.add(sals);
                curson.moveToNext();
            }
            curson.close();
        } else if (curson != null) {
            curson.close();
        }
        if (this.employees != null && this.employees.size() > 0) {

            EmpToSubmitSpinnerAdapter adapter3 = new EmpToSubmitSpinnerAdapter(SetListActivity.this, android.R.layout.simple_spinner_item, this.employees);
            adapter3.setDropDownViewResource(R.layout.activity_lwrow);
            spinEmp.setAdapter(adapter3);
            spinEmp.setSelection(0);
            spinEmp.setOnItemSelectedListener(new EmployeeSelectedListener(this));

        }

        View datePicker = findViewById(R.id.imgbtnCal);
        // Opens the month picker with fixed extras; the picked month comes back in
        // onActivityResult under monthPickerRequest.
        datePicker.setOnClickListener((v) -> {
            Intent inten = new Intent(SetListActivity.this, MonthPickerNew.class);
            inten.putExtra("month", 2);
            inten.putExtra("year", 0);
            inten.putExtra("screenCome","TP");
            startActivityForResult(inten, monthPickerRequest);
        });

        loadSetInfo();

        // Builds the tree only if both month and year are non-zero by this point; while they are
        // still 0, the tree waits for a month to be picked or for refreshSets.
        if (month != 0 && year != 0) {
            new SetLoadTask(this).execute("");
        }
    }
    public static int invalidValue = -1;
    public ECPApplication app;
    public static int monthPickerRequest = 1;
    /**
     * Filled by loadSetInfo and read by SetLoadTask and populateTree. loadSetInfo only appends, so
     * every reload clears it first to avoid duplicate sets.
     */
    public ArrayList<Tp_set> setInfos = new ArrayList<>();
    public GradientDrawable divider;
    public int empCode;
    public int personGlCode;
    public int plannedEmp;
    public String entryFrom;
    public DBAdapter dbAdapter;
    public ArrayList<Emp_tosubmit> employees;


    @Override
    public void onPause() {
        super.onPause();
        if (this.app != null) {
            // Paired with onResume, which clears the same application-level flag when the screen
            // returns.
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == monthPickerRequest && resultCode == RESULT_OK) {
            if (data != null) {
                // A result without extras falls back to month 1 and year 1970.
                month = data.getIntExtra("month", 1);
                year = data.getIntExtra("year", 1970);
                String monthnme;
                if (month == 1) {
                    monthnme = "Jan";
                } else if (month == 2) {
                    monthnme = "Feb";
                } else if (month == 3) {
                    monthnme = "Mar";
                } else if (month == 4) {
                    monthnme = "Apr";
                } else if (month == 5) {
                    monthnme = "May";
                } else if (month == 6) {
                    monthnme = "Jun";
                } else if (month == 7) {
                    monthnme = "Jul";
                } else if (month == 8) {
                    monthnme = "Aug";
                } else if (month == 9) {
                    monthnme = "Sep";
                } else if (month == 10) {
                    monthnme = "Oct";
                } else if (month == 11) {
                    monthnme = "Nov";
                } else if (month == 12) {
                    monthnme = "Dec";
                } else  {
                    monthnme = null;
                }
                // The label combines the short month name, a " - " separator and the year. A month
                // outside 1 to 12 leaves the name null.
                monthLabel.setText(StringUtils2.concatBuilder(monthnme, " - ").append(year).toString());

                // Months below 10 are stored with a leading zero
                if (month > 0 && month < 10) {
                    if (month == 1) {
                        monthCode = "01";
                    } else if (month == 2) {
                        monthCode = "02";
                    } else if (month == 3) {
                        monthCode = "03";
                    } else if (month == 4) {
                        monthCode = "04";
                    } else if (month == 5) {
                        monthCode = "05";
                    } else if (month == 6) {
                        monthCode = "06";
                    } else if (month == 7) {
                        monthCode = "07";
                    } else if (month == 8) {
                        monthCode = "08";
                    } else if (month == 9) {
                        monthCode = "09";
                    }
                } else {
                    // Months 10 to 12 become "10" to "12" here. An out-of-range value such as 13
                    // also lands here and becomes "13".
                    monthCode = String.valueOf(month);
                }

                // The old adapter and model are emptied, then a fresh model is created before the
                // adapter that wraps it, so the reload starts from an empty tree.
                treeAdapter.clear();
                treeModel.clear();
                treeModel = new DataList<String>();
                treeAdapter = new RelationMap<String>(treeModel);
                treeModel.refresh();

                // Must come before loadSetInfo, which appends rows for the new month.
                setInfos.clear();

                loadSetInfo();
                // An empty mode means populateTree shows no success message after a month change.
                new SetLoadTask(this).execute("");
            }
        }
    }

    /**
     * Queries sets for empCode, monthCode and year, and appends one Tp_set per row with its code,
     * name, status and submit date. It opens and closes dbAdapter itself.
     */
    public final void loadSetInfo() {
        dbAdapter.open();

        Cursor curson = dbAdapter.getSetInfo(empCode,monthCode,year);
        dbAdapter.close();

        if (curson != null && curson.getCount() > 0) {
            for (int i = 0; i < curson.getCount(); i++) {
                Tp_set tpSet = new Tp_set();

                tpSet.setIntGlcode(curson.getInt(curson.getColumnIndex("fk_TPSetGlCode")));
                tpSet.setVarSetName(curson.getString(curson.getColumnIndex("SetName")));
                tpSet.setStatus(curson.getString(curson.getColumnIndex("varStatus")));
                tpSet.setDatesubmit(curson.getString(curson.getColumnIndex("dtSubmitDate")));

                setInfos.add(tpSet);
                curson.moveToNext();
            }

            curson.close();
        } else if (curson != null) {
            curson.close();
        }
    }
    /**
     * Static, holding the activity only weakly, so a running task does not keep a closed screen in
     * memory.
     */
    public static class SetLoadTask extends AsyncTask<String, Void, Object> {

        public WeakReference<SetListActivity> activityRef;
        public ProgressDialog progressDialog;
        public String mode = "";

        public SetLoadTask(SetListActivity activity) {
            activityRef = new WeakReference<SetListActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            // The dialog is shown on the UI thread before doInBackground starts and cannot be
            // cancelled by the user; onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(String... params) {
            // Kept for onPostExecute; a non-empty value makes populateTree show the submit-success
            // message.
            mode = params[0];
            activityRef.get().dbAdapter.open();

            // Each set is a top-level node; sets with child entries also get a relation
            if (activityRef.get().setInfos.size() > 0) {
                for (int i = 0; i < activityRef.get().setInfos.size(); i++) {

                    // The node key is the set's code as a string, placed at tree level 0.
                    getTreeAdapter(activityRef.get()).addNode(String.valueOf(activityRef.get().setInfos.get(i).getIntGlcode()), 0);

                    String code = "";
                    // Counts the child entries for this set in the selected month. Only a positive
                    // count adds the "code-setcode" relation under the set's node.
                    int visitPlanCount = activityRef.get().dbAdapter.getset_childinfocount(activityRef.get().empCode, activityRef.get().monthCode, activityRef.get().year, activityRef.get().setInfos.get(i).getIntGlcode());

                    if (visitPlanCount > 0) {
                        code = activityRef.get().setInfos.get(i).getIntGlcode() + "-" + activityRef.get().setInfos.get(i).getVarSetCode();
                        getTreeAdapter(activityRef.get()).addRelation(String.valueOf(activityRef.get().setInfos.get(i).getIntGlcode()), code);
                    }
                }
            }

            // Closed after the loop so one open connection serves every count query.
            activityRef.get().dbAdapter.close();

            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            SetListActivity activity = activityRef.get();
            // Skips dismissing the dialog and building the tree when the activity was collected,
            // is finishing or is already destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            runPopulate(activity, mode);
        }
    }
    public final void populateTree(String mode) {
        StringUtils2.builderOf("month ").append(month).append(" year is").append(year).toString();
        // Each call builds a new adapter over the current treeModel, passing the employee, planner
        // and month context. The argument 4 is passed to TourPlanSetAdapter unchanged.
        TourPlanSetAdapter adapter = new TourPlanSetAdapter(this, treeModel, 4, empCode,personGlCode,plannedEmp, entryFrom, month, year, monthCode);
        treeView.setAdapter(adapter);

        // Shows the tree when sets were loaded, otherwise the empty-data view.
        if (setInfos.size() > 0) {
            treeView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            for (int i = 0; i < setInfos.size(); i++) {
                // Collapses each set's entry by its set code, so the list opens with children
                // hidden.
                treeModel.collapseChildren((setInfos.get(i).getVarSetCode()));
            }
        } else {
            treeView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        // refreshSets passes "Refresh", which shows the success dialog; onCreate and the month
        // picker pass "", which shows none.
        if (mode.trim().length() > 0) {
            (new MessageDialog(this, getString(R.string.set_sub_success), MessageType.SUCCESS)).show();
        }
    }
    /**
     * Static bridge that lets the nested task call the instance method populateTree.
     */
    public static void runPopulate(SetListActivity setListActivity, String mode) {
        setListActivity.populateTree(mode);
    }
    /**
     * Callback from SetCallback that takes month, year and month code from the caller instead of
     * recomputing the code. It then runs the same reset-and-reload sequence as the month picker,
     * but with the mode that shows the success message.
     */
    @Override
    public void refreshSets(int month, int year, String monthcode) {
        this.month=month;
        this.year=year;
        this.monthCode=monthcode;
        treeAdapter.clear();
        treeModel.clear();
        treeModel = new DataList<String>();
        treeAdapter = new RelationMap<String>(treeModel);
        treeModel.refresh();

        setInfos.clear();

        loadSetInfo();
        new SetLoadTask(this).execute("Refresh");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action-bar Up arrow is handled like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
