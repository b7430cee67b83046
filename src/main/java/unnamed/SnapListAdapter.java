/*
 * Outer RecyclerView adapter in which each Snap becomes a row holding a title and an inner
 * RecyclerView of its apps. getItemViewType maps the snap's gravity to one of two row layouts, and
 * onCreateViewHolder inflates the matching one. onBindViewHolder sets the inner list's orientation
 * and snap helper from the same gravity. It then gives the inner list a fresh SnapAppAdapter with
 * the shared tap listener. Start and end snaps report back through onSnap.
 */
package unnamed;

import androidx.recyclerview.widget.LinearSnapHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.Snap;

import java.util.ArrayList;

public class SnapListAdapter extends RecyclerView.Adapter implements GravitySnapHelper.SnapListener {

    public final SnapAppAdapter.OnAppTapListener listener;
    /**
     * Starts empty; callers fill it, and getItemCount reads its size.
     */
    public ArrayList<Snap> snaps;
    public Context context;
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = SnapTouchListener.INSTANCE;

    public SnapListAdapter(Context context, SnapAppAdapter.OnAppTapListener onAppTapListener) {
        this.context = context;
        this.snaps = new ArrayList<>();
        this.listener = onAppTapListener;
    }

    public void onSnap(int position) {
        String text = "" + position;
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int mode) {

        View v = null;

        // mode is the view type from getItemViewType, so 0 means a vertically laid-out row.
        if (mode == 0)
            v = StringUtils2.inflate(parent, R.layout.adapter_snap_vertical, parent, false);
        else
            v = StringUtils2.inflate(parent, R.layout.adapter_snap, parent, false);

        // vertical rows get the shared touch listener on their inner list
        if (mode == 0)
            v.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);

        return new SnapViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SnapViewHolder snapViewHolder = (SnapViewHolder) holder;

        Snap snap = snaps.get(position);

        snapViewHolder.textView.setText(snap.getText());

        // Cleared first because a recycled inner list may still hold the previous snap helper's
        // fling listener. attachToRecyclerView throws IllegalStateException when one is already
        // set.
        snapViewHolder.recyclerView.setOnFlingListener(null);
        // START and END get a horizontal list with a GravitySnapHelper that calls onSnap.
        // CENTER_HORIZONTAL and CENTER_VERTICAL use LinearSnapHelper in the matching orientation.
        // CENTER pages horizontally and snaps to the start. Every other gravity, such as TOP, gets
        // a vertical list with a GravitySnapHelper that has no listener.
        switch (snap.getGravity()) {
            case Gravity.START:
            case Gravity.END:

                snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));

                new GravitySnapHelper(snap.getGravity(), false, this).attachToRecyclerView(snapViewHolder.recyclerView);

            break;

            case Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER_VERTICAL:
                snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(), snap.getGravity() == Gravity.CENTER_HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
                new LinearSnapHelper().attachToRecyclerView(snapViewHolder.recyclerView);
            break;

            case Gravity.CENTER:
                snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(snapViewHolder.recyclerView);
                break;
            default:
                snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext()));
                new GravitySnapHelper(snap.getGravity(), false, null).attachToRecyclerView(snapViewHolder.recyclerView);

        }

        // The first flag is true for the three horizontal gravities in the switch, and the second
        // is true only for CENTER. A new inner adapter is made on every bind.
        snapViewHolder.recyclerView.setAdapter(
                new SnapAppAdapter(context, snap.getGravity() == Gravity.START ||
                        snap.getGravity() == Gravity.END ||
                        snap.getGravity() == Gravity.CENTER_HORIZONTAL,
                        snap.getGravity() == Gravity.CENTER,
                        snap.getApps(), listener));

    }

    @Override
    public int getItemViewType(int position) {
        // For example, TOP, BOTTOM and CENTER_VERTICAL give 0. CENTER gives 1, as does any gravity
        // not listed.
        int g = snaps.get(position).getGravity();

        switch (g) {
            case Gravity.CENTER_VERTICAL:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                return 0;

            case Gravity.CENTER:
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.CENTER_HORIZONTAL:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Both row layouts must contain snapTextView and recyclerView, since these lookups run for
     * either view type.
     */
    public static class SnapViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public RecyclerView recyclerView;

        public SnapViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.snapTextView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
