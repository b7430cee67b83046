package com.quatezo.ecp.pobnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

/**
 * The POB tile's screen: chooses whose order is booked, a doctor's, a chemist's or a stockist's,
 * and opens that list. Each button is named after the module's configured label when there is one.
 */
public class PobNewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pob_new);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.str_pob);
        }

        ECPApplication app = (ECPApplication) getApplicationContext();
        setupButton(app, R.id.btnDrPob, "Dr", R.string.dr_pob, DrPOBListActivity.class);
        setupButton(app, R.id.btnChemistPob, "Ch", R.string.chemist_pob, POBChemistMainActivity.class);
        setupButton(app, R.id.btnStockistPob, "St", R.string.stockist_pob, POBStokiestMainActivity.class);
    }

    public final void setupButton(ECPApplication app, int buttonId, String module, int defaultLabel, Class<?> screen) {
        Button button = findViewById(buttonId);
        if (app.getDynamicModule(module) != null) {
            button.setText(app.getDynamicModule(module).getDisplayName() + " POB");
        } else {
            button.setText(defaultLabel);
        }
        button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
