/*
 * Shows one of three kinds of pending approval lists, chosen by the "TYPE" intent extra: 1 for
 * doctor requests, 2 for chemist requests, 3 for doctor deletions. onCreate reads the client name
 * and employee code from the local database, binds the matching adapter, then calls loadData,
 * which sends a GET to the web service with the type as request code. onResponse parses the JSON
 * array for that type into the shared list, notifies its adapter and toggles the empty-state view.
 * Tapping a row opens a details screen with request code 1, and a RESULT_OK result reloads the
 * list.
 */
package com.quatezo.ecp.master_request_approval;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ChReqApprovalModel;
import com.quatezo.ecp.databind.DrReqApprovalModel;
import com.quatezo.ecp.master_request_approval.docDeleteApproval.DocRequestApprovalDetailsActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChemistRequestAdapter;
import unnamed.DrDeletionAdapter;
import unnamed.DrRequestAdapter;
import unnamed.NetworkUtils;
import unnamed.MasterRequestApprovalSearchWatcher;

public class MasterRequestApprovalDrList extends BaseActivityVolleyCall implements View.OnClickListener {

    public Activity activity;
    /**
     * Selects the active list, adapter and endpoint everywhere in this class; it stays 0 when the
     * "TYPE" extra is absent.
     */
    public int type = 0;
    public ECPApplication app;
    public EditText searchEdit = null;
    public TextView noDataView = null;
    public RelativeLayout searchLayout = null;
    public ImageView clearSearchButton;

    public String clientName;
    public int fkEmpGlCode;

    /**
     * Only the adapter that matches type is ever created, so the other two stay null.
     */
    public DrRequestAdapter drAdapter;
    public ChemistRequestAdapter chAdapter;
    public DrDeletionAdapter deletionAdapter;
    /**
     * The adapters render these same list objects, so they are only mutated in place and then
     * notified, never reassigned.
     */
    public List<DrReqApprovalModel> drRequests = new ArrayList<>();
    public List<ChReqApprovalModel> chRequests = new ArrayList<>();
    public List<DocDeleteModel> deletionRequests = new ArrayList<>();

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by openDetails and openDeletionDetails, so a tap in either is ignored within two
     * seconds of an accepted tap in the other.
     */
    public long lastClickTime = 0;

