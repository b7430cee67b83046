/*
 * Hosts a TourPlanFragment in content_frame under the tag "HospitalTPFragment". The action bar
 * title comes from the "Tp" module's display name when it exists. refreshPlan lets other code make
 * the fragment reload its data.
 */
package com.quatezo.ecp.hstourplan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

import unnamed.TourPlanFragment;
import androidx.fragment.app.FragmentTransaction;

public class HospitalTPActivity extends AppCompatActivity {

    public TourPlanFragment tourPlanFragment;
    public FragmentManager fragmentManager;

    /**
     * Works only after onCreate has assigned tourPlanFragment. It reaches the fragment created by
     * the latest onCreate.
     */
    public void refreshPlan() {
        tourPlanFragment.reloadData();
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
        if(ecpApplication.getDynamicModule("Tp") != null) {
            actionBar.setTitle(ecpApplication.getDynamicModule("Tp").getDisplayName());
        } else {
            actionBar.setTitle("Tour Plan");
        }
        tourPlanFragment = new TourPlanFragment();
        // replace removes any fragment already in content_frame, so a recreated activity gets one
        // fresh fragment instead of stacking them.
        FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
        fragmentTransaction1.replace(R.id.content_frame, tourPlanFragment, "HospitalTPFragment");
        fragmentTransaction1.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
