/*
 * Shows the hospital tour plan menu, where each of three buttons sets SessionState.mode to "TP",
 * "TPA" or "TPV" and then starts the matching activity. When the screen is created, it relabels
 * itself from the "Tp" dynamic module if one is registered. It then reads the logged-in employee's
 * code and designation order from the local database and writes an access log entry. The approval
 * button opens its screen only when that order is below the highest order in the database;
 * otherwise it shows a not-supported dialog.
 */
package com.quatezo.ecp.hstourplan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.SessionState;
import unnamed.WebServiceHelper;

public class HospitalTPMainActivity extends AppCompatActivity {
    /**
     * The value -1 means no order was read. It stays -1 when the employee code is 0 or less, and
     * that keeps the approval screen closed.
     */
    public int designationOrder = -1;
    public int maxDesignationOrder = 0;

    public Button tourPlanButton;
    public Button tourPlanApprovalButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_tour_plan_main);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        ECPApplication appObj = (ECPApplication) getApplicationContext();
        DBAdapter dbAdapter = new DBAdapter(this);

        tourPlanButton = (Button) findViewById(R.id.btnTourPlan);
        tourPlanApprovalButton = (Button) findViewById(R.id.btnTourPlanApproval);
        Button tourPlanFinalButton = (Button) findViewById(R.id.btnTourPlanFinal);

        tourPlanButton.setOnClickListener(v -> {
            Intent tpCalendar = new Intent(HospitalTPMainActivity.this, HospitalTPActivity.class);
            SessionState.mode = "TP";
            startActivity(tpCalendar);
        });

        tourPlanApprovalButton.setOnClickListener(v -> {
            // The order must fall in the range [0, maxDesignationOrder). With order 2 and a
            // maximum of 5 the screen opens, while an order of 5 or -1 shows the dialog instead.
            if (designationOrder > -1 && designationOrder < maxDesignationOrder) {
                Intent tpApprCalendar = new Intent(HospitalTPMainActivity.this, HospitalTPAActivity.class);
                SessionState.mode = "TPA";
                startActivity(tpApprCalendar);
            } else {
                MessageDialog messageDialog = new MessageDialog(HospitalTPMainActivity.this, getString(R.string.action_not_supported), MessageType.GENERAL);
                messageDialog.show();
            }
        });

        tourPlanFinalButton.setOnClickListener(v -> {
            Intent tpViewIntent = new Intent(HospitalTPMainActivity.this, HospitalTPVActivity.class);
            SessionState.mode = "TPV";
            startActivity(tpViewIntent);
        });

        // When there is no module, the buttons keep their layout text and only the title falls
        // back to the fixed string.
        if (appObj.getDynamicModule("Tp") != null) {
            actionBar.setTitle(appObj.getDynamicModule("Tp").getDisplayName());
            tourPlanButton.setText(appObj.getDynamicModule("Tp").getDisplayName());
            // A display name of "Visit Plan", for example, gives the caption "Visit Plan
            // Approval".
            String caption = new StringBuilder().append(appObj.getDynamicModule("Tp").getDisplayName()).append(" Approval").toString() ;
            tourPlanApprovalButton.setText(caption);
        } else {
            actionBar.setTitle("Tour Plan");
        }

        // The database stays open until the access log is written, because insertAccessLog is
        // given dbAdapter's database object and so must run before close.
        dbAdapter.open();
        int glCode = dbAdapter.getFkEmpGlCode();
        if (glCode > 0) {
            designationOrder = dbAdapter.getDesignationOrderByEmpCode(glCode);
            WebServiceHelper.log(Log.WARN, "designationOrder-->", new StringBuilder().append("-->").append(designationOrder).toString() );
        }
        maxDesignationOrder = dbAdapter.getMaxDesignationOrder();

        // The access entry is recorded even when glCode is 0 or less.
        appObj.insertAccessLog(dbAdapter.getDBObj(), "HOSPTP", glCode) ;
        dbAdapter.close();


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
