package com.quatezo.ecp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecplibrary.doa.DashboardVisitinfo;

import java.lang.reflect.Method;


/** Helpers of the market-intelligence and message job tests. */
public abstract class MarketAndMessageTestBase extends AppTestBase {

    /**
     * Home as in AppTestBase, then WorkManager as the library's startup provider makes it on a
     * device (after the device's files are back, so its database is not replaced under it), on a
     * validated network.
     */
    @Override
    protected Activity homeOfRahul() {
        Activity home = super.homeOfRahul();
        workManagerOnANetwork();
        return home;
    }

    private void workManagerOnANetwork() {
        androidx.work.Configuration config = new androidx.work.Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(app, config,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(config.getTaskExecutor())));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** The screen goes to the background and comes back, as when the user returns to it. */
    protected void restart(Activity screen) {
        for (org.robolectric.android.controller.ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().start().resume();
                idle();
                return;
            }
        }
        throw new AssertionError("not a screen brought up here");
    }

    /** All texts of the latest dialog. */
    protected static String shownDialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : textOf(dialog.getWindow().getDecorView());
    }

    /** Taps an item of the screen's options menu. */
    protected void menu(Activity screen, int itemId) {
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(itemId);
        idle();
    }

    /** Taps the icon of the home tile whose module code is this (DSL, NBC, …). */
    protected void tapTile(Activity home, String code) {
        tapTileWhere(home, code, tile -> hasCode(tile, code));
    }

    private static boolean hasCode(DashboardVisitinfo tile, String code) {
        for (Method getter : DashboardVisitinfo.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getReturnType() == String.class) {
                try {
                    if (code.equals(getter.invoke(tile)) && !getter.getName().equals("getModuleName")) {
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    /** Row i of a list as the list draws it (ListView, Spinner or RecyclerView). */
    @SuppressWarnings("unchecked")
    protected static View row(View list, int i) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return holder.itemView;
        }
        android.widget.AdapterView<?> view = (android.widget.AdapterView<?>) list;
        return view.getAdapter().getView(i, null, view);
    }

    protected static int rows(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        android.widget.Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The texts of all rows of a list, as it draws them. */
    protected static String listText(View list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            sb.append(textOf(row(list, i)).replace('\n', '|')).append('\n');
        }
        return sb.toString();
    }

    /** Waits until the list (found by id on the screen) shows this text in a row; returns that row's index. */
    protected int awaitRow(Activity screen, int listId, String text) {
        int[] found = {-1};
        waitUntil("a row showing \"" + text + "\"", () -> {
            View list = screen.findViewById(listId);
            if (list == null || !(list instanceof RecyclerView || list instanceof android.widget.AdapterView)) {
                return false;
            }
            for (int i = 0; i < rows(list); i++) {
                if (textOf(row(list, i)).contains(text)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen's texts on one line, for messages. */
    protected static String shown(Activity screen) {
        return textOf(screen.getWindow().getDecorView()).replace('\n', '|');
    }
}
