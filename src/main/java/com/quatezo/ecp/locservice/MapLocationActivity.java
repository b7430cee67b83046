/*
 * Shows a map the user cannot move while it waits for a device location fix, then saves an
 * accepted fix to shared preferences and either opens a list screen or returns a result to the
 * caller. onCreate reads the intent extras and asks for the map. onMapReady and onResume start
 * LocationFetchTask, which after about 3 seconds subscribes locationCallback or asks for
 * fine-location permission, and starts a reporting timer. Each non-mock fix reaches placeMarker; a
 * fix that passes the accuracy check schedules one LocationSaveTask, which after about 5 seconds
 * writes lastLocation and routes onward. A mock fix or a refused permission finishes the activity
 * with RESULT_CANCELED.
 */
package com.quatezo.ecp.locservice;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.skyfishjy.library.RippleBackground;
import com.quatezo.ecp.R;
import com.quatezo.ecp.StockistListActivityNew;
import com.quatezo.ecp.views.ChemistListActivityNew;
import com.quatezo.ecp.views.DoctorListActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

import unnamed.AccuracyChecker;
import unnamed.AlertHelper;
import unnamed.ReportingTimerTask;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class MapLocationActivity extends FragmentActivity implements OnMapReadyCallback {

    public GoogleMap map;
    /**
     * Comes from the "GOTO" extra. After a save, 1, 2 and 3 start DoctorListActivity,
     * ChemistListActivityNew and StockistListActivityNew; any other value starts nothing.
     */
    public int gotoTarget = 0;
    /**
     * Comes from the "type" extra. It is added to the accuracy-check label and sent back in the
     * result intent when innerLaunch is set.
     */
    public int requestType = 0;
    public LocationRequest locationRequest;
    public RippleBackground rippleBackground;
    public Marker marker;
    /**
     * When true, a save ends with RESULT_OK and this activity finishes instead of starting a list
     * screen.
     */
    public boolean innerLaunch = false;
    /**
     * Newest fix seen, set by both locationCallback and placeMarker; LocationSaveTask reads it
     * when it runs, not when it was scheduled.
     */
    public Location lastLocation = null;
    public Timer timer;
    public FusedLocationProviderClient locationClient;
    /**
     * Keeps at most one LocationSaveTask pending: placeMarker sets it before starting the task and
     * the task clears it when it runs.
     */
    private boolean saveScheduled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_map_location_activity);

        // Touches outside the window do not close it; with the empty onBackPressed, the activity
        // leaves only through the save or cancel paths.
        setFinishOnTouchOutside(false);

        rippleBackground = findViewById(R.id.content);

        rippleBackground.startRippleAnimation();
        gotoTarget = getIntent().getIntExtra("GOTO", 0);
        innerLaunch = getIntent().getBooleanExtra("INNER", false);
        requestType = getIntent().getIntExtra("type", 0);
        locationClient = LocationServices.getFusedLocationProviderClient(this);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Location work waits for onMapReady, because placeMarker and the fetch task both need map
        // to be set.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            map = googleMap;
            // All gestures are off, so the camera moves only when placeMarker moves it.
            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.setIndoorEnabled(false);

            // onResume runs before the map is delivered and so skips its task; the first fetch
            // starts here.
            new LocationFetchTask(this).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home is consumed with no navigation, matching the ignored back button.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updates stop while paused; the fetch task started in onResume subscribes again.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 1 is the request code that LocationFetchTask passes to requestPermissions.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The permission is checked again before subscribing, and existing updates are
                    // removed first so the callback is never registered twice.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        stopLocationUpdates();
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        map.setMyLocationEnabled(true);
                    }
                } else {
                    // A refused request, or a cancelled one whose arrays are empty, ends the
                    // activity with RESULT_CANCELED.
                    finishCancelled();
                }
            }
        }
    }

    /**
     * Back is ignored on purpose, so the user cannot leave while a fix is pending.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        // The window is set to fill the screen on every resume, before super.onResume runs.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        super.onResume();
        // On the first resume map is still null because getMapAsync has not called back yet.
        if (map != null) {
            new LocationFetchTask(this).execute();
        }
    }

    public void placeMarker(Location location) {

        // Only one marker is kept; the earlier one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(getString(R.string.ur_location));
        // Hue 180 gives the cyan default marker.
        options.icon(BitmapDescriptorFactory.defaultMarker(180.0F));
        marker = map.addMarker(options);

        // When either text equals "0", the fix only moves the marker and updates lastLocation; the
        // camera does not move and nothing is saved.
        String lat = StringUtils2.newBuilder("").append(location.getLatitude()).toString();
        String lon = StringUtils2.newBuilder("").append(location.getLongitude()).toString();
        lastLocation = location;
        if(lat.equalsIgnoreCase("0") || lon.equalsIgnoreCase("0")){
            // DO nothing
        } else {

            // An accuracy of 0 means the fix reports none, so it is rejected before
            // AccuracyChecker runs. The label passed is, for example, "Map Activity:2" when
            // requestType is 2.
            boolean isSave = location.getAccuracy()>0 && AccuracyChecker.isAcceptable(this,location,StringUtils2.newBuilder("Map Activity:").append(requestType).toString(),false);
            if(isSave){
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // Zoom level 4 is applied after centring the camera on the fix.
                map.animateCamera(CameraUpdateFactory.zoomTo(4.0F));
                // Call save task after 5 seconds...
                if (!saveScheduled) {
                    // The flag is set before the task starts, so later accepted fixes in the next
                    // 5 seconds only update lastLocation.
                    saveScheduled = true;
                    new LocationSaveTask(this).execute();
                }
            } else {
                // A rejected fix is only logged, with its accuracy, the current time and the
                // stored NEW_APP_VERSION_SYNC value ("" when it is absent).
                String packageName = getPackageName();
                // The "com.quatezo.ecp.cdr" package keeps its preferences under its own package name;
                // every other package uses "ECP".
                SharedPreferences pref = packageName.equalsIgnoreCase("com.quatezo.ecp.cdr") ? getSharedPreferences(packageName, MODE_PRIVATE) : getSharedPreferences("ECP", MODE_PRIVATE);

                WebServiceHelper.logEvent("MAP LOC 1 :: save not save Accuracy: "+location.getAccuracy()+" \n "+ AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"), pref.getString("NEW_APP_VERSION_SYNC", ""),this);

            }

        }




    }

    /**
     * Runs on the looper handed to requestLocationUpdates; both subscribe sites call it from the
     * main thread.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            try {



                List<Location> locationList = locationResult.getLocations();

                // When the result holds no locations it falls back to getLastLocation, which may
                // be null, and in that case nothing happens.
                if (locationList.size() > 0) {
                    //The last location in the list is the newest
                    Location location = locationList.get(locationList.size() - 1);
                    if (location != null) {
                        String m = "Location: " + location.getLatitude() + " " + location.getLongitude() + " Accuracy:" + location.getAccuracy() + " altitude: " + location.hasAltitude();

                        // Any mock-provider fix ends the activity with RESULT_CANCELED, both here
                        // and in the fallback branch.
                        if (!location.isFromMockProvider()) {

                            lastLocation = location;
                            placeMarker(location);

                        } else {
                            abortLocation();
                        }

                    }
                } else {
                    lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null) {
                        if (!lastLocation.isFromMockProvider()) {
                            placeMarker(lastLocation);
                        } else {
                            finishCancelled();
                        }

                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so a failing fix leaves the screen waiting for the next
                // one.
                e.printStackTrace();
            }
        }
    };

    /**
     * Waits about 3 seconds off the main thread, then subscribes to updates. A weak reference
     * means a pending task does not keep a finished activity alive.
     */
    public static class LocationFetchTask extends AsyncTask<String, Void, String> {
        public final WeakReference<MapLocationActivity> activityRef;

        public LocationFetchTask(MapLocationActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public String doInBackground(String... params) {

            for (int i = 0; i < 3; i++) {
                try {
                    // Three one-second sleeps; an interrupt skips the rest of that second and the
                    // loop goes on to the next sleep.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }

            return "Executed";
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(String result) {
            MapLocationActivity activity = activityRef.get();
            // If the activity was paused, destroyed or has no map by now, nothing subscribes; the
            // next onResume starts a fresh task.
            if (activity != null && activity.map != null
                    && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {

                activity.locationRequest = LocationRequest.create();
                // Updates come every 8 s, or as often as every 4 s, at high accuracy, and only
                // after moving at least 5 m since the last delivered fix.
                activity.locationRequest.setInterval(8000L);
                activity.locationRequest.setFastestInterval(4000L);
                activity.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                activity.locationRequest.setSmallestDisplacement(5.0F);

                // Below API 23 permissions are granted at install time, so it subscribes directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        activity.stopLocationUpdates();
                        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
                        activity.map.setMyLocationEnabled(true);
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    }
                } else {
                    activity.stopLocationUpdates();
                    activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
                    activity.map.setMyLocationEnabled(true);
                }

                if (activity.timer != null) {
                    activity.timer.cancel();
                }
                // Any earlier timer is cancelled and replaced, so one ReportingTimerTask runs:
                // first after 60 s, then every 60 s until onPause cancels it.
                activity.timer = new Timer();
                ReportingTimerTask reportingTimerTask = new ReportingTimerTask(activity);
                activity.timer.schedule(reportingTimerTask, 60000, 60000);
            }

        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Waits about 5 seconds, then saves lastLocation and routes according to innerLaunch and
     * gotoTarget.
     */
    public static class LocationSaveTask extends AsyncTask<String, Void, String> {
        public final WeakReference<MapLocationActivity> activityRef;

        public LocationSaveTask(MapLocationActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public String doInBackground(String... params) {

            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }

            return "Executed";
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(String result) {
            MapLocationActivity activity = activityRef.get();
            if (activity != null && activity.lastLocation != null) {
                // Cleared first so that a later accepted fix can schedule another save.
                activity.saveScheduled = false;

                // Provider codes: "N" for network, "G" for GPS, "F" for fused, and "" for any
                // other provider. The catch covers a null provider name.
                String providerName = "";

                try {
                    if (activity.lastLocation.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                        providerName = "N"; // Found from TOWNER
                    } else if (activity.lastLocation.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                        providerName = "G"; // FOund from Satalite
                    } else if (activity.lastLocation.getProvider().equalsIgnoreCase("fused")) {
                        providerName = "F"; // FOund from FUSED
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Save the location fetched from the map...
                Context context = activity.getApplicationContext();
                // Always writes to the "ECP" file, whatever the package name; placeMarker reads
                // the log value from a file chosen by package name.
                SharedPreferences pref = context.getSharedPreferences("ECP", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Each key is first cleared and applied; the final apply commits the fix values.
                // GMAP_FREQ holds the accuracy in metres.
                editor.putString("GMAP_LAT_LOC", "").apply();
                editor.putString("GMAP_LON_LOC", "").apply();
                editor.putString("GMAP_PROVIDER", "").apply();
                editor.putString("GMAP_FREQ", "").apply();
                editor.putString("GMAP_TIME", "").apply();
                editor.putString("GMAP_LAT_LOC", String.valueOf(activity.lastLocation.getLatitude()));
                editor.putString("GMAP_LON_LOC", String.valueOf(activity.lastLocation.getLongitude()));
                editor.putString("GMAP_PROVIDER", providerName);
                editor.putString("GMAP_FREQ", String.valueOf(activity.lastLocation.getAccuracy()));
                editor.putString("GMAP_TIME", AlertHelper.currentDateTime("yyyy-MM-dd HH:mm:ss"));
                editor.apply();

                // Only one save is pending at a time; markers placed before this runs only update
                // lastLocation, which is what gets saved.
                activity.rippleBackground.stopRippleAnimation();

                if (!activity.innerLaunch) {
                    switch (activity.gotoTarget) {
                        case 1:
                            activity.startActivity(new Intent(activity, DoctorListActivity.class));
                            break;
                        case 2:
                            activity.startActivity(new Intent(activity, ChemistListActivityNew.class));
                            break;
                        case 3:
                            activity.startActivity(new Intent(activity, StockistListActivityNew.class));
                            break;
                        // For other targets the activity stays open with the animation stopped.
                        default:
                            break;
                    }
                } else {

                    // Inside a flow, the caller gets RESULT_OK with requestType under "type".
                    Intent in = new Intent();
                    in.putExtra("type", activity.requestType);
                    activity.setResult(Activity.RESULT_OK, in);
                    activity.finish();

                }

            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Called before every subscribe as well as on pause; errors are only printed.
     */
    public final void stopLocationUpdates() {
        try {
            if (locationClient != null)
                locationClient.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void abortLocation() {

        finishCancelled();

    }

    /**
     * The cancel result carries an empty intent, so callers get no "type" extra.
     */
    public final void finishCancelled() {

        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }
}
