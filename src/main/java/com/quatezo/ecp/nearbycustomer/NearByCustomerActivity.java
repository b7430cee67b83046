/*
 * Shows customers near the device on a map or in a list, opens a visit screen for a chosen
 * customer, and hands a multi-stop driving route to an external maps app. A reload starts in
 * loadCustomers: RefreshCustomersTask clears the shared customers list and posts the list request.
 * onResponse keeps the JSON, and once a location is known LoadCustomersTask parses it, adds
 * distances, sorts nearest first and refreshes the view selected by viewMode. The hidden view
 * catches up later through listNeedsRefresh. The location comes from the cached fix in onMapReady
 * and from fused updates in locationCallback. The first fused fix also parses a response that
 * arrived before any location was known.
 */
package com.quatezo.ecp.nearbycustomer;

import androidx.appcompat.widget.PopupMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.nearbycustomer.models.NBCustomerModel;
import com.quatezo.ecp.views.DoctorVisit;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.AppConstants;
import unnamed.BottomSheetStateListener;
import unnamed.CustomerAdapter;
import unnamed.DateUtils;
import unnamed.EndLocationAdapter;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.NearByCustomerSearchWatcher;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

/**
 * The activity is both the map-ready callback and the one click listener for its buttons, with
 * onClick dispatching by view id. Replies to requests it sends arrive in onResponse and onError,
 * keyed by the apiCode given when sending: 1 for the customer list, 2 for the address lookup.
 */
