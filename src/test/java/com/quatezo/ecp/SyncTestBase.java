package com.quatezo.ecp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers of the sync, update and background job tests. */
public abstract class SyncTestBase extends AppTestBase {

    /** Taps the home tile with this caption, as bound by the dashboard's adapter. */
    protected void tapTile(Activity home, String caption) {
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View button = holder.itemView.findViewById(R.id.btnDoctor);
            View label = holder.itemView.findViewById(R.id.btn_text);
            if (button != null && label != null && caption.contentEquals(((android.widget.TextView) label).getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + caption + " in " + tiles(home));
    }

    /** The device loses its network. */
    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs an SQL statement on the app's database, as the app's own writes would leave it. */
    protected void dbExec(String sql, Object... args) {
        appDb().execSQL(sql, args);
    }

    /** A visit to Dr. Anil Mehta (id 1) today, entered offline and not yet sent. */
    protected void pendingVisit(String remarks) {
        dbExec("INSERT INTO SMS_System (intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks,"
                + " dtEntryDate, chrDeleteFlag, chrSyncFlag) VALUES (-1, 2, 1, 1, ?, 'A', ?, ?, 'N', 'Y')",
                today("dd-MM-yyyy"), remarks, today("yyyy-MM-dd HH:mm:ss"));
    }

    protected static String today(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date());
    }

    protected <T> T notNull(String what, T value) {
        assertNotNull(what, value);
        return value;
    }

    /**
     * Runs the service the app last started of this class, as the system would: created, handed
     * its start command, and given the time its own thread needs. Returns the start intent.
     */
    protected android.content.Intent runStartedService(Class<? extends android.app.Service> serviceClass) {
        android.content.Intent started = null;
        android.content.Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(serviceClass.getName())) {
                started = intent;
            }
        }
        assertNotNull("the app started " + serviceClass.getSimpleName(), started);
        if (android.app.IntentService.class.isAssignableFrom(serviceClass)) {
            // an IntentService handles its intent on its own worker thread, then stops
            android.app.IntentService service = (android.app.IntentService) org.robolectric.Robolectric.buildService(serviceClass, started).create().get();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, started));
        } else {
            org.robolectric.Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        }
        idle();
        return started;
    }

    /** Picks an item of home's drawer. */
    protected void drawerItem(Activity home, int itemId) {
        com.google.android.material.navigation.NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }
}
