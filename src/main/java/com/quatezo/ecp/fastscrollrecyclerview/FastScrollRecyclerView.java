package com.quatezo.ecp.fastscrollrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with a fast-scroll thumb (see FastScroller), on unless turned off.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public final FastScroller fastScroller;
    public boolean fastScrollEnabled = true;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fastScroller = new FastScroller(this);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (fastScrollEnabled) {
            fastScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (fastScrollEnabled && fastScroller.onTouchEvent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fastScrollEnabled && (fastScroller.dragging || event.getActionMasked() == MotionEvent.ACTION_DOWN)
                && fastScroller.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
