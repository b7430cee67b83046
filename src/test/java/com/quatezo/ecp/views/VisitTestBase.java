package com.quatezo.ecp.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.AppTestBase;
import com.quatezo.ecp.R;


/** Helpers of the visit job tests: opening a home tile as its user taps it. */
public abstract class VisitTestBase extends AppTestBase {

    /** Requests go to this run's stand-in, whatever address a test class before set. */
    @org.junit.Before
    public void requestsToTheStandIn() {
        unnamed.ServerConfig.baseUrl = System.getProperty("ecp.server.url");
    }

    /** Taps the button of the home tile with this caption. */
    protected void openTile(Activity home, String caption) {
        tapTileWhere(home, caption, tile -> caption.equals(tile.getModuleName()));
    }

    /** From rahul's home, the tile's screen with its list loaded (shown, or its empty view). */
    protected Activity openList(String tile, String screenClass, int listId) {
        Activity home = homeOfRahul();
        openTile(home, tile);
        Activity screen = next(screenClass);
        waitUntil("the list to load", () -> {
            View list = screen.findViewById(listId);
            return list != null && list.getVisibility() == View.VISIBLE && ((RecyclerView) list).getAdapter() != null;
        });
        return screen;
    }

    /** Waits for a screen to show this text (a MessageDialog slides in over its content). */
    protected void awaitShown(Activity screen, String text) {
        waitUntil("\"" + text + "\" on screen", () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }

    /** The screen's filter drawer, laid out nowhere here, tells its listeners it was closed, as when the user leaves it. */
    protected void drawerClosed(Activity screen) {
        androidx.drawerlayout.widget.DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        java.util.List<androidx.drawerlayout.widget.DrawerLayout.DrawerListener> listeners =
                org.robolectric.util.ReflectionHelpers.getField(drawer, "mListeners");
        for (androidx.drawerlayout.widget.DrawerLayout.DrawerListener listener : new java.util.ArrayList<>(listeners)) {
            listener.onDrawerClosed(screen.findViewById(R.id.right_drawer));
        }
        idle();
    }

    /** The rows a list shows, laid out on a tall screen so each row is there to tap. */
    protected <T extends View> T shownList(Activity screen, int listId) {
        T list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps a view of the row that shows this text. */
    protected void tapInRow(RecyclerView list, String rowText, int viewId) {
        // a user's taps are more than the lists' double-tap guard (600 ms) apart
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (textOf(row).contains(rowText)) {
                View target = viewId == 0 ? row : row.findViewById(viewId);
                assertTrue("the row of " + rowText + " has that view", target != null);
                target.performClick();
                idle();
                return;
            }
        }
        assertTrue("a row showing " + rowText + " in: " + textOf(list), false);
    }
}