    public final void loadData() {
        // Starts the spinner before any branch; every path below either stops it on the offline
        // check or leaves it to onResponse or onError.
        setRefreshing(true);

        // The deletion list is not cleared here; onResponse clears it only when new data arrives,
        // so old rows stay on screen during the request.
        if(type == 3) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showWifiDialog();
                setRefreshing(false);
            } else {
                // Cancels any pending fetch under the same tag so that an earlier response cannot
                // also land after this one.
                ECPApplication.getInstance().cancelRequests("CMR_DrDeletionApprovalRequestDetails");

                Map<String, String> params = new HashMap<>();
                params.put("fk_EmpGlCode_Login", "" + fkEmpGlCode);
                params.put("varClientName", clientName);

                String cmd = "CMR_DrDeletionApprovalRequestDetails";
                // Passing type as the request code is how onResponse knows which list to fill, and
                // the tag equals the command name cancelled above.
                sendGetRequest("https://services85.backend.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + cmd, params, type, cmd);
                NetworkUtils.log(Log.WARN, "Params", params.toString());
            }
        }else {

            // onResponse appends with addAll for types 1 and 2, so without this clear each reload
            // would duplicate every row.
            if (type == 1) {
                if (drRequests.size() > 0)
                    drRequests.clear();
                drAdapter.notifyDataSetChanged();
            } else {
                if (chRequests.size() > 0)
                    chRequests.clear();
                chAdapter.notifyDataSetChanged();
            }

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showWifiDialog();
                setRefreshing(false);
            } else {
                // Doctor and chemist fetches share one tag, so starting either cancels a pending
                // request of the other.
                ECPApplication.getInstance().cancelRequests("CMR_Get_AllRequest");

                Map<String, String> params = new HashMap<>();
                params.put("fk_EmpGlCode_Login", "" + fkEmpGlCode);
                params.put("varClientName", clientName);
                params.put("chrRequestOf", "I");

                String cmd = "";
                // Type 1 uses the doctor endpoint and every other value reaching this branch uses
                // the chemist endpoint.
                if (type == 1)
                    cmd = "CMR_DrRequestAppr_Get_AllRequest";
                else
                    cmd = "CMR_ChemRequestAppr_Get_AllRequest";
                sendGetRequest("https://services85.backend.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + cmd, params, type, "CMR_Get_AllRequest");
                NetworkUtils.log(Log.WARN, "Params", params.toString());

            }
        }
    }


    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_request_approval_dr_list);
        activity = this;

        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getExtras().getInt("TYPE");
        }

        app = (ECPApplication) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        // Client name and employee code must be loaded before loadData runs at the end of
        // onCreate, because both are sent as request parameters.
        DBAdapter DB = new DBAdapter(activity);
        DB.open();
        clientName = DB.getClientName();
        fkEmpGlCode = DB.getFkEmpGlCode();
        DB.close();

        // The title is computed on every creation; if the "Dr" module has short name "Vet",
        // type 1 gives "Vet Request Approval".
        {
            String title = "";
            if (type == 1) {
                title = "Dr Request Approval";
                if (app.getDynamicModule("Dr") != null) {
                    title = app.getDynamicModule("Dr").getShortName() + " Request Approval";
                }
            } else if (type == 2) {
                title = "Ch Request Approval";
                if (app.getDynamicModule("Ch") != null) {
                    title = app.getDynamicModule("Ch").getShortName() + " Request Approval";
                }
            } else {
                title = "Dr Deletion Approval";
                if (app.getDynamicModule("Dr") != null) {
                    title = app.getDynamicModule("Dr").getShortName() + " Deletion Approval";
                }

            }
            actionBar.setTitle(title);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvDoctorsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        noDataView = (TextView) findViewById(R.id.noData);
        searchLayout = (RelativeLayout) findViewById(R.id.relSearch);
        // The search box starts hidden and is shown only through the search menu action.
        searchLayout.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearSearchButton = (ImageView) findViewById(R.id.imgSearchClear);
        clearSearchButton.setOnClickListener(this);

        if (type == 1) {
            drAdapter = new DrRequestAdapter(activity, drRequests);
            recyclerView.setAdapter(drAdapter);
        }else if (type == 2) {
            chAdapter = new ChemistRequestAdapter(activity, chRequests);
            recyclerView.setAdapter(chAdapter);

        } else if (type == 3) {
            searchEdit.setHint(getResources().getString(R.string.search_name_city));
            deletionAdapter = new DrDeletionAdapter(activity, deletionRequests);
            recyclerView.setAdapter(deletionAdapter);

        }

        //region SEARCH BOX HANDLING
        searchEdit.addTextChangedListener(new MasterRequestApprovalSearchWatcher(this));
        //endregion

        loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
        if(app != null)
            app.setMultiDivCloseHome();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(app != null)
            app.clearMultiDivCloseHome();
    }

    /**
     * Whitespace-only text counts as empty, since "  " trims to length 0, which gives the gray
     * icon and a disabled, unclickable clear button.
     */
    public final void updateClearButton(String text) {
        if (text.trim().length() > 0) {
            clearSearchButton.setImageResource(R.drawable.ic_delete_red);
            clearSearchButton.setEnabled(true);
            clearSearchButton.setClickable(true);
        } else {
            clearSearchButton.setImageResource(R.drawable.ic_delete_gray);
            clearSearchButton.setEnabled(false);
            clearSearchButton.setClickable(false);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {

        // The search action is forced visible on every menu preparation.
        MenuItem search = menu.findItem(R.id.action_websearch);
        search.setVisible(true);
        search.setIcon(R.mipmap.search_dark);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case R.id.action_websearch:
                // The toggle does nothing while all lists are empty; only the active type's list
                // is ever filled, so in practice this checks the shown list.
                if (drRequests.size() > 0 || chRequests.size() > 0 || deletionRequests.size() > 0) {
                    if (searchLayout.getVisibility() == View.GONE) {
                        // Text is cleared both when opening and when closing, so an old filter
                        // never carries over.
                        searchEdit.setText("");
                        searchLayout.setVisibility(View.VISIBLE);
                        updateClearButton("");
                    } else {
                        searchEdit.setText("");
                        unnamed.NetworkUtils.hideKeyboard(MasterRequestApprovalDrList.this);
                        searchLayout.setVisibility(View.GONE);
                    }
                }
                return true;
            case R.id.action_sync: {

                // The search box is collapsed and emptied before reloading, so fresh rows are not
                // shown under a stale filter.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEdit.setText("");
                    unnamed.NetworkUtils.hideKeyboard(MasterRequestApprovalDrList.this);
                    searchLayout.setVisibility(View.GONE);
                }
                loadData();
                return true;
            }
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail screens are started with request code 1, so a RESULT_OK from either one
        // reloads the current list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.imgSearchClear:
                // Clearing applies only while the search box is shown.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEdit.setText("");
                }
                break;
        }
    }


    /**
     * Only one of the two models is used: type 1 serializes the doctor model and opens doctor
     * details, and any other type serializes the chemist model and opens chemist details, both
     * under "DATA".
     */
    public void openDetails(DrReqApprovalModel object, ChReqApprovalModel object1) {

        // ignore repeated taps within two seconds
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            // elapsedRealtime does not change with the wall clock; a tap at 10,000 ms and another
            // at 11,500 ms differ by 1,500, so the second is dropped without updating
            // lastClickTime, and a tap at 12,100 ms is accepted.
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        String data = "";
        Intent intent = new Intent();
        if (type == 1) {
            data = new Gson().toJson(object, DrReqApprovalModel.class);
            intent.setClass(MasterRequestApprovalDrList.this, MasterRequestApprovalDrDetails.class);
        } else {
            data = new Gson().toJson(object1, ChReqApprovalModel.class);
            intent.setClass(MasterRequestApprovalDrList.this, MasterRequestApprovalChDetails.class);
        }
        intent.putExtra("DATA", data);
        startActivityForResult(intent, 1);
    }

    /**
     * The list is shown only when the active type's list has rows; every other case, including
     * type 0, shows the no-data text.
     */
    public final void updateVisibility() {
        if (type == 1 && drRequests.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else if (type == 2 && chRequests.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else if(type==3 && deletionRequests.size()>0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(String response, int what) {
        NetworkUtils.log(Log.WARN, "Response", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // For types 1 and 2, a response without the expected array key leaves the list as
            // loadData left it, which is empty after its clear.
            if (what == 1) {
                JSONArray array = jsonObject.optJSONArray("lstDrRequestList");

                if (array != null) {
                    Gson parser = new GsonBuilder().create();
                    drRequests.addAll(Arrays.asList(parser.fromJson(array.toString(), DrReqApprovalModel[].class)));
                    drAdapter.notifyDataSetChanged();
                }

            } else if (what == 2) {
                JSONArray array = jsonObject.optJSONArray("lstChemistRequestList");

                if (array != null) {
                    Gson parser = new GsonBuilder().create();
                    chRequests.addAll(Arrays.asList(parser.fromJson(array.toString(), ChReqApprovalModel[].class)));
                    chAdapter.notifyDataSetChanged();
                }
            }else if (what == 3) {
                // Type 3 clears here, not in loadData, so its rows are replaced in one step when
                // data arrives.
                JSONArray array = jsonObject.optJSONArray("lstDrDeletionApprovalDetails");
                Gson parser = new GsonBuilder().create();
                List<DocDeleteModel> parsed = Arrays.asList(parser.fromJson(array.toString(), DocDeleteModel[].class));
                deletionRequests.clear();
                deletionRequests.addAll(parsed);
                String searchCount = "" + deletionRequests.size();
                deletionAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        updateVisibility();
        setRefreshing(false);
    }

    @Override
    public void onError(String error, int what) {
        setRefreshing(false);
        updateVisibility();
    }

    public final void setRefreshing(boolean flag) {
        // Enabled state follows the flag, so pull-to-refresh is off when idle and reloads come
        // from the sync action or a detail result.
        swipeRefreshLayout.setRefreshing(flag);
        swipeRefreshLayout.setEnabled(flag);
    }

    /**
     * Shares the two-second tap guard with openDetails and passes the model itself as the
     * "docDetail" extra instead of a JSON string.
     */
    public void openDeletionDetails(DocDeleteModel object) {

        // ignore repeated taps within two seconds
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent();
        intent.setClass(MasterRequestApprovalDrList.this, DocRequestApprovalDetailsActivity.class);

        intent.putExtra("docDetail", object);
        startActivityForResult(intent, 1);
    }
}
