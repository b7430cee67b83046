package com.quatezo.ecp.pobnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.fragments.RightFragment_StockistList;
import com.quatezo.ecp.views.MockLocationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DataSyncTask;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.DataSyncCallback;
import unnamed.StockistListFragment;
import unnamed.SyncPayloadManager;
import unnamed.WebServiceHelper;

/**
 * Stockist POB: the stockist list of the selected date (StockistListFragment), filtered by the
 * employee chosen in the right drawer; a row opens POBStockistVisitActivity. The sync action sends
 * the stockist visits, gifts, orders and collections to the server.
 */
public class POBStokiestMainActivity extends MockLocationActivity implements OnTypeSelectedListener, DataSyncCallback {

    public ECPApplication app;
    public DBAdapter dbAdapter;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public RightFragment_StockistList rightDrawerFragment;
    public StockistListFragment stockistListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockistlist_test);
        app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);
        fragmentManager = getSupportFragmentManager();

        // The list has no all/visited switch, so the bottom navigation of the shared layout stays hidden.
        findViewById(R.id.bottomNavigationView).setVisibility(View.GONE);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The filter drawer opens only through the search menu item; closing it applies its choice.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightDrawerFragment = (RightFragment_StockistList) fragmentManager.findFragmentById(R.id.right_drawer);
        rightDrawerFragment.loadData();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                rightDrawerFragment.applySelection();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        if (app.getDynamicModule("St") != null) {
            actionBar.setTitle(app.getDynamicModule("St").getDisplayName() + " POB");
        } else {
            actionBar.setTitle(R.string.stockist_pob);
        }

        // The list fragment reads the unlock dates of the calendar from StockistListActivityNew.
        dbAdapter.open();
        StockistListActivityNew.unlockDatesEnabled = dbAdapter.checkUnlockDatesFlag();
        StockistListActivityNew.unlockDates = StockistListActivityNew.unlockDatesEnabled ? dbAdapter.gteUnlockDates() : "";
        if (StockistListActivityNew.unlockDates.equalsIgnoreCase("")) {
            StockistListActivityNew.unlockDatesEnabled = false;
        }
        AppConstants.isOnlineVisit = dbAdapter.isOnlineVisit();
        dbAdapter.close();

        stockistListFragment = new StockistListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LeaveThree", rightDrawerFragment.getSelectedGlCode());
        stockistListFragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.content_frame, stockistListFragment, "POBStockistListFragment").commit();
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_websearch:
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
                return true;
            case R.id.action_sync:
                stockistListFragment.clearSearch();
                if (NetworkUtils.isConnected(this)) {
                    syncVisits();
                } else {
                    new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ERROR).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends this module's stockist tables with synChronizeData_OnFinalSave; the answer comes back
     * through onResult.
     */
    public final void syncVisits() {
        dbAdapter.open();
        int empGlCode = dbAdapter.getFkEmpGlCode();
        String clientName = dbAdapter.getClientName();
        dbAdapter.close();
        JSONObject content = new SyncPayloadManager().buildStockistSyncJson(dbAdapter);

        String url = "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "synChronizeData_OnFinalSave";
        WebServiceHelper.params.clear();
        WebServiceHelper.params.put("JsonDataString", content.toString());
        WebServiceHelper.params.put("fk_EmpGlCode", "" + empGlCode);
        WebServiceHelper.params.put("varClientName", clientName);
        WebServiceHelper.params.put("varAppType", "ANDROID");
        WebServiceHelper.params.put("varActivityName", "STKVISIT");
        WebServiceHelper.params.put("strVersion", ECPApplication.getAppVersionName(this));
        WebServiceHelper.params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(getApplicationContext()));
        new DataSyncTask(this).execute(url, WebServiceHelper.encodeForm(WebServiceHelper.params), "StockistList");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (requestCode == StockistListFragment.calendarRequestCode) {
            stockistListFragment.restoreSelectedDate(extras);
        } else if (requestCode == StockistListFragment.visitRequestCode) {
            stockistListFragment.applyVisitResult(extras.getString("Register"), extras.getString("remarks"),
                    extras.getInt("pos"), extras.getBoolean("isvisited"));
        }
    }

    /**
     * Closes a message still showing before the visit screen opens.
     */
    public void dismissLoader() {
        MessageDialog.dismiss();
    }

    @Override
    public void onTypeSelected(String selectedGlCode, String unused) {
        if (stockistListFragment != null && stockistListFragment.isAdded()) {
            StockistListFragment.filterLeave = selectedGlCode;
            stockistListFragment.loadStockists();
        }
    }

    @Override
    public void onResult(Object result) {
        if (result.toString().trim().equals("Done")) {
            new MessageDialog(this, getString(R.string.Sync_Success), MessageType.SUCCESS).show();
            stockistListFragment.onRefreshRequested();
        } else {
            new MessageDialog(this, result.toString().trim(), MessageType.ERROR).show();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
    }
}
