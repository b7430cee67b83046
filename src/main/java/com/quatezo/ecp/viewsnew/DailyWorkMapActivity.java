/*
 * Shows one day's field work on a map. Once the map is ready, it starts tracking the device's
 * location and, if the device is online, requests the visit and missed locations for the reporting
 * employee for the month of the selected date. The response handler fills the two shared static
 * lists, and drawMarkers plots them, joining visit points with a line in list order. Location
 * updates arrive through the callback field, which keeps a single marker for the user's own
 * position; updates are removed before every new request and in onStop. Request code 1 ties the
 * network call to onResponse and the permission request to onRequestPermissionsResult.
 */
package com.quatezo.ecp.viewsnew;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quatezo.ecp.BaseActivityVolleyCall;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.DoctorMapLocationDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;

public class DailyWorkMapActivity extends BaseActivityVolleyCall implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    public GoogleMap map;

    public ProgressDialog progressDialog;
    public DBAdapter dbAdapter21;
    public String selectedDate;
    /**
     * Static, so both lists are shared by every instance of the activity and outlive it;
     * onResponse clears both before refilling, so entries from an earlier response do not pile up.
     */
    public static ArrayList<DoctorMapLocationDetail> doctorLocations = new ArrayList<>();
    public static ArrayList<DoctorMapLocationDetail> visitLocations = new ArrayList<>();
    public String employeeCode = "";
    public FusedLocationProviderClient converged;
    /**
     * Marker for the device's own position; updateUserLocation removes the previous one before
     * adding the next, so at most one such marker is on the map.
     */
    public Marker currentMarker;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_map_fragment);

        // Either extra may be absent; a missing employee code is later sent as the text "null",
        // because String.valueOf turns a null reference into that word.
        selectedDate = getIntent().getStringExtra("SelectedDate");
        employeeCode = getIntent().getStringExtra("fk_EmpGlCode_ReportOf");
        String str = "::::" + selectedDate;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.daily_work_map));

        dbAdapter21 = new DBAdapter(this);
        dbAdapter21.open();
        // The client must exist before onMapReady, which starts location updates through it.
        this.converged = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog.dismissAll();
        dbAdapter21.close();
    }

    @Override
    public void showProgress() {
        // A new dialog is created on every call, and the field keeps only the latest one, which is
        // the only one hideProgress can dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.json_wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            map = googleMap;
            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.setIndoorEnabled(false);
            map.setOnMarkerClickListener(DailyWorkMapActivity.this);
            // Tracking starts before the network call, so the user marker can still appear when
            // the device is offline or the request fails.
            startLocationUpdates();
            if (isOnline()) {
                try {
                    String api_url = "https://services85.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "GetDWMapLocationsDetails";
                    // The server is sent a month value derived from the selected date, not the
                    // date itself.
                    String setData = DateUtils.formatMonth(selectedDate);
                    String clientName = dbAdapter21.getClientName();
                    int divisionCode = dbAdapter21.get_DivisionCode();
                    Map<String, String> params = new HashMap<>();
                    params.clear();
                    params.put("fk_EmpGLCode_Login", String.valueOf(employeeCode));
                    params.put("varClientName", "" + clientName);
                    params.put("strMonth", "" + setData);
                    params.put("fk_DivisionGlCode", "" + divisionCode);


                    // Request id 1 is what onResponse checks before parsing; exceptions while
                    // building the request are only printed, leaving the map with just the user
                    // marker.
                    sendGetRequest(api_url, params, 1, "api_call_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showWifiDialog();
            }
        }
    }

    /**
     * Visit points get markers and are chained, in list order, into one polyline that is added
     * after the loop; missed points get markers only. Each marker title is the details text passed
     * through Html.fromHtml, so tags are dropped, while any "$" separators stay in the title for
     * onMarkerClick to split.
     */
    public final void drawMarkers() {
        hideProgress();
        PolylineOptions polylineOptions = new PolylineOptions().width(5.0f).color(Color.BLUE).geodesic(true);
        try {
            if (visitLocations.size() > 0) {
                for (int index = 0; index < visitLocations.size(); index++) {
                    String varLattitude = visitLocations.get(index).getVarLattitude();
                    String varLongitude = visitLocations.get(index).getVarLongitude();
                    String varDetails = visitLocations.get(index).getVarDetails();

                    String str1 = "::" + varLattitude;
                    String str2 = "::" + varLongitude;

                    // A coordinate that is not a number, such as the " - " that onResponse stores
                    // for a null field, makes parseDouble throw; that entry is then skipped and
                    // the remaining markers and the polyline are still drawn.
                    try {
                        map.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(varLattitude), Double.parseDouble(varLongitude)))
                                .title(String.valueOf(Html.fromHtml(varDetails))).icon(BitmapDescriptorFactory.defaultMarker(210.0f)));

                        //polyline options local variable
                        polylineOptions.add(new LatLng(Double.parseDouble(varLattitude), Double.parseDouble(varLongitude)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Added once after the loop, so the line runs through every visit point in the
                // order the server sent them.
                map.addPolyline(polylineOptions);
            }

            if (doctorLocations.size() > 0) {
                for (int index = 0; index < doctorLocations.size(); index++) {
                    String varLattitude = doctorLocations.get(index).getVarLattitude();
                    String varLongitude = doctorLocations.get(index).getVarLongitude();
                    String varDetails = doctorLocations.get(index).getVarDetails();

                    try {
                        map.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(varLattitude), Double.parseDouble(varLongitude)))
                                .title(String.valueOf(Html.fromHtml(varDetails))).icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void stopLocationUpdates() {
        try {
            if (converged != null) {
                converged.removeLocationUpdates(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the newest fix of each batch, the last list entry, and falls back to the result's
     * single location when the list is empty. Fixes reported by a mock provider are ignored, so
     * the user marker moves only for real positions.
     */
    public LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(final LocationResult result) {
            try {
                List<Location> locationList = result.getLocations();
                if (locationList.size() > 0) {
                    // For a batch of three locations this picks index 2.
                    Location location = locationList.get(locationList.size() - 1);
                    if (location != null) {
                        String msg = "Location: " + location.getLatitude() + " " + location.getLongitude() + " Accuracy:" + location.getAccuracy() + " altitude: " + location.hasAltitude();
                        if (!isMockLocation(location)) {
                            updateUserLocation(DailyWorkMapActivity.this, location);
                        }
                    }
                } else {
                    Location location = result.getLastLocation();
                    if (location != null) {
                        if (!isMockLocationAlt(location)) {
                            updateUserLocation(DailyWorkMapActivity.this, location);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public static boolean isMockLocation(Location location) {
        return location.isFromMockProvider();
    }

    public static boolean isMockLocationAlt(Location location) {
        return location.isFromMockProvider();
    }


    /**
     * Static helper that takes the activity explicitly; it relies on activity.map being set, which
     * holds because updates are requested only after onMapReady has stored the map.
     */
    public static void updateUserLocation(DailyWorkMapActivity activity, Location location) {
        if (activity.currentMarker != null)
            activity.currentMarker.remove();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(activity.getString(R.string.ur_location));
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(180.0f));
        // The returned marker is kept so the next update can remove it.
        activity.currentMarker = activity.map.addMarker(markerOptions);

        String lat = "" + location.getLatitude();
        String lng = "" + location.getLongitude();
        if (!(lat.equalsIgnoreCase("0.0") && lng.equalsIgnoreCase("0.0"))) {
            activity.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            activity.map.animateCamera(CameraUpdateFactory.zoomTo(4.0f));
        }
    }

    /**
     * Does nothing until the map exists. On API 23 and above, where permissions are granted at run
     * time, it asks for fine location with request code 1 if that is not yet granted and returns
     * without tracking; onRequestPermissionsResult calls back here once the user grants it.
     * Otherwise it removes any earlier registration of callback before requesting, so repeated
     * calls never leave two registrations feeding the same callback.
     */
    public final void startLocationUpdates() {
        if (map != null) {
            LocationRequest request = LocationRequest.create();
            request.setInterval(15000);
            request.setFastestInterval(7500);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            float smalldis = 5;
            request.setSmallestDisplacement(smalldis);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(DailyWorkMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(DailyWorkMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    }
                } else {
                    stopLocationUpdates();
                    converged.requestLocationUpdates(request, callback, Looper.myLooper());
                    map.setMyLocationEnabled(true);
                }
            } else {
                // Below API 23, permissions are granted at install time, so no check is made.
                stopLocationUpdates();
                converged.requestLocationUpdates(request, callback, Looper.myLooper());
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onResponse(String result, int method) {
        // Id 1 matches the sendGetRequest call in onMapReady; responses with other ids are
        // ignored.
        if (method == 1) {
            String status = BaseActivityVolleyCall.parseStatus(result);
            // For any other status the lists and the map stay unchanged, and hideProgress is not
            // called on that path.
            if (status.equalsIgnoreCase("Done")) {
                try {
                    // The lists are cleared before parsing, so an exception midway leaves them
                    // partly filled; drawMarkers is reached only after both arrays have been read.
                    doctorLocations.clear();
                    visitLocations.clear();
                    JSONObject res = new JSONObject(result);
                    JSONArray array = res.optJSONArray("lstVisitLocationDetails");
                    if (array != null) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject objc = array.optJSONObject(index);
                            // Null visit fields become " - ", while null missed fields below
                            // become ""; neither value parses as a coordinate in drawMarkers.
                            String ID = !objc.isNull("ID") ? objc.getString("ID") : " - ";
                            String varLattitude = !objc.isNull("varLattitude") ? objc.getString("varLattitude") : " - ";
                            String varLongitude = !objc.isNull("varLongitude") ? objc.getString("varLongitude") : " - ";
                            String varDetails = !objc.isNull("varDetails") ? objc.getString("varDetails") : " - ";
                            String str1 = "--->>>" + ID;
                            String str2 = "--->>>" + varLattitude;
                            String str3 = "--->>>" + varLongitude;
                            String str4 = "--->>>" + varDetails;
                            DoctorMapLocationDetail mapLocationDetail = new DoctorMapLocationDetail();
                            mapLocationDetail.setID(ID);
                            mapLocationDetail.setVarLattitude(varLattitude);
                            mapLocationDetail.setVarLongitude(varLongitude);
                            mapLocationDetail.setVarDetails(varDetails);
                            visitLocations.add(mapLocationDetail);
                        }

                        // The missed array is read only when the visit array is present; if it is
                        // absent, an error is shown but the visits are still drawn.
                        JSONArray missedLocationDetails = res.optJSONArray("lstMissedLocationDetails");
                        if (missedLocationDetails != null) {
                            for (int index = 0; index < missedLocationDetails.length(); index++) {
                                JSONObject objc = missedLocationDetails.optJSONObject(index);
                                String varLattitude = !objc.isNull("varLattitude") ? objc.getString("varLattitude") : "";
                                String varLongitude = !objc.isNull("varLongitude") ? objc.getString("varLongitude") : "";
                                String varDetails = !objc.isNull("varDetails") ? objc.getString("varDetails") : "";
                                String str2 = "--->>>" + varLattitude;
                                String str3 = "--->>>" + varLongitude;
                                String str4 = "--->>>" + varDetails;
                                DoctorMapLocationDetail mapLocationDetail = new DoctorMapLocationDetail();
                                mapLocationDetail.setVarLattitude(varLattitude);
                                mapLocationDetail.setVarLongitude(varLongitude);
                                mapLocationDetail.setVarDetails(varDetails);
                                doctorLocations.add(mapLocationDetail);

                                String str5 = "DetailsModel" + doctorLocations.size();
                            }
                        } else {
                            final String message = getString(R.string.please_try_again);
                            new MessageDialog(this, message, MessageType.ERROR).show();
                        }

                        drawMarkers();
                    } else {
                        hideProgress();
                        final String message = getString(R.string.please_try_again);
                        new MessageDialog(this, message, MessageType.ERROR).show();
                    }
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String error, int method) {
        new MessageDialog(this, error, MessageType.ERROR).show();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        String msgs = marker.getTitle();
        if (!msgs.equalsIgnoreCase("") && msgs.contains("$")) {
            String[] words = msgs.split("\\$");
            // String.split drops trailing empty strings, so a title of just "$" yields length 0
            // and an empty message.
            if (words.length > 0) {
                StringBuilder message = new StringBuilder("" + "<Html><body>");
                for (String word : words) {
                    if (!word.equalsIgnoreCase(""))
                        if (message.toString().equalsIgnoreCase(""))
                            message = new StringBuilder(word);
                        else {
                            message.append("\n\n" + " <br><br>");
                            message.append(word);
                        }
                }
                message.append("</body><Html>");
                msgs = message.toString();
            } else {
                msgs = "";
            }
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyWorkMapActivity.this, R.style.AppCompatAlertDialogStyle);
        String in = getResources().getString(R.string.app_name);
        alertDialogBuilder.setTitle(in);
        Spanned sp = Html.fromHtml(msgs);
        alertDialogBuilder.setMessage(sp);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void prepareLocation() {
        setStartDayRequired(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches request code 1; a denial leaves tracking off with no message.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(DailyWorkMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (map != null) {
                    map.setMyLocationEnabled(true);
                }
                startLocationUpdates();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop whenever the activity leaves the screen.
        stopLocationUpdates();
    }
}
