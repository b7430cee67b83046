/*
 * Shows two tabbed birthday lists in a ViewPager, with a right-hand filter drawer that the user
 * cannot swipe open. The search menu item stores the current tab index in the static
 * RightFragment_birthday.selectionMode, has the drawer fragment load designations, and toggles the
 * drawer. When the drawer closes, the tab matching selectionMode is found among the live fragments
 * and told to reload, so the drawer's filter choices reach the list. onCreate also records one
 * access log row in the database.
 */
package com.quatezo.ecp.viewsnew;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_birthday;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BirthdayFragment;
import unnamed.BirthdayMainFragment;
import unnamed.ActionBarDrawerToggle;
import unnamed.FragmentPagerBase;
import unnamed.WebServiceHelper;

public class BirthdayStartActivity extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public RightFragment_birthday rightFragment;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bdstart);


        ECPApplication ecpApplication = (ECPApplication) getApplicationContext();
        FragmentManager fm = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so only the search menu item opens the drawer, which keeps selectionMode
        // set before the drawer is seen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // May be null if the layout lacks the drawer fragment; the close handler checks for that,
        // and the menu handler catches the resulting exception.
        rightFragment = (RightFragment_birthday) fm.findFragmentById(R.id.right_drawer);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Invalidating makes onPrepareOptionsMenu run again, so the sync item stays hidden
                // after each drawer change.
                BirthdayStartActivity.this.supportInvalidateOptionsMenu();
                WebServiceHelper.log(10, "onDrawerOpened", "onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                BirthdayStartActivity.this.supportInvalidateOptionsMenu();
                if (rightFragment != null && rightFragment.isInLayout()) {
                    WebServiceHelper.log(10, "onDrawerClosed", "onDrawerClosed");
                    // selectionMode is a tab index: 0 gives the first tab's fragment, 1 the
                    // second, and any other value makes the list lookup throw.
                    Fragment display = pagerAdapter.getItem(RightFragment_birthday.selectionMode);
                    // The adapter list holds the instances made in onCreate, which may not be the
                    // attached ones; matching on exact class picks the attached fragment, and the
                    // list instance is used if none matches.
                    for (Fragment f : fm.getFragments()) {
                        if (f != null && f.getClass() == display.getClass()) {
                            display = f;
                            break;
                        }
                    }
                    if (display instanceof BirthdayMainFragment) {
                        ((BirthdayMainFragment) display).logAndReload("Activity");
                        WebServiceHelper.log(10, "Doctors", "Doctors");
                    } else if (display instanceof BirthdayFragment) {
                        ((BirthdayFragment) display).reload("Activity");
                        WebServiceHelper.log(10, "Collegues", "Collegues");
                    } else {
                        WebServiceHelper.log(10, "else", "else");
                    }
                }
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_dark);


        getSupportActionBar().setTitle(getString(R.string.str_days_special));


        TabLayout tabLayout = findViewById(R.id.tabs);


        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());


        // The first tab's title comes from the "Dr" dynamic module's display name, or from a
        // string resource when that module is absent.
        String drs = ecpApplication.getDynamicModule("Dr") != null ? ecpApplication.getDynamicModule("Dr").getDisplayName() : getString((R.string.drs_));
        // Fragments and titles are added in pairs, so each index is both a tab position and a
        // selectionMode value.
        pagerAdapter.fragments.add(new BirthdayMainFragment());
        pagerAdapter.titles.add(drs);
        pagerAdapter.fragments.add(new BirthdayFragment());
        pagerAdapter.titles.add(getString(R.string.colgs));

        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // The adapter is opened only for this one insert and closed right after.
        DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
        dbAdapter.open();
        ecpApplication.insertAccessLog(dbAdapter.getDBObj(), "DSL", dbAdapter.getFkEmpGlCode());
        dbAdapter.close();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the doctor menu; onPrepareOptionsMenu hides its sync item here.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (i == R.id.action_websearch) {
            {
                try {
                    if (viewPager != null) {
                        // The tab index is stored before loading designations so both the drawer
                        // fragment and the close handler work on the same tab.
                        RightFragment_birthday.selectionMode = viewPager.getCurrentItem();
                        rightFragment.loadDesignations();
                    }
                } catch (Exception e) {
                    // A failure here is only printed; the drawer still toggles below.
                    e.printStackTrace();
                }
                WebServiceHelper.log(10, "selectedFragment 1", "-->" + RightFragment_birthday.selectionMode);
                if (drawerLayout.isDrawerOpen((GravityCompat.END))) {
                    drawerLayout.closeDrawer((GravityCompat.END));
                } else {
                    drawerLayout.openDrawer((GravityCompat.END));
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_sync).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * fragments and titles must stay the same length and index-aligned, since getPageTitle reads
     * titles by the pager position.
     */
    public static class TabPagerAdapter extends FragmentPagerBase {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 0);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
