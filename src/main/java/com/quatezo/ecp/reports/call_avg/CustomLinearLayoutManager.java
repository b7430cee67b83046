/*
 * Measures a RecyclerView by its content. Each pass measures a child with unspecified specs and
 * returns the size with margins through the measuredSizes array, and the loop combines these into
 * one total. An EXACTLY mode in the parent's spec then overrides the matching total before the
 * size is passed to setMeasuredDimension.
 */
package com.quatezo.ecp.reports.call_avg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch output filled by measureChild: index 0 is width and index 1 is height, both
     * including margins, and both are overwritten on each successful call.
     */
    public int[] measuredSizes = new int[2];

    /** Adapter position of the child that measureChild measures. */
    private int measurePosition = 0;

    public CustomLinearLayoutManager(Context context) {
        // Always VERTICAL and not reversed, whatever context is given.
        super(context, VERTICAL, false);
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int itemCount = getItemCount();

        // When getOrientation() is not HORIZONTAL, heights are summed and width comes from the first pass; for
        // example, heights 40, 50 and 60 with a first width of 300 give 300 by 150. Otherwise
        // widths are summed and height comes from the first pass.
        for (int i = 0; i < itemCount; i++) {
            measurePosition = i;
            measureChild(recycler, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        measurePosition = 0;

        // EXACTLY replaces the total with the spec size and falls through to the empty cases;
        // AT_MOST and UNSPECIFIED keep the measured total.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Child specs come from getChildMeasureSpec with the horizontal and vertical padding as the
     * used space, and margins are added afterwards, so a child 100 wide with left and right margins of 8 reports
     * 116. Any exception is printed and swallowed, leaving measuredDimension with its previous
     * values.
     */
    public final void measureChild(final RecyclerView.Recycler recycler, final int widthSpec, final int heightSpec,
                              final int[] measuredDimension) {
        try {
            final View view = recycler.getViewForPosition(measurePosition);
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
