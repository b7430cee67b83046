/*
 * Moves a view so that its top and left sit at target offsets from a stored base position.
 * setTopOffset records a new vertical target and applies it, and applyOffsets shifts the view by
 * the gap between where it is and where the target puts it.
 */
package unnamed;

import android.view.View;

public class ViewOffsetHelper {
    public int leftOffset;
    public int topOffset;
    public final View view;
    public int targetLeft = 0;
    public int targetTop = 0;
    public boolean verticalEnabled = true;
    public boolean horizontalEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Example: topOffset 100, view top now 130, targetTop 50 give a shift of 50 - (130 - 100) =
     * 20, leaving the top at 150, which is base plus target; topOffset and leftOffset must hold
     * the base position for this to work.
     */
    public void applyOffsets() {
        View view = this.view;
        ViewHelper.offsetTopAndBottom(view, this.targetTop - (view.getTop() - this.topOffset));
        View view2 = this.view;
        ViewHelper.offsetLeftAndRight(view2, this.targetLeft - (view2.getLeft() - this.leftOffset));
    }

    /**
     * Returns false without moving the view when vertical offsetting is disabled or the target is
     * unchanged.
     */
    public boolean setTopOffset(int offset) {
        if (!this.verticalEnabled || this.targetTop == offset) {
            return false;
        }
        this.targetTop = offset;
        applyOffsets();
        return true;
    }
}
