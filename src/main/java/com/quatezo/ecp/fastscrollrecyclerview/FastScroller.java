package com.quatezo.ecp.fastscrollrecyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The thumb of a FastScrollRecyclerView: drawn on the right edge at the scroll position; dragging
 * it scrolls the list, and while it is dragged a bubble shows the section name the adapter gives
 * for the position under it.
 */
public class FastScroller {

    /** An adapter that names the section of a position (for example its first letter). */
    public interface SectionNameProvider {
        String getSectionName(int position);
    }

    /** An adapter that names the section of a position. */
    public interface SectionIndexer {
        String getSectionName(int position);
    }

    public final FastScrollRecyclerView recyclerView;
    public final float density;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF thumbRect = new RectF();
    public boolean dragging = false;
    public String sectionName = null;

    public FastScroller(FastScrollRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.density = recyclerView.getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.argb(200, 96, 96, 96));
        trackPaint.setColor(Color.argb(40, 0, 0, 0));
        bubblePaint.setColor(Color.argb(220, 63, 81, 181));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public float thumbWidth() {
        return 8 * density;
    }

    public float thumbHeight() {
        return 48 * density;
    }

    /** True when the list is longer than its view, so there is something to fast scroll. */
    public boolean isScrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    public void updateThumb() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float available = recyclerView.getHeight() - thumbHeight();
        float top = range <= 0 ? 0 : available * recyclerView.computeVerticalScrollOffset() / range;
        float right = recyclerView.getWidth();
        thumbRect.set(right - thumbWidth(), top, right, top + thumbHeight());
    }

    public void draw(Canvas canvas) {
        if (!isScrollable()) {
            return;
        }
        updateThumb();
        float right = recyclerView.getWidth();
        canvas.drawRect(right - thumbWidth(), 0, right, recyclerView.getHeight(), trackPaint);
        canvas.drawRoundRect(thumbRect, thumbWidth() / 2, thumbWidth() / 2, thumbPaint);
        if (dragging && sectionName != null && sectionName.length() > 0) {
            float size = 72 * density;
            float cx = right - thumbWidth() - size;
            float cy = Math.max(size / 2, Math.min(thumbRect.centerY(), recyclerView.getHeight() - size / 2));
            canvas.drawCircle(cx, cy, size / 2, bubblePaint);
            canvas.drawText(sectionName, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    /** Handles a touch on the thumb's edge; returns true while the thumb is dragged. */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isScrollable() && event.getX() >= recyclerView.getWidth() - 3 * thumbWidth()) {
                    dragging = true;
                    scrollTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    sectionName = null;
                    recyclerView.invalidate();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    /** Scrolls to the item at the touched fraction of the height and names its section. */
    public void scrollTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, y / recyclerView.getHeight()));
        int position = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
        if (adapter instanceof SectionNameProvider) {
            sectionName = ((SectionNameProvider) adapter).getSectionName(position);
        } else if (adapter instanceof SectionIndexer) {
            sectionName = ((SectionIndexer) adapter).getSectionName(position);
        } else {
            sectionName = null;
        }
        recyclerView.invalidate();
    }
}
