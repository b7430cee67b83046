/*
 * Lists doctors or chemists for RCPA, with a right-hand drawer fragment holding filter options.
 * The "isFrom" extra picks the mode: "D" means doctors and also shows the search action that opens
 * and closes the drawer; anything else means chemists. The list is a DoctorSearchFragment, added
 * at creation with two values read from the drawer fragment, and this activity forwards searches,
 * reloads and sync requests to it. The chosen search field is kept in the static searchByIndex and
 * reset to 0 when the screen is left through home or finishWithResult.
 */
package com.quatezo.ecp.viewsnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;

import androidx.appcompat.app.AlertDialog;
import unnamed.DoctorSearchFragment;
import unnamed.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import unnamed.OnTypeSelectedListener;

public class DocCheListActivity extends AppCompatActivity implements OnTypeSelectedListener {
    /**
     * 0 means Name and 1 means City, matching the item order in showSearchDialog.
     */
    public static int searchByIndex = 0;
    public DrawerLayout drawerLayout;
    public RightFragment_DoctorList rightFragment;
    public DoctorSearchFragment listFragment;
    public FragmentManager fragmentManager;
    public ActionBar actionBar;
    public ActionBarDrawerToggle drawerToggle;
    public String titleText = "";
    /**
     * Static, so when the intent carries no extras it keeps the value from the previous screen.
     */
    public static String sourceType = "";
    public String doctorLabel = "", chemistLabel = "";
    public static String savedFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist_new);
        ECPApplication applicationContext = ((ECPApplication) getApplicationContext());
        // Labels are filled on every creation, including when the activity is restored from
        // saved state. Without a "Dr" module, both fall back to fixed
        // English words.
        if (applicationContext.getDynamicModule("Dr") != null) {
            doctorLabel = applicationContext.getDynamicModule("Dr").getDisplayName();
            chemistLabel = applicationContext.getDynamicModule("Ch").getDisplayName();
        } else {
            doctorLabel = "Doctor";
            chemistLabel = "Chemist";
        }
        fragmentManager = getSupportFragmentManager();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be opened by swiping; only the search action in
        // onOptionsItemSelected opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightFragment = (RightFragment_DoctorList) fragmentManager.findFragmentById(R.id.right_drawer);
        if (getIntent().getExtras() != null)
            sourceType = getIntent().getStringExtra("isFrom");

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // The comparison ignores case, so "d" also selects doctor mode; with the label "Doctor"
        // the title is "RCPA - Doctor List".
        if (sourceType.equalsIgnoreCase("D"))
            titleText = "RCPA - " + doctorLabel + " List";
        else
            titleText = "RCPA - " + chemistLabel + " List";
        actionBar.setTitle(titleText);

        if (rightFragment != null && rightFragment.isInLayout()) {
            rightFragment.loadData();
        }
        // Both callbacks rebuild the options menu; opening the drawer also refreshes its fragment
        // when that fragment is in the layout.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                if (rightFragment != null && rightFragment.isInLayout())
                    rightFragment.applySelection();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        listFragment = (DoctorSearchFragment) fragmentManager.findFragmentByTag("DocCheListFragment");
        if (listFragment == null) {
            listFragment = new DoctorSearchFragment();
            Bundle args = new Bundle();
            // rightFragment is used here without a null check, so the layout must contain the
            // right_drawer fragment.
            args.putString("LeaveThree", rightFragment.getSelectedGlCode());
            args.putString("LeaveFour", rightFragment.getSelectedCategories());
            listFragment.setArguments(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.content_frame, listFragment, "DocCheListFragment");
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to consume the item.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Reset so that the next list screen starts searching by Name.
                searchByIndex = 0;
                onBackPressed();
                return true;
            case R.id.action_websearch:
                // Toggles the drawer: closes it if open, otherwise opens it.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            case R.id.action_sync:
                if (listFragment != null)
                    listFragment.setFilterData(listFragment.locCode, listFragment.locName);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_websearch);
        // Search appears only in doctor mode; sync is always hidden in the menu.
        if (sourceType.equalsIgnoreCase("D")) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        MenuItem itemOne = menu.findItem(R.id.action_sync);
        itemOne.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onTypeSelected(String query, String layout) {
        // Queries that arrive before the list fragment is attached are dropped.
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.setFilterData(query, layout);
        }
    }

    public void finishWithResult(Intent data) {
        // Reset before returning RESULT_OK with the caller's data.
        searchByIndex = 0;
        setResult(RESULT_OK, data);
        finish();
    }

    public void showSearchDialog() {
        String[] items = {"Name", "City"};

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DocCheListActivity.this,
                R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(titleText + " - Search by");
        // single-choice list without its own listener; the Ok button applies the checked position
        alertDialog.setSingleChoiceItems(items, searchByIndex, null);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            // The checked position is stored in the static field before reloadList is called, so
            // the next dialog opens with it preselected.
            searchByIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            if (listFragment != null)
                listFragment.updateSearchHint();
        };
        alertDialog.setPositiveButton("Ok", listener);
        alertDialog.show();
    }
}
