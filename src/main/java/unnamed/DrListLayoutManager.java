package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of the photo-capture doctor list: after each layout it shows the fast scroller
 * only when the list does not fit on the screen.
 */
public class DrListLayoutManager extends LinearLayoutManager {
    public final PhotoCaptureDrListFragment fragment;

    public DrListLayoutManager(PhotoCaptureDrListFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || fragment.binding == null || fragment.binding.fastScroller == null) {
            return;
        }
        int shown = findLastVisibleItemPosition() - first + 1;
        fragment.binding.fastScroller.setVisibility(getItemCount() > shown ? View.VISIBLE : View.GONE);
    }
}
