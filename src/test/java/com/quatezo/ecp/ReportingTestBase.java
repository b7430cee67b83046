package com.quatezo.ecp;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecplibrary.doa.DashboardVisitinfo;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.DashboardGridFragment;

/** Helpers of the field-reporting and POB job tests. */
public abstract class ReportingTestBase extends AppTestBase {

    /** Taps the home tile of a module (its Visit_Date_Setting code, e.g. "EJW"). */
    protected void openTile(Activity home, String code) {
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        List<DashboardVisitinfo> items = ((DashboardGridFragment.DashboardAdapter) grid.getAdapter()).items;
        int position = -1;
        for (int i = 0; i < items.size() && position < 0; i++) {
            if (hasCode(items.get(i), code)) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("no tile " + code);
        }
        // The tile as the grid binds it when it comes into view.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        ((DashboardGridFragment.ItemHolder) holder).actionButton.performClick();
        idle();
    }

    private static boolean hasCode(DashboardVisitinfo tile, String code) {
        for (Method getter : DashboardVisitinfo.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getReturnType() == String.class) {
                try {
                    if (code.equals(getter.invoke(tile))) {
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    /** Waits until the screen shows this text (a message sliding in at its top counts). */
    protected void awaitShown(Activity screen, String text) {
        waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> textOf(screen.getWindow().getDecorView()).contains(text));
    }

    /** Row i of a list as its adapter draws it, to tap what is on it. */
    protected View row(android.widget.ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Row i of a list as it is laid out on the screen (for rows whose taps ask the list where they are). */
    protected android.view.ViewGroup shownRow(android.widget.ListView list, int i) {
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return (android.view.ViewGroup) list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps a view of row i of a recycler list, as the list binds the row when it comes into view. */
    protected void tapRow(RecyclerView list, int i, int viewId) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        holder.itemView.findViewById(viewId).performClick();
        idle();
    }

    /**
     * The intent as the other side gets it on a device: through a parcel, so a list in its extras
     * is the receiver's own and not the sender's object.
     */
    protected static android.content.Intent parcelled(android.content.Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return android.content.Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The yyyy-MM-dd form of today, days away. */
    protected static String day(int days) {
        return java.time.LocalDate.now().plusDays(days).toString();
    }
}
