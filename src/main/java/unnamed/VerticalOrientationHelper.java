/*
 * Vertical OrientationHelper for a RecyclerView LayoutManager. The main axis is height, start and
 * end are top and bottom, and "other" means width. Decorated measures add the child's margins on
 * that axis, and padding-aware values subtract top and bottom padding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalOrientationHelper extends OrientationHelper {
    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getEnd() {
        return this.mLayoutManager.getHeight();
    }

    @Override
    public int getEndAfterPadding() {
        return this.mLayoutManager.getHeight() - this.mLayoutManager.getPaddingBottom();
    }

    /**
     * Width plus left and right margins, used for the cross axis.
     */
    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.mLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The margin above the decorated top counts as part of the child, so start moves up by
        // topMargin.
        return this.mLayoutManager.getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getTransformedEndWithDecoration(View view) {
        // mTmpRect is shared scratch space, overwritten by each transformed call.
        this.mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.bottom;
    }

    @Override
    public int getStartAfterPadding() {
        return this.mLayoutManager.getPaddingTop();
    }

    @Override
    public int getTotalSpace() {
        // Height minus both paddings: height 1000 with 20 top and 30 bottom padding gives 950.
        return (this.mLayoutManager.getHeight() - this.mLayoutManager.getPaddingTop()) - this.mLayoutManager.getPaddingBottom();
    }

    @Override
    public void offsetChildren(int i) {
        // Positive values move children down and negative values move them up.
        this.mLayoutManager.offsetChildrenVertical(i);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getTransformedStartWithDecoration(View view) {
        this.mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.top;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated bottom plus bottomMargin, mirroring getDecoratedStart.
        return this.mLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getEndPadding() {
        return this.mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getMode() {
        return this.mLayoutManager.getHeightMode();
    }

    @Override
    public int getModeInOther() {
        return this.mLayoutManager.getWidthMode();
    }
}
