/*
 * Doctor profile list (home tile DRPROFILE): every doctor of the user's list in a
 * DoctorListFragment4, whose rows open the doctor's profile (the Flutter DrInfoScreen) when online.
 */
package com.quatezo.ecp.drprofile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

import unnamed.DoctorListFragment4;

public class DoctorProfileListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile_list);

        ECPApplication app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        if (app.getDynamicModule("Dr") != null) {
            actionBar.setTitle(app.getDynamicModule("Dr").getShortName() + " " + getString(R.string.list));
        } else {
            actionBar.setTitle(getString(R.string.doctor_profile));
        }

        if (savedInstanceState == null) {
            // All doctors: no accompanying employee ("0") and no category filter ("").
            DoctorListFragment4 fragment = new DoctorListFragment4();
            Bundle args = new Bundle();
            args.putString("LeaveThree", "0");
            args.putString("LeaveFour", "");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, "DoctorListFragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
