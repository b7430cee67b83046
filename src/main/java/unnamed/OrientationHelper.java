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

    // 0 is horizontal, 1 is vertical
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new HorizontalOrientationHelper(layoutManager);
            case 1:
                return new VerticalOrientationHelper(layoutManager);
        }
        // Any orientation other than 0 or 1 ends here.
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Returns 0 until a total has been recorded. After that it returns current minus last, e.g.
     * 1200 now after 1000 gives 200.
     */
    public int getTotalSpaceChange() {
        return Integer.MIN_VALUE == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;
    }

    public abstract int a();

    public abstract int a(View view);

    public abstract void offsetChildren(int amount);

    public abstract int b();

    public abstract int b(View view);

    public abstract int c();

    public abstract int c(View view);

    public abstract int d();

    public abstract int d(View view);

    public abstract int e();

    public abstract int e(View view);

    public abstract int f();

    public abstract int f(View view);

    public abstract int getTotalSpace();
}
