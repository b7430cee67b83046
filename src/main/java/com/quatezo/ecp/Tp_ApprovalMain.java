/*
 * Hosts the tour-plan approval tree with a right-hand filter drawer. onCreate reads three employee
 * codes from the intent, styles the action bar with a custom view and back arrow, and wires a
 * ActionBarDrawerToggle. On a fresh start it adds an ApprovalTreeFragment, whose arguments combine those
 * codes with filter state held in static fields of Tp_Approval_DrawerFragment. Opening or closing
 * the drawer refreshes the title from that state, and opening it also reloads the tree through the
 * drawer fragment's drawerHost. As a DrawerHost, loadTree forwards to the content fragment once it
 * is added.
 */
package com.quatezo.ecp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.fragments.Tp_Approval_DrawerFragment;

import unnamed.ApprovalTreeFragment;
import unnamed.DrawerHost;
import unnamed.ActionBarDrawerToggle;

public class Tp_ApprovalMain extends AppCompatActivity implements DrawerHost {

    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public Fragment drawerFragment;
    public ApprovalTreeFragment contentFragment;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Read once in onCreate; each defaults to 1 when its extra is absent.
     */
    public int plannedEmpCode, empCode, personCode;
    public ECPApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourplan_approval);
        app = (ECPApplication) this.getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            empCode = intent.getIntExtra("Empcode", 1);
            personCode = intent.getIntExtra("fk_personGlcode", 1);
            plannedEmpCode = intent.getIntExtra("emp_planned", 1);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        final ActionBar actionBar = getSupportActionBar();


        Drawable mDrawable = new ColorDrawable(Color.parseColor("#FF08A3F5"));
        actionBar.setBackgroundDrawable(mDrawable);

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        // The custom view supplies actionbar_title and actionbar_logo, which are looked up below.
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(R.layout.actionbar_customview);

        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

        ImageView logoImage = (ImageView) findViewById(R.id.actionbar_logo);

        logoImage.setVisibility(View.GONE);


        fragmentManager = getSupportFragmentManager();

        // Null when the layout has no fragment with this id; the open handler checks for that.
        drawerFragment = fragmentManager.findFragmentById(R.id.fragment_drawer);


        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {

                // The title comes from the static designation name, whatever was chosen in the
                // drawer.
                setActionBarTitle(Tp_ApprovalMain.this, Tp_Approval_DrawerFragment.selectedDesignationName);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                supportInvalidateOptionsMenu();
                // isInLayout holds only for a fragment declared in the layout XML, so the title
                // update and reload happen only in that case.
                if (drawerFragment != null && drawerFragment.isInLayout()) {
                    setActionBarTitle(Tp_ApprovalMain.this, Tp_Approval_DrawerFragment.selectedDesignationName);

                    // The reload goes through the static drawerHost, using the current status
                    // filter and designation code.
                    Tp_Approval_DrawerFragment.drawerHost.loadTree(Tp_Approval_DrawerFragment.statusFilter, Tp_Approval_DrawerFragment.selectedGlCode);

                }
            }
        };
        // With the drawer icon off, the home button shows back_dark and acts as back in
        // onOptionsItemSelected.
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // On recreation the FragmentManager restores the fragment added earlier, so it is added
        // only on a fresh start; on recreation contentFragment is taken from the restored one.
        if (savedInstanceState == null) {

            String titleString = Tp_Approval_DrawerFragment.selectedDesignationName;

            TextView actionBarTitle = (TextView) findViewById(R.id.actionbar_title);

            actionBarTitle.setText(titleString);

            String statusFilter = Tp_Approval_DrawerFragment.statusFilter;

            int selectedGLCode = Tp_Approval_DrawerFragment.selectedGlCode;

            contentFragment = new ApprovalTreeFragment();

            Bundle bundle = new Bundle();

            // These keys must match the ones ApprovalTreeFragment reads, including the space in
            // "select status".
            bundle.putString("select status", statusFilter);
            bundle.putInt("selected_desg", selectedGLCode);

            bundle.putInt("Empcode", empCode);
            bundle.putInt("fk_personGlcode", personCode);
            bundle.putInt("emp_planned", plannedEmpCode);

            contentFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, contentFragment, null);
            // commit runs later, so isAdded() is false until then, which loadTree checks before
            // forwarding.
            fragmentTransaction.commit();
        } else {
            contentFragment = (ApprovalTreeFragment) fragmentManager.findFragmentById(R.id.content_frame);
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle with the drawer's restored open or closed state.
        drawerToggle.syncState();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_websearch:
                // The search action toggles the right-side drawer open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void loadTree(String statusFilter, int glcode) {
        // Calls made before the fragment is attached, or while it is unset, are ignored.
        if (contentFragment != null && contentFragment.isAdded()) {
            contentFragment.loadTree(statusFilter, glcode);
        }
    }

    public static void setActionBarTitle(Tp_ApprovalMain activity, String designationName) {
        // Depends on the custom action bar view being in place, since actionbar_title is looked up
        // on the activity.
        TextView title = (TextView) activity.findViewById(R.id.actionbar_title);
        title.setText(designationName);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search action is shown in every menu pass.
        menu.findItem(R.id.action_websearch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The application flag is set while this screen is paused and cleared again on resume.
        if (app != null)
            app.setMultiDivCloseHome();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null)
            app.clearMultiDivCloseHome();

    }

}
