/*
 * Shows a two-tab screen: the first tab holds the gift list fragment, titled with the custom label
 * name or "Gift" when that label is empty, and the second holds the sample fragment. onCreate
 * records an access-log entry and reads the label while the database adapter is open, closing it
 * before it builds the pager. SamplePagerAdapter keeps fragments and titles in two parallel lists,
 * so each tab's title sits at the same index as its fragment.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.FragmentPagerBase;
import unnamed.GiftSampleListFragment;
import unnamed.SampleFragment;

public class GiftSampleActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_sample);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);

        String lblName = "";
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Inserting user log details
        ((ECPApplication) getApplicationContext()).insertAccessLog(dbAdapter.getDBObj(), "GSREPORT", dbAdapter.getFkEmpGlCode());

        lblName = dbAdapter.getLableName(AppConstants.LABEL_NAME_KEY);

        if (lblName.equalsIgnoreCase(""))
            lblName = "Gift";

        dbAdapter.close();

        // Fragments and titles must be added in pairs and before setAdapter, since the count comes
        // from fragments and each title is read by the same index.
        SamplePagerAdapter SamplePagerAdapter = new SamplePagerAdapter(getSupportFragmentManager());
        SamplePagerAdapter.fragments.add(new GiftSampleListFragment());
        SamplePagerAdapter.titles.add(lblName);
        SamplePagerAdapter.fragments.add(new SampleFragment());
        SamplePagerAdapter.titles.add("Sample");
        viewPager.setAdapter(SamplePagerAdapter);

        // The tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home finishes the screen; the break still passes the item on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    public static class SamplePagerAdapter extends FragmentPagerBase {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
