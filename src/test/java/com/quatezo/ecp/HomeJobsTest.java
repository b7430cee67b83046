package com.quatezo.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.List;

import standin.Row;

/** The home dashboard, and the day punch. */
public class HomeJobsTest extends AppTestBase {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void homeShowsTheVisibleModulesNewsWelcomeAndLastSync() {
        for (Row row : server.store().find("Visit_Date_Setting", "varVisitType", "RCPA")) {
            row.set("chrVisible", "N");
        }
        server.store().insert("Label_Mst", Row.of("varType", "NEWSFEED", "varDisplayName", "Cardix launch on Monday", "varShortName", "1"));
        signIn("rahul", "Rahul@123", "9820000002");
        Activity home = firstSyncToHome(screen -> { });

        List<String> tiles = tiles(home);
        assertTrue(tiles.toString(), tiles.contains("Doctor"));
        assertFalse("a hidden module has no tile: " + tiles, tiles.stream().anyMatch(t -> t.toUpperCase().contains("RCPA")));
        String shown = textOf(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Welcome, Rahul Sharma (rahul)"));
        assertTrue(shown, shown.contains("Cardix launch on Monday"));

        NavigationView drawer = home.findViewById(R.id.nav_view);
        String header = textOf(drawer.getHeaderView(0));
        assertTrue(header, header.contains("Cardio - "));
        assertTrue(header, header.contains(home.getString(R.string.last_sync_time)));

        androidx.recyclerview.widget.RecyclerView grid = home.findViewById(R.id.recyclerview);
        assertTrue("more than one row of tiles is drawn: " + grid.getChildCount(), grid.getChildCount() > 2);
        EditText search = home.findViewById(R.id.etSearch);
        search.setText("Customer");
        idle();
        assertTrue("the search narrows the tiles", grid.getAdapter().getItemCount() < tiles.size());
    }

    @Test
    public void startDayThenEndDayPunchesToday() {
        server.store().insert("Label_Mst", Row.of("varType", "chrDayPunchVisible", "varDisplayName", "Y", "varShortName", "DayPunch"));
        signIn("rahul", "Rahul@123", "9820000002");
        Activity home = firstSyncToHome(screen -> { });
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals("home opens on the day punch when the day has not started", 1, pager.getCurrentItem());

        punch(home, R.id.btnStartDay, 1, "19.0760", "72.8777");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertEquals("19.0760", dbValue("SELECT varLatitude_Start FROM DayPunch_Location WHERE dtDate = ?", today));
        assertFalse(home.findViewById(R.id.btnStartDay).isEnabled());

        punch(home, R.id.btnEndDay, 2, "19.0820", "72.8810");
        assertEquals("19.0820", dbValue("SELECT varLatitude_End FROM DayPunch_Location WHERE dtDate = ?", today));
        assertFalse(dbValue("SELECT dtEndDate FROM DayPunch_Location WHERE dtDate = ?", today).isEmpty());
        assertTrue(((TextView) home.findViewById(R.id.tvEndDayTime)).getText().length() > 0);
    }

    /**
     * Taps the punch button and confirms; home opens the map screen for a fix. That screen draws a
     * Google map and reads the fused location provider, which need Play services the host here
     * lacks, so the test hands home what the map screen hands back once it has a genuine fix: the
     * GMAP_* position and RESULT_OK with the punch type.
     */
    private void punch(Activity home, int button, int type, String latitude, String longitude) {
        tap(home, button);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent map = nextStarted();
        assertEquals("com.quatezo.ecp.locservice.MapLocationActivity", map.getComponent().getClassName());
        assertEquals(4, map.getIntExtra("GOTO", 0));
        assertTrue(map.getBooleanExtra("INNER", false));
        assertEquals(type, map.getIntExtra("type", 0));
        ((ECPApplication) app).getPrefs().edit().putString("GMAP_LAT_LOC", latitude).putString("GMAP_LON_LOC", longitude).apply();
        resultFromScreenAbove(home, map, Activity.RESULT_OK, new Intent().putExtra("type", type));
    }
}
