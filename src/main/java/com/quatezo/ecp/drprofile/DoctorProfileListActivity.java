package com.quatezo.ecp.drprofile;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

import unnamed.DoctorListFragment4;

/**
 * Doctor profile list of the home tile DRPROFILE: the signed-in employee's doctors in
 * DoctorListFragment4, whose row tap opens the doctor's profile (the Flutter DrInfoScreen).
 */
public class DoctorProfileListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_frame);
        setContentView(content);

        ECPApplication app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(app.getDynamicModule("Dr") != null
                    ? app.getDynamicModule("Dr").getShortName() + " Profile" : getString(R.string.doctor_profile));
        }

        if (savedInstanceState == null) {
            // As the doctor list opens before its filter drawer is used: no other employee ("0"), no
            // category picked.
            Bundle args = new Bundle();
            args.putString("LeaveThree", "0");
            args.putString("LeaveFour", "");
            DoctorListFragment4 fragment = new DoctorListFragment4();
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
