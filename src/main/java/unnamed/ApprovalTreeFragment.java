/*
 * Shows a month's tour-plan approval records from the local database as a tree, filtered by status
 * and designation code. The user picks a month through MonthPickerNew, and onActivityResult stores
 * it and starts LoadApprovalDataTask. submitApproval reloads in the same way after an approval or
 * rejection. Before each load, firstLevelMap and secondLevelMap are replaced with fresh instances
 * linked to each other. The task fills secondLevelMap and parentDatum off the UI thread, and
 * onPostExecute then binds a TourPlanApprovalAdapter to firstLevelMap and adds the top-level
 * codes.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecp.views.MonthPickerNew;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.Tp_approval_parentdata;

import java.util.ArrayList;
import java.util.Objects;

public class ApprovalTreeFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    public static int monthpicker_crr = 1;
    /**
     * Static, so it is shared by all instances; it holds the month string that every query in
     * LoadApprovalDataTask receives.
     */
    public static String selecteMonth;
    public String status;
    public int desigCode;
    public TextView monthlable;
    /**
     * A month of 0 and a year of 1970 mean no month has been picked yet; loadTree loads only once
     * month is above 0 and year is above 1970.
     */
    public int month = 0;
    public int year = 1970;
    public TreeViewList treeView;
    /**
     * Top-level node keys, which are parent employee codes as strings; a new instance is made
     * before each load so that the new secondLevelMap can be built over it.
     */
    public DataList<String> firstLevelMap = null;
    /**
     * Child relations keyed by node string; the constructor takes firstLevelMap, so the two maps
     * must always be recreated together.
     */
    public RelationMap<String> secondLevelMap = null;
    public TextView emptyView = null;
    public DBAdapter dbAdapter;
    /**
     * Written by the background task and read in onPostExecute to choose between the tree and the
     * empty view.
     */
    public ArrayList<Tp_approval_parentdata> parentDatum = null;
    public int empGLCODE, fk_empGLCODE;

    public ApprovalTreeFragment() {

    }

    /**
     * Always stores the filter, but only reloads when a month has been picked; for example, with
     * month still 0 after creation, nothing is loaded.
     */
    public void loadTree(String status, int desigCode) {

        this.desigCode = desigCode;
        this.status = status;
        if (month > 0 && year > 1970) {
            // The old maps are emptied and then replaced, so a reload never mixes rows from the
            // previous selection.
            firstLevelMap.clear();
            secondLevelMap.clear();
            firstLevelMap = new DataList<String>();
            secondLevelMap = new RelationMap<>(firstLevelMap);
            AppLogger.log(Log.INFO, "MOnth is " + selecteMonth + "year is " + year + " status " + this.status + " desig " + this.desigCode + " ");
            (new LoadApprovalDataTask(getActivity())).execute(this.status, String.valueOf(this.desigCode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the month picker's result is handled; a cancelled pick or null data leaves the
        // current month and tree unchanged.
        if (requestCode == monthpicker_crr) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    month = data.getIntExtra("month", 0);
                    year = data.getIntExtra("year", 1970);
                    String getmonth = null;
                    // Months 1 to 12 map to a three-letter label, so 3 gives "Mar"; any other
                    // value matches no case.
                    switch (month) {
                        case 1:
                            getmonth = "Jan";
                            break;
                        case 2:
                            getmonth = "Feb";
                            break;
                        case 3:
                            getmonth = "Mar";
                            break;
                        case 4:
                            getmonth = "Apr";
                            break;
                        case 5:
                            getmonth = "May";
                            break;
                        case 6:
                            getmonth = "Jun";
                            break;
                        case 7:
                            getmonth = "Jul";
                            break;
                        case 8:
                            getmonth = "Aug";
                            break;
                        case 9:
                            getmonth = "Sep";
                            break;
                        case 10:
                            getmonth = "Oct";
                            break;
                        case 11:
                            getmonth = "Nov";
                            break;
                        case 12:
                            getmonth = "Dec";
                            break;
                    }
                    String sMonth = "";
                    // Zero-pads one-digit months, so 3 gives "03", while 11 takes the else branch
                    // and becomes "11".
                    if (month > 0 && month < 10) {
                        switch (month) {
                            case 1:
                                sMonth = "01";
                                break;
                            case 2:
                                sMonth = "02";
                                break;
                            case 3:
                                sMonth = "03";
                                break;
                            case 4:
                                sMonth = "04";
                                break;
                            case 5:
                                sMonth = "05";
                                break;
                            case 6:
                                sMonth = "06";
                                break;
                            case 7:
                                sMonth = "07";
                                break;
                            case 8:
                                sMonth = "08";
                                break;
                            case 9:
                                sMonth = "09";
                                break;
                        }
                    } else {
                        sMonth = String.valueOf(month);
                    }
                    selecteMonth = sMonth;
                    // Text of the label, for example "Mar - " followed by the year.
                    String my = getmonth + " - " + year;
                    monthlable.setText(my);
                    // Same reset as in loadTree, but here the load is not gated on month and year.
                    firstLevelMap.clear();
                    secondLevelMap.clear();
                    firstLevelMap = new DataList<String>();
                    secondLevelMap = new RelationMap<>(firstLevelMap);
                    (new LoadApprovalDataTask(getActivity())).execute(this.status, String.valueOf(this.desigCode));


                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the picker with fixed extras; the user's choice returns through
            // onActivityResult with request code monthpicker_crr.
            case R.id.monthbtn:
                Intent gotoMonthPick = new Intent(getActivity(), MonthPickerNew.class);
                gotoMonthPick.putExtra("month", 2);
                gotoMonthPick.putExtra("year", 0);
                gotoMonthPick.putExtra("screenCome", "TP");
                startActivityForResult(gotoMonthPick, monthpicker_crr);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so that loadTree, onActivityResult and submitApproval can call clear on
        // them before any load has run.
        firstLevelMap = new DataList<String>();
        secondLevelMap = new RelationMap<>(firstLevelMap);
        // Each LoadApprovalDataTask opens this adapter before its queries and closes it
        // afterwards.
        dbAdapter = new DBAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tp_approval_tree, container, false);
        // Requires the fragment to have been given arguments containing these keys; without
        // arguments, getArguments returns null at this line.
        status = getArguments().getString("select status");
        desigCode = getArguments().getInt("selected_desg");
        empGLCODE = getArguments().getInt("Empcode");
        fk_empGLCODE = getArguments().getInt("fk_personGlcode");

        ImageButton monthbtn = (ImageButton) root.findViewById(R.id.monthbtn);
        monthbtn.setOnClickListener(this);

        monthlable = (TextView) root.findViewById(R.id.selectmonth);

        // A solid light-grey divider, one pixel high, drawn between tree rows.
        GradientDrawable lineDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFE8E8E8, 0xFFE8E8E8});
        lineDrawable.setCornerRadius(0f);
        lineDrawable.setDither(true);

        treeView = (TreeViewList) root.findViewById(R.id.mainTreeView);
        treeView.setDivider(lineDrawable); // for added divider line between group
        treeView.setDividerHeight(1);

        emptyView = (TextView) root.findViewById(R.id.noData);

        if (month != 0 || year != 0) {
            (new LoadApprovalDataTask(getActivity())).execute(this.status, String.valueOf(this.desigCode));
        }
        return root;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        MessageDialog.dismissAll();
    }

    /**
     * Stores the new month in month, year and selecteMonth, reloads the tree, then shows a
     * confirmation. An action of "A", in any letter case, selects the approval message; any other
     * value selects the rejection message. The dialog appears at once, while the reload is still
     * running in the background.
     */
    public void submitApproval(int monthget, int yearget, String updatedmonth, String action) {
        month = monthget;
        year = yearget;
        selecteMonth = updatedmonth;
        firstLevelMap.clear();
        secondLevelMap.clear();
        firstLevelMap = new DataList<String>();
        secondLevelMap = new RelationMap<>(firstLevelMap);
        (new LoadApprovalDataTask(getActivity())).execute(this.status, String.valueOf(this.desigCode));
        if (action.equalsIgnoreCase("A")) {
            new MessageDialog(Objects.requireNonNull(getActivity()), this.getString(R.string.set_app_success), MessageType.blueStyle).show();
        } else {
            new MessageDialog(Objects.requireNonNull(getActivity()), this.getString(R.string.set_rej_success), MessageType.blueStyle).show();
        }
    }

    /**
     * The database queries run in doInBackground on a background thread; the progress dialog and
     * all view changes stay on the UI thread, in onPreExecute and onPostExecute.
     */
    public class LoadApprovalDataTask extends AsyncTask<String, Void, Object> {

        public final Activity activity;
        public ProgressDialog progressDialog;

        public LoadApprovalDataTask(Context context) {
            // The context must be an Activity, or this cast throws ClassCastException; the
            // activity is used to build the progress dialog.
            activity = (Activity) context;

        }

        @Override
        protected Object doInBackground(final String... filter) {
            // The query inputs come from the fragment's fields selecteMonth, year, desigCode,
            // empGLCODE and status.
            dbAdapter.open();
            parentDatum = dbAdapter.tp_Approval_Parentdata(selecteMonth, year, desigCode, empGLCODE, status);
            if (parentDatum != null && parentDatum.size() > 0) {
                // One pass per parent row: register the parent, then each of its second-level
                // rows, and under each of those its third-level rows.
                for (int i = 0, il = parentDatum.size(); i < il; i++) {
                    int fkempglcode = parentDatum.get(i).getFk_empglcode();
                    secondLevelMap.add(String.valueOf(fkempglcode), 0);
                    String key = null;
                    Cursor secondlevel = dbAdapter.tp_Approval_secondleveRelation(selecteMonth, year, desigCode, empGLCODE, status, fkempglcode);

                    if (secondlevel != null && secondlevel.getCount() > 0 && secondlevel.moveToFirst()) {
                        do {
                            int fk_TPSetGlCode = secondlevel.getInt(secondlevel.getColumnIndex("fk_TPSetGlCode"));
                            // Second-level key built by StringUtils2.joinInt from the parent code,
                            // "-" and the set code; this key is also the parent key for the third
                            // level.
                            key = StringUtils2.joinInt(fkempglcode, "-", fk_TPSetGlCode);

                            secondLevelMap.add(String.valueOf(fkempglcode), key);

                            Cursor thirdlevel = dbAdapter.tp_approval_thirdlevelrelation(selecteMonth, year, desigCode, empGLCODE, status, fkempglcode, fk_TPSetGlCode);
                            if (thirdlevel != null && thirdlevel.getCount() > 0 && thirdlevel.moveToFirst()) {
                                do {
                                    int thirdthlevel = thirdlevel.getInt(thirdlevel.getColumnIndex("fk_TpSetGlCode"));
                                    String key2 = StringUtils2.joinString(key, "-", thirdthlevel);
                                    secondLevelMap.add(key, key2);

                                } while (thirdlevel.moveToNext());
                            }
                            // Each third-level cursor is closed inside the loop, so only one is
                            // open per second-level row.
                            if (thirdlevel != null) {
                                thirdlevel.close();
                            }

                        } while (secondlevel.moveToNext());
                    }
                    if (secondlevel != null) {
                        secondlevel.close();
                    }
                }
            }
            // Closed once, after all parent rows have been processed.
            dbAdapter.close();

            return null ;
        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            // The adapter receives firstLevelMap while it is still empty; the top-level codes are
            // added just below, in the order of parentDatum.
            TourPlanApprovalAdapter treeViewAdapter = new TourPlanApprovalAdapter(getActivity(), firstLevelMap,
                    4, status, desigCode, selecteMonth, year, empGLCODE, month, fk_empGLCODE, ApprovalTreeFragment.this);
            treeView.setAdapter(treeViewAdapter);

            // A null or empty parentDatum hides the tree and shows the noData text instead.
            if (parentDatum != null && parentDatum.size() > 0) {
                treeView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                for (int i = 0, il = parentDatum.size(); i < il; i++) {
                    int fkempglcode = parentDatum.get(i).getFk_empglcode();
                    firstLevelMap.add(String.valueOf(fkempglcode));
                }

            } else {
                treeView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it; onPostExecute dismisses it when the
            // load finishes.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(ApprovalTreeFragment.this.getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

    }
}
