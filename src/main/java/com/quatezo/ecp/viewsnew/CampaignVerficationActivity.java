/*
 * Screen that shows campaign verification inside a CampaignVerificationFragment in the content
 * frame, with a right-hand doctor-list drawer used for filtering. On creation it logs an access
 * entry and seeds the fragment's arguments from the drawer's current selection. Picks made later
 * in the drawer arrive through onTypeSelected and reload the fragment. The search action toggles
 * the drawer, and showSearchByDialog records a "Name" or "City" search mode in a static index that
 * the fragment is told to re-read.
 */
package com.quatezo.ecp.viewsnew;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;
import com.quatezo.ecplibrary.doa.DBAdapter;

import unnamed.AppConstants;
import unnamed.CampaignVerificationFragment;
import unnamed.OnTypeSelectedListener;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class CampaignVerficationActivity extends AppCompatActivity implements OnTypeSelectedListener {

    /**
     * Created in onCreate and used by showSearchByDialog and onTypeSelected, both of which check
     * it for null first.
     */
    public CampaignVerificationFragment campaignListFragment;
    public RightFragment_DoctorList doctorListFragment;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public String title = "";
    /**
     * Static, so the chosen search mode (0 = "Name", 1 = "City") is shared by every instance and
     * persists for the life of the process.
     */
    public static int selectedSearchIndex = 0;
    public FragmentManager fragmentManager;

    /**
     * Argument keys under which the drawer's selected code and categories are passed to the
     * fragment; whatever reads those arguments must use the same strings.
     */
    public static String bundleKeyOne = "0";
    public static String bundleKeyTwo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compaign_verification_activity);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed stops the user from swiping the drawer open; the search action still opens
        // it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        doctorListFragment = (RightFragment_DoctorList) fragmentManager.findFragmentById(R.id.right_drawer);
        title = "Campaign Verification";
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(title);

        // The drawer's list is loaded only when the fragment was declared in the layout and found
        // there.
        if (doctorListFragment != null && doctorListFragment.isInLayout()) {
            doctorListFragment.loadData();
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // With the drawer indicator disabled, the toggle does not consume the home item, so home
        // falls through to onBackPressed in onOptionsItemSelected.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.back_dark);

        // The database is opened only long enough to write the access-log entry with the current
        // employee code, then closed.
        DBAdapter objDBAdapter = new DBAdapter(this);
        objDBAdapter.open();
        ((ECPApplication) this.getApplicationContext()).insertAccessLog(objDBAdapter.getDBObj(), AppConstants.cvotpKey, objDBAdapter.getFkEmpGlCode());
        objDBAdapter.close();

        campaignListFragment = new CampaignVerificationFragment();
        Bundle args = new Bundle();
        // Without a drawer fragment, no arguments are set and the campaign fragment starts
        // unfiltered.
        if (doctorListFragment != null) {
            args.putString(bundleKeyOne, doctorListFragment.getSelectedGlCode());
            args.putString(bundleKeyTwo, doctorListFragment.getSelectedCategories());
            campaignListFragment.setArguments(args);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace with the tag "CampaignListFragment" removes any fragment already in
        // content_frame, so only one campaign list is shown.
        transaction.replace(R.id.content_frame, campaignListFragment, "CampaignListFragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle gets the first chance to handle the item.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:

                onBackPressed();
                return true;

            case R.id.action_websearch:
                // The search action toggles the right drawer: it closes the drawer if open and
                // opens it otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Preselects the last saved mode. The choice is read from the dialog's list only when "Ok" is
     * pressed, so dismissing the dialog any other way keeps the old index.
     */
    public void showSearchByDialog() {
        final String[] types = new String[]{"Name", "City"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        // Set the dialog title
        String dialogTitle = StringUtils2.concat(new StringBuilder(), this.title, " - Search by");
        builder.setTitle(dialogTitle);
        int checkedIndex = selectedSearchIndex;
        // Single choice list without an item listener; the choice is read when "Ok" is pressed
        builder.setSingleChoiceItems(types, checkedIndex, null);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            AlertDialog alert = (AlertDialog) dialog;
            final ListView listView = alert.getListView();
            // The list's checked position is the item the user last tapped, for example 1 after
            // tapping "City". It is stored before the fragment is told to refresh its search
            // field.
            int selectedPosition = listView.getCheckedItemPosition();
            selectedSearchIndex = selectedPosition;

            if (campaignListFragment != null) {
                campaignListFragment.updateSearchFieldName();
            }

            WebServiceHelper.log(Log.WARN, "selectedPosition", "--->" + selectedPosition);

        };
        builder.setPositiveButton("Ok", listener);
        builder.show();
    }

    /**
     * Called with the drawer's new code and categories; the reload is skipped while the fragment
     * is not attached to the activity.
     */
    @Override
    public void onTypeSelected(String glCode, String selectedCategories) {
        if (campaignListFragment != null && campaignListFragment.isAdded()) {
            campaignListFragment.reloadWithParams(glCode, selectedCategories);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, after onCreateOptionsMenu inflated menu_doctor, and
        // sets which items are shown.
        StringUtils2.setMenuItemsVisible(menu, R.id.action_websearch, true, R.id.action_sync, false);
        return super.onPrepareOptionsMenu(menu);
    }
}
