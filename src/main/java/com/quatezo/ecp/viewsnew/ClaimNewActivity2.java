/*
 * Expense-claim menu whose two buttons open BrowserActivityTwo on a claim-summary page or a
 * claim-approval page. Each page address is built from the employee code and client name. The
 * "CLAIMSUB" and "CLAIMAPP" intent extras decide whether each button is shown. The clear button
 * sets the CLAIM flag that BrowserActivityTwo checks to wipe its WebView cache once. The database
 * adapter stays open for the whole lifetime because the button handlers query it when tapped, and
 * it is closed in onDestroy.
 */
package com.quatezo.ecp.viewsnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class ClaimNewActivity2 extends AppCompatActivity {
    /**
     * Both stay false unless the matching intent extra is present; when an extra is absent, the
     * button keeps the visibility set in the layout.
     */
    public boolean isClaimSubmitted = false, isClaimApproved = false;
    /**
     * Kept open from onCreate to onDestroy because the click handlers read the employee code and
     * client name from it at tap time.
     */
    private DBAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_claim_new_two);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Expense Claim");

        Button btnHcpPob = (Button) findViewById(R.id.btnDrPob);
        Button btnPOB = (Button) findViewById(R.id.btnCHPob);
        Button btnclearData = (Button) findViewById(R.id.btnclearData);

        if (getIntent().hasExtra("CLAIMSUB")) {
            isClaimSubmitted = getIntent().getBooleanExtra("CLAIMSUB", false);
            String claimSubmitted = "" + isClaimSubmitted;
            // true shows the summary button and false hides it; the approval button below follows
            // "CLAIMAPP" the same way.
            if (isClaimSubmitted) {
                btnHcpPob.setVisibility(View.VISIBLE);
            } else {
                btnHcpPob.setVisibility(View.GONE);
            }

        }

        if (getIntent().hasExtra("CLAIMAPP")) {
            isClaimApproved = getIntent().getBooleanExtra("CLAIMAPP", false);
            String claimApproved = "" + isClaimApproved;
            if (isClaimApproved) {
                btnPOB.setVisibility(View.VISIBLE);
            } else {
                btnPOB.setVisibility(View.GONE);
            }

        }

        adapter = new DBAdapter(this);
        adapter.open();

        String orderApp = adapter.getLableName("CLAIMAPPR");

        btnclearData.setVisibility(View.VISIBLE);



        btnclearData.setOnClickListener(view -> {
            SharedPreferences preference;
            String packageName = getPackageName();
            // The preferences file is chosen by the same package-name rule BrowserActivityTwo
            // uses, so the flag written here is found and cleared there on its next setupWebView.
            if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                preference = getSharedPreferences(packageName, MODE_PRIVATE);
            } else {
                preference = getSharedPreferences("ECP", MODE_PRIVATE);
            }

            SharedPreferences.Editor editor = preference.edit();
            // Setting the flag makes the next page load in BrowserActivityTwo clear the cache and
            // history once, because that WebView otherwise serves cached pages first.
            editor.putBoolean("CLEAR_EX_CLAIM", true);
            editor.apply();

            String value = "" + preference.getBoolean("CLEAR_EX_CLAIM", false);

            MessageDialog messageDialog = new MessageDialog(
                    this, "Refresh successfully", MessageType.greenStyle);
            messageDialog.showMessage();
        });

        btnHcpPob.setOnClickListener(view -> {
            // Same reachability gate as the approval button below: both checks must pass, and an
            // exception counts as offline.
            boolean isProcess = false;
            try {
                isProcess = WebServiceHelper.isNetworkAvailable(ClaimNewActivity2.this) && NetworkUtils.isInternetReachable();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                Intent intent = new Intent(this, BrowserActivityTwo.class);
                // The address is the summary path followed by the employee code, a slash and the
                // client name. For example, code 42 and client ABC end in
                // ".../Claimsummary/42/ABC".
                intent.putExtra("URL", StringUtils2.joinedBuilder("https://services.claims.example/MobileWebApps/", "Claimsummary/")
                        .append(adapter.getFkEmpGlCode()).append("/").append(adapter.getClientName()).toString());
                startActivity(intent);
            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).showMessage();
            }
        });

        btnPOB.setOnClickListener(view -> {
            boolean isProcess = false;
            try {
                isProcess = WebServiceHelper.isNetworkAvailable(this) && NetworkUtils.isInternetReachable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                Intent intent = new Intent(this, BrowserActivityTwo.class);
                // Same layout as the summary address, but with the "Claimviewappr/" segment, for
                // example ".../Claimviewappr/42/ABC".
                intent.putExtra("URL", StringUtils2.joinedBuilder("https://services.claims.example/MobileWebApps/", "Claimviewappr/")
                        .append(adapter.getFkEmpGlCode()).append("/").append(adapter.getClientName()).toString());
                startActivity(intent);
            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).showMessage();
            }
        });

    }

    @Override
    public void onDestroy() {
        MessageDialog.dismissActive();
        // The adapter is closed only if onCreate got far enough to create it.
        if (adapter != null) {
            adapter.close();
        }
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
