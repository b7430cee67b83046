/*
 * Shows one doctor or chemist addition request, using the values the launching Intent passes as
 * extras, and can launch photo capture for it. The string extra "isFrom" ("dr" or "chemist") picks
 * the title, the heading, which extra holds the request code, which local tag decides whether the
 * add button appears, and the photo type sent on. The status letter decides whether the
 * rejection-reason row is shown and which flag icon is drawn. The add button first checks the
 * camera permission, then checks location services, and only then starts PhotoCaptureActivity.
 */
package com.quatezo.ecp.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.photoCapture.PhotoCaptureActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.AppConstants;
import unnamed.WebServiceHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Shows the details of a doctor or chemist master addition request.
 */

public class MasterReqDrDetailsActivity extends AppCompatActivity {
    /**
     * Application object taken from the application context; supplies the dynamic module names and
     * the pause/resume hooks below.
     */
    public ECPApplication app;
    public ImageView imageFlag;
    /**
     * Starts empty; onCreate fills it from "varDrReqCode1" for chemist requests or "varDrReqCode"
     * otherwise, and the add button passes it on as "DRCODE".
     */
    public String drReqCode = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_master_dr_details);

        app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        String isFrom = getIntent().getStringExtra("isFrom");
        // The title is set only on first creation, not when the activity is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            // Doctor titles use the module's short name and chemist titles its display name; a
            // fixed label is used when the module is absent. Any other isFrom value leaves the
            // title unset.
            if(isFrom.equalsIgnoreCase("dr")){
                if (app.getDynamicModule("Dr") != null) {
                    actionBar.setTitle("Add New " + app.getDynamicModule("Dr").getShortName() + "");
                } else {
                    actionBar.setTitle("Add New Dr");
                }
            }else if(isFrom.equalsIgnoreCase("chemist")) {
                if (app.getDynamicModule("Ch") != null) {
                    actionBar.setTitle("Add New " + app.getDynamicModule("Ch").getDisplayName() + "");
                } else {
                    actionBar.setTitle("Add New Ch");
                }
            }
        }

        // Unlike the title, the heading text is set on every creation, with the same module
        // lookups and fallbacks.
        if(isFrom.equalsIgnoreCase("dr")){
            if (app.getDynamicModule("Dr") != null) {
                ( (TextView)findViewById(R.id.txtDatemain)).setText( "" +
                        (app.getDynamicModule("Dr").getShortName()) + " Addition Request Details");
            } else {
                ( (TextView)findViewById(R.id.txtDatemain)).setText( "" + "Dr Addition Request Details");
            }
        }else if(isFrom.equalsIgnoreCase("chemist")){
            if (app.getDynamicModule("Ch") != null) {
                ( (TextView)findViewById(R.id.txtDatemain)).setText( "" +
                        (app.getDynamicModule("Ch").getDisplayName()) + " Addition Request Details");
            } else {
                ( (TextView)findViewById(R.id.txtDatemain)).setText( "" + "Chemist Addition Request Details");
            }
        }
        String drName = getIntent().getStringExtra("getVarDrName");
        String status = getIntent().getStringExtra("VarStatus");
        String reqDate = getIntent().getStringExtra("getVarReqDate");
        String latestStatus = getIntent().getStringExtra("getVarLatestStatus");
        String statusUpdatedBy = getIntent().getStringExtra("getVarStatusUpdatedBy");
        String empCode = getIntent().getStringExtra("getVarEmpCode");
        String empName = getIntent().getStringExtra("getVarEmpName");
        String reqRemarks = getIntent().getStringExtra("getVarReqRemarks");
        String appRemarks = getIntent().getStringExtra("getVarAppRemarks");
        String rejectReason = getIntent().getStringExtra("varRejectReason");
        String details = getIntent().getStringExtra("Details");
        // Chemist requests carry their code under a different extra key than doctor requests.
        if (isFrom.equalsIgnoreCase("chemist")){
            drReqCode = getIntent().getStringExtra("varDrReqCode1");
        } else {
            drReqCode = getIntent().getStringExtra("varDrReqCode");
        }

        ((TextView) findViewById(R.id.txtDetails)).setText(details);

        ((TextView) findViewById(R.id.txtTitle)).setText(drName);

        ((TextView) findViewById(R.id.txtDate)).setText(reqDate);

        // Each value is shown with a fixed label prefix, so a missing extra shows up as the label
        // followed by "null".
        String resDate = "Requested Date : " + reqDate;
        ((TextView) findViewById(R.id.requestedDate)).setText(resDate);

        String res_latestStatus = "Latest Status : " + latestStatus;
        ((TextView) findViewById(R.id.latestStatus)).setText(res_latestStatus);

        // Only status "R" (any case) fills the rejection reason; a null or different status hides
        // the whole row.
        if (null != status && status.equalsIgnoreCase("R")) {
            rejectReason = "Rejection Reason : " + rejectReason;
            ((TextView) findViewById(R.id.tvRejectReason)).setText(rejectReason);
        } else {
            findViewById(R.id.llRejectReason).setVisibility(View.GONE);
        }
        String res_statusUpdatedBy = "Status Updated By : " + statusUpdatedBy;
        ((TextView) findViewById(R.id.statusUpdatedBy)).setText(res_statusUpdatedBy);

        String res_empCode = "Emp Code : " + empCode;
        ((TextView) findViewById(R.id.empCode)).setText(res_empCode);

        String res_nempName = "Emp Name : " + empName;
        ((TextView) findViewById(R.id.empName)).setText(res_nempName);

        String res_reqRemarks = "Req. Remarks : " + reqRemarks;
        ((TextView) findViewById(R.id.reqRemarks)).setText(res_reqRemarks);

        String res_appRemarks = "Apr. Remarks : " + appRemarks;
        ((TextView) findViewById(R.id.aprRemarks)).setText(res_appRemarks);

        // Both remark views are filled above but hidden here, so their text never appears on
        // screen.
        findViewById(R.id.reqRemarks).setVisibility(View.GONE);
        findViewById(R.id.aprRemarks).setVisibility(View.GONE);


        // The add button appears only when the tag value equals "Y" ignoring case; an empty or any
        // other value hides it. Any isFrom other than "dr" reads the "PCCHREQ" tag.
        boolean isAddVisible = false;
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        if (isFrom.equalsIgnoreCase("dr")){
            String drvalue = dbAdapter.getTAGName("PCDRREQ");
            if (!drvalue.equalsIgnoreCase("")) {
                if (drvalue.equalsIgnoreCase("Y")) {
                    isAddVisible = true;
                }else {
                    isAddVisible = false;
                }
            } else {
                isAddVisible = false;
            }
        } else{
            String chvalue = dbAdapter.getTAGName("PCCHREQ");
            if (!chvalue.equalsIgnoreCase("")) {
                if (chvalue.equalsIgnoreCase("Y")) {
                    isAddVisible = true;
                }else {
                    isAddVisible = false;
                }
            } else {
                isAddVisible = false;
            }
        }
        // The adapter is needed only for these reads and is closed before any click can happen, so
        // the click handler makes no database calls.
        dbAdapter.close();

        // The listener is attached only when the button is visible.
        findViewById(R.id.imgBtnAdd).setVisibility(isAddVisible?View.VISIBLE: View.GONE);
        if(isAddVisible){
            findViewById(R.id.imgBtnAdd).setOnClickListener(v -> {

                //check that the user allowed the camera permission before capturing images
                boolean permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);

                if (permission) {

                    // No runtime permission request is made; the dialog sends the user to this
                    // app's settings page to grant access by hand, and Cancel just closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MasterReqDrDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage("allow " + "ECP" + " to access to your details. Tap settings > Permission, and turn on all");
                    builder.setPositiveButton("Settings", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.setCancelable(false);
                    builder.show();
                } else if (WebServiceHelper.isLocationEnabled(MasterReqDrDetailsActivity.this)) {
                    // Photo type follows isFrom. "DRINTGLCODE" is fixed at "0", and the name and
                    // details go along with the request code. "isFrom" is sent here as the int 2,
                    // unlike the string extra this activity received.
                    Intent i = new Intent(MasterReqDrDetailsActivity.this, PhotoCaptureActivity.class);
                    if (isFrom.equalsIgnoreCase("chemist")){
                        i.putExtra("TYPE", AppConstants.PHOTO_TYPE_CHEMIST_REQ);
                    }  else {
                        i.putExtra("TYPE", AppConstants.PHOTO_TYPE_DR_REQ);
                    }
                    i.putExtra("DRCODE", drReqCode);
                    i.putExtra("DRINTGLCODE", "0");
                    i.putExtra("getVarDrName", drName);
                    i.putExtra("getVarDrDetails", details);

                    i.putExtra("isSave", true);
                    i.putExtra("isFrom", 2);

                    i.putExtra("stringArrayList", "" );
                    startActivity(i);
                } else {
                    // Non-cancelable dialog whose SETTINGS button opens the system location
                    // settings; the capture is not retried when the user returns.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MasterReqDrDetailsActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Location services disabled");
                    builder.setMessage(getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access.");
                    builder.setPositiveButton("SETTINGS", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    });
                    builder.setNegativeButton("CANCEL", null);
                    builder.setCancelable(false);
                    builder.show();
                }
            });
        }

        imageFlag = (ImageView) findViewById(R.id.imgFlag);
        // Status letters "P", "A" and "R" (any case) each map to one drawable; any other letter
        // leaves the layout's default image.
        if(status.equalsIgnoreCase("P")){
            // On API 21 and above the drawable is loaded with a null theme; older versions go
            // through ContextCompat.
            if (ECPApplication.isApi21OrAbove()) {
                imageFlag.setImageDrawable( getResources().getDrawable( R.drawable.ic_action_alert_error, null));
            } else {
                imageFlag.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_action_alert_error));
            }
        }else if(status.equalsIgnoreCase("A")){
            if (ECPApplication.isApi21OrAbove()) {
                imageFlag.setImageDrawable(getResources().getDrawable( R.drawable.ic_action_action_verified_user, null));
            } else {
                imageFlag.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_action_action_verified_user));
            }
        }else if(status.equalsIgnoreCase("R")){
            if (ECPApplication.isApi21OrAbove()) {
                imageFlag.setImageDrawable(getResources().getDrawable( R.drawable.ic_action_av_not_interested, null));
            } else {
                imageFlag.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ic_action_av_not_interested));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow is routed through onBackPressed, so it closes the screen the same
        // way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the flag is set while the screen is paused and cleared when it
        // returns.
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
}
