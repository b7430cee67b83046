/*
 * Snaps RecyclerView items page by page according to a gravity. It hands the choice of snap view
 * and the snap distance to a GravitySnapDelegate built from that gravity, and it checks the layout
 * manager type before attaching.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper class for making sure the items inside {@link RecyclerView} are snapped according
 * to the specified gravity.
 */
public class GravityPagerSnapHelper extends CenterSnapHelper {
    public final GravitySnapDelegate helper;

    public GravityPagerSnapHelper(int gravity) {
        helper = new GravitySnapDelegate(gravity, false, null);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Only a plain LinearLayoutManager passes this check; GridLayoutManager extends it but is
        // rejected explicitly. A null RecyclerView skips the check and is forwarded to both the
        // delegate and the parent class.
        if (recyclerView != null && (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            throw new IllegalStateException("GravityPagerSnapHelper needs a RecyclerView with a LinearLayoutManager");
        }
        helper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return helper.findSnapView(layoutManager);
    }

    @Override
    public int[] calculateDistance(RecyclerView.LayoutManager layoutManager, View targetView) {
        return helper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
