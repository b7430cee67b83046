/*
 * Fragment listing the tour-plan leave or non-working reasons for one employee and date, read from
 * the local database. onAttach keeps the Activity, and onCreate takes the application and a
 * DBAdapter from it. onCreateView reads the arguments, builds planDate and starts LeaveLoaderTask.
 * The task shows a progress dialog, writes the date label, loads leaves from the database and then
 * shows either the list or the no-data text. It reads the fragment's fields directly, so they must
 * be set before it starts.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.views.TPViewPlanActivity;
import com.quatezo.ecp.views.TourPlanActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TPLeaveObject;

import java.util.ArrayList;

public class TourPlanLeaveFragment2 extends Fragment {
    public Activity activity;
    public DBAdapter database;
    public ECPApplication app;
    public ListView listView;
    /**
     * Filled from TP_PASSING_PARAM_MONTH. It is used both as the month for planDate and as the
     * view type passed to the query.
     */
    public int viewType = 0;
    public ArrayList<TPLeaveObject> leaves;
    public ProgressDialog progressDialog;
    public TextView noDataView = null;
    public TextView dateText = null;
    /**
     * These defaults hold only when there is no arguments bundle; with one, a missing year key
     * gives 1970.
     */
    public int year = 2014;
    public int day = 1;
    public int empCode = -1;
    /**
     * With arguments, month and planYear are taken from planDate, and they are what the loader
     * writes into the query date.
     */
    public int month = 0;
    public int planYear = 0;
    public CalendarDate planDate;
    /**
     * false lists the non-working reasons (chrTPType "N"), true the leave reasons ("L").
     */
    public boolean leaveReasons = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context keeps the previous value. onCreate calls
        // activity.getApplicationContext, so the fragment must already be attached to an Activity.
        activity = (context instanceof Activity) ? (Activity) context : activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application context to be an ECPApplication.
        app = ((ECPApplication) activity.getApplicationContext());
        database = new DBAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_tp_leave, container, false);

        // The yes and no buttons and the date bar are hidden, leaving the date label, the list and
        // the no-data text.
        dateText = view.findViewById(R.id.txtDate);
        ((ImageButton) view.findViewById(R.id.imgbtnYes)).setVisibility(View.GONE);
        ((ImageButton) view.findViewById(R.id.imgbtnNo)).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.dateBar)).setVisibility(View.GONE);

        listView = view.findViewById(R.id.listView);
        noDataView = view.findViewById(R.id.noData);

        Bundle args = getArguments();

        if (args != null) {
            year = getArguments().getInt("TP_PASSING_PARAM_YEAR", 1970);
            viewType = getArguments().getInt("TP_PASSING_PARAM_MONTH", 1);
            day = getArguments().getInt("TP_PASSING_PARAM_DAY", 1);
            empCode = getArguments().getInt("TP_PASSING_PARAM_EMPCODE_PLANNED", -1);
            boolean isMonthCycle = getArguments().getBoolean("isMonthCycle", false);
            month = getArguments().getInt("planDateMonth", 0);
            planYear = getArguments().getInt("planDateYear", 0);

            // In month-cycle mode the activity must be a TPViewPlanActivity, and
            // TourPlanActivity.monthCycle must parse as an int. planDate then comes from
            // planDateYear and planDateMonth; otherwise it comes from year and the month argument.
            if (isMonthCycle) {
                ((TPViewPlanActivity) activity).computeCycleDates(year, viewType, Integer.parseInt(TourPlanActivity.monthCycle));
                planDate = new CalendarDate(planYear, month, day, 0, 0, 0, 0);
            } else planDate = new CalendarDate(year, viewType, day, 0, 0, 0, 0);

            // Reading both values back from planDate keeps the query date in step with whichever
            // branch built it.
            month = planDate.getMonth();
            planYear = planDate.getYear();
        }

        // A newly created AsyncTask reports PENDING, so it is executed here, and its onPreExecute
        // runs on the UI thread before doInBackground.
        LeaveLoaderTask task = new LeaveLoaderTask();
        switch (task.getStatus()) {
            case FINISHED:
                task = new LeaveLoaderTask();
                task.execute();
                break;
            case PENDING:
                task.execute();
                break;
            case RUNNING:
                task.cancel(true);
                task.execute();
                break;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog cannot be cancelled by the user, so it is closed here if the fragment is
        // destroyed while loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public class LeaveLoaderTask extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void[] objects) {
            // View updates must run on the UI thread, so the label is posted there while the query
            // goes on here. For example, day 7 and planYear 2015 give "7 - " + the month
            // abbreviation + " - 2015".
            activity.runOnUiThread(() -> {
                String tpStartDateFrag = day + " - " + app.formatMonthAbbrev(planDate) + " - " + planYear;
                dateText.setText(tpStartDateFrag);
            });

            database.open();
            // The query date is planYear and "-", then the month and a separator from
            // StringBuilderHelper.appendValue, then padTwoDigits(day).
            StringBuilder planDateText = new StringBuilder().append(planYear).append("-");
            StringBuilderHelper.appendValue(app, month, planDateText, "-");
            // The result is stored in the leaves field, which onPostExecute reads on the UI
            // thread.
            leaves = database.getTPFinalViewPlanLeave(
                    empCode,
                    planDateText.append(app.padTwoDigits(day)).toString(),
                    leaveReasons,
                    viewType,
                    year
            );

            database.close();
            return null;
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute((Void) object);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null or empty result hides the list and shows the no-data text instead.
            if (leaves != null && leaves.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                LeaveListAdapter adapter = new LeaveListAdapter(activity, leaves);
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. setCancelable(false) stops the user
            // from dismissing it, so only onPostExecute or onDestroy closes it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loding data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
