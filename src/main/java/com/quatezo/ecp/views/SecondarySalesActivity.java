/*
 * Shows secondary sales data as swipeable tabs, one SecondarySalesFragment for each column header
 * stored in the database. onCreate reads the month, year, set, designation and the person,
 * employee, GM and state codes from the launching intent. It then loads the headers and builds one
 * fragment and one tab title per header, in the same order. Leaving the screen through back, the
 * toolbar home button or goBack returns the month and year to the caller as an OK result.
 */
package com.quatezo.ecp.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.HeaderModel;

import java.util.ArrayList;

import unnamed.MessageDialog;
import unnamed.SalesPagerAdapter;
import unnamed.SecondarySalesFragment;

public class SecondarySalesActivity extends AppCompatActivity {

    /**
     * Defaults used when the launching intent has no extras; onBackPressed also returns them in
     * that case.
     */
    public int month = 0;
    public int year = 1970;

    public int personCode = 0;

    public int empCode = 0;
    public int gmCode = 0;
    public int stateCode = 0;

    public String setName = "",setCode = "",designation = "";

    public ECPApplication app;

    public ArrayList<HeaderModel> headers = null;

    public SalesPagerAdapter salesPagerAdapter;

    /**
     * Number of headers read from the database; it stays 0 when the query returns null, which
     * leaves the pager with no pages.
     */
    public int headerCount = 0;

    /**
     * Takes a single View so a layout can bind it as a click handler; it behaves exactly like the
     * back button.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intentReturn = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("month", this.month);
        extras.putInt("year", this.year);
        intentReturn.putExtras(extras);
        setResult(RESULT_OK, intentReturn);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_sales);

        this.app = (ECPApplication) getApplicationContext();

        //Show back button on Toolbar and assign the click action
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        DBAdapter dbAdapter = new DBAdapter(this);

        this.salesPagerAdapter = new SalesPagerAdapter(getSupportFragmentManager());

        Bundle bundle = getIntent().getExtras();
        // Extras are read only when the intent carries any; otherwise the field defaults stay,
        // e.g. month 0 and year 1970.
        if (bundle != null) {
            this.month = getIntent().getIntExtra("TP_PASSING_PARAM_MONTH", 0);
            this.year = getIntent().getIntExtra("TP_PASSING_PARAM_YEAR", 1970);

            this.setName = getIntent().getStringExtra("TP_PASSING_PARAM_SETNAME");
            this.designation = getIntent().getStringExtra("TP_PASSING_PARAM_DESIGNATION");
            this.setCode = getIntent().getStringExtra("TP_PASSING_PARAM_SETCODE");

            empCode = getIntent().getIntExtra("TP_PASSING_PARAM_EMPCODE", 0);
            gmCode = getIntent().getIntExtra("TP_PASSING_PARAM_GM_CODE", 0);

            stateCode = getIntent().getIntExtra("TP_PASSING_PARAM_STATE_CODE", 0);

            personCode = getIntent().getIntExtra("TP_PASSING_PARAM_PERSON_CODE", 0);
        }

        getSupportActionBar().setTitle(this.setName + " - " + this.setCode);

        dbAdapter.open();
        this.headers = dbAdapter.getSecondaryColumns();
        dbAdapter.close();

        if (this.headers != null)
            headerCount = this.headers.size();

        if (headerCount > 0) {
            ArrayList<SecondarySalesFragment> fragments = new ArrayList<>();

            // Each header supplies its display name, table column name and negative-quantity flag;
            // every other argument is the same for all tabs.
            for (int i = 0; i < headerCount; i++) {

                fragments.add(SecondarySalesFragment.newInstance(this.headers.get(i).getHeaderName(),
                        this.headers.get(i).getHeaderTableColumnName(),
                        this.headers.get(i).getChrNegativeQtyAllow(),this.month, this.year, this.designation, this.personCode, this.empCode, this.gmCode, this.stateCode));

                // The same list object is assigned on every pass, so after the loop the adapter
                // holds every fragment; titles are appended in step, keeping tab i's title paired
                // with fragment i.
                this.salesPagerAdapter.fragments = fragments;
                this.salesPagerAdapter.titles.add(this.headers.get(i).getHeaderName());

            }

        }

        // Set after the loop so the adapter reports exactly as many pages as there are headers,
        // including 0.
        this.salesPagerAdapter.count = headerCount;

        if (this.salesPagerAdapter != null) {
            viewPager.setAdapter(this.salesPagerAdapter);
            // Links the tabs to the pager so each tab takes its label from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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

        if (this.app != null) {
            // Paired with onResume: the application flag is set while this screen is paused and
            // cleared when it resumes.
            this.app.setMultiDivCloseHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.app != null) {
            this.app.clearMultiDivCloseHome();
        }
    }
}
