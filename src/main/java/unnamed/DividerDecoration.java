/*
 * Draws a divider drawable, taken from the context's styled attributes, after every visible child
 * of a RecyclerView. In vertical mode it runs along each child's bottom edge, in horizontal mode
 * along its right edge. getItemOffsets reserves exactly the divider's intrinsic height or width at
 * that edge, so onDraw paints into space the layout has already left empty. With no drawable,
 * nothing is reserved and nothing is drawn.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{16843284};
    /**
     * Scratch rectangle reused for every child on every draw pass, so drawing allocates nothing
     * per child.
     */
    public final Rect bounds = new Rect();
    public Drawable divider;
    public int orientation;

    public DividerDecoration(Context context, int orientation) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The drawable may be null; onDraw and getItemOffsets both check for that.
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        // Any value other than HORIZONTAL or VERTICAL is rejected here, so the drawing code only
        // has to handle two cases.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State unused) {
        // Without a layout manager or a drawable there is nothing to measure against or paint, so
        // the canvas is left untouched.
        if (parent.getLayoutManager() != null && this.divider != null) {
            int i;
            View child;
            int top;
            int bottom;
            int right;
            int childCount;
            int childCount2;
            int i2;
            if (this.orientation == RecyclerView.VERTICAL) {
                c.save();
                // When the list clips to its padding, the canvas is clipped to the padded area and
                // dividers span from the left padding to the width minus the right padding.
                // Otherwise they span the full width. Despite their names, bottom and i hold the
                // left edge here.
                if (parent.getClipToPadding()) {
                    bottom = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(bottom, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                    i = bottom;
                } else {
                    i = 0;
                    right = parent.getWidth();
                }
                childCount2 = parent.getChildCount();
                for (i2 = 0; i2 < childCount2; i2++) {
                    child = parent.getChildAt(i2);
                    parent.getDecoratedBoundsWithMargins(child, this.bounds);
                    // Adding the child's translation keeps the divider attached to items that are
                    // moving. For example, bounds.bottom 200 and translationY 10.4 give 210, so a
                    // divider 2 high is drawn from 208 to 210.
                    childCount = this.bounds.bottom + Math.round(child.getTranslationY());
                    top = childCount - this.divider.getIntrinsicHeight();
                    this.divider.setBounds(i, top, right, childCount);
                    this.divider.draw(c);
                }
                // Paired with save so the clip does not leak to later drawing on the same canvas.
                c.restore();
                return;
            }
            c.save();
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
                // In this branch i holds the top edge and bottom the bottom edge of every vertical
                // divider.
                i = top;
            } else {
                i = 0;
                bottom = parent.getHeight();
            }
            childCount2 = parent.getChildCount();
            for (top = 0; top < childCount2; top++) {
                child = parent.getChildAt(top);
                // Unlike the vertical branch, bounds come from the layout manager rather than from
                // the RecyclerView itself.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
                // Mirrors the vertical case on the right edge. With bounds.right 300, translationX
                // 0 and an intrinsic width of 2, the divider spans x 298 to 300.
                childCount = this.bounds.right + Math.round(child.getTranslationX());
                right = childCount - this.divider.getIntrinsicWidth();
                this.divider.setBounds(right, i, childCount, bottom);
                this.divider.draw(c);
            }
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returning zero insets keeps layout consistent with onDraw, which draws nothing when the
        // drawable is null.
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
