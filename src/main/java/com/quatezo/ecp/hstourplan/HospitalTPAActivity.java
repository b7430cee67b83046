/*
 * Shows a single approval list. On creation it gives the action bar a back arrow and a title, then
 * adds one TourPlanFragment4 into content_frame. The title is the "Tp" dynamic module's display
 * name plus " Approval" when that module exists, and a fixed text otherwise. reloadData hands
 * off to that fragment, so it relies on onCreate having already assigned hospitalFragment. The
 * home button acts as a back press.
 */
package com.quatezo.ecp.hstourplan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

import androidx.fragment.app.FragmentTransaction;
import unnamed.TourPlanFragment4;

public class HospitalTPAActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;

    public TourPlanFragment4 hospitalFragment;

    /**
     * Forwards to the fragment created in onCreate; calling this before onCreate would find
     * hospitalFragment still null.
     */
    public void reloadData() {
        hospitalFragment.refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tour_plan_view);
        fragmentManager = getSupportFragmentManager();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);


        ECPApplication ecpApplication = (ECPApplication) getApplicationContext();
        // The null check guards the getDisplayName call; a module display name of "Tour" would
        // give the title "Tour Approval".
        if(ecpApplication.getDynamicModule("Tp") != null) {
            actionBar.setTitle(ecpApplication.getDynamicModule("Tp").getDisplayName()+" Approval");
        }else{
            actionBar.setTitle("Tour Plan Approval");
        }

        hospitalFragment = (TourPlanFragment4) fragmentManager.findFragmentByTag("HospitalTPAFragment");
        if (hospitalFragment == null) {
            hospitalFragment = new TourPlanFragment4();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, hospitalFragment, "HospitalTPAFragment");
            fragmentTransaction.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
