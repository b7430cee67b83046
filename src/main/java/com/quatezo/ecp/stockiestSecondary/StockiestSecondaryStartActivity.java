/*
 * Entry screen for secondary sales that records an access-log entry on opening and offers one
 * button leading to the stockist-wise chemist screen. The button caption is built from the
 * configured display names of the "St" and "Ch" entity types, with built-in fallbacks.
 */
package com.quatezo.ecp.stockiestSecondary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

public class StockiestSecondaryStartActivity extends AppCompatActivity {

    // OnCreate Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockiest_support);

        final ActionBar ab = this.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        ab.setTitle(this.getString(R.string.sec_sales));

        ECPApplication appState = (ECPApplication) this.getApplicationContext();

        Button childBtn = (Button) this.findViewById(R.id.btnStokiestSecondary);
        // Defaults used when no entity type is configured for that code.
        String stockistLabel = "Stockist";
        String chemistLabel = "Chemist";

        if (appState.getDynamicModule("St") != null) {
            stockistLabel = appState.getDynamicModule("St").getDisplayName();
        }

        if (appState.getDynamicModule("Ch") != null) {
            chemistLabel = appState.getDynamicModule("Ch").getDisplayName();
        }

        // E.g. with no configured names the caption reads "Stockist wise Chemist Sec".
        childBtn.setText(stockistLabel + " wise " + chemistLabel + " Sec");

        // Opened only to write the access log with the logged-in employee code, then closed right
        // away.
        DBAdapter db = new DBAdapter(this);
        db.open();
        appState.insertAccessLog(db.getDBObj(), "SECSWCS", db.getFkEmpGlCode());
        db.close();

        // First button (Secondary)
        childBtn.setOnClickListener(v ->
                // When user selects
                startActivity(new Intent(StockiestSecondaryStartActivity.this, StockiestSecondaryMainActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
