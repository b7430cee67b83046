/*
 * Tour-plan menu screen. onCreate loads the logged-in employee's codes, designation orders and the
 * MONTHCYCLE setting from the database, and the button handlers use them to open the plan entry,
 * approval or final plan screen. The approval screen opens only when the employee's designation
 * order is at least 0 and below the highest order in the database; otherwise a message dialog is
 * shown. Pausing and resuming set and clear a flag on the application object.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SetListActivity;
import com.quatezo.ecp.Tp_ApprovalMain;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.EmpDatapass;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.WebServiceHelper;

public class TourPlanActivity extends AppCompatActivity {

    /**
     * The -1 defaults keep approval and the final plan closed until onCreate loads real values.
     */
    public int empCode = -1,designationOrder=-1,maxDesignationOrder=0;
    public int personGlCode,empPlanned;
    public ECPApplication app;
    /**
     * Static, so the value is shared by every instance. A value of "1" opens TPFinalPlanActivity
     * and any other value opens TPFinalPlanNewActivity.
     */
    public static String monthCycle="1";
    
    public void goBack(View view) {
    	onBackPressed();
    }
    
    /**
     * Opens SetListActivity with entry-from "P"; the approval path opens a different screen with
     * "A".
     */
    public void goTourPlan(View view) {
    	Intent intent = new Intent(this, SetListActivity.class);
    	intent.putExtra("Empcode", empCode);
    	intent.putExtra("fk_personGlcode", personGlCode);
    	intent.putExtra("emp_planned", empPlanned);
    	intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", "P");
    	startActivity(intent);
    }
    
    public void goTourPlanApproval(View view) {
		
		WebServiceHelper.log(Log.WARN,"emp_Code-->","-->"+empCode);
		WebServiceHelper.log(Log.WARN,"designationOroder-->","-->"+designationOrder);
		// For example, with a maximum of 5, an order of 2 is allowed, while 5 or an unset -1 is
		// refused.
		if(designationOrder > -1 && designationOrder < maxDesignationOrder) {
			Intent intent = new Intent(this, Tp_ApprovalMain.class);
			intent.putExtra("Empcode", empCode);
			intent.putExtra("fk_personGlcode", personGlCode);
			intent.putExtra("emp_planned", empPlanned);
			intent.putExtra("TP_PASSING_PARAM_ENTRYFROM", "A");
			startActivity(intent);
		} else {
			
			String myError = getString(R.string.action_not_supported);
			new MessageDialog(this, myError, MessageType.z).show();
		}
    	
    }

	public void goTourPlanFinal(View view) {
		WebServiceHelper.log(Log.DEBUG,"LoginCode "+""+empCode);

		// Only a positive employee code opens a final plan screen; otherwise the click does
		// nothing.
		if(empCode > 0) {
			if(monthCycle.equalsIgnoreCase("1")) {
				Intent intent = new Intent(this, TPFinalPlanActivity.class);
				intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, TPFinalPlanNewActivity.class);
				intent.putExtra("TP_PASSING_PARAM_EMPCODE", empCode);
				startActivity(intent);
			}


		}
	}
    
    @Override
    public void onBackPressed() {
    	// Calls finish after the default back handling.
    	super.onBackPressed();
    	finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourplan);
		
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        app=(ECPApplication) this.getApplicationContext();
        Button tourplan=(Button)findViewById(R.id.btnTourPlan);
        Button tourplanApproval=(Button)findViewById(R.id.btnTourPlanApproval);
		// A configured Tp module's display name replaces the default title and both button labels;
		// the approval label adds the approval string after it.
		if (app.getDynamicModule("Tp") != null) {
			mActionBar.setTitle(app.getDynamicModule("Tp").getDisplayName());
			tourplan.setText(app.getDynamicModule("Tp").getDisplayName());
			tourplanApproval.setText(app.getDynamicModule("Tp").getDisplayName()+" "+getString(R.string.approval));
		}
		else {
			mActionBar.setTitle(getString(R.string.tour_plan));
		}
        DBAdapter db = new DBAdapter(this);
		db.open();
		EmpDatapass historyEmpPass = db.empcode();
		empCode = historyEmpPass.getFk_EmpGlCode();
		empPlanned=historyEmpPass.getEmp_planned();
		personGlCode=historyEmpPass.getFk_personalGlcode();
		// Written into the static monthCycle, which goTourPlanFinal reads.
		monthCycle = db.CheckFlagLabelMasterGetValue("MONTHCYCLE");
		WebServiceHelper.log(Log.WARN,"emp_Code-->","-->"+empCode);
		// The designation order is looked up only for a positive code; otherwise it stays -1,
		// which blocks approval.
		if(empCode > 0) {
			designationOrder = db.getDesignationOrderByEmpCode(empCode);
			WebServiceHelper.log(Log.WARN,"designationOroder-->","-->"+designationOrder);
		}
		maxDesignationOrder = db.getMaxDesignationOrder();
        // Records an access-log entry under "TP" for this employee before the database is closed.
        app.insertAccessLog(db.getDBObj(), "TP", empCode);
		
		db.close();
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any MessageDialog that is still showing when the screen is destroyed.
		MessageDialog.dismissAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// app is null only if onCreate has not assigned it, so the call is skipped in that case.
		if(app!=null)
			app.setMultiDivCloseHome();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(app!=null)
			app.clearMultiDivCloseHome();
	}
    
}
