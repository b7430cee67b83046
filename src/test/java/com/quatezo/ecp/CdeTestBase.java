package com.quatezo.ecp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers of the sync, update and background job tests (C, D, E). */
public abstract class CdeTestBase extends AppTestBase {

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

    protected static String today(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date());
    }

    protected <T> T notNull(String what, T value) {
        assertNotNull(what, value);
        return value;
    }
}
