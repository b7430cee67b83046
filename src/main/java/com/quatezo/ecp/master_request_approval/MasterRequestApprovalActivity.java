/*
 * Shows up to four approval buttons, each shown only when its visit setting in the local database
 * is on, and a no-data message when none is shown. When the application has "Dr" or "Ch" modules,
 * their display names replace the default labels. Three buttons open MasterRequestApprovalDrList
 * with TYPE 1, 2 or 3; the first two also write an access log. The fourth opens a Flutter screen,
 * but only when the network is available. The database adapter stays open from onCreate to
 * onDestroy, and pause and resume are passed on to the application.
 */
package com.quatezo.ecp.master_request_approval;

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
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.WebServiceHelper;

public class MasterRequestApprovalActivity extends AppCompatActivity {

	/**
	 * Opened in onCreate and used by the click handlers for access logging; closed in onDestroy.
	 */
	public DBAdapter dbAdapter;
	public ECPApplication app;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_master_request);
		app = (ECPApplication) getApplicationContext();

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.back_dark);
		ab.setTitle("Master Request Approval");

		Button btnAddDr = (Button) findViewById(R.id.btnAddDr);
		Button btnAddCh = (Button) findViewById(R.id.btnAddCh);
		Button btnDocApproval = (Button) findViewById(R.id.btnDocApproval);
		Button btnDocUpdateReq = (Button) findViewById(R.id.btnDocUpdateReq);
		TextView noData = (TextView) findViewById(R.id.noData);
		// Without a "Dr" module only the request button is renamed; the deletion and update
		// buttons keep their layout text.
		if(app.getDynamicModule("Dr")!=null){
			btnAddDr.setText(app.getDynamicModule("Dr").getDisplayName()+" Request Approval");
			btnDocApproval.setText(app.getDynamicModule("Dr").getDisplayName()+" Deletion Approval");
			btnDocUpdateReq.setText(app.getDynamicModule("Dr").getDisplayName()+" DETAILS UPDATION");
		}else {
			btnAddDr.setText("Dr Request Approval");
		}
		if(app.getDynamicModule("Ch")!=null){
			btnAddCh.setText(app.getDynamicModule("Ch").getDisplayName()+" Request Approval");
		}else {
			btnAddCh.setText("Ch Request Approval");
		}

		noData.setVisibility(View.GONE);

		dbAdapter = new DBAdapter(this);
		dbAdapter.open();

		// Becomes true once any button is shown; it decides whether the no-data message appears.
		boolean isVisible = false;
		
		if (dbAdapter.getVisitSettingDatabyName(AppConstants.DR_REQUEST_APPROVAL)) {
			btnAddDr.setVisibility(View.VISIBLE);
			isVisible = true;
		} else {
			btnAddDr.setVisibility(View.GONE);
		}
		
		if (dbAdapter.getVisitSettingDatabyName(AppConstants.CH_REQUEST_APPROVAL)) {
			btnAddCh.setVisibility(View.VISIBLE);
			isVisible = true;
		} else {
			btnAddCh.setVisibility(View.GONE);
		}
		
		// The "DRDELAPP" setting controls the deletion button and "DRAPPUP" the details-update
		// button.
		if (dbAdapter.getVisitSettingDatabyName("DRDELAPP")) {
			btnDocApproval.setVisibility(View.VISIBLE);
			isVisible = true;
		} else {
			btnDocApproval.setVisibility(View.GONE);
		}
		
		if (dbAdapter.getVisitSettingDatabyName("DRAPPUP")) {
			btnDocUpdateReq.setVisibility(View.VISIBLE);
			isVisible = true;
		} else {
			btnDocUpdateReq.setVisibility(View.GONE);
		}
		
		if (!isVisible) {
			noData.setVisibility(View.VISIBLE);
		} else {
			noData.setVisibility(View.GONE);
		}
		
		btnAddDr.setOnClickListener(view -> {
			app.insertAccessLog(dbAdapter.getDBObj(),AppConstants.DR_REQUEST_APPROVAL, dbAdapter.getFkEmpGlCode());
			openRequestList(1);
		});
		
		btnAddCh.setOnClickListener(view -> {
			app.insertAccessLog(dbAdapter.getDBObj(),AppConstants.CH_REQUEST_APPROVAL, dbAdapter.getFkEmpGlCode());
			openRequestList(2);
		});
		
		// The deletion list opens with TYPE 3 and, unlike the other two list buttons, writes no
		// access log.
		btnDocApproval.setOnClickListener(view -> 
			openRequestList(3));
		
		btnDocUpdateReq.setOnClickListener(view -> {

			// The update request needs the network and opens the Flutter screen by name instead
			// of a list screen.
			if(WebServiceHelper.isNetworkAvailable(MasterRequestApprovalActivity.this)){
				// The Flutter channel is set up before the named screen opens.
				app.initFlutterChannel(true);
				app.openFlutterScreen(MasterRequestApprovalActivity.this, "DrUpdateRequestApp");
			}else{
				String msg = getString(R.string.MsgWiFi);
				MessageType msgType = MessageType.NO_NETWORK;
				new MessageDialog(MasterRequestApprovalActivity.this, msg,	msgType).show();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dbAdapter != null)
			dbAdapter.close();
		// Closes any open message dialogs so none outlive this activity.
		MessageDialog.dismissAll();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * TYPE 1 means doctor requests, 2 chemist requests and 3 doctor deletions, as passed by the
	 * buttons in onCreate.
	 */
	public final void openRequestList(int type){
		Intent intent = new Intent(this, MasterRequestApprovalDrList.class);
		intent.putExtra("TYPE", type);
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(app!=null){
			app.onActivityPaused();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(app!=null){
			app.onActivityResumed();
		}
	}
}
