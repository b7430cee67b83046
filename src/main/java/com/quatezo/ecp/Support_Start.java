/*
 * Shows the support start screen, whose two buttons open Support_Main with a screenfrom extra of
 * either "ProductSupport" or "Support". On creation it hides the claim and claim-approval buttons
 * and labels the claim button from the "Dr" dynamic module's short name. It then reads the visit
 * settings table and reveals each button only when the row for its visit type is marked visible.
 * Pausing sets the application's multi-div close-home flag and resuming clears it.
 */
package com.quatezo.ecp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.WebServiceHelper;

public class Support_Start extends AppCompatActivity
{
    public DBAdapter dbAdapter;
    public Button claimButton, claimApprovalButton;
    public ECPApplication app;
    public void goBack(View v) {
        onBackPressed();
    }

    public void goProductSupport(View v) {
        Intent i = new Intent(this,Support_Main.class);
        i.putExtra("screenfrom", "ProductSupport");
        startActivity(i);
    }
    public void goSupport(View v) {
        Intent i = new Intent(this,Support_Main.class);
        i.putExtra("screenfrom", "Support");
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        WebServiceHelper.log(Log.WARN, "Support_Start", "Support_Start");
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.back_dark);
        bar.setTitle("Support");
        dbAdapter = new DBAdapter(this);
        app = (ECPApplication) getApplicationContext();

        claimButton = (Button) findViewById(R.id.btnClaim);
        claimApprovalButton = (Button) findViewById(R.id.btnClaimApproval);
        // Both buttons start hidden, and the settings loop below is the only place that shows
        // them, so with no settings rows, or none marked visible, neither button appears.
        claimButton.setVisibility(View.GONE);
        claimApprovalButton.setVisibility(View.GONE);
        // Falls back to the fixed label "Doctor Support" when the application has no "Dr" module;
        // otherwise a short name "X" gives the label "X Support".
        if (app.getDynamicModule("Dr") != null) {
            String drTerm = app.getDynamicModule("Dr").getShortName() + " Support";
            claimButton.setText(drTerm);
        } else {
            claimButton.setText("Doctor Support");
        }

        dbAdapter.open();
        Cursor visitSettingData = dbAdapter.getVisitSettingData();
        dbAdapter.close();

        if(visitSettingData!=null && visitSettingData.moveToFirst()) {
            do {
                String visible = visitSettingData.getString(visitSettingData.getColumnIndex("chrVisible"));
                String visitType = visitSettingData.getString(visitSettingData.getColumnIndex("varVisitType"));

                // Matching ignores case on both columns, so a row with type "ds" and visible "y"
                // shows the claim button, and a visible "DP" row shows the approval button;
                // duplicate rows only repeat the same result.
                if(visitType.equalsIgnoreCase("DS") && visible.equalsIgnoreCase("Y"))
                {
                    claimButton.setVisibility(View.VISIBLE);
                }

                if(visitType.equalsIgnoreCase("DP") && visible.equalsIgnoreCase("Y"))
                {
                    claimApprovalButton.setVisibility(View.VISIBLE);
                }

            } while (visitSettingData.moveToNext());
        }
        // The cursor is closed whether or not it had rows, and a null cursor leaves both buttons
        // hidden.
        if (visitSettingData != null) {
            visitSettingData.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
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
