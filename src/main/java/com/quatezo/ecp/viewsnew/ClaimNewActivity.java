/*
 * Claim menu screen that offers two web-based claim screens and a local refresh. onCreate reads
 * the employee's designation order and the highest order from the database and logs a "MOBCLAIM"
 * access entry. The first button opens BrowserActivity with ISFROM=CLAIM. The second opens
 * BrowserActivityOne only for employees whose order is below the maximum. Both require the network
 * to be present and the internet to be reachable. The clear button sets two refresh flags in the
 * default preferences.
 */
package com.quatezo.ecp.viewsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class ClaimNewActivity extends AppCompatActivity {
    /**
     * designationOrder stays -1 when no employee code is stored, which disables the second
     * button's screen; maxDesignationOrder is read once at creation.
     */
    public int designationOrder = -1, maxDesignationOrder = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_claim_new);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Claim");

        DBAdapter adapter = new DBAdapter(this);
        Button btnHcpPob = (Button) findViewById(R.id.btnDrPob);
        Button btnPOB = (Button) findViewById(R.id.btnCHPob);
        Button clearData = (Button) findViewById(R.id.btnclear);


        adapter.open();
        int empGlCode = adapter.getFkEmpGlCode();
        // Only a positive employee code is looked up; 0 or less leaves designationOrder at -1.
        if (empGlCode > 0) {
            designationOrder = adapter.getDesignationOrderByEmpCode(empGlCode);
            WebServiceHelper.log(Log.WARN, "designationOroder-->", StringUtils2.builderOf("-->").append(designationOrder).toString());
        }

        maxDesignationOrder = adapter.getMaxDesignationOrder();
        ((ECPApplication) getApplicationContext()).insertAccessLog(adapter.getDBObj(), "MOBCLAIM", empGlCode);
        adapter.close();

        // isProcess is true only when a network is available and the internet is reachable. An
        // exception from either check is printed and leaves isProcess false, so the Wi-Fi message
        // is shown.
        btnHcpPob.setOnClickListener(view -> {
            boolean isProcess = false;
            try {
                isProcess = WebServiceHelper.isNetworkAvailable(ClaimNewActivity.this) && NetworkUtils.isInternetReachable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                Intent intent = new Intent(ClaimNewActivity.this, BrowserActivity.class);
                intent.putExtra("ISFROM", "CLAIM");
                startActivity(intent);
            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).showMessage();
            }
        });

        btnPOB.setOnClickListener(view -> {
            // Allowed when 0 <= order < max. For example, order 2 with max 5 passes, while order 5
            // with max 5 or an unknown order of -1 shows "action not supported" without checking
            // the network.
            if (designationOrder > -1 && designationOrder < maxDesignationOrder) {
                boolean isProcess = false;
                try {
                    isProcess = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetReachable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
                if (isProcess) {
                    Intent intent = new Intent(this, BrowserActivityOne.class);
                    startActivity(intent);
                } else {
                    new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle)
                            .showMessage();
                }
            } else {
                new MessageDialog(this, getString(R.string.action_not_supported), MessageType.redStyle).showMessage();
            }

        });

        clearData.setOnClickListener(view -> {
            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(ClaimNewActivity.this);
            SharedPreferences.Editor updateEdit = sharePref.edit();
            // Both flags are written in one apply, and the confirmation dialog appears without
            // waiting for the write to finish.
            updateEdit.putBoolean("IS_CLEAR_H_CLAIM", true);
            updateEdit.putBoolean("IS_CLEAR_H_CLAIM_APPROVE", true);
            updateEdit.apply();

            MessageDialog messageDialog = new MessageDialog(
                    this, "Refresh successfully", MessageType.greenStyle);
            messageDialog.showMessage();
        });


    }

    /**
     * Closes any MessageDialog left open so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        MessageDialog.dismissActive();
        super.onDestroy();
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
