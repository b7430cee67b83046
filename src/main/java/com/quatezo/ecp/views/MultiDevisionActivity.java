/*
 * Division choice of a multi-division user. Login opens it (extra isLogin) once DataSyncTask has
 * stored the user's divisions: the employee ids in pref IS_USER_MULTIDIV_USERID and their division
 * names, in the same order, in IS_USER_MULTIDIV_USERID_DIV_NAME, each with its own database under
 * filesDir/ecp_multi/<id>/db. Choosing a division other than the current one keeps the live
 * database as the current division's copy and puts the chosen division's copy in its place; the
 * chosen id becomes IS_USER_MULTIDIV_CURRENT_USERID. The home screen's MultiDivSwitchTask swaps
 * back to the primary division on logout. The next screen is the full sync when the division has
 * no master data yet, else home.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.activitys.ECPSyncronizeActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsLoginDetails;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;

public class MultiDevisionActivity extends AppCompatActivity {

    public ECPApplication app;
    public final List<Integer> userIds = new ArrayList<>();
    public final List<String> divisionNames = new ArrayList<>();
    public ListView divisionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multi_division);
        app = (ECPApplication) getApplicationContext();

        String ids = app.getPrefs().getString("IS_USER_MULTIDIV_USERID", "");
        String names = app.getPrefs().getString("IS_USER_MULTIDIV_USERID_DIV_NAME", "");
        if (!ids.isEmpty()) {
            for (String id : ids.split(",")) {
                userIds.add(Integer.parseInt(id.trim()));
            }
            divisionNames.addAll(Arrays.asList(names.split(",")));
        }

        divisionList = (ListView) findViewById(R.id.lvDivision);
        divisionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, divisionNames));
        divisionList.setOnItemClickListener((parent, view, position, id) ->
                new SwitchDivisionTask(this).execute(userIds.get(position)));
    }

    /** Opens the chosen division: full sync without master data, home otherwise. */
    public final void openDivision() {
        DBAdapter dbAdapter = new DBAdapter(this, true);
        dbAdapter.open();
        Intent intent;
        if (dbAdapter.checkEmpMst()) {
            AppConstants.isFirstRun = true;
            intent = new Intent(this, SlideNewActivity.class);
            intent.putExtra("isLogin", true);
            intent.putExtra("MOCKLOCATION", "false");
            intent.putExtra("isFrom", "");
        } else {
            intent = new Intent(this, ECPSyncronizeActivity.class);
            intent.putExtra("isLogin", true);
            intent.putExtra("isFromSync", false);
            intent.putExtra("isProgressComplate", false);
        }
        startActivity(intent);
        finish();
    }

    public static class SwitchDivisionTask extends AsyncTask<Integer, Void, Boolean> {
        public final WeakReference<MultiDevisionActivity> activityRef;
        public ProgressDialog progressDialog;
        public int chosenUserId;

        public SwitchDivisionTask(MultiDevisionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Integer... params) {
            MultiDevisionActivity activity = activityRef.get();
            chosenUserId = params[0];
            int currentUserId = activity.app.getPrefs().getInt("IS_USER_MULTIDIV_CURRENT_USERID", 0);
            if (chosenUserId == currentUserId) {
                return true;
            }
            BitmapUtils.databaseFile = new File(activity.getDatabasePath("ecp_mobile").getPath());
            String currentFolder = "ecp_multi/" + currentUserId + "/db";
            new File(activity.getFilesDir(), currentFolder).mkdirs();
            // The chosen copy replaces the live database only after the current one is kept, and gets
            // the sign-in row Login.saveLoginDetails wrote into that one, where the logout is kept.
            if (!BitmapUtils.backupDatabase("ecp_mobile.db", currentFolder, activity)
                    || !BitmapUtils.restoreDatabase("ecp_multi/" + chosenUserId + "/db", "ecp_mobile.db", activity)) {
                return false;
            }
            DBAdapter dbAdapter = new DBAdapter(activity, true).open();
            dbAdapter.InsertLoginDetails(new clsLoginDetails(AlertHelper.formatDate("yyyy-MM-dd HH:mm:ss"), "", dbAdapter.getFkEmpGlCode(),
                    activity.getString(R.string.app_name) + " v" + ECPApplication.getAppVersionName(activity)));
            return true;
        }

        @Override
        public void onPostExecute(Boolean done) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            MultiDevisionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (done) {
                activity.app.openPrefsEditor()
                        .putInt("IS_USER_MULTIDIV_CURRENT_USERID", chosenUserId)
                        .putBoolean("IS_USER_MULTIDIV_CLOSE_HOME", false).commit();
                activity.openDivision();
            } else {
                new MessageDialog(activity, activity.getString(R.string.multi_div_error), MessageType.redStyle).show();
            }
        }
    }
}
