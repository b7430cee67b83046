/*
 * Shows a two-level list of support entries for one employee, category and month, and lets the
 * user save the support counts entered there. onCreate turns the "month" extra into a two-digit
 * month code and a year, and sets the title and the save button from the screenfrom extra. It
 * checks the upload lock before starting LoadSupportTask. That task gives nodeIndex one root node
 * per first-level group and one "group-code" child per second-level row, and fills supportMap as
 * group, then code, then row; updateList then builds a TouchTracker adapter over them.
 * SaveSupportTask later walks the adapter's valueMap and writes each non-empty count to the
 * database.
 */
package com.quatezo.ecp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.treeviews.TreeViewList;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.LockModule;
import com.quatezo.ecplibrary.doa.Support;
import com.quatezo.ecplibrary.doa.Supportsecondlevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AlertHelper;
import unnamed.DataList;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.RelationMap;
import unnamed.TouchTracker;
import unnamed.WebServiceHelper;

public class Support_information extends AppCompatActivity implements View.OnClickListener{
    public TreeViewList treeView;
    public TextView noDataText;
    public TouchTracker adapter;
    public DBAdapter dbAdapter;
    public int empCode;
    public int catId;
    public String month;
    public String monthCode;
    public String year;
    public String screenFrom;
    public ImageButton yesButton;
    /**
     * Upload flag from the "Support" lock module. It stays empty when there is no lock row or no
     * flag, and that counts as allowed, since only "N" hides the save button.
     */
    public String allowUpload = "";
    /**
     * Maps a group id to (second-level code to row) and is filled by LoadSupportTask. It is final,
     * so a reload clears it in place instead of replacing it.
     */
    public final Map<Integer, HashMap<Integer, Supportsecondlevel>> supportMap = new HashMap<>();
    /**
     * Tree node list handed to TouchTracker. nodeIndex is constructed on this list, and nodes are
     * added only through nodeIndex. A reload replaces both together.
     */
    public DataList<String> treeNodes = null;
    public RelationMap<String> nodeIndex = null;
    /**
     * First-level rows from the database, one per group; if this is null or empty, the no-data
     * text is shown instead of the tree.
     */
    public ArrayList<Support> supportList = null;
    public ECPApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_information);

        app = (ECPApplication) getApplicationContext();
        ActionBar s = getSupportActionBar();
        s.setDisplayHomeAsUpEnabled(true);
        s.setHomeAsUpIndicator(R.drawable.back_dark);

        dbAdapter = new DBAdapter(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            month = extras.getString("month");

            // An absent or empty month falls back to month code "01" and year "1970".
            if (month == null || month.equalsIgnoreCase("")) {
                monthCode = "01";
                year = "1970";
            } else {
                // Spaces are removed before splitting, so "March - YYYY" becomes "March-YYYY",
                // which splits into the name "March" (code "03") and the year part. The value must
                // contain a hyphen, because the year is always read from the second piece.
                if (month.contains(" ")) {
                    month = month.replace(" ", "");
                }
                String[] mysplit = month.split("-");

                // Month names match without regard to case; a name that matches none of the twelve
                // leaves monthCode empty instead of failing.
                if (!mysplit[0].equalsIgnoreCase("January")) {
                    if (mysplit[0].equalsIgnoreCase("February")) {
                        monthCode = "02";
                    } else if (mysplit[0].equalsIgnoreCase("March")) {
                        monthCode = "03";
                    } else if (mysplit[0].equalsIgnoreCase("April")) {
                        monthCode = "04";
                    } else if (mysplit[0].equalsIgnoreCase("May")) {
                        monthCode = "05";
                    } else if (mysplit[0].equalsIgnoreCase("June")) {
                        monthCode = "06";
                    } else if (mysplit[0].equalsIgnoreCase("July")) {
                        monthCode = "07";
                    } else if (mysplit[0].equalsIgnoreCase("August")) {
                        monthCode = "08";
                    } else if (mysplit[0].equalsIgnoreCase("September")) {
                        monthCode = "09";
                    } else if (mysplit[0].equalsIgnoreCase("October")) {
                        monthCode = "10";
                    } else if (mysplit[0].equalsIgnoreCase("November")) {
                        monthCode = "11";
                    } else if (mysplit[0].equalsIgnoreCase("December")) {
                        monthCode = "12";
                    } else {
                        monthCode = "";
                    }
                } else {
                    monthCode = "01";
                }
                year = mysplit[1];
            }

            // Missing int extras read as 0. The "screenfrom" extra must be present, because
            // screenFrom is compared with equalsIgnoreCase below.
            empCode = extras.getInt("empCodeWith");
            catId = extras.getInt("catid");
            screenFrom = extras.getString("screenfrom");
        }

        treeNodes = new DataList<>();
        nodeIndex = new RelationMap<>(treeNodes);

        // A solid light-grey gradient whose start and end colours are equal, used as a one-pixel
        // divider between tree rows.
        GradientDrawable gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[] {0xffe8e8e8,0xffe8e8e8});
        gradientDrawable.setCornerRadius(0f);
        gradientDrawable.setDither(true);

        treeView = findViewById(R.id.mainTreeView);
        treeView.setDivider(gradientDrawable);
        treeView.setDividerHeight(1);
        noDataText = findViewById(R.id.noData);

        TextView txtDate = findViewById(R.id.txtDate);
        txtDate.setText(month);

        // Any screenfrom other than "Support", such as "ProductSupport", gets the Product Support
        // title and no save button.
        if(screenFrom.equalsIgnoreCase("Support"))
            s.setTitle("Support");
        else
            s.setTitle("Product Support");

        yesButton = findViewById(R.id.imgbtnyes);
        if(screenFrom.equalsIgnoreCase("Support"))
        {
            yesButton.setVisibility(View.VISIBLE);
            yesButton.setOnClickListener(this);
        }
        else
        {
            yesButton.setVisibility(View.GONE);
        }

        // This is true only on the Support screen, so the upload lock is checked there alone. A
        // flag of "N" makes the button INVISIBLE, which keeps its layout space, and shows a
        // warning that the update period is over.
        if (yesButton.getVisibility() == View.VISIBLE) {
            dbAdapter.open();
            LockModule lockMod = dbAdapter.lockModule("Support");
            if (lockMod != null && lockMod.getChrAllowToUpload() != null) {
                allowUpload = lockMod.getChrAllowToUpload();
            }
            dbAdapter.close();
            if (allowUpload.equalsIgnoreCase("N")) {
                yesButton.setVisibility(View.INVISIBLE);
                MessageDialog msg = new MessageDialog(Support_information.this,
                        "Last date to update support is over for selected month.", MessageType.WARNING);
                msg.show();
            } else {
                yesButton.setVisibility(View.VISIBLE);
            }

        }

        // Loading starts only after every field above is set, because the task reads catId,
        // empCode, monthCode, year and screenFrom from this activity.
        new LoadSupportTask(this).execute();
    }

    /**
     * Builds a new adapter from the current treeNodes and supportMap on each load, then collapses
     * the children of each group node, keyed by its city code. It is called from
     * LoadSupportTask.onPostExecute through refreshList.
     */
    public final void updateList() {
        adapter = new TouchTracker(this, treeNodes, 4, supportMap, monthCode, year, catId, empCode, screenFrom);
        treeView.setAdapter(adapter);

        if (supportList != null && supportList.size() > 0) {
            treeView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            for (int i = 0; i < supportList.size(); i++) {
                treeNodes.collapseChildren(String.valueOf(supportList.get(i).getCityCode()));
            }
        } else {
            treeView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 99 with RESULT_OK reloads everything. The old list and index are cleared and
        // replaced with fresh ones, and supportMap is cleared, before LoadSupportTask runs again,
        // so the reload starts from empty structures.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                nodeIndex.clear();
                treeNodes.clear();
                treeNodes.refresh();
                treeNodes = new DataList<>();
                nodeIndex = new RelationMap<>(treeNodes);
                supportMap.clear();

                new LoadSupportTask(this).execute();
            }
        }
    }

    /**
     * Holds the activity through a weak reference and shows a non-cancellable progress dialog
     * while it loads. doInBackground writes supportList, nodeIndex and supportMap straight onto
     * the activity and returns null. onPostExecute dismisses the dialog and calls refreshList on
     * the UI thread.
     */
    public static class LoadSupportTask extends AsyncTask<Void, Void, Object> {
        public ProgressDialog progressDialog;
        public WeakReference<Support_information> activityRef;

        public LoadSupportTask(Support_information context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Void... param) {

            {
                // The database adapter stays open across all first- and second-level queries and
                // is closed once at the end.
                activityRef.get().dbAdapter.open();
                activityRef.get().supportList = activityRef.get().dbAdapter.SupportFirstleveldata(activityRef.get().catId, activityRef.get().empCode);


                if (activityRef.get().supportList != null && activityRef.get().supportList.size() > 0) {

                    int supListSize = activityRef.get().supportList.size();
                    for (int i = 0; i < supListSize; i++) {

                        // The group id is the row's city code, and it becomes a root node named by
                        // its decimal string, for example 12 becomes "12".
                        int grpId = activityRef.get().supportList.get(i).getCityCode();

                        activityRef.get().nodeIndex.addNode(String.valueOf(grpId), 0);

                        // Second-level rows are filtered by month code, year, category, employee,
                        // group and screen mode. A group with no rows keeps its root node but gets
                        // no supportMap entry.
                        ArrayList<Supportsecondlevel> supportSecondList = activityRef.get().dbAdapter.SupportSecondleveldata(
                                activityRef.get().monthCode, activityRef.get().year, activityRef.get().catId, activityRef.get().empCode, grpId, activityRef.get().screenFrom);

                        if (supportSecondList != null && supportSecondList.size() > 0) {
                            int subCatListSize = supportSecondList.size();
                            HashMap<Integer, Supportsecondlevel> subCategory = new HashMap<Integer, Supportsecondlevel>();

                            for (int j1 = 0; j1 < subCatListSize; j1++) {
                                Supportsecondlevel supportsecondlevel = supportSecondList.get(j1);
                                int code = supportsecondlevel.getCode();
                                String supportCount = supportsecondlevel.getSupport_count();

                                // Child node keys join the group and the code with a hyphen, so
                                // group 12 and code 5 give "12-5", and equal codes under different
                                // groups stay distinct.
                                String s = grpId + "-" + code;
                                activityRef.get().nodeIndex.addRelation(String.valueOf(grpId), s);

                                // The group and child ids are stored as strings on the row itself.
                                // Rows are keyed by code within a group, so a repeated code keeps
                                // only the last row.
                                supportsecondlevel.setGrpid(String.valueOf(grpId));
                                supportsecondlevel.setChildid(String.valueOf(code));
                                if (activityRef.get().screenFrom.equalsIgnoreCase("Support")) {
                                    if (supportCount.length() > 0)
                                        supportsecondlevel.setSupport_count(supportCount);
                                    else
                                        supportsecondlevel.setSupport_count("");

                                } else {
                                    // Outside the Support screen, the count is written back
                                    // exactly as it was read.
                                    supportsecondlevel.setSupport_count(supportCount);
                                }
                                subCategory.put(code, supportsecondlevel);
                            }
                            activityRef.get().supportMap.put(grpId, subCategory);
                        }
                    }
                }
                activityRef.get().dbAdapter.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            refreshList(activityRef.get());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void refreshList(Support_information supportInformation) {
        supportInformation.updateList();
    }

    /**
     * Only the save button is handled. A freshly constructed task reports PENDING, so execution
     * goes through that branch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgbtnyes:

                AsyncTask<String, Void, String> updateSupport = new SaveSupportTask(Support_information.this);

                switch (updateSupport.getStatus()) {

                    case RUNNING:
                        updateSupport.cancel(true);
                        updateSupport.execute();
                        break;
                    case PENDING:
                        updateSupport.execute();
                        break;
                    case FINISHED:
                        new SaveSupportTask(Support_information.this).execute();
                        break;
                }

                break;

            default:
                break;
        }

    }

    /**
     * Saves counts from the adapter's valueMap rather than from supportMap, so it reads the
     * adapter's current values. It returns "done" if at least one count was saved and "empty"
     * otherwise, and onPostExecute turns these into a success alert or a prompt to enter a value.
     */
    public static class SaveSupportTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;
        public WeakReference<Support_information> activityRef;


        public SaveSupportTask(Support_information supportInformation) {
            activityRef = new WeakReference<>(supportInformation);
        }

        @Override
        public String doInBackground(String... params) {
            String status = "empty";
            // One timestamp in yyyy-MM-dd HH:mm:ss form is taken before the loop and shared by
            // every row saved in this run.
            String capturedtime = WebServiceHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss");

            Iterator iterator = activityRef.get().adapter.valueMap.entrySet().iterator();
            HashMap<Integer, Supportsecondlevel> innerMap = null;

            while (iterator.hasNext()) {

                Map.Entry pair = (Map.Entry) iterator.next();
                innerMap = (HashMap<Integer, Supportsecondlevel>) pair.getValue();


                Iterator it = innerMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry) it.next();

                    // The inner key is the second-level code, which is passed to the database as
                    // the category id for the row.
                    int catId = (Integer) pairs.getKey();


                    Supportsecondlevel supportsecondlevel = (Supportsecondlevel) pairs.getValue();

                    // Rows with a null value or an empty count are skipped. A non-empty count must
                    // parse as a float, so "2.5" becomes 2.5f.
                    if (supportsecondlevel != null && supportsecondlevel.getSupport_count().length() > 0) {

                        String supportCount = supportsecondlevel.getSupport_count();

                        float fsupportCount = Float.parseFloat(supportCount);
                        int rowsupport = 0;

                        activityRef.get().dbAdapter.open();
                        // supportSaveCount checks for an existing row for this month, year and
                        // code. A result of 0 calls supportInsertvalue with true, and anything
                        // else calls it with false. The adapter is opened and closed around each
                        // call.
                        rowsupport = activityRef.get().dbAdapter.supportSaveCount(activityRef.get().monthCode, activityRef.get().year, catId);
                        activityRef.get().dbAdapter.close();

                        if (rowsupport == 0) {
                            activityRef.get().dbAdapter.open();
                            activityRef.get().dbAdapter.supportInsertvalue(catId, activityRef.get().monthCode, activityRef.get().year, fsupportCount, capturedtime, true);
                            activityRef.get().dbAdapter.close();
                        } else {
                            activityRef.get().dbAdapter.open();
                            activityRef.get().dbAdapter.supportInsertvalue(catId, activityRef.get().monthCode, activityRef.get().year, fsupportCount, capturedtime, false);
                            activityRef.get().dbAdapter.close();
                        }
                        status = "done";
                    }
                }
            }

            return status;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            //showing progress dialog
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Saving data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("done"))
                AlertHelper.showAlert("", "Data Save Successfully", activityRef.get());
            else
                AlertHelper.showAlert("", "Please Enter Support Value", activityRef.get());

        }
    }

    /**
     * Back and the Up button both finish with RESULT_OK and an empty intent, without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls MessageDialog.dismissAll once the activity is destroyed; the upload-lock warning
        // is one MessageDialog this screen can show.
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pausing sets the application's multi-div close-home flag and resuming clears it, as in
        // Support_Start; app is assigned in onCreate.
        super.onPause();
        if (app != null) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null) {
            app.clearMultiDivCloseHome();
        }
    }
}
