/*
 * Start screen that opens SupportMainOnline in "Support" or "ProductSupport" mode, passing rxCode
 * as the short name. Before each launch it writes an access-log entry coded "DS" or "DP". The
 * button label and rxCode come from the "Dr" dynamic module's short name, with fixed fallbacks
 * when that module is missing. Both buttons start hidden and become visible only if a
 * visit-setting row with the matching type is marked "Y". The database adapter is opened in
 * onCreate and closed in onDestroy.
 */
package com.quatezo.ecp.suportonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.WebServiceHelper;

public class SupportStartOnline extends AppCompatActivity {

    public Button claimButton;

    public DBAdapter dbAdapter;
    public ECPApplication app;
    /**
     * Set in onCreate; for example, a module short name "X" gives "#XRx".
     */
    public String rxCode = "";
    public Button claimApprovalButton;




    public void goBack(View view)
    {
        onBackPressed();
    }

    public void goProductSupport(View view)
    {
        // Logging uses the adapter opened in onCreate, so this handler relies on onCreate having
        // run first.
        app.insertAccessLog(dbAdapter.getDBObj(), "DP", dbAdapter.getFkEmpGlCode());

        Intent intent = new Intent(this,SupportMainOnline.class);
        intent.putExtra("screenfrom", "ProductSupport");
        intent.putExtra("shortName", "" +rxCode);
        startActivity(intent);
    }

    public void goSupport(View view)
    {
        app.insertAccessLog(dbAdapter.getDBObj(), "DS", dbAdapter.getFkEmpGlCode());

        Intent intent = new Intent(this,SupportMainOnline.class);
        intent.putExtra("screenfrom", "Support");
        intent.putExtra("shortName", "" +rxCode);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_online);
        WebServiceHelper.log(Log.WARN, "Support_Start", "Support_Start");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Support");
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        app = (ECPApplication)getApplicationContext();


        claimButton = (Button)findViewById(R.id.btnClaim);
        claimApprovalButton = (Button)findViewById(R.id.btnClaimApproval);

        claimButton.setVisibility(View.GONE);
        claimApprovalButton.setVisibility(View.GONE);

        // When a "Dr" module exists, its short name drives the label, for example "X Support".
        // Without one, the fixed values "Doctor Support" and "#DrsRx" apply.
        if(app.getDynamicModule("Dr")!=null) {
            String drs = app.getDynamicModule("Dr").getShortName();
            claimButton.setText(drs + " Support");
            rxCode ="#"+app.getDynamicModule("Dr").getShortName()+"Rx";
        }
        else
        {
            claimButton.setText("Doctor Support");
            rxCode ="#DrsRx";
        }



        // Every row is scanned and the checks ignore case. Any "DS" row marked visible shows
        // claimButton, and any "DP" row marked visible shows claimApprovalButton. No row hides a
        // button again once it is shown.
        Cursor cursor=dbAdapter.getVisitSettingData();

        if(cursor!=null && cursor.moveToFirst())
        {
            do
            {
                String visible=cursor.getString(cursor.getColumnIndex("chrVisible"));
                String visitType= cursor.getString(cursor.getColumnIndex("varVisitType"));

                if(visitType.equalsIgnoreCase("DS") && visible.equalsIgnoreCase("Y"))
                {
                    claimButton.setVisibility(View.VISIBLE);
                }
                if(visitType.equalsIgnoreCase("DP") && visible.equalsIgnoreCase("Y"))
                {
                    claimApprovalButton.setVisibility(View.VISIBLE);
                }

            }while(cursor.moveToNext());
        }
        // Closed whether or not the cursor had rows.
        if(cursor!=null)
        {
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate; the check skips the close if creation stopped
        // before the adapter was built.
        if(dbAdapter!=null)
        {
            dbAdapter.close();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The app reference is assigned in onCreate, so the check avoids a crash if this runs
        // before that assignment.
        if(app != null)
            app.setMultiDivCloseHome();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(app != null)
            app.clearMultiDivCloseHome();
    }
}
