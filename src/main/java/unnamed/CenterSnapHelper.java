/*
 * Snaps RecyclerView items so a child's center lines up with the center of the list's padded area.
 * findSnapView picks the child nearest the center at rest, and findTargetSnapPosition picks a
 * target after a fling. calculateDistanceToFinalSnap gives the scroll needed to center a view, and
 * the scroller from createSnapScroller reuses it once its target is laid out. Vertical scrolling
 * is checked before horizontal when choosing a view, and one OrientationHelper per axis is cached
 * for the current layout manager.
 */
package unnamed;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends SnapHelper {
    
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView){
        // An axis that cannot scroll gets 0. A positive value means the view's center lies past
        // the container's center, so scrolling by it brings the view back to the center.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        }else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        }else {
            out[1] = 0;
        }
        return out;
    }
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager){
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }else {
            return null;
        }
    }
    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager){
        // The helper is rebuilt when the layout manager changes, because it measures through the
        // manager it was made for.
        if (this.horizontalHelper == null || this.horizontalHelper.mLayoutManager != layoutManager) {
            this.horizontalHelper = new HorizontalOrientationHelper(layoutManager);
        }
        return this.horizontalHelper;
    }
    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager){
        if (this.verticalHelper == null || this.verticalHelper.mLayoutManager != layoutManager) {
            this.verticalHelper = new VerticalOrientationHelper(layoutManager);
        }
        return this.verticalHelper;
    }
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY){
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        int i;
        OrientationHelper orientationHelper = null;
        if (layoutManager.canScrollVertically()) {
            orientationHelper = getVerticalHelper(layoutManager);
        }else if (layoutManager.canScrollHorizontally()) {
            orientationHelper = getHorizontalHelper(layoutManager);
        }
        if (orientationHelper == null) {
            return -1;
        }
        // Each child's center is measured as a signed distance from the container center.
        // closestBefore is the largest value at or below zero and closestAfter the smallest at or
        // above zero, so a child exactly centered fills both.
        View closestBefore = null;
        View closestAfter = null;
        int beforeDistance = Integer.MIN_VALUE;
        int afterDistance = Integer.MAX_VALUE;
        int childCount = layoutManager.getChildCount();
        for (i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                int distance = distanceToCenter(child, orientationHelper);
                if (distance <= 0 && distance > beforeDistance) {
                    beforeDistance = distance;
                    closestBefore = child;
                }
                if (distance >= 0 && distance < afterDistance) {
                    afterDistance = distance;
                    closestAfter = child;
                }
            }
        }
        // Positive velocity counts as forward. Horizontal velocity is used whenever the manager
        // can scroll horizontally.
        boolean forwardDirection = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        if (forwardDirection && closestAfter != null) {
            return layoutManager.getPosition(closestAfter);
        }
        if (!forwardDirection && closestBefore != null) {
            return layoutManager.getPosition(closestBefore);
        }
        // If the wanted side has no view, the code steps one position from the other side. A
        // forward fling in normal order (vectorForEnd false) with closestBefore at position 7
        // gives 8, and in reversed order it gives 6.
        View visibleView = forwardDirection ? closestBefore : closestAfter;
        if (visibleView == null) {
            return -1;
        }
        int snapPos = layoutManager.getPosition(visibleView);
        int itemCount2 = layoutManager.getItemCount();
        boolean vectorForEnd = false;
        // vectorForEnd is true when the vector toward the last item has a negative component, so
        // later items lie toward the start.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF pointF = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount2 - 1);
            if (!(pointF == null || (pointF.x >= 0.0f && pointF.y >= 0.0f))) {
                vectorForEnd = true;
            }
        }
        if (vectorForEnd == forwardDirection) {
            snapPos--;
        }else {
            snapPos++;
        }
        // A step past either end gives -1, meaning no target position.
        if (snapPos < 0 || snapPos >= itemCount) {
            return -1;
        }
        return snapPos;
    }
    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager){
        // Returns null when the manager cannot supply scroll vectors.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.mRecyclerView.getContext()) {
            
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = CenterSnapHelper.this.calculateDistanceToFinalSnap(CenterSnapHelper.this.mRecyclerView.getLayoutManager(), targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                // The time comes from the larger of the two axis distances. A zero time leaves the
                // action unchanged.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, this.mDecelerateInterpolator);
                }
            }
            
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 / densityDpi milliseconds per pixel means one inch takes 100 ms. At 400 dpi,
                // 400 px takes 100 ms, and calculateTimeForScrolling caps any scroll at 100 ms.
                return 100.0f / ((float) displayMetrics.densityDpi);
            }
            
            @Override
            public int calculateTimeForScrolling(int dx) {
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }
        };
    }
    public final int distanceToCenter(View targetView, OrientationHelper helper){
        int childStart = helper.getDecoratedStart(targetView);
        // Example: with padding start 0 and total space 1000 the center is 500. A child starting
        // at 300 and 200 wide has center 400, which gives -100.
        int containerCenter = (helper.getStartAfterPadding() + (helper.getTotalSpace() / 2));
        return (childStart + (helper.getDecoratedMeasurement(targetView) / 2)) - containerCenter;
    }
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper){
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int center = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        int
                absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int absDistance = Math.abs((childStart + (helper.getDecoratedMeasurement(child) / 2)) - center);
            // The strict less-than keeps the first of two equally near children. With no children
            // the method returns null.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }
}
