/*
 * Shows a driving route on a Google map between a start and an end point passed in the launching
 * intent, with up to 23 nearby customers as markers and waypoints. The calls run in a fixed order.
 * onCreate starts CustomersLoadTask, which parses the static customersJson and the extras in the
 * background. Its onPostExecute sets the toolbar and asks for the map. onMapReady adds the
 * markers, starts location updates and launches DirectionsTask. That task calls requestDirections
 * off the main thread, then hands the result to drawRoute. drawRoute draws the first route and
 * wires the info windows, which open a visit screen for the tapped customer.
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
import com.google.gson.Gson;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.DirectionsRoute;
import com.google.maps.model.EncodedPolyline;
import com.google.maps.model.TravelMode;
import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.nearbycustomer.models.NBCustomerModel;
import com.quatezo.ecp.views.DoctorVisit;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import unnamed.BitmapUtils;
import unnamed.CalendarDate;
import unnamed.DateUtils;
import unnamed.DialogCallback;
import unnamed.WebServiceHelper;

@SuppressLint("Registered")
public class NearByCustomerDirectionActivity extends AppCompatActivity
        implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Must already hold a JSON array of NBCustomerModel when CustomersLoadTask runs, because the
     * task reads it in place of an intent extra; onDestroy resets it to "".
     */
    public static String customersJson = "";
    public Activity activity;
    public ECPApplication app;
    public GoogleMap map;

    public List<NBCustomerModel> customers;
    public String customerName;
    public DBAdapter dbAdapter;
    /**
     * Newest known device fix, first seeded from LocationManager in onMapReady, then replaced by
     * each fused update; stays null until one arrives.
     */
    public Location lastLocation;

    public FusedLocationProviderClient locationClient;
    /**
     * Index into customers of the chosen customer; it gets the green marker, is left out of the
     * waypoints and tags the destination marker.
     */
    public int selectedPosition;
    /**
     * Filled only when the intent has extras; otherwise they keep 0.0, and every marker, request
     * and bound built from them uses 0,0.
     */
    public double startLat, startLng, endLat, endLng;
    /**
     * Receives the fused updates requested in onMapReady and removed in onDestroy.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            try {
                List<Location> locations = result.getLocations();
                if (locations.size() > 0) {
                    // A result can batch several fixes; the last entry in the list is taken as the
                    // newest.
                    Location location = locations.get(locations.size() - 1);
                    String msg = ("Location: " + location.getLatitude() + " " + location.getLongitude());
                    lastLocation = location;
                    refreshLocation();
                    LatLng cameraLocation = map.getCameraPosition().target;
                    Location cameraLastLocation = new Location("");
                    cameraLastLocation.setLatitude(cameraLocation.latitude);
                    cameraLastLocation.setLongitude(cameraLocation.longitude);
                    float cLastLocDiff = location.distanceTo(cameraLastLocation);
                    // The camera re-centres only while it is "following": within 100 m of the new
                    // fix and at exactly zoom 18, the zoom moveToCurrentLocation uses. Once the
                    // user pans more than 100 m away or changes the zoom, updates stop moving the
                    // camera.
                    if (cLastLocDiff < 100 && map.getCameraPosition().zoom == 18) {
                        moveToCurrentLocation();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Mirrors the map type currently applied, so the popup can skip choosing the type already
     * shown.
     */
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Non-null while the location-off dialog is on screen, so repeated checks from onResume and
     * clicks don't stack more dialogs.
     */
    public AlertDialog.Builder dialogBuilder = null;

    /**
     * Returns the value just assigned; called from the background thread of CustomersLoadTask
     * before the toolbar title is built.
     */
    public static String setCustomerName(NearByCustomerDirectionActivity context, String nameNB) {
        return context.customerName = nameNB;
    }

    /**
     * Must run after customerName is set, since the title is "Nearby " plus that name, e.g.
     * "Nearby Customer" when no "Dr" module exists.
     */
    public static void setupToolbar(NearByCustomerDirectionActivity context) {
        //region Toolbar Setup
        Toolbar toolbar = (Toolbar) context.findViewById(R.id.toolbar);
        context.setSupportActionBar(toolbar);

        ActionBar actionBar = context.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
            actionBar.setTitle("Nearby " + context.customerName);
        }
        //endregion
    }

    public static ECPApplication getApp(NearByCustomerDirectionActivity context) {
        return context.app;
    }

    /**
     * Entry point used by DirectionsTask.onPostExecute so route drawing runs on the main thread.
     */
    public static void showRoute(NearByCustomerDirectionActivity context, DirectionsResult directionsResult) {
        context.drawRoute(directionsResult);
    }

    /**
     * Returns whether location services are on. When they are off, it also shows a non-cancelable
     * dialog whose only ways out are opening the system location settings or closing the screen.
     */
    public final boolean isLocationEnabled() {
        if(!WebServiceHelper.isLocationEnabled(activity))
        {
            if(dialogBuilder == null) {

                dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                dialogBuilder.setTitle("Location services disabled");
                dialogBuilder.setMessage(getResources().getString(R.string.app_name)+" needs access to your location. Please turn on location access(GPS).");


                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    // Clearing the builder lets the next check, in onResume after returning from
                    // settings, show the dialog again if location is still off.
                    dialogBuilder = null;
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                };
                dialogBuilder.setPositiveButton("SETTINGS", listener);

                // EXIT does not clear dialogBuilder, because the activity is finishing anyway.
                DialogInterface.OnClickListener listener1 = (dialog, which) -> finish();
                dialogBuilder.setNegativeButton("EXIT", listener1);

                dialogBuilder.setCancelable(false);

                dialogBuilder.show();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_map_direction);
        activity = this;
        app = (ECPApplication) getApplicationContext();
        dbAdapter = new DBAdapter(activity);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Loading runs off the main thread; the map is requested only in its onPostExecute, so
        // onMapReady can rely on the customers and coordinates already being read.
        new NearByCustomerDirectionActivity.CustomersLoadTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it asks for the same close confirmation as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        int permissionCheck1 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck2 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either fine or coarse permission is enough to enable the location layer and updates;
        // with neither, no markers are added, but the last-known lookup is skipped and directions
        // are still requested.
        if ((permissionCheck1 == PackageManager.PERMISSION_GRANTED) ||
                (permissionCheck2 == PackageManager.PERMISSION_GRANTED)) {
            // Enable controls
            map.setBuildingsEnabled(true);
            map.setIndoorEnabled(true);
            map.setTrafficEnabled(true);
            map.setMyLocationEnabled(true);

            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setIndoorLevelPickerEnabled(false);
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setTiltGesturesEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setMapToolbarEnabled(true);

            //region Location update & Camera settings
            LocationRequest locationRequest = new LocationRequest();
            // Asks for a fix every 15 s but accepts them as often as every 5 s, at high accuracy.
            locationRequest.setInterval(15000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Looper.myLooper() is the main looper here, since onMapReady runs on the main thread,
            // so the callback can touch the map directly.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            //endregion

            //Start marker
            if (map != null) {
                LatLng latLng = new LatLng(startLat, startLng);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Start Location");
                // Hue 240 gives a blue default marker for the start.
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(240));

                Marker locationMarker = map.addMarker(markerOptions);
                // Tag -1 marks the start point; both info-window handlers test for -1 and ignore
                // it.
                locationMarker.setTag(-1);
                locationMarker.setZIndex(Float.MAX_VALUE);
            }

            //Destination marker
            if (map != null) {
                LatLng latLng = new LatLng(endLat, endLng);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("End Location");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(120));

                Marker locationMarker = map.addMarker(markerOptions);
                // Tagged with selectedPosition so the green destination marker opens the same
                // customer as that customer's own marker.
                locationMarker.setTag(selectedPosition);
                locationMarker.setZIndex(Float.MAX_VALUE);
            }
        }

        //region Initial set of location to the variable
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // This seeds lastLocation before any fused update arrives, so the location button can work
        // at once. The directions request is started right after this block.
        String provider = locationManager.getBestProvider(new Criteria(), false);
        Location location = null;
        if ((permissionCheck1 == PackageManager.PERMISSION_GRANTED) ||
                (permissionCheck2 == PackageManager.PERMISSION_GRANTED)) {
            location = locationManager.getLastKnownLocation(provider);
        }
        if (location != null) {
            lastLocation = location;
        }
        //endregion

        new NearByCustomerDirectionActivity.DirectionsTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume, including the return from the settings screen the dialog
        // opens.
        isLocationEnabled();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMapType:
                if(isLocationEnabled()) {
                    PopupMenu popup = new PopupMenu(activity, v);
                    popup.getMenuInflater().inflate(R.menu.menu_map_type, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Each branch fires only when the chosen item differs from the current
                            // type, so picking the type already shown does nothing.
                            if ((mapType != GoogleMap.MAP_TYPE_NORMAL) && (item.getItemId() == R.id.maptype_default)) {
                                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                mapType = GoogleMap.MAP_TYPE_NORMAL;
                            } else if ((mapType != GoogleMap.MAP_TYPE_HYBRID) && (item.getItemId() == R.id.maptype_hybrid)) {
                                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                mapType = GoogleMap.MAP_TYPE_HYBRID;
                            } else if ((mapType != GoogleMap.MAP_TYPE_SATELLITE) && (item.getItemId() == R.id.maptype_satellite)) {
                                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                mapType = GoogleMap.MAP_TYPE_SATELLITE;
                            } else if ((mapType != GoogleMap.MAP_TYPE_TERRAIN) && (item.getItemId() == R.id.maptype_terrain)) {
                                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                mapType = GoogleMap.MAP_TYPE_TERRAIN;
                            }
                            return true;
                        }
                    });

                    popup.show();
                }
                break;

            case R.id.ivLocationButton:
                if(isLocationEnabled()) {
                    moveToCurrentLocation();
                }
                break;
        }
    }

    public final void moveToCurrentLocation() {
        if ((lastLocation != null) && (map != null)) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Zoom 18 here is the value the location callback compares against when deciding
            // whether to keep following the user.
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 18);
            map.animateCamera(camera);
        }
    }

    public final void refreshLocation() {

    }

    /**
     * On a null result or one with no routes, it shows an alert and closes the screen after the
     * alert is dismissed. Otherwise it decodes the first route's overview polyline, draws it, adds
     * customer markers and sets up the info windows. In both cases the camera is later fitted to
     * all points.
     */
    public final void drawRoute(DirectionsResult directionsResult) {
        if ((directionsResult != null) && (directionsResult.routes.length > 0)) {
            PolylineOptions polylineOptions = new PolylineOptions();
            // Alternatives are requested, but only the first route returned is drawn.
            DirectionsRoute route = directionsResult.routes[0];
            EncodedPolyline polyline = route.overviewPolyline;
            List<LatLng> latLngs = new ArrayList<LatLng>();

            String encodedString = polyline.getEncodedPath();
            int len = encodedString.length();

            int index = 0;
            int lat = 0, lng = 0;

            // Decodes the encoded polyline format. Each point is a latitude delta then a longitude
            // delta, and each delta is a run of characters carrying 5 bits apiece. The deltas add
            // up to coordinates in units of 1e-5 degrees.
            while (index < len) {
                int b;
                int shift = 0;
                int result = 0;
                do {
                    // Subtracting 63 gives the chunk value. Bit 0x20 means more chunks follow, and
                    // the low 5 bits are placed at an increasing shift, least significant chunk
                    // first.
                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit holds the sign. For example, result 4 gives 4>>1 = 2, while
                // result 5 gives ~(5>>1) = ~2 = -3.
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;

                shift = 0;
                result = 0;
                do {
                    b = encodedString.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                // lat and lng are running sums of all deltas so far; for example, a sum of 1290000
                // becomes 12.9 degrees.
                LatLng p = new LatLng(( ((double) lat * 1E-5)),
                        (((double) lng * 1E-5)));
                latLngs.add(p);
            }

            polylineOptions.color(getResources().getColor(R.color.colorPrimary));
            polylineOptions.addAll(latLngs);
            map.addPolyline(polylineOptions);

            //region Add customers on map
            for (int i = 0; (i < customers.size()) && (i != 23); i++) {
                // The loop stops at index 23, so at most the first 23 customers get markers; the
                // same bound is used for the waypoints and the camera bounds.
                NBCustomerModel customer = customers.get(i);

                MarkerOptions markerOptions = new MarkerOptions();
                double lati = customer.getVarLatitude();
                double lons = customer.getVarLongitude();

                LatLng customerLatLng = new LatLng(lati, lons);

                markerOptions.position(customerLatLng);
                markerOptions.title(customer.getVarName());
                markerOptions.snippet(customer.getDecKMS() + "KM");

                // Hue 120 is green for the selected customer and hue 0 is red for the others.
                if (i == selectedPosition) {
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(120));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0));
                }

                Marker customerMarker = map.addMarker(markerOptions);
                // The tag is the list index, which both info-window handlers use to look the
                // customer up again.
                customerMarker.setTag(i);
            }
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Tag -1 is the start marker, which has no customer, so its info window click
                    // does nothing.
                    int index = (int) marker.getTag();
                    if (index != -1) {
                        NBCustomerModel customer = customers.get(index);

                        // The adapter is opened only for this lookup and closed again before the
                        // next screen starts.
                        dbAdapter.open();
                        Cursor smsCursor = dbAdapter.getSMSCode_ServiceGlCode_VisualAidNotDisplay_ofDr(customer.getFk_DrGlCode());
                        String smsCode = null, serviceGLCode = null, visualAidNotDisplay = null;
                        if (smsCursor != null) {
                            if ((smsCursor.getCount() > 0) && smsCursor.moveToFirst()) {
                                smsCode = smsCursor.getString(smsCursor.getColumnIndex("varSMSCode"));
                                serviceGLCode = smsCursor.getString(smsCursor.getColumnIndex("varServiceGlCode"));
                                visualAidNotDisplay = smsCursor.getString(smsCursor.getColumnIndex("varVisualAidNotDisplay"));
                            }
                            smsCursor.close();
                        }
                        // The three codes stay null when there is no row, and smsCode then
                        // appears as "null" in Dr_Details.
                        dbAdapter.close();

                        Bundle bundle = new Bundle();
                        // The extras below are what DoctorVisit is given for this customer;
                        // Position is the index in the list shown here.
                        bundle.putString("Date", DateUtils.formatDate(new Date()));
                        bundle.putString("Dr_Name", customer.getVarName());
                        bundle.putInt("Dr_Code", customer.getFk_DrGlCode());
                        bundle.putInt("Position", index);
                        bundle.putString("VarDrCode", customer.getVarCode());
                        // Joined with " | ", e.g. "S1 | Cardiology | Pune | A" when a row exists.
                        bundle.putString("Dr_Details", smsCode + " | " + customer.getVarSpeciality() + " | " + customer.getVarCityName() + " | " + customer.getVarCategory());
                        bundle.putString("varServiceGlCode", serviceGLCode);
                        bundle.putString("varLocationLatitude", "" + customer.getVarLatitude());
                        bundle.putString("varLocationLongitude", "" + customer.getVarLongitude());
                        bundle.putString("varVisualAidNotDisplay", visualAidNotDisplay);
                        Intent mapIntent = new Intent(activity, DoctorVisit.class);
                        mapIntent.putExtras(bundle);
                        startActivity(mapIntent);
                    }
                }
            });
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(final Marker marker) {
                    // Returning null keeps the default window frame and asks getInfoContents for
                    // the inner view.
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    int index = (int) marker.getTag();

                    // The start marker gets null, which leaves the map's default contents with its
                    // "Start Location" title.
                    if (index != -1) {
                        View mapMarkerView = null;
                        NBCustomerModel customer = customers.get(index);

                        // Getting view from the layout file
                        mapMarkerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.activity_nearby_map_infowindow, null);
                        TextView tvDoctorName = (TextView) mapMarkerView.findViewById(R.id.tvDoctorName);
                        TextView tvDistance = (TextView) mapMarkerView.findViewById(R.id.tvDistance);
                        TextView tvDetails = (TextView) mapMarkerView.findViewById(R.id.tvDetails);
                        TextView tvAddress1 = (TextView) mapMarkerView.findViewById(R.id.tvAddress1);
                        TextView tvAddress2 = (TextView) mapMarkerView.findViewById(R.id.tvAddress2);
                        TextView tvAddress3 = (TextView) mapMarkerView.findViewById(R.id.tvAddress3);
                        TextView tvCityStatePin = (TextView) mapMarkerView.findViewById(R.id.tvCityStatePin);
                        TextView tvPreferredDateTime = (TextView) mapMarkerView.findViewById(R.id.tvPreferredDateTime);

                        tvDoctorName.setText(customer.getVarName());
                        tvDistance.setText(customer.getDecKMS() + " km");
                        tvDetails.setText(customer.getVarCode() + " | " + customer.getVarCategory() + " | " + customer.getVarSpeciality() + " | " + customer.getVarBEName());

                        String address1 = customer.getVarAddress1();
                        if (address1.equalsIgnoreCase(""))
                            tvAddress1.setVisibility(View.GONE);
                        else {
                            tvAddress1.setVisibility(View.VISIBLE);
                            tvAddress1.setText(address1);
                        }

                        String address2 = customer.getVarAddress2();
                        if (address2.equalsIgnoreCase(""))
                            tvAddress2.setVisibility(View.GONE);
                        else {
                            tvAddress2.setVisibility(View.VISIBLE);
                            tvAddress2.setText(address2);
                        }

                        String address3 = customer.getVarAddress3();
                        if (address3.equalsIgnoreCase(""))
                            tvAddress3.setVisibility(View.GONE);
                        else {
                            tvAddress3.setVisibility(View.VISIBLE);
                            tvAddress3.setText(address3);
                        }

                        // City, state and pin are joined with " | " only between non-empty parts.
                        // For example, city "", state "MH" and pin "411001" give "MH | 411001",
                        // and all three empty give "".
                        StringBuilder cityStatePin = new StringBuilder("");
                        String city = customer.getVarCityName();
                        String state = customer.getVarStateName();
                        String pin = customer.getVarPincode();

                        if (!city.equalsIgnoreCase("")) {
                            cityStatePin.append(city);
                        }

                        if (!state.equalsIgnoreCase("")) {
                            if(!cityStatePin.toString().equalsIgnoreCase(""))
                                cityStatePin.append(" | ");
                            cityStatePin.append(state);
                        }

                        if (!pin.equalsIgnoreCase("")) {
                            if(!cityStatePin.toString().equalsIgnoreCase(""))
                                cityStatePin.append(" | ");
                            cityStatePin.append(pin);
                        }

                        tvCityStatePin.setText(cityStatePin.toString());

                        String prefTime = customer.getVarPreferedTime();
                        // The preferred-time row is hidden when the text is empty.
                        if (prefTime.equalsIgnoreCase("")) {
                            tvPreferredDateTime.setVisibility(View.GONE);
                        } else {
                            tvPreferredDateTime.setVisibility(View.VISIBLE);
                            tvPreferredDateTime.setText(prefTime);
                        }

                        return mapMarkerView;
                    }
                    return null;
                }
            });

        } else {
            // The screen is closed only after the user dismisses this alert.
            BitmapUtils.showAlert(getString(R.string.app_name), "Sorry, we could not calculate directions.", activity, new DialogCallback() {
                @Override
                public void onDialogClosed() {
                    finish();
                }
            });
        }
        // Set in both branches, so the camera fits the points once tiles have loaded even when no
        // route was found.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Zoom into all waypoints
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                // Start and end are always included, so the bounds have at least these two points
                // even with no customers.
                builder.include(new LatLng(startLat, startLng));
                builder.include(new LatLng(endLat, endLng));

                for (int i = 0; (i < customers.size()) && (i != 23); i++) {
                    NBCustomerModel customer = customers.get(i);
                    builder.include(new LatLng(customer.getVarLatitude(), customer.getVarLongitude()));
                }

                // A 120-pixel padding keeps edge markers clear of the screen border.
                CameraUpdate route = CameraUpdateFactory.newLatLngBounds(builder.build(), 120);
                map.animateCamera(route);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static JSON keeps the next launch from reusing this list unless it is set
        // again.
        customersJson = "";
        // Stops the updates requested in onMapReady so the callback no longer runs after destroy.
        if(locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the confirmation returns true; declining keeps it open.
        BitmapUtils.showConfirm(getString(R.string.app_name), "Do you wish to close navigation?", activity, new BitmapUtils.CallbackBoolean() {
            @Override
            public void valueHolder(boolean value) {
                if(value) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns null if building the context throws. Connect, read and write timeouts are each 1
     * second.
     */
    public final GeoApiContext createGeoApiContext() {
        GeoApiContext geoApiContext = null;
        try {
            String apiKey = getResources().getString(R.string.google_direction_api_key);

            GeoApiContext.Builder builder = new GeoApiContext.Builder();
            builder.apiKey(apiKey);
            builder.connectTimeout(1, TimeUnit.SECONDS);
            builder.readTimeout(1, TimeUnit.SECONDS);
            builder.writeTimeout(1, TimeUnit.SECONDS);
            geoApiContext = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geoApiContext;
    }

    /**
     * Blocking network call, run only from DirectionsTask.doInBackground. It returns null when the
     * API, the network or an interrupt fails, which drawRoute turns into the "could not calculate
     * directions" alert.
     */
    public final DirectionsResult requestDirections(com.google.maps.model.LatLng origin, com.google.maps.model.LatLng destination, TravelMode travelMode) {
        DirectionsResult directions = null;
        CalendarDate gc = new CalendarDate();
        try {
            // Get waypoints for all dr except selectedPosition
            StringBuilder stringBuilder = new StringBuilder("");
            String strDelimiter = "|";
            for (int i = 0; (i < customers.size()) && (i != 23); i++) {
                // The selected customer is the destination, so it is left out of the intermediate
                // stops.
                if (i != selectedPosition) {
                    NBCustomerModel customer = customers.get(i);
                    stringBuilder.append(customer.getVarLatitude())
                            .append(",")
                            .append(customer.getVarLongitude())
                            .append(strDelimiter);
                }
            }
            // Each kept customer adds "lat,lng|". For example, customers at (12.9,77.6) and
            // (13.0,77.7) with selectedPosition 0 give "13.0,77.7|".
            String waypoints = stringBuilder.toString();

            GeoApiContext geoApiContext = createGeoApiContext();
            try {
                directions = DirectionsApi.newRequest(geoApiContext)
                        .mode(travelMode)
                        .origin(origin)
                        .destination(destination)
                        .alternatives(true)
                        .waypoints(waypoints)
                        .departureTime(gc)
                        .await();
            } finally {
                // The context is shut down whether the request succeeds or throws, since a new one
                // is built for every call.
                if (geoApiContext != null) {
                    geoApiContext.shutdown();
                }
            }
        } catch (ApiException | InterruptedException | IOException e) {
            e.printStackTrace();
        }
        return directions;
    }

    /**
     * Fills customerName, customers, selectedPosition and the four coordinates off the main
     * thread, then wires the map and buttons on the main thread.
     */
    public class CustomersLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // The display name of the "Dr" module, if the application has one, replaces the
                // default "Customer" used in the toolbar title.
                if (getApp(NearByCustomerDirectionActivity.this).getDynamicModule("Dr") != null) {
                    setCustomerName(NearByCustomerDirectionActivity.this, getApp(NearByCustomerDirectionActivity.this).getDynamicModule("Dr").getDisplayName());
                } else {
                    setCustomerName(NearByCustomerDirectionActivity.this, "Customer");
                }

                Gson jsonParser = new Gson();

                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // The customers come from the static JSON, not the bundle; they are parsed
                    // only when extras exist. Gson builds an array, and the copy into an ArrayList
                    // gives a list that supports get and size as used elsewhere.
                    customers = new ArrayList<NBCustomerModel>(Arrays.asList(jsonParser.fromJson(customersJson, NBCustomerModel[].class)));
                    selectedPosition = bundle.getInt("SELECTED_DR_POS");
                    startLat = bundle.getDouble("START_LAT");
                    startLng = bundle.getDouble("START_LNG");
                    endLat = bundle.getDouble("END_LAT");
                    endLng = bundle.getDouble("END_LNG");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
            setupToolbar(NearByCustomerDirectionActivity.this);

            // The map is requested only now, after the data fields are set, so onMapReady sees
            // them.
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            fragment.getMapAsync(NearByCustomerDirectionActivity.this);

            ImageView ivLocationButton = (ImageView) findViewById(R.id.ivLocationButton);
            ImageView ivMapType = (ImageView) findViewById(R.id.ivMapType);
            ivLocationButton.setOnClickListener(NearByCustomerDirectionActivity.this);
            ivMapType.setOnClickListener(NearByCustomerDirectionActivity.this);

        }
    }

    @SuppressLint("MissingPermission")
    public class DirectionsTask extends AsyncTask {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step finishes.
         */
        public DirectionsResult directionsResult;

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                com.google.maps.model.LatLng origin = new com.google.maps.model.LatLng(startLat, startLng);
                com.google.maps.model.LatLng destination = new com.google.maps.model.LatLng(endLat, endLng);
                // Driving mode from the start to the end coordinates; a failure leaves
                // directionsResult null.
                directionsResult = requestDirections(origin, destination, TravelMode.DRIVING);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread, so drawRoute can add polylines and markers to the map.
            showRoute(NearByCustomerDirectionActivity.this, directionsResult);
        }
    }
}
