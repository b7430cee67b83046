package com.quatezo.ecp.nearbycustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.quatezo.ecp.MarketAndMessageTestBase;
import com.quatezo.ecp.R;
import com.quatezo.ecp.nearbycustomer.models.NBCustomerModel;

import org.junit.Test;

/** Customers near the device, nearest first, and the route to one of them. */
public class NearByCustomerJobsTest extends MarketAndMessageTestBase {

    @Test
    public void nearbyCustomersAreListedNearestFirstAndTheRouteOpensInMaps() {
        Activity home = homeOfRahul();
        deviceIsAt(19.1900, 72.9700);
        tapTile(home, "NBC");
        NearByCustomerActivity screen = (NearByCustomerActivity) next(NearByCustomerActivity.class.getName());
        waitUntil("today's planned doctors", () -> !screen.swipeRefresh.isRefreshing() && !screen.customers.isEmpty());

        // the route from here (its address looked up) to the nearest planned doctor
        screen.etCurrentLocation.performClick();
        waitUntil("the address of here", () -> screen.etCurrentLocation.getText().toString().contains("3 Station Road"));
        screen.findViewById(R.id.llStartRouteView).performClick();
        android.widget.ListView ends = screen.findViewById(R.id.lvEndLocations);
        ends.performItemClick(row(ends, 0), 0, 0);
        NBCustomerModel to = screen.customers.get(0);
        assertTrue(screen.etEndLocation.getText().toString().contains(to.getVarName()));
        screen.findViewById(R.id.btnStartNavigation).performClick();
        Intent maps = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&origin=19.19,72.97&destination="
                + to.getVarLatitude() + "," + to.getVarLongitude() + "&travelmode=driving"));

        // all of rahul's doctors, nearest first, with their distance from here
        screen.rbAll.performClick();
        waitUntil("all doctors", () -> !screen.swipeRefresh.isRefreshing() && screen.customers.size() >= 3);
        menu(screen, R.id.action_list);
        String list = listText(screen.findViewById(R.id.recycler_view));
        assertTrue(list, list.startsWith("Dr. Farhan Qureshi | Thane|C | Diabetologist | 0.69 km|3 Station Road|\nDr. Sunita Rao"));
        assertTrue(list, list.contains("Dr. Sunita Rao | Mumbai|B | Physician | 20.15 km|8 Linking Road|\nDr. Anil Mehta | Mumbai|A | Cardiologist | 31.32 km|"));
    }

    private void deviceIsAt(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.shadows.ShadowLocationManager shadow = org.robolectric.Shadows.shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadow.simulateLocation(here);
    }
}
