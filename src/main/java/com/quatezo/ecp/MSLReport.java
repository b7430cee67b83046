/*
 * Hosts a report screen with a navigation drawer and shows a DisplayRecordFragment2 for a chosen
 * month range and designation list. A selection comes in through onMonthsSelected, or from the
 * static reportPeriod, selectedRelations and reportTitle fields in MSLFragment. Closing the drawer
 * replays the stored selection through MSLFragment.host. onPause and onResume set and clear a flag
 * on the application object.
 */
package com.quatezo.ecp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.fragments.MSLFragment;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;
import java.util.Objects;

import androidx.fragment.app.FragmentTransaction;
import unnamed.ActionBarDrawerToggle;
import unnamed.DisplayRecordFragment2;
import unnamed.MonthSelectionListener;

public class MSLReport extends AppCompatActivity implements MonthSelectionListener  {

    public FragmentManager fragmentManager;
    public ActionBarDrawerToggle drawerToggle;
    public Fragment drawerFragment;
    public ECPApplication app;


    @Override
    public void onMonthsSelected(final String selectedMonthAndYear,final ArrayList<clsVisitedMedSpe> selectedDesg)
    {
        showFragment(selectedMonthAndYear, selectedDesg);
    }

    /**
     * A new fragment is created on every call and placed into content_frame. fragmentManager must
     * already be assigned in onCreate, or this throws.
     */
    public final void showFragment(final String selectedMonthAndYear,final ArrayList<clsVisitedMedSpe> selectedDesg)
    {
        Fragment fragment = new DisplayRecordFragment2();
        Bundle bundle = new Bundle();
        // The argument keys "selected_months" and "selected_desg" must match what
        // DisplayRecordFragment2 reads.
        bundle.putString("selected_months", selectedMonthAndYear);
        bundle.putParcelableArrayList("selected_desg", selectedDesg);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mslreport);

        app = ((ECPApplication) getApplicationContext());

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#08A3F5")));
        actionBar.setIcon(R.mipmap.menu_dark);

        fragmentManager = getSupportFragmentManager();
        drawerFragment = fragmentManager.findFragmentById(R.id.fragment_drawer);

        // Both drawer callbacks invalidate the options menu, so onPrepareOptionsMenu runs again
        // and the search item stays hidden.
        drawerToggle = new ActionBarDrawerToggle(MSLReport.this, drawerLayout,R.string.drawer_open,R.string.drawer_close){

            @Override
            public void onDrawerOpened(View drawerView)
            {
                Objects.requireNonNull(MSLReport.this.getSupportActionBar()).setTitle(MSLFragment.reportTitle);
                MSLReport.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                MSLReport.this.supportInvalidateOptionsMenu();
                // The stored selection is replayed only when the drawer fragment exists and is in
                // the layout. The report is then rebuilt from whatever MSLFragment's static fields
                // hold at the moment the drawer closes.
                if(drawerFragment != null && drawerFragment.isInLayout())
                {
                    Objects.requireNonNull(MSLReport.this.getSupportActionBar()).setTitle(MSLFragment.reportTitle);
                    MSLFragment.host.onMonthsSelected(MSLFragment.reportPeriod, MSLFragment.selectedRelations);
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Only the first creation adds the report fragment. After recreation the fragment manager
        // restores the existing one, and adding another here would stack a duplicate.
        if (savedInstanceState == null)
        {
            actionBar.setTitle(MSLFragment.reportTitle);
            showFragment(MSLFragment.reportPeriod, MSLFragment.selectedRelations);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The drawer toggle handles the home button first
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        // The search item is consumed without any action, and onPrepareOptionsMenu also keeps it
        // hidden.
        if (item.getItemId() == R.id.action_websearch)
        {
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // app is assigned in onCreate, and the null check guards against a pause before that
        // assignment.
        if (app != null)
        {
           app.setMultiDivCloseHome();
        }
    }

    /* (non-Javadoc)
     * @see androidx.appcompat.app.AppCompatActivity#onPostCreate(android.os.Bundle)
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate and any restored state, rather than in onCreate, so the toggle
        // syncs against the drawer's current open state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        MenuItem menuItem = menu.findItem(R.id.action_websearch);
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (app != null)
        {
            // Undoes the setMultiDivCloseHome call made in onPause, so the flag is set only while
            // this screen is not in the foreground.
            app.clearMultiDivCloseHome();
        }
    }
}
