/*
 * Opens the day plan screen. On creation it writes an access-log entry through the application
 * object, using a DBAdapter that is opened and closed around that single insert. It then places a
 * DayPlanMainFragment in the content frame. The shared doctor menu is inflated, but its sync and
 * web-search items are hidden. The home button cancels the fragment's tasks before going back.
 */
package com.quatezo.ecp.erisnew;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import androidx.fragment.app.FragmentTransaction;
import unnamed.StringUtils2;
import unnamed.MessageDialog;

public class DayPlanActivity extends AppCompatActivity {
    public FragmentManager fragmentManager;
    public ActionBar actionBar;

    /**
     * Kept as a field so the home button can reach the fragment and cancel its tasks before
     * leaving.
     */
    public DayPlanMainFragment mainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutdayplanactivity);
        fragmentManager = getSupportFragmentManager();

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Day Plan");

        ECPApplication applicationClass = (ECPApplication) getApplicationContext();
        // The adapter is opened only for the log insert and closed straight after, so no
        // connection is held for the activity's lifetime.
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        applicationClass.insertAccessLog(dbAdapter.getDBObj(), "DCP", dbAdapter.getFkEmpGlCode());
        dbAdapter.close();

        mainFragment= new DayPlanMainFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, mainFragment, "DayPlanMainFragment");
        ft.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dismisses any message dialog still showing once the activity is destroyed.
        MessageDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // For items other than home, web search is reported as handled with no action, and
        // everything else falls through to the default handling.
        if (itemId != android.R.id.home) {
            return itemId == R.id.action_websearch || super.onOptionsItemSelected(item);
        }
        // A failure while cancelling tasks is only logged, so going back still happens.
        try {
            if (mainFragment != null) {
                mainFragment.cancelTasks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onBackPressed();
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items are hidden each time the menu is prepared.
        StringUtils2.setItemsVisible(menu, R.id.action_sync, false, R.id.action_websearch, false);
        return super.onPrepareOptionsMenu(menu);
    }
}
