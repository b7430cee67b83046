/*
 * Shows the tour plan view screen by placing a single HospitalTourPlanFragment into content_frame
 * under a fixed tag, with a back arrow and a view title in the action bar.
 */
package com.quatezo.ecp.hstourplan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.R;

import unnamed.HospitalTourPlanFragment;

public class HospitalTPVActivity extends AppCompatActivity {
    public FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tour_plan_view);

        mFragmentManager = getSupportFragmentManager();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(R.string.tour_plan_view);

        // A single constant serves both the lookup and the add, so the restored fragment is found
        // under the same tag it was added with.
        final String FRAGMENT_TAG = "HospitalTPVFragment";

        // The fragment is added only when it is not already present under this tag, as happens
        // on recreation after rotation, when the fragment manager restores it.
        if (mFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            HospitalTourPlanFragment fragment = new HospitalTourPlanFragment();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment, FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The action-bar back arrow behaves the same as the system back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
