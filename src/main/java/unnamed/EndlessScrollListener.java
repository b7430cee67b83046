package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the long customer lists: keeps the last visible position of the list it is
 * attached to, starting from the position it was given.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final Activity activity;
    public int lastVisiblePosition;

    public EndlessScrollListener(Activity activity, int lastVisiblePosition) {
        this.activity = activity;
        this.lastVisiblePosition = lastVisiblePosition;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
