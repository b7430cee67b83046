/*
 * Base for RecyclerView layout helpers that measure along one axis. createOrientationHelper
 * returns the horizontal or vertical subclass for a layout manager. Each subclass answers start,
 * end, padding, measurement and mode questions for its own axis. getTotalSpaceChange compares
 * getTotalSpace with a remembered value.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {

    /**
     * Integer.MIN_VALUE marks that no total space has been recorded yet.
     */
    public int mLastTotalSpace = Integer.MIN_VALUE;

    public final Rect mTmpRect = new Rect();

    public final RecyclerView.LayoutManager mLayoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager, HorizontalOrientationHelper ignored) {
        mLayoutManager = layoutManager;
    }

    /**
     * RecyclerView.HORIZONTAL and RecyclerView.VERTICAL each select the matching subclass.
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                return new HorizontalOrientationHelper(layoutManager);
            case RecyclerView.VERTICAL:
                return new VerticalOrientationHelper(layoutManager);
        }
        // Any orientation other than HORIZONTAL or VERTICAL ends here.
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Returns 0 until a space has been recorded. With 1000 recorded and 1200 now, it returns 200.
     */
    public int getTotalSpaceChange() {
        return Integer.MIN_VALUE == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;
    }

    public abstract int getEnd();

    public abstract int getDecoratedEnd(View view);

    public abstract void offsetChildren(int amount);

    public abstract int getEndAfterPadding();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getEndPadding();

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getMode();

    public abstract int getDecoratedStart(View view);

    public abstract int getModeInOther();

    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getStartAfterPadding();

    public abstract int getTransformedStartWithDecoration(View view);

    public abstract int getTotalSpace();
}
