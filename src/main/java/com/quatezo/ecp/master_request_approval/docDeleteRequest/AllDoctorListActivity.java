/*
 * Loads a list of DocDeleteModel records from a web method and shows them in a fast-scroll
 * RecyclerView. onCreate builds the shared doctorList and its adapter, reads the login codes from
 * DBAdapter and calls fetchDoctors. The base class routes the reply to handleResponse with request
 * code 1, which refills the list in place. The locked right drawer's fragment reports filter codes
 * through onTypeSelected, which triggers a refetch. Tapping a row opens DeleteRequestActivity for
 * result 101, and RESULT_OK toggles the search bar, resets the filter and fetches again. The
 * public searchData field drives the highlight spans built for rows.
 */
package com.quatezo.ecp.master_request_approval.docDeleteRequest;

import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.fastscrollrecyclerview.FastScrollRecyclerView;
import com.quatezo.ecp.fragments.RightFragment_DoctorList;
import com.quatezo.ecplibrary.activitys.BaseWebAPICallActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DoctorDeleteAdapter;
import unnamed.ActionBarDrawerToggle;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.OnTypeSelectedListener;
import unnamed.SearchTextWatcher;

public class AllDoctorListActivity extends BaseWebAPICallActivity implements OnTypeSelectedListener, View.OnClickListener {

    /**
     * Wraps doctorList by reference. handleResponse changes that same list and then notifies the
     * adapter. mainClick reads rows from the adapter's items list.
     */
    public DoctorDeleteAdapter doctorAdapter;
    public ArrayList<DocDeleteModel> doctorList = null;
    public ProgressDialog progressDialog;
    public FastScrollRecyclerView doctorListView;
    public TextView noDataView;
    public RelativeLayout searchLayout;
    public EditText searchInput;
    public ImageButton searchButton;
    public DrawerLayout drawerLayout;
    public String loginEmpGlCode = "", clientName = "";
    public DBAdapter dbAdapter = null;
    public RightFragment_DoctorList rightDrawerFragment;
    /**
     * Tracks the search toggle apart from the layout's visibility. onClick flips it, and it
     * decides the final state.
     */
    public boolean searchVisible = false;
    public ImageView clearSearchIcon;
    /**
     * These "0" codes are sent on the first fetch, before any drawer selection.
     */
    public String selectedEmpGlCode = "0";
    public String selectedDcGlCode = "0";
    /**
     * The current search term for highlighting. When it is null or empty, no spans are added.
     */
    public String searchData="";

    @Override
    public void showProgress() {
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

    /**
     * Only request code 1 fills the list. The list is cleared before parsing, so a response that
     * fails to parse leaves it empty. In that case the empty view is shown, the adapter is
     * notified and an error message is displayed.
     */
    @Override
    public void handleResponse(String response, int requestCode) {
        // Other request codes only reach the hideProgress call below.
        if(requestCode==1) {
            try {
                doctorList.clear();
                JSONObject jsonObject = new JSONObject(response);
                // optJSONArray returns null when the key is missing or is not an array.
                // requireNonNull then throws, and the catch handles that like a parse failure.
                JSONArray jsonArray = jsonObject.optJSONArray("lstDrDeletionDetails");
                Gson jsonMapper = new GsonBuilder().create();
                // Gson maps each array element to a DocDeleteModel by field name. An empty array
                // leaves the list empty and shows the no-data view.
                doctorList.addAll(Arrays.asList(jsonMapper.fromJson(Objects.requireNonNull(jsonArray).toString(), DocDeleteModel[].class)));

                if (doctorList != null && doctorList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    doctorListView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    doctorListView.setVisibility(View.GONE);
                }
                doctorAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // The list was already cleared, so the adapter is notified to drop the rows it was
                // showing.
                noDataView.setVisibility(View.VISIBLE);
                doctorListView.setVisibility(View.GONE);
                doctorAdapter.notifyDataSetChanged();
                showError("Unable to load the list. Please try again.");
            }
        }
        // Runs after both outcomes. In the catch, showError has already hidden the dialog, and
        // this second call is harmless because of the isShowing guard.
        hideProgress();
    }

    @Override
    public void showError(String error) {
        hideProgress();
        new MessageDialog(this, error, MessageType.ERROR).show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first if/else toggles the layout, but the searchVisible flag then sets the final
            // state. Example: if the flag is false and the layout is visible, the layout is
            // hidden, the flag becomes true, and the layout is shown again.
            case R.id.imgBtnSearch:
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }

                searchVisible = !searchVisible;
                boolean realVisibility = searchVisible;
                // Clearing the text on every toggle resets the search. Because the
                // SearchTextWatcher is attached in onCreate, this also fires that watcher.
                searchInput.setText("");
                searchInput.setHint(getString(R.string.search_name_city));

                if (realVisibility) {
                    searchLayout.setVisibility(View.VISIBLE);
                    updateClearIcon("");
                } else {
                    // Hides the keyboard while closing, so it does not stay up over the list.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    searchLayout.setVisibility(View.GONE);

                }
                break;

            case R.id.imgSearchClear:
                // Only clears when the bar is visible. updateClearIcon disables the icon while the
                // text is blank.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchInput.setText("");
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_doctor_list);
        ECPApplication app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(this);
        doctorListView = (FastScrollRecyclerView) findViewById(R.id.rvDoctorsList);
        searchLayout = (RelativeLayout) findViewById(R.id.relSearch);
        noDataView = (TextView) findViewById(R.id.noData);
        searchInput = (EditText) findViewById(R.id.etSearch);
        clearSearchIcon = (ImageView) findViewById(R.id.imgSearchClear);
        searchButton = (ImageButton) findViewById(R.id.imgBtnSearch);

