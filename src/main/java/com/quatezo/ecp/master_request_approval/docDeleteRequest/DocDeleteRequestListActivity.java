/*
 * Lists pending doctor-deletion requests and lets the user search them, open another screen to add
 * one, and withdraw one. The list loads from the server in onResume and on the sync action with
 * flag 1. handleResponse parses "lstDrDeletionDetails" into requests, the same list object the
 * DocDeletePresenter was built with, so notifyDataSetChanged is enough to redraw it. deleteRequest
 * records the row in pendingDelete and posts with flag 2. When that reply reports the request
 * withdrawn, the row is removed locally without a reload; else the server's message is shown.
 */
package com.quatezo.ecp.master_request_approval.docDeleteRequest;

import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecplibrary.activitys.BaseWebAPICallActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DocDeletePresenter;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.SearchTextWatcher;

public class DocDeleteRequestListActivity extends BaseWebAPICallActivity implements View.OnClickListener {
   public DBAdapter dbAdapter = null;
   public ProgressDialog progressDialog;
   public DocDeletePresenter adapter = null;
   /**
    * Shared with the adapter. It is cleared and refilled in place, never replaced, so the adapter
    * always reads the current contents.
    */
   public ArrayList<DocDeleteModel> requests = null;
   public String empCode = "", clientName = "";
   public FastScrollRecyclerView recyclerView;
   public RelativeLayout searchLayout;
   public EditText searchEdit;
   public ImageView clearButton;
   public TextView noDataView;
   /**
    * Tracks whether the search bar is open; the search button flips it and it decides the bar's
    * final visibility.
    */
   public boolean searchVisible = false;
   /**
    * The request whose withdrawal was last sent, or null when none. deleteRequest sets it, and
    * the flag 2 reply resets it.
    */
   public DocDeleteModel pendingDelete = null;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_doc_delete_request_list);
      dbAdapter = new DBAdapter(this);
      ECPApplication application = (ECPApplication) getApplicationContext();
      // The database is opened just long enough to copy client name, employee code and the
      // AppConstants.isDialogShowing flag, then closed.
      dbAdapter.open();
      clientName = dbAdapter.getClientName();
      empCode = String.valueOf(dbAdapter.getFkEmpGlCode());
      AppConstants.isDialogShowing = dbAdapter.checkVFlag();
      dbAdapter.close();

      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.back_dark);

      ImageButton imgAdd = (ImageButton) findViewById(R.id.imgBtnAdd);
      clearButton = (ImageView) findViewById(R.id.imgSearchClear);
      ImageButton imgSearch = (ImageButton) findViewById(R.id.imgBtnSearch);
      searchLayout = (RelativeLayout) findViewById(R.id.relSearch);
      noDataView = (TextView) findViewById(R.id.noData);
      searchEdit = (EditText) findViewById(R.id.etSearch);
      recyclerView = (FastScrollRecyclerView) findViewById(R.id.rvDoctorsList);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(linearLayoutManager);
      DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
      recyclerView.addItemDecoration(itemDecoration);

      requests = new ArrayList<>();
      // The adapter receives the very list that later loads and removals modify.
      adapter = new DocDeletePresenter(this, requests);
      recyclerView.setAdapter(adapter);

      // The title uses the "Dr" dynamic module's short name when present, else a fixed string.
      if (application.getDynamicModule("Dr") != null) {
         actionBar.setTitle(getString(R.string.doctor_deletion_text, application.getDynamicModule("Dr").getShortName()));
      } else {
         actionBar.setTitle(getString(R.string.Screen_DR_List));
      }

      imgAdd.setOnClickListener(this);
      imgSearch.setOnClickListener(this);
      searchLayout.setOnClickListener(this);
      clearButton.setOnClickListener(this);
      searchEdit.addTextChangedListener(new SearchTextWatcher(this));
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.photo_doctor_list, menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy() {
      hideProgress();
      super.onDestroy();
      MessageDialog.dismissAll();
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      MenuItem item = menu.findItem(R.id.action_sync),
              item_setting = menu.findItem(R.id.action_settings);
      // Unlike the request screen, sync stays visible here and reloads the list.
      item_setting.setVisible(false);
      item.setVisible(true);
      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
            return true;
         case R.id.action_sync:
            loadPendingRequests();
            return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      finish();
   }

   @Override
   public void onResume() {
      // Reloading on every resume means returning from AllDoctorListActivity or any other screen
      // shows the server's current list.
      super.onResume();
      loadPendingRequests();
   }

   public final void loadPendingRequests() {
      if (isNetworkAvailable()) {
         // The list is emptied before the post and the adapter is notified at once.
         requests.clear();
         adapter.notifyDataSetChanged();

         Map<String, String> paramsMap = new HashMap<>();
         paramsMap.put("fk_EmpGlCode_Login", empCode);
         // fk_DCGlCode and fk_EmpGlCode_BE are sent as "0", and chrStatus "P" matches the status
         // the detail screen shows as Pending.
         paramsMap.put("fk_DCGlCode", "0");
         paramsMap.put("fk_EmpGlCode_BE", "0");
         paramsMap.put("chrStatus", "P");
         paramsMap.put("varClientName", clientName);

         // Posted with flag 1, which handleResponse parses as the pending list.
         sendPost(new StringBuilder()
                 .append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
                 .append("/").append("CMR_GetDrDeletionRequestDetails").toString(), paramsMap, 1,
                 "pending_doctor_list");
      } else {
         showWifiMessage();
      }
   }

   /**
    * position must be a valid index into requests, or get throws. The request is identified by
    * that row's fk_DMPGlCode plus the logged-in employee, and the row is stored before the
    * network check.
    */
   public void deleteRequest(final int position) {
      pendingDelete = requests.get(position);
      if (isNetworkAvailable()) {
         Map<String, String> paramsMap = new HashMap<>();
         paramsMap.put("fk_PersonGlCode", empCode);
         paramsMap.put("fk_DMPGlCode", requests.get(position).fk_DMPGlCode);
         paramsMap.put("chrEntryFrom", "A");
         paramsMap.put("varClientName", this.clientName);

         // Posted with flag 2, which handleResponse answers by removing the stored row.
         sendPost(new StringBuilder()
                 .append("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx")
                 .append("/").append("CMR_DrDeletion_Delete_Request").toString(), paramsMap, 2,
                 "delete_doctor_list");
      } else {
         showWifiMessage();
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.imgSearchClear:
            // Clearing takes effect only while the search bar is visible.
            if (searchLayout.getVisibility() == View.VISIBLE)
               searchEdit.setText("");
            break;
         case R.id.imgBtnSearch:
            // This first toggle flips the bar from its current state, but the searchVisible branch
            // below sets the final visibility. For example, with the bar hidden and the flag
            // false, the flag becomes true, the text is cleared, the bar shows and the clear
            // button turns gray.
            if (searchLayout.getVisibility() == View.VISIBLE) {
               searchLayout.setVisibility(View.GONE);
            } else {
               searchLayout.setVisibility(View.VISIBLE);
            }
            searchVisible = !searchVisible;
            if (searchVisible) {
               searchEdit.setText("");
               searchLayout.setVisibility(View.VISIBLE);
               // The field has just been emptied, so the clear button is put into its disabled
               // state.
               updateDeleteButton("");
               searchEdit.setHint(getString(R.string.search_name_city));
            } else {
               ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                       .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
               searchLayout.setVisibility(View.GONE);
            }
            break;
         case R.id.imgBtnAdd:
            startActivity(new Intent(this, AllDoctorListActivity.class));
            break;
      }
   }

   /**
    * Whitespace-only text counts as empty: "  " gives the gray, disabled icon, while "ab" gives
    * the red, enabled one.
    */
   public final void updateDeleteButton(String searchText) {
      if (searchText.trim().length() > 0) {
         clearButton.setImageResource(R.drawable.ic_delete_red);
         clearButton.setEnabled(true);
         clearButton.setClickable(true);
      } else {
         clearButton.setImageResource(R.drawable.ic_delete_gray);
         clearButton.setEnabled(false);
         clearButton.setClickable(false);
      }
   }

   /**
    * A null list and an empty list both show the no-data text and hide the list.
    */
   public final void updateEmptyView(final ArrayList<DocDeleteModel> requests) {
      if (requests != null && requests.size() > 0) {
         noDataView.setVisibility(View.GONE);
         recyclerView.setVisibility(View.VISIBLE);
      } else {
         noDataView.setVisibility(View.VISIBLE);
         recyclerView.setVisibility(View.GONE);
      }
   }

   @Override
   public void handleResponse(String response, int flag) {
      hideProgress();
      // flag 1: pending request list loaded; flag 2: a request was deleted
      if (flag == 1) {
         final String jsonResponse = response;
         try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // optJSONArray returns null when the key is missing or not an array. requireNonNull
            // then throws and the catch prints the trace and refreshes the empty view and
            // adapter.
            JSONArray arrayResponse = jsonObject.optJSONArray("lstDrDeletionDetails");

            // The array is mapped to DocDeleteModel[] and copied into requests in the order the
            // reply gives.
            Gson parser = new GsonBuilder().create();
            requests.clear();
            requests.addAll(Arrays.asList(parser.fromJson(Objects.requireNonNull(arrayResponse).toString(), DocDeleteModel[].class)));
            updateEmptyView(requests);
            adapter.notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
            updateEmptyView(requests);
            adapter.notifyDataSetChanged();
         }
      } else if (flag == 2) {
         // Only a reply whose last Status entry is valid removes the row; any other reply shows
         // the server's message, or the retry text when it gives none, and removes nothing.
         String status = BaseActivityVolleyCall.parseStatus(response);
         if (!"Done".equals(status)) {
            pendingDelete = null;
            showError(status == null || status.isEmpty() ? getString(R.string.please_try_again) : status);
         }
         // The guard skips a flag 2 reply with no recorded row, and resetting it afterwards means
         // a repeat reply removes nothing. The row is removed as an object, so a list reloaded
         // meanwhile, whose rows are new objects, keeps what the server sent. For example, with
         // rows 0 to 2 and row 1 withdrawn, row 1 is removed and the former row 2 becomes row 1.
         if (pendingDelete != null) {
            requests.remove(pendingDelete);
            adapter.notifyDataSetChanged();
            pendingDelete = null;
            updateEmptyView(requests);
         }
      }
   }

   @Override
   public void showError(String error) {
      hideProgress();
      new MessageDialog(this, error, MessageType.redStyle).show();
   }

   @Override
   public void showProgress() {
      // Unlike the request screen, a single dialog is created on first use and reused for every
      // load and withdrawal.
      if (progressDialog == null) {
         progressDialog = new ProgressDialog(this);
         progressDialog.setMessage("Please wait...");
         progressDialog.setCancelable(false);
      }
      progressDialog.show();
   }

   @Override
   public void hideProgress() {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }
}