public class NearByCustomerActivity extends BaseActivityVolleyCall implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Null until onMapReady. Every method that draws markers or moves the camera checks it first,
     * so calls made before the map loads do nothing.
     */
    public GoogleMap googleMap;
    public FusedLocationProviderClient locationClient;
    /**
     * Marker for the device position. It is removed and re-added on each update, so only one
     * exists, and its tag -1 tells the info-window code that no customer stands behind it.
     */
    public Marker currentMarker;
    /**
     * Seeded from the cached fix in onMapReady and replaced by each fused update. Customer
     * distances and the route origin are measured from it, so parsing a list response waits until
     * it is non-null.
     */
    public Location currentLocation;
    /**
     * Collects every point the camera must fit. LoadCustomersTask replaces it before each parse,
     * while redrawMap only adds to it, so repeated redraws keep the points added earlier.
     */
    public LatLngBounds.Builder boundsBuilder;

    /**
     * 1 shows the map and bottom sheet, 2 shows the list. The options menu, both tasks and onError
     * branch on this value.
     */
    public int viewMode = 1;
    /**
     * 1 normal, 2 hybrid, 3 satellite, 4 terrain, as set by the map-type popup. The popup skips
     * re-applying the type already shown.
     */
    public int mapType = 1;

    public RelativeLayout rlMap;
    public RadioGroup rgCategory;
    public RadioButton rbPlanned;
    public RadioButton rbAll;
    public EditText etCurrentLocation;
    public EditText etEndLocation;


    public ImageView routeArrow;

    public SwipeRefreshLayout swipeRefresh;

    public RelativeLayout rlList;
    public TextView tvNoData;

    public RelativeLayout relSearch;
    public EditText etSearch;
    public ImageView imgSearchClear;

    public CustomerAdapter customerAdapter;
    public EndLocationAdapter endLocationAdapter;
    /**
     * Shared by both adapters, the map markers (through their index tags), the route builder and
     * openDoctorVisit. RefreshCustomersTask clears it and LoadCustomersTask refills the same
     * instance, so only a notify is needed afterwards.
     */
    public List<NBCustomerModel> customers = new ArrayList<NBCustomerModel>();

    public LinearLayout bottomSheet;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Index in customers of the route destination picked in the end-location list. -1 means none
     * is picked, and navigation refuses to start in that case.
     */
    public int selectedIndex = -1;

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Set when a customer response arrives. The view that is not on screen at that moment is
     * rebuilt from customers when the user switches to it, and the flag is then cleared.
     */
    public boolean listNeedsRefresh = false;
    /**
     * Raw list JSON kept until a location exists, because distances cannot be computed without
     * one. The first location fix parses it.
     */
    public String pendingCustomerJson = null;
    /**
     * Non-null while the location-disabled dialog is up, so repeated checks from clicks or
     * onResume do not stack dialogs.
     */
    public AlertDialog.Builder locationDialog = null;


    /**
     * Set when the user opens location settings from the dialog, so onResume reloads customers
     * once on the way back.
     */
    public boolean returnedFromSettings = false;
    /**
     * Pixel height of the theme's action bar, used as the map's bottom margin while the bottom
     * sheet is shown. It stays 0 if the theme does not resolve actionBarSize.
     */
    public int actionBarHeight = 0;
    public Activity activity;
    public DBAdapter dbAdapter;
    /**
     * Display name of the "Dr" dynamic module when one exists, otherwise "Customer". Used in the
     * title and in the "No nearby" messages.
     */
    public String doctorLabel;


    /**
     * Receives the fused location updates requested in onMapReady; onDestroy removes them again.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locations = locationResult.getLocations();
            if (locations.size() > 0) {
                // Only the last entry of the delivered batch is applied, so one callback moves the
                // marker once.
                Location location = locations.get(locations.size() - 1);
                boolean firstFix = (currentLocation == null);
                currentLocation = location;
                updateCurrentMarker();

                // If a list response came in while no location was known, onResponse only stored
                // it, and the first fix parses it here. Later fixes do not re-run it, so the same
                // JSON is never appended to customers twice.
                if (firstFix && pendingCustomerJson != null) {
                    new LoadCustomersTask(pendingCustomerJson).execute();
                }
            }
        }
    };

    /**
     * Redraws the current-position marker at currentLocation. It does nothing until both the map
     * and a location exist.
     */
    public final void updateCurrentMarker() {
        if (googleMap != null && currentLocation != null) {
            LatLng pos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (currentMarker != null) {
                currentMarker.remove();
            }
            MarkerOptions opts = new MarkerOptions();
            opts.position(pos);
            opts.title("Current Position");
            opts.icon(BitmapDescriptorFactory.defaultMarker(240.0F));
            currentMarker = googleMap.addMarker(opts);
            // Tag -1 marks the marker as not a customer, so the click listener and info-window
            // adapter skip it. The maximum z-index keeps it above every customer marker.
            currentMarker.setTag(Integer.valueOf(-1));
            currentMarker.setZIndex(Float.MAX_VALUE);
        }
    }

    /**
     * Returns whether location is on, as reported by WebServiceHelper. When it is off, the dialog
     * is shown (only once while it is open) and false is returned, so callers just skip their
     * action.
     */
    public final boolean checkLocationEnabled() {
        if (!WebServiceHelper.isLocationEnabled(activity)) {
            if (locationDialog == null) {
                locationDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                // title, message, positive and negative buttons, not cancelable
                locationDialog.setTitle("Location services disabled");
                locationDialog.setMessage(getResources().getString(R.string.app_name) + " needs access to your location. Please turn on location access(GPS).");
                DialogInterface.OnClickListener settingsListener = (dialog, which) -> {
                    // Clearing locationDialog lets a later check show the dialog again. Request
                    // code 1 makes onActivityResult reload customers, and returnedFromSettings
                    // makes onResume reload once location is back on.
                    locationDialog = null;
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                    returnedFromSettings = true;
                };
                locationDialog.setPositiveButton("SETTINGS", settingsListener);
                DialogInterface.OnClickListener exitListener = (dialog, which) -> finish();
                locationDialog.setNegativeButton("EXIT", exitListener);
                locationDialog.setCancelable(false);
                locationDialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Wires views, adapters and listeners. The map arrives asynchronously, so the first customer
     * load happens in onMapReady, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_map);
        activity = this;

        ECPApplication applicationContext = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(activity);
        if (applicationContext.getDynamicModule("Dr") != null) {
            doctorLabel = applicationContext.getDynamicModule("Dr").getDisplayName();
        } else {
            doctorLabel = "Customer";
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Nearby " + doctorLabel);

        // actionbar height cache karvani
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        rlMap = findViewById(R.id.rlMap);
        rgCategory = findViewById(R.id.rgCategory);
        rbPlanned = findViewById(R.id.rbPlanned);
        rbAll = findViewById(R.id.rbAll);
        ImageView ivLocationButton = findViewById(R.id.ivLocationButton);
        ImageView ivMapType = findViewById(R.id.ivMapType);

        // Checked before the change listener is attached, so this does not start a load; the first
        // request therefore uses chrFlag "P".
        rbPlanned.setChecked(true);

        ivLocationButton.setOnClickListener(this);
        ivMapType.setOnClickListener(this);

        // Any filter change reloads from scratch. listNeedsRefresh is reset because the reload
        // clears customers for both views. In map mode, the bottom sheet visibility then follows
        // the new filter.
        rgCategory.setOnCheckedChangeListener((group, checkedId) -> {
            listNeedsRefresh = false;
            loadCustomers();
            if (viewMode == 1) {
                updateBottomSheetMargin();
            }
        });

        rlList = findViewById(R.id.rlList);
        RecyclerView rvList = findViewById(R.id.recycler_view);
        tvNoData = findViewById(R.id.tvNoData);
        relSearch = findViewById(R.id.relSearch);
        etSearch = findViewById(R.id.etSearch);
        imgSearchClear = findViewById(R.id.imgSearchClear);
        imgSearchClear.setOnClickListener(this);

        etSearch.addTextChangedListener(new NearByCustomerSearchWatcher(this));

        customerAdapter = new CustomerAdapter(activity, customers);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(customerAdapter);

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        LinearLayout llStartRouteView = findViewById(R.id.llStartRouteView);
        routeArrow = findViewById(R.id.ivStartRoute);
        etCurrentLocation = findViewById(R.id.etCurrentLocation);
        etEndLocation = findViewById(R.id.etEndLocation);
        ListView lvEndLocations = findViewById(R.id.lvEndLocations);
        Button etStartNavigation = findViewById(R.id.btnStartNavigation);

        routeArrow.setOnClickListener(this);
        llStartRouteView.setOnClickListener(this);
        etCurrentLocation.setOnClickListener(this);
        etStartNavigation.setOnClickListener(this);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetStateListener(this));

        endLocationAdapter = new EndLocationAdapter(activity, customers);
        lvEndLocations.setAdapter(endLocationAdapter);

        // Picking a row sets the navigation destination. etEndLocation shows the name in bold with
        // the registered address on the next line. From Android N the flagged Html.fromHtml
        // overload is used, because the one-argument form is deprecated there.
        lvEndLocations.setOnItemClickListener((parent, v, position, id) -> {
            selectedIndex = position;
            String textString = StringUtils2.concat("<b>", customers.get(position).getVarName(), "</b><br>", customers.get(position).getVarAddressRegisterPlace());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                etEndLocation.setText(Html.fromHtml(textString, Html.FROM_HTML_MODE_COMPACT));
            } else {
                etEndLocation.setText(Html.fromHtml(textString));
            }
        });
    }

    /**
     * Only the planned filter shows the route bottom sheet. While it is visible, the map gets a
     * bottom margin of actionBarHeight pixels; otherwise the margin is removed. Setting the params
     * again applies the change.
     */
    public final void updateBottomSheetMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMap.getLayoutParams();
        if (rgCategory.getCheckedRadioButtonId() == rbPlanned.getId()) {
            bottomSheet.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, actionBarHeight);
        } else {
            bottomSheet.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, 0);
        }
        rlMap.setLayoutParams(params);
    }

    /**
     * Asks LocationManager for the best provider, including disabled ones (the false argument),
     * and returns its cached fix without waiting for a new one. It returns null when there is no
     * fix or when anything throws, such as a missing permission or a null provider name.
     */
    @SuppressLint("MissingPermission")
    public final Location getLastKnownLocation() {
        Location bestLocation = null;
        try {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            String bestProvider = mLocationManager.getBestProvider(new Criteria(), false);
            bestLocation = mLocationManager.getLastKnownLocation(bestProvider);
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
            return null;
        }
        return bestLocation;
    }


    @Override
    public void prepareLocation() {
        setStartDayRequired(true);
    }


    /**
     * Every reload goes through RefreshCustomersTask, which clears customers and posts the list
     * request. The result continues in onResponse.
     */
    public final void loadCustomers() {
        RefreshCustomersTask task = new RefreshCustomersTask();
        task.execute();
    }

    /**
     * Shows the search bar only when there is something to filter. With no customers, it also
     * hides the keyboard, empties the query and resets the adapter filter to "", so an old query
     * cannot hide rows after the next load.
     */
    public final void toggleSearch() {
        boolean hasItems = customers.size() > 0;
        if (hasItems) {
            relSearch.setVisibility(View.VISIBLE);
            // Matches the clear icon to the query already in the search field.
            updateSearchClearIcon(etSearch.getText().toString());
        } else {
            NetworkUtils.hideKeyboard(activity);
            relSearch.setVisibility(View.GONE);
            etSearch.setText("");
            customerAdapter.getFilter().filter("");
        }
    }

    /**
     * While loading, the pull-to-refresh spinner shows and the category buttons are disabled, so
     * the filter cannot change mid-request. Afterwards, swiping to refresh is disabled as well.
     */
    public final void setLoadingState(boolean loading) {
        swipeRefresh.setRefreshing(loading);
        swipeRefresh.setEnabled(loading);
        rbPlanned.setEnabled(!loading);
        rbAll.setEnabled(!loading);
    }

    /**
     * Long snackbar in the coordinator layout. Errors get a red background with bold white text.
     */
    public final void showSnackbar(String message, boolean isError) {
        Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinatorlayout), message, Snackbar.LENGTH_LONG);
        if (isError) {
            android.view.View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.parseColor("#FF0000"));
            TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        snackbar.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nearby_customer, menu);
        return true;
    }

    /**
     * Shows only the item that switches to the other view: the list action in map mode and the map
     * action in list mode. The invalidateOptionsMenu calls in onOptionsItemSelected make this run
     * again after each switch.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_map).setVisible(viewMode != 1);
        menu.findItem(R.id.action_list).setVisible(viewMode == 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list:
                // Switches to the list only when the swipeRefresh check allows it. If a response
                // arrived while the map was shown, the adapter is notified now and the empty view
                // is updated.
                if (!swipeRefresh.isRefreshing()) {
                    viewMode = 2;
                    rlMap.setVisibility(View.GONE);
                    bottomSheet.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                    NetworkUtils.hideKeyboard(activity);
                    if (listNeedsRefresh) {
                        customerAdapter.notifyDataSetChanged();
                        updateEmptyView(true);
                        listNeedsRefresh = false;
                    }
                }
                break;
            case R.id.action_map:
                // Mirror of the list switch: a response that arrived while the list was shown is
                // drawn as markers now. The bottom sheet is then shown or hidden for the current
                // filter.
                if (!swipeRefresh.isRefreshing()) {
                    viewMode = 1;
                    invalidateOptionsMenu();
                    rlMap.setVisibility(View.VISIBLE);
                    bottomSheet.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                    NetworkUtils.hideKeyboard(activity);
                    if (listNeedsRefresh) {
                        redrawMap();
                        listNeedsRefresh = false;
                    }
                    updateBottomSheetMargin();
                }
                break;
            case R.id.action_search:
                toggleSearch();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        // Every case still returns the base handler's result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 1 is the location-settings screen opened from the location dialog, so coming
     * back from it reloads customers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadCustomers();
        }
    }

    /**
     * The location check runs on every resume, so the dialog returns whenever location is off. The
     * reload happens only the first time location is on after a trip to settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checkLocationEnabled() && returnedFromSettings) {
            loadCustomers();
            returnedFromSettings = false;
        }
    }

    /**
     * Runs once the fragment's map is available. Only then are location updates requested and the
     * first load started, because drawing needs googleMap.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setBuildingsEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setMyLocationEnabled(false);

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setMapToolbarEnabled(true);

        LocationRequest request = new LocationRequest();
        request.setInterval(15000L);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are delivered on the calling thread's looper, which for this map callback is the
        // main thread, so locationCallback can update views directly.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());

        // Tapping a customer's info window opens its visit screen. The tag is the marker's index
        // into customers, and -1, the current-position marker, is ignored.
        googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) mapMarker -> {
            int position = (Integer) mapMarker.getTag();
            if (position != -1) {
                openDoctorVisit(position, customers.get(position));
            }
        });

        // Seeds currentLocation from the cached fix so the first response can be parsed without
        // waiting for a fused update. If there is none, parsing waits for locationCallback.
        Location lastLocation = getLastKnownLocation();
        if (lastLocation != null) {
            currentLocation = lastLocation;
        }
        loadCustomers();
    }

    /**
     * Looks up a readable address for currentLocation; onResponse (apiCode 2) writes it into
     * etCurrentLocation, which navigation requires to be non-empty. It does nothing without a
     * location or a network.
     */
    public final void fetchAddressFromLocation() {
        if (currentLocation != null && NetworkUtils.isNetworkAvailable(activity)) {
            ECPApplication.getInstance().cancelRequests((Object) "GetAddressFromLatlongByClientName");

            //////////////////////////////////  Start cancel and Start new Request  /////////////////////////////////////
            Map<String, String> params = new HashMap<String, String>();
            params.put("Key", "YOUR_API_KEY");
            params.put("varClientName", AppConstants.emptyText);
            params.put("varLatitude", "" + currentLocation.getLatitude());
            params.put("varLongitude", "" + currentLocation.getLongitude());
            params.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(activity));

            String fullURL = "https://services.example/LocationFinder/api/GeoLocation/GetAddressFromLatlongByClientName";

            // apiCode 2 routes the reply to the address branch of onResponse. The final argument
            // is the same tag passed to cancelRequests above.
            sendServiceRequest(fullURL, params, 2, "GetAddressFromLatlongByClientName");
        }
    }

    /**
     * For the customer list, the view not on screen is marked stale and the JSON is kept. It is
     * parsed now only if a location is known; otherwise the first fix parses it, and the loading
     * state stays on until then.
     */
    @Override
    public void onResponse(String response, int apiCode) {
        if (apiCode == 1) {
            listNeedsRefresh = true;
            pendingCustomerJson = response;
            if (currentLocation != null) {
                new LoadCustomersTask(response).execute();
            }
        } else if (apiCode == 2) {
            // For the address reply, only the first Status entry is read, and its
            // varVisitRegisterPlace is shown only when isValid is true. Malformed JSON is logged
            // and the field is left unchanged.
            try {
                JSONObject jsonResp = new JSONObject(response);
                JSONArray jsonStatus = jsonResp.optJSONArray("Status");
                String currLoc;
                if (jsonStatus != null && jsonStatus.length() > 0) {
                    if (jsonStatus.getJSONObject(0).optBoolean("isValid")) {
                        currLoc = jsonStatus.getJSONObject(0).optString("varVisitRegisterPlace");
                        if (currLoc != null) {
                            etCurrentLocation.setText(currLoc);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any failed request shows the error text in red. Except for the address lookup, loading also
     * stops, and in list mode the no-data text appears, since customers was already cleared when
     * the reload began.
     */
    @Override
    public void onError(String error, int apiCode) {
        showSnackbar(error, true);
        if (apiCode != 2) {
            setLoadingState(false);
            if (viewMode == 2) {
                updateEmptyView(true);
            }
        }
    }

    /**
     * Asks the application to cancel pending requests tagged with the given name.
     * RefreshCustomersTask calls it with its own tag right before sending a new request under that
     * same tag.
     */
    public final void trackScreen(String screenName) {
        ECPApplication.getInstance().cancelRequests((Object) screenName);
    }

    /**
     * isAfterFetch separates "still loading" from "loaded and empty". With an empty list, false
     * hides tvNoData and true shows it. It also re-evaluates the search bar for the new list size.
     */
    public final void updateEmptyView(boolean isAfterFetch) {
        tvNoData.setVisibility(customers.size() > 0 || !isAfterFetch ? View.GONE : View.VISIBLE);
        toggleSearch();
    }

    /**
     * Whitespace-only text counts as empty: "  " gives the gray, disabled icon, while " a" gives
     * the red, clickable one.
     */
    public final void updateSearchClearIcon(String text) {
        if (text.trim().length() > 0) {
            imgSearchClear.setImageResource(R.drawable.ic_delete_red);
            imgSearchClear.setEnabled(true);
            imgSearchClear.setClickable(true);
        } else {
            imgSearchClear.setImageResource(R.drawable.ic_delete_gray);
            imgSearchClear.setEnabled(false);
            imgSearchClear.setClickable(false);
        }
    }

    /**
     * Rebuilds the customer markers from customers. It does nothing until both the map and a
     * location exist, so an early call is skipped and the next call draws everything.
     */
    public final void redrawMap() {
        if (googleMap != null && currentLocation != null) {
            googleMap.clear();
            updateCurrentMarker();

            if (boundsBuilder == null) {
                boundsBuilder = new LatLngBounds.Builder();
            }
            // The device position is always added to the bounds, so the camera keeps the user in
            // view along with the customers.
            boundsBuilder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

            float greenColor = 0.0f;
            int dataSize = customers.size();
            if (dataSize > 0) {
                for (int i = 0; i < dataSize; i++) {
                    NBCustomerModel customer = customers.get(i);
                    boundsBuilder.include(new LatLng(customer.getVarLatitude(), customer.getVarLongitude()));

                    // Planned customers ("Y" in any case) get 0.0F as the marker-icon value and
                    // the rest get 30.0F. addMarker also raises the z-index of the 0.0F ones.
                    if (customer.getChrPlanned().equalsIgnoreCase("Y")) {
                        greenColor = 0.0F;
                        addMarker(i, customer, greenColor);
                    } else {
                        greenColor = 30.0F;
                        addMarker(i, customer, greenColor);
                    }
                }

                // The camera is fitted to the collected bounds, with 120 passed to
                // CameraUpdateFactory.newLatLngBounds. With no customers, the camera does not move.
                CameraUpdate curUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 120);
                googleMap.animateCamera(curUpdate);
            }
        }
    }

    /**
     * Adds one customer marker tagged with its index in customers. The title is the name and the
     * snippet is the distance, e.g. "2.35 KM away".
     */
    public final void addMarker(int index, NBCustomerModel customer, float greenColor) {
        if (googleMap != null) {
            LatLng coordinate = new LatLng(customer.getVarLatitude(), customer.getVarLongitude());
            MarkerOptions opts = new MarkerOptions();
            opts.position(coordinate);
            opts.title(String.valueOf(customer.getVarName()));
            opts.snippet(customer.getDecKMS() + " KM away");
            opts.icon(BitmapDescriptorFactory.defaultMarker(greenColor));
            Marker marker = googleMap.addMarker(opts);
            marker.setTag(Integer.valueOf(index));
            // Only planned markers get this tiny positive z-index. That lifts them above unplanned
            // markers left at the default level while keeping them below the current-position
            // marker.
            if (greenColor == 0.0f) {
                marker.setZIndex(1.1754944e-38F);
            }

            // Every call installs an adapter on the map. Each one looks up the customer by the
            // marker's tag, so whichever was installed last behaves the same as the others.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public android.view.View getInfoWindow(Marker marker) {
                    // Returning null keeps the map's default window frame and leaves the body to
                    // getInfoContents.
                    return null;
                }

                @Override
                public android.view.View getInfoContents(Marker marker) {
                    android.view.View v = null;
                    int position = (Integer) marker.getTag();
                    // For the current-position marker (tag -1), null is returned, so the map falls
                    // back to its default contents showing the title.
                    if (position != -1) {
                        NBCustomerModel customer = customers.get(position);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = inflater.inflate(R.layout.activity_nearby_map_infowindow, null);

                        TextView tvDoctorName = v.findViewById(R.id.tvDoctorName);
                        TextView tvDistance = v.findViewById(R.id.tvDistance);
                        TextView tvDetails = v.findViewById(R.id.tvDetails);
                        TextView tvAddress1 = v.findViewById(R.id.tvAddress1);
                        TextView tvAddress2 = v.findViewById(R.id.tvAddress2);
                        TextView tvAddress3 = v.findViewById(R.id.tvAddress3);
                        TextView tvCityStatePin = v.findViewById(R.id.tvCityStatePin);
                        TextView tvPreferredDateTime = v.findViewById(R.id.tvPreferredDateTime);

                        tvDoctorName.setText(customer.getVarName());
                        tvDistance.setText(customer.getDecKMS() + " km");
                        tvDetails.setText(customer.getVarCode() + " | " + customer.getVarCategory() + " | " + customer.getVarSpeciality() + " | " + customer.getVarBEName());

                        String address1 = customer.getVarAddress1();
                        // Each address line is hidden when empty rather than shown as a blank row.
                        if (address1.equalsIgnoreCase("")) {
                            tvAddress1.setVisibility(View.GONE);
                        } else {
                            tvAddress1.setVisibility(View.VISIBLE);
                            tvAddress1.setText(address1);
                        }

                        String address2 = customer.getVarAddress2();
                        if (address2.equalsIgnoreCase("")) {
                            tvAddress2.setVisibility(View.GONE);
                        } else {
                            tvAddress2.setVisibility(View.VISIBLE);
                            tvAddress2.setText(address2);
                        }

                        String address3 = customer.getVarAddress3();
                        if (address3.equalsIgnoreCase("")) {
                            tvAddress3.setVisibility(View.GONE);
                        } else {
                            tvAddress3.setVisibility(View.VISIBLE);
                            tvAddress3.setText(address3);
                        }

                        String city = customer.getVarCityName();
                        String state = customer.getVarStateName();
                        String pincode = customer.getVarPincode();
                        // Builds "city | state | pincode" from the non-empty parts only, so
                        // separators never lead or repeat. City "Town", state "" and pincode
                        // "123456" give "Town | 123456"; all three empty give "".
                        String locationStr = "";

                        if (!city.equalsIgnoreCase("")) {
                            locationStr = StringUtils2.concat(locationStr, city);
                        }

                        if (!state.equalsIgnoreCase("")) {
                            String separator = locationStr.equalsIgnoreCase("") ? state : StringUtils2.concat(" | ", state);
                            locationStr = StringUtils2.builder(locationStr).append(separator).toString();
                        }

                        if (!pincode.equalsIgnoreCase("")) {
                            String separator = locationStr.equalsIgnoreCase("") ? pincode : StringUtils2.concat(" | ", pincode);
                            locationStr = StringUtils2.builder(locationStr).append(separator).toString();
                        }

                        tvCityStatePin.setText(locationStr);

                        String preferTime = customer.getVarPreferedTime();
                        if (preferTime.equalsIgnoreCase("")) {
                            tvPreferredDateTime.setVisibility(android.view.View.GONE);
                        } else {
                            tvPreferredDateTime.setVisibility(android.view.View.VISIBLE);
                            tvPreferredDateTime.setText(preferTime);
                        }
                    }
                    return v;
                }
            });
        }
    }

    /**
     * One handler for every clickable view wired in onCreate, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStartRouteView:
            case R.id.ivStartRoute:
                if (!swipeRefresh.isRefreshing()) {
                    // Toggles the route bottom sheet by comparing its state with STATE_EXPANDED.
                    // It opens only when there are customers and location is on, and opening
                    // clears any earlier destination; otherwise a red snackbar is shown. Closing
                    // just collapses it and flips the arrow back.
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        if (customers.size() > 0 && checkLocationEnabled()) {
                            selectedIndex = -1;
                            etEndLocation.setText("");
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            routeArrow.setImageResource(R.drawable.ic_down_arrow);
                        } else {
                            showSnackbar("No nearby " + doctorLabel + " found.", true);
                        }
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        routeArrow.setImageResource(R.drawable.ic_up_arrow);
                    }
                }
                break;

            case R.id.etCurrentLocation:
                // Tapping the start field fills it with the address of the current position.
                if (checkLocationEnabled()) {
                    fetchAddressFromLocation();
                }
                break;

            case R.id.ivLocationButton:
                if (checkLocationEnabled() && !swipeRefresh.isRefreshing()) {
                    // With a known position, the camera moves there at zoom 14 and the marker is
                    // redrawn. Otherwise a cached fix, if any, seeds currentLocation.
                    if (currentLocation != null && googleMap != null) {
                        LatLng target = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 14f));
                        updateCurrentMarker();
                    } else {
                        Location lastLocation = getLastKnownLocation();
                        if (lastLocation != null && currentLocation == null) {
                            currentLocation = lastLocation;
                            updateCurrentMarker();
                            if (pendingCustomerJson != null) {
                                new LoadCustomersTask(pendingCustomerJson).execute();
                            }
                        }
                    }
                }
                break;

            case R.id.ivMapType:
                if (checkLocationEnabled()) {
                    PopupMenu popup = new PopupMenu(activity, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_map_type, popup.getMenu());

                    popup.setOnMenuItemClickListener(item -> {
                        if (googleMap != null) {
                            // Each branch fires only when the picked type differs from mapType, so
                            // choosing the type already shown does nothing.
                            if (mapType != 1 && item.getItemId() == R.id.maptype_default) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                mapType = 1;
                            } else if (mapType != 2 && item.getItemId() == R.id.maptype_hybrid) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                mapType = 2;
                            } else if (mapType != 3 && item.getItemId() == R.id.maptype_satellite) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                mapType = 3;
                            } else if (mapType != 4 && item.getItemId() == R.id.maptype_terrain) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                mapType = 4;
                            }
                        }
                        return true;
                    });

                    popup.show();
                }
                break;

            case R.id.imgSearchClear:
                // The query is cleared only while the search bar is visible.
                if (relSearch.getVisibility() == View.VISIBLE) {
                    etSearch.setText("");
                }
                break;

            case R.id.btnStartNavigation:
                // Navigation needs location on, a network, a start address in etCurrentLocation
                // (filled by the address lookup) and a selected destination. Each missing
                // precondition shows its own red snackbar.
                if (checkLocationEnabled()) {
                    if (NetworkUtils.isNetworkAvailable(activity) && !swipeRefresh.isRefreshing()) {
                        List<NBCustomerModel> drList = new ArrayList<>();

                        if (!etCurrentLocation.getText().toString().isEmpty()) {
                            if (selectedIndex >= 0) {
                                customers.get(selectedIndex).getDecKMS();
                                for (int i = 0; i < customers.size(); i++) {
                                    NBCustomerModel customer = customers.get(i);
                                    drList.add(customer);
                                }

                                String uri = "Size " + drList.size();

                                String params = "";

                                // only the first 23 customers (except the destination) become waypoints
                                for (int i = 0; i < customers.size() && i != 23; i++) {
                                    if (i != selectedIndex) {
                                        NBCustomerModel customer = customers.get(i);
                                        String lt = String.valueOf(customer.getVarLatitude());
                                        String ln = String.valueOf(customer.getVarLongitude());
                                        params = StringUtils2.builder(params).append(lt).append(",").append(ln).append("|").toString();
                                    }
                                }

                                // Builds a Google Maps directions URL: origin is the device
                                // position, destination is the selected customer, travel mode is
                                // driving, plus the waypoint string from the loop. With customers
                                // at indexes 0 to 3 and index 2 selected, the waypoints are
                                // "lat0,lng0|lat1,lng1|lat3,lng3|".
                                String newParams = StringUtils2.builder("https://www.google.com/maps/dir/?api=1&origin=").append(currentLocation.getLatitude()).append(",").append(currentLocation.getLongitude()).append("&destination=").append(customers.get(selectedIndex).getVarLatitude()).append(",").append(customers.get(selectedIndex).getVarLongitude()).append("&travelmode=driving&waypoints=").append(params).toString();
                                Uri gmmIntentUri = Uri.parse(newParams);

                                // Tries the Google Maps app first, then any app that handles the
                                // URL. If neither exists, a toast asks the user to install one.
                                Intent newIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                newIntent.setPackage("com.google.android.apps.maps");
                                try {
                                    startActivity(newIntent);
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                        startActivity(unrestrictedIntent);
                                    } catch (ActivityNotFoundException innerEx) {
                                        Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                showSnackbar("Please select end location.", true);
                            }
                        } else {
                            showSnackbar("Start location not found.", true);
                        }
                    } else {
                        showSnackbar(getString(R.string.MsgWiFi), true);
                    }
                }
                break;
        }
    }

    /**
     * Opens the visit screen for one customer. The SMS code, service GL code and visual-aid flag
     * come from the local database for its Fk_DrGlCode. When no row is found they stay null and
     * are passed on that way, and Dr_Details then begins with "null".
     */
    public void openDoctorVisit(int position, NBCustomerModel customer) {
        String smsCode, serviceGLCode, visualAidNotDisplay;
        dbAdapter.open();
        smsCode = serviceGLCode = visualAidNotDisplay = null;
        Cursor mCursor = dbAdapter.getSMSCode_ServiceGlCode_VisualAidNotDisplay_ofDr(customer.getFk_DrGlCode());
        if (mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            smsCode = mCursor.getString(mCursor.getColumnIndex("varSMSCode"));
            serviceGLCode = mCursor.getString(mCursor.getColumnIndex("varServiceGlCode"));
            visualAidNotDisplay = mCursor.getString(mCursor.getColumnIndex("varVisualAidNotDisplay"));
        }

        if (mCursor != null) {
            mCursor.close();
        }
        dbAdapter.close();

        Bundle bundle = new Bundle();
        // The visit date is today, formatted by DateUtils.format. The customer's coordinates are
        // passed as strings.
        bundle.putString("Date", DateUtils.format(new Date()));
        bundle.putString("Dr_Name", customer.getVarName());
        bundle.putInt("Dr_Code", customer.getFk_DrGlCode());
        bundle.putInt("Position", position);
        bundle.putString("VarDrCode", customer.getVarCode());
        bundle.putString("Dr_Details", smsCode + " | " + customer.getVarSpeciality() + " | " + customer.getVarCityName() + " | " + customer.getVarCategory());
        bundle.putString("varServiceGlCode", serviceGLCode);
        bundle.putString("varLocationLatitude", customer.getVarLatitude() + "");
        bundle.putString("varLocationLongitude", customer.getVarLongitude() + "");
        bundle.putString("varVisualAidNotDisplay", visualAidNotDisplay);

        Intent intent = new Intent(activity, DoctorVisit.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * First half of a reload: clears customers, refreshes the current view from the empty list and
     * posts the list request. LoadCustomersTask fills the list once the response is in.
     */
    public class RefreshCustomersTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            setLoadingState(true);
            try {
                customers.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... params) {
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // Refreshing right after the clear removes the old list rows (or redraws the map from
            // nothing) while the request is pending. false keeps the no-data text hidden during
            // the load.
            if (viewMode == 1) {
                redrawMap();
            } else {
                customerAdapter.notifyDataSetChanged();
                updateEmptyView(false);
            }

            // If location is off, the dialog is shown and no request is sent.
            if (checkLocationEnabled()) {
                if (NetworkUtils.isNetworkAvailable(getActivity(NearByCustomerActivity.this))) {
                    trackScreen("NearByCustomerActivity");

                    Map<String, String> urlParams = new HashMap<String, String>();
                    urlParams.put("fk_EmpGLCode_Login", "" + AppConstants.rangeCount);
                    urlParams.put("varClientName", AppConstants.emptyText);
                    // chrFlag is "A" when the All button is checked and "P" otherwise.
                    urlParams.put("chrFlag", rbAll.isChecked() ? "A" : "P");
                    urlParams.put(AppConstants.imeiNumberKey, AlertHelper.getDeviceId(getActivity(NearByCustomerActivity.this)));

                    String fullURL = StringUtils2.join("https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "OM_NBCGetCustomerList");

                    // apiCode 1 routes the reply to the list branch of onResponse, and the tag
                    // matches the one cancelled just above.
                    sendPostRequest(fullURL, urlParams, 1, "NearByCustomerActivity");

                } else {
                    // Offline: a red snackbar, loading turned off, and in list mode the no-data
                    // text.
                    showSnackbar(NearByCustomerActivity.this, getString(R.string.MsgWiFi), true);
                    setLoadingState(false);
                    if (viewMode == 2) {
                        updateEmptyView(true);
                    }
                }
            }
        }
    }

    /**
     * Second half of a reload: parses the stored list JSON off the main thread, appends the
     * customers and refreshes the view on screen. It needs currentLocation, which is why
     * onResponse and locationCallback start it only once a location exists.
     */
    public class LoadCustomersTask extends AsyncTask<String, String, String> {
        public String json;
        public List<NBCustomerModel> parsed = new ArrayList<NBCustomerModel>();

        public LoadCustomersTask(String json) {
            this.json = json;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing lstNCCustomerList array leaves customers empty without any error.
                JSONArray chartJsonArray = jsonObject.optJSONArray("lstNCCustomerList");
                if (chartJsonArray != null) {
                    Gson parser = new GsonBuilder().create();
                    parsed.addAll(Arrays.asList(parser.fromJson(chartJsonArray.toString(), NBCustomerModel[].class)));

                    // The bounds start fresh for each parsed response, so redrawMap fits only the
                    // device and the new customers.
                    boundsBuilder = new LatLngBounds.Builder();
                    if (parsed.size() > 0) {
                        for (int i = 0; i < parsed.size(); i++) {
                            NBCustomerModel customer = parsed.get(i);
                            Location customLocation = new Location("B");
                            customLocation.setLatitude(customer.getVarLatitude());
                            customLocation.setLongitude(customer.getVarLongitude());

                            NBCustomerModel customerModel = parsed.get(i);
                            // Straight-line distance in kilometres from currentLocation to this
                            // customer.
                            Double distKMs = distanceKm(getLocation(NearByCustomerActivity.this), customLocation);

                            try {
                                // Rounds to at most two decimals through text, e.g. 3.14159
                                // becomes "3.14" and then 3.14. If the text cannot be parsed back,
                                // the exception is caught and the unrounded value is kept.
                                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                String tmp = decimalFormat.format(distKMs);
                                distKMs = Double.valueOf(tmp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            customerModel.setDecKMS(distKMs);
                        }

                        // Sorts nearest first, so list rows, marker index tags and waypoint order
                        // all follow ascending distance.
                        Collections.sort(parsed, (o1, o2) -> {
                            if (o1.getDecKMS() == o2.getDecKMS()) {
                                return 0;
                            }
                            return o1.getDecKMS() < o2.getDecKMS() ? -1 : 1;
                        });
                    }
                }
            } catch (Exception e) {
                // Any parse error is logged, and customers keeps whatever was added before it.
                e.printStackTrace();
            }
            return "Executed";
        }

        /**
         * Only the view on screen is refreshed; the other catches up through listNeedsRefresh on
         * switching. An empty result in map mode shows a red "No nearby" snackbar. Loading ends
         * here in both cases.
         */
        @Override
        public void onPostExecute(String result) {
            customers.addAll(parsed);
            if (viewMode == 2) {
                customerAdapter.notifyDataSetChanged();
                updateEmptyView(true);
            } else {
                refreshMap(NearByCustomerActivity.this);
                if (customers.size() <= 0) {
                    showSnackbar(NearByCustomerActivity.this, "No nearby " + doctorLabel + " found.", true);
                }
            }
            setLoadingState(false);
        }
    }

    /**
     * Location.distanceTo gives metres, so dividing by 1000 gives kilometres: 2500 m becomes 2.5.
     */
    public final double distanceKm(Location currentLocation, Location myLocation) {
        return currentLocation.distanceTo(myLocation) / 1000;
    }

    /**
     * Back first collapses an expanded route sheet; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unregisters locationCallback, so fused updates stop reaching the activity once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismiss();
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Static accessors that let the inner task classes reach the activity's state and methods
     * through the outer instance.
     */
    public static Location getLocation(NearByCustomerActivity activity) {
        return activity.currentLocation;
    }

    public static void refreshMap(NearByCustomerActivity activity) {
        activity.redrawMap();
    }

    public static void setLoadingState(NearByCustomerActivity activity, boolean loading) {
        activity.setLoadingState(loading);
    }

    public static void showSnackbar(NearByCustomerActivity activity, String message, boolean isError) {
        activity.showSnackbar(message, isError);
    }

    public static Activity getActivity(NearByCustomerActivity activity) {
        return activity.activity;
    }
}