        FragmentManager fm = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so swipes cannot open the drawer. The settings menu item still opens and
        // closes it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightDrawerFragment = (RightFragment_DoctorList) fm.findFragmentById(R.id.right_drawer);

        if (rightDrawerFragment != null) {
            // The fragment loads its data only when it is declared in the layout.
            if (rightDrawerFragment.isInLayout()) {
                rightDrawerFragment.loadData();
            }
        }

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // The drawer icon is turned off, so the bar keeps the back drawable set below.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(mDrawerToggle);

        dbAdapter.open();
        clientName = dbAdapter.getClientName();
        loginEmpGlCode = String.valueOf(dbAdapter.getFkEmpGlCode());
        AppConstants.vFlag = dbAdapter.checkVFlag();
        dbAdapter.close();

        // The list must exist before the adapter is built and before fetchDoctors, because
        // handleResponse clears and refills this instance.
        doctorList = new ArrayList<>();
        doctorAdapter = new DoctorDeleteAdapter(this, doctorList);
        doctorListView.setAdapter(doctorAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        doctorListView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, llm.getOrientation());
        doctorListView.addItemDecoration(dividerItemDecoration);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);


        searchButton.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);


        if (app.getDynamicModule("Dr") != null)
            actionBar.setTitle(getString( R.string.doctor_deletion_text, app.getDynamicModule("Dr").getShortName()));
        else
            actionBar.setTitle(getString(R.string.Screen_DR_List ));

        // The first fetch uses the "0" defaults. The watcher is added afterwards, so setting up
        // the search does not trigger it.
        fetchDoctors(selectedEmpGlCode,selectedDcGlCode);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_doctor_list, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // Hides the progress dialog before super.onDestroy so it is not left attached to a
        // destroyed window.
        hideProgress();
        super.onDestroy();
        MessageDialog.dismissCurrent();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_settings) {
            // Uses a fixed right gravity, hence the lint suppression. The keyboard is hidden
            // before the drawer opens so it does not cover the drawer.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                NetworkUtils.hideSoftKeyboard(this);
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items must exist in the inflated menu. Sync is hidden and the filter item is always
        // shown.
        MenuItem menuFilter = menu.findItem(R.id.action_settings);
        MenuItem menuSync = menu.findItem(R.id.action_sync);
        menuSync.setVisible(false);
        menuFilter.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onTypeSelected(String empGlCode, String dcGlCode) {
        this.selectedEmpGlCode = empGlCode;
        this.selectedDcGlCode = dcGlCode;

        if (searchVisible) {
            searchInput.setText("");
            updateClearIcon("");
        }
        if (doctorAdapter != null) {
            doctorAdapter.getFilter().filter("");
        }
        fetchDoctors(selectedEmpGlCode,selectedDcGlCode);
    }

    /**
     * Status "A" is fixed, and request code 1 routes the reply to handleResponse. Without a
     * network, showWifiMessage runs and the current list stays as it is.
     */
    public final void fetchDoctors(String empGlCode, String dcGlCode) {
        if (isNetworkAvailable()) {
            Map<String, String> params = new HashMap<>();
            params.put("fk_EmpGlCode_Login", loginEmpGlCode);
            params.put("fk_DCGlCode", dcGlCode);
            params.put("fk_EmpGlCode_BE", empGlCode);
            params.put("chrStatus", "A");
            params.put("varClientName", clientName);

            String url = "https://services.example/MobileWebService/MobileToWebSync.asmx" + "/" + "CMR_GetDrDeletionRequestDetails";
            sendPost(url, params, 1, "pending_doctor_list");
        }   else {
            showWifiMessage();
        }
    }


    @SuppressLint("RtlHardcoded")
    public void mainClick(View v) {
        // The row's tag must hold its adapter position as an Integer; otherwise this cast fails.
        int itemPosition = (int) v.getTag();
        switch (v.getId()) {
            case R.id.linearLayoutDrListItem:
                if (doctorAdapter != null) {
                    if (doctorAdapter.items != null && doctorAdapter.items.size() > 0) {
                        // Taps are ignored while the right drawer is open.
                        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            Intent intent = new Intent(this, DeleteRequestActivity.class);
                            // The row is taken from the adapter's items, the rows it currently
                            // shows. The approval details screen reads a model under the same
                            // "docDetail" key.
                            intent.putExtra("docDetail", doctorAdapter.items.get(itemPosition));
                            intent.putExtra("passingCode", selectedEmpGlCode);
                            startActivityForResult(intent, 101);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK returned for request 101 triggers a refresh. performClick toggles the
        // search bar through onClick, which clears its text. The filter is then reset and the list
        // refetched with the stored codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    searchButton.performClick();
                    if (doctorAdapter != null) {
                        doctorAdapter.getFilter().filter("");
                    }
                    fetchDoctors(selectedEmpGlCode,selectedDcGlCode);
                    break;
            }
        }

    }

    /**
     * Lowercases both strings with Locale.US and marks only the first match in bold with the
     * highlight colour. Example: for text "Pune City" and searchData "city", start is 5 and end is
     * 9, so "City" is styled. With no match, plain text is returned.
     */
    public Spannable highlightText(String text) {
        Spannable spannable = new SpannableString(text);

        if (searchData != null && !searchData.isEmpty()) {
            int startPos = text.toLowerCase(Locale.US).indexOf(searchData.toLowerCase(Locale.US));
            int endPos = startPos + searchData.length();

            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                    Color.parseColor("#08A3F5")
            });
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
            // Apply the color span
            if (startPos != -1) {
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Builds "category | speciality | city" and highlights only the city. Match offsets are taken
     * within the city string before it is appended, so the prefix does not shift them. Example:
     * for city "Mumbai" and search "mum", the span covers 0 to 3 of the city.
     */
    public Spannable buildDoctorLabel(DocDeleteModel item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spannable nameSpannable = new SpannableString(item.varCity);

        if (searchData != null && !searchData.isEmpty()) {
            String cityLowerCase = item.varCity.toLowerCase(Locale.US);
            String searchData1 = searchData.toLowerCase(Locale.US);
            int startPos = cityLowerCase.indexOf(searchData1);
            int endPos = startPos + searchData.length();

            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                    Color.parseColor("#08A3F5")
            });
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
            // Apply the color span
            if (startPos != -1) {
                nameSpannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        builder.append(item.varCategory).append(" | ").append(item.varSpeciality).append(" | ");
        builder.append(nameSpannable);
        return builder;
    }

    /**
     * Non-blank text gives the red, clickable icon. Blank or whitespace-only text gives the gray,
     * disabled icon. Example: "  " trims to empty, so the icon is disabled.
     */
    public final void updateClearIcon(String filter) {
        if (filter.trim().length() > 0) {
            clearSearchIcon.setImageResource(R.drawable.ic_delete_red);
            clearSearchIcon.setEnabled(true);
            clearSearchIcon.setClickable(true);
        } else {
            clearSearchIcon.setImageResource(R.drawable.ic_delete_gray);
            clearSearchIcon.setEnabled(false);
            clearSearchIcon.setClickable(false);
        }
    }

}
