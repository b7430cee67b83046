/*
 * Menu screen for master requests with four buttons: add doctor, add chemist, doctor deletion
 * request and doctor details update. Each button appears only when its boolean setting in the
 * local database is true, and a "no data" text is shown when none does. Button labels come from
 * the application's dynamic module names when present. The DBAdapter opened in onCreate stays open
 * because the add-button handlers use it for access logging, and it is closed in onDestroy.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.master_request_approval.docDeleteRequest.DocDeleteRequestListActivity;
import com.quatezo.ecp.viewsnew.MasterReqAddChemistActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.WebServiceHelper;

public class MasterRequestActivity extends AppCompatActivity {
    public ECPApplication app;
    /**
     * Kept open from onCreate until onDestroy; the add handlers read its DB object and employee
     * code at click time.
     */
    public DBAdapter dbAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_master_request);
        app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Master Request");
        // Becomes true as soon as any button is shown. The add-doctor check is the first one, so
        // its false branch cannot undo an earlier true.
        boolean isVisible = false;
        Button addDr = (Button) findViewById(R.id.btnAddDr);
        Button addCh = (Button) findViewById(R.id.btnAddCh);
        Button docDeleteRequest = (Button)findViewById(R.id.btnDocDeleteReq);
        Button docDetailsUpdationReq = (Button)findViewById(R.id.btnDocUpdateReq);
        TextView noData = (TextView)findViewById(R.id.noData);

        // The doctor module's display name labels all three doctor buttons; fixed labels are used
        // when the module is absent.
        if (app.getDynamicModule("Dr") != null) {
            addDr.setText("Add New " + app.getDynamicModule("Dr").getDisplayName() + "");
            docDeleteRequest.setText(app.getDynamicModule("Dr").getDisplayName()+" DELETION REQUEST");

            docDetailsUpdationReq.setText(app.getDynamicModule("Dr").getDisplayName()+" DETAILS UPDATION");
        } else {
            addDr.setText("Add New Dr");
            docDeleteRequest.setText("DR DELETION REQUEST");
            docDetailsUpdationReq.setText("DR DETAILS UPDATION");
        }

        if (app.getDynamicModule("Ch") != null) {
            addCh.setText("Add New " + app.getDynamicModule("Ch").getDisplayName() + "");
        } else {
            addCh.setText("Add New Ch");
        }
        noData.setVisibility(View.GONE);
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Each setting name is looked up as a boolean flag that controls one button's visibility.
        boolean isAddDrVisible=dbAdapter.getVisitSettingDatabyName(AppConstants.MASTER_REQ_ADD_DR);
        if (isAddDrVisible) {
            addDr.setVisibility(View.VISIBLE);
            isVisible=true;
        } else {
            addDr.setVisibility(View.GONE);
            isVisible=false;
        }

        boolean isAddChVisible=dbAdapter.getVisitSettingDatabyName(AppConstants.MASTER_REQ_ADD_CHEMIST);
        if (isAddChVisible) {
            addCh.setVisibility(View.VISIBLE);
            isVisible=true;
        }else {
                addCh.setVisibility(View.GONE);
        }

        boolean drDeldocFlag = dbAdapter.getVisitSettingDatabyName("DRREQDEL");
        if (drDeldocFlag) {
            docDeleteRequest.setVisibility(View.VISIBLE);
            isVisible=true;
        } else {
            docDeleteRequest.setVisibility(View.GONE);
        }

        boolean drUpdatedocFlag = dbAdapter.getVisitSettingDatabyName("DRREQUP");
        if (drUpdatedocFlag) {
            docDetailsUpdationReq.setVisibility(View.VISIBLE);
            isVisible=true;
        } else {
            docDetailsUpdationReq.setVisibility(View.GONE);
        }
        // Example: if all four flags are false, isVisible stays false and only the "no data" text
        // shows; if any one is true, the text stays hidden.
        if(!isVisible){
            noData.setVisibility(View.VISIBLE);
        }else {
            noData.setVisibility(View.GONE);
        }


        // An access log entry is written under the same setting name before the add-doctor screen
        // opens.
        addDr.setOnClickListener(v -> {
            app.insertAccessLog(dbAdapter.getDBObj(), AppConstants.MASTER_REQ_ADD_DR, dbAdapter.getFkEmpGlCode());
            Intent i = new Intent(this, MasterReqAddDrActivity.class);
            startActivity(i);
        });

        addCh.setOnClickListener(v -> {
            app.insertAccessLog(dbAdapter.getDBObj(), AppConstants.MASTER_REQ_ADD_CHEMIST, dbAdapter.getFkEmpGlCode());
            Intent i = new Intent(this, MasterReqAddChemistActivity.class);
            startActivity(i);
        });

        // Unlike the add buttons, this one opens the deletion request list without writing an
        // access log entry.
        docDeleteRequest.setOnClickListener(v -> {
            Intent i = new Intent(this, DocDeleteRequestListActivity.class);
            startActivity(i);
        });

        docDetailsUpdationReq.setOnClickListener(v -> {
            //check network connectivity
            if (WebServiceHelper.isNetworkAvailable(MasterRequestActivity.this)) {
                app.initFlutterChannel(true);
                app.openFlutterScreen(MasterRequestActivity.this, "DrUpdateRequestAdd");
            } else {//if not connected, alert the user
                new MessageDialog(MasterRequestActivity.this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the flag while paused; onResume clears it again.
        if (null != app) {
            app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != app) {
            app.clearMultiDivCloseHome();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter left open since onCreate, then dismisses any MessageDialog still
        // showing.
        if (null != dbAdapter) {
            dbAdapter.close();
        }
        MessageDialog.dismissAll();
    }
}
