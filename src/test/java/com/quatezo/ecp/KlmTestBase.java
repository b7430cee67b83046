package com.quatezo.ecp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers of the K–M job tests (secondary sales, support, master requests). */
public abstract class KlmTestBase extends AppTestBase {

    /** The message queue is one for the process: a message queued by an earlier test goes with it. */
    @org.junit.Before
    public void clearMessages() {
        unnamed.MessageDialog.dismissAll();
    }

    /** Taps the home tile of this module code, as its caption's button on the dashboard. */
    protected void tapTile(Activity home, String code) {
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof unnamed.DashboardGridFragment) {
                unnamed.DashboardGridFragment grid = (unnamed.DashboardGridFragment) fragment;
                for (int i = 0; i < grid.adapter.getItemCount(); i++) {
                    com.quatezo.ecplibrary.doa.DashboardVisitinfo tile = grid.adapter.items.get(i);
                    if (code.equals(tile.getSecondarySales()) || code.equals(tile.getDrWiseSupport()) || code.equals(tile.getMasterRequest())) {
                        RecyclerView.ViewHolder holder = grid.adapter.createViewHolder(grid.recyclerView, grid.adapter.getItemViewType(i));
                        grid.adapter.bindViewHolder(holder, i);
                        ((unnamed.DashboardGridFragment.ItemHolder) holder).actionButton.performClick();
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no tile " + code + " on home: " + tiles(home));
    }

    /** Waits until the screen shows this text (a message slid in, a list row). */
    protected void awaitShown(Activity screen, String text) {
        waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }

    /** From rahul's home through the tile of this module code to the screen it opens. */
    protected Activity fromHome(String code, String screen) {
        Activity home = homeOfRahul();
        tapTile(home, code);
        return next(screen);
    }
}
