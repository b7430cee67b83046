/*
 * Shows the details of one outstanding row passed in by OutstandingReport1.openDetail. It reads
 * the chrFlag and DATA extras and parses DATA with Gson as a geo model when chrFlag is "G" (in any
 * case) and as a CFA model otherwise. It binds the type (1 for geo, 2 for CFA) together with both
 * model fields, one of which stays null. The pause and resume hooks set and clear the same
 * application flag as the list screen.
 */
package com.quatezo.ecp.reports.outstanding;

import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingCfaModel;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

import unnamed.MessageDialog;
import unnamed.OutstandingReport2Binding;

public class OutstandingReport2  extends AppCompatActivity {

    public ECPApplication app;

    public ReportOutstandingGeoModel geoModel;
    public ReportOutstandingCfaModel cfaModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OutstandingReport2Binding b = DataBindingUtil.setContentView(this, R.layout.activity_outstanding_report2);

        Intent intent = getIntent();
        // Both extras are required: an intent without extras, or without chrFlag, fails here
        // before anything is bound.
        String reportType = intent.getExtras().getString("chrFlag");
        String itemData = intent.getExtras().getString("DATA");

        int type = 0;
        if (reportType.equalsIgnoreCase("G")) {
            type = 1;
            Gson parser =new Gson();

            this.geoModel = parser.fromJson(itemData, ReportOutstandingGeoModel.class);
        } else {
            type = 2;
            Gson parser =new Gson();

            this.cfaModel = parser.fromJson(itemData, ReportOutstandingCfaModel.class);
        }

        // The layout chooses what to show from type, since only the model for that type is
        // non-null.
        b.setType(type);
        b.setGeoModel(this.geoModel);
        b.setCfaModel(this.cfaModel);

        app = (ECPApplication) getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.outstanding));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow acts like the back button and returns to the list screen.
            case android.R.id.home:

                onBackPressed();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (app != null)
            app.setMultiDivCloseHome();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (app != null)
            app.clearMultiDivCloseHome();
    }

}
