/*
 * Tells a RecyclerView layout manager how to measure and move children along the horizontal axis.
 * Start, end and padding queries map to left and right. The "InOther" and height-mode queries map
 * to the vertical axis. Child positions include their margins, and the transformed queries use
 * mTmpRect as scratch space.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// Orientation helper that measures children along the horizontal axis
public final class HorizontalOrientationHelper extends OrientationHelper {
  public HorizontalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
    super(layoutManager, null);
  }

  @Override
  public int getEnd() {
    return mLayoutManager.getWidth();
  }

  @Override
  public int getEndAfterPadding() {
    // Example: mLayoutManager.getWidth() = 1080 and mLayoutManager.getPaddingRight() = 32 give 1048.
    return mLayoutManager.getWidth() - mLayoutManager.getPaddingRight();
  }

  @Override
  public int getDecoratedMeasurementInOther(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // Adds the vertical margins, while getDecoratedMeasurement adds the horizontal ones.
    return mLayoutManager.getDecoratedMeasuredHeight(view)
        + params.topMargin + params.bottomMargin;
  }

  @Override
  public int getDecoratedStart(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // The left margin counts as part of the child. For example, a decorated left of 100 with a
    // leftMargin of 8 gives 92.
    return mLayoutManager.getDecoratedLeft(view) - params.leftMargin;
  }

  @Override
  public int getTransformedEndWithDecoration(View view) {
    // true includes the decoration insets. mTmpRect is shared, so its value must be read before
    // any other call reuses it.
    mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
    return mTmpRect.right;
  }

  @Override
  public int getStartAfterPadding() {
    return mLayoutManager.getPaddingLeft();
  }

  @Override
  public int getTotalSpace() {
    // For example, a width of 1080 with paddings of 16 and 32 leaves 1032.
    return mLayoutManager.getWidth() - mLayoutManager.getPaddingLeft()
        - mLayoutManager.getPaddingRight();
  }

  @Override
  public void offsetChildren(int amount) {
    mLayoutManager.offsetChildrenHorizontal(amount);
  }

  @Override
  public int getDecoratedMeasurement(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // The horizontal margins are added to the decorated width.
    return mLayoutManager.getDecoratedMeasuredWidth(view)
        + params.leftMargin + params.rightMargin;
  }

  @Override
  public int getTransformedStartWithDecoration(View view) {
    mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
    return mTmpRect.left;
  }

  @Override
  public int getDecoratedEnd(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // Mirrors getDecoratedStart: the right margin is added, so the margin lies inside the child's
    // span.
    return mLayoutManager.getDecoratedRight(view) + params.rightMargin;
  }

  @Override
  public int getEndPadding() {
    return mLayoutManager.getPaddingRight();
  }

  @Override
  public int getMode() {
    // Returns the MeasureSpec mode of the width.
    return mLayoutManager.getWidthMode();
  }

  @Override
  public int getModeInOther() {
    return mLayoutManager.getHeightMode();
  }
}
