/*
 * Extends ListView with a side index. Once fast scroll is enabled, a SectionScroller holds the
 * index state, geometry and section labels, and this view both reads and writes that shared state.
 * onSizeChanged lays out the bar, setAdapter copies sections from a SectionIndexer adapter,
 * onTouchEvent offers each touch to the scroller before normal list handling, and draw paints the
 * bar plus a centred preview of the current section. setFastScrollEnabled(true) must come before
 * setAdapter, because sections are copied only into a scroller that already exists.
 */
package com.quatezo.ecp.sideindexers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import unnamed.SectionScroller;

public class IndexableListView extends ListView {
    /**
     * Backs isFastScrollEnabled; it is never handed to ListView's own fast scroller.
     */
    public boolean fastScrollEnabled = false;

    public SectionScroller scroller = null;
    public GestureDetector gestureDetector = null;

    /**
     * Only a fully shown indexer starts hiding; every other state is left alone.
     */
    public void hideIndexer() {
        if (scroller != null && scroller.state == SectionScroller.STATE_SHOWN)
            scroller.setState(SectionScroller.STATE_HIDING);
    }

    /**
     * Does nothing until fast scroll has created the scroller; a hidden indexer moves to showing.
     */
    public void showIndexer() {
        if (scroller != null) {
            if (scroller.state == SectionScroller.STATE_HIDDEN)
                scroller.setState(SectionScroller.STATE_SHOWING);
            else if (scroller.state == SectionScroller.STATE_HIDING)
                scroller.setState(SectionScroller.STATE_HIDING);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn when there is no scroller or it is fully hidden; every other state,
        // including showing and hiding, draws the bar.
        if (scroller == null || scroller.state == SectionScroller.STATE_HIDDEN)
            return;

        // draw the index bar
        Paint background = new Paint();
        background.setColor(Color.parseColor("#d3e2f5"));
        background.setAntiAlias(true);
        // The corner radius is 5 times density, e.g. 5 px at density 1 and 15 px at density 3.
        canvas.drawRoundRect(scroller.indexBarRect,
                5 * scroller.density, 5 * scroller.density, background);

        if (scroller.sections != null && scroller.sections.length > 0) {
            // and index text
            if (scroller.currentSection >= 0) {
                Paint curIndexCharPaint = new Paint();
                curIndexCharPaint.setColor(Color.BLACK);
                curIndexCharPaint.setAlpha(100);
                curIndexCharPaint.setAntiAlias(true);
                curIndexCharPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint tPaint = new Paint();
                tPaint.setColor(Color.WHITE);
                tPaint.setStrokeWidth(5f);
                tPaint.setAntiAlias(true);
                tPaint.setTextSize(50 * scroller.scaledDensity);

                float widthCenter = tPaint.measureText(scroller.sections[scroller.currentSection]);
                float heightDescentCenter = tPaint.descent() - tPaint.ascent();
                // The preview box is a square whose side is the text line height plus padding on
                // both sides, centred in the list; e.g. a 1080 px wide view and a 200 px side give
                // left 440 and right 640.
                heightDescentCenter = heightDescentCenter + (2 * scroller.previewPadding);

                RectF charRect = new RectF(
                        (scroller.listViewWidth - heightDescentCenter) / 2,
                        (scroller.listViewHeight - heightDescentCenter) / 2,
                        (scroller.listViewWidth - heightDescentCenter) / 2 + heightDescentCenter,
                        (scroller.listViewHeight - heightDescentCenter) / 2 + heightDescentCenter);
                canvas.drawRoundRect(charRect, 5 * scroller.density, 5 * scroller.density, curIndexCharPaint);

                // Centres the label across the box. Ascent is negative, so subtracting it moves
                // the baseline down to sit just under the top padding.
                float widthOffset = charRect.left + ((heightDescentCenter - widthCenter) / 2) - 1;
                float heightOffset = charRect.top + scroller.previewPadding - tPaint.ascent() + 1;
                canvas.drawText(scroller.sections[scroller.currentSection], widthOffset, heightOffset, tPaint);
            }

            // draw intermediate Strings
            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.BLACK);
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scroller.scaledDensity);

            // Each section gets an equal slice of the bar minus its margins; e.g. a 1000 px bar,
            // 10 px margins and 26 sections give 980 / 26 ≈ 37.7 px, and paddingTop centres one
            // text line in that slice.
            float sectionHeight = (scroller.indexBarRect.height() - (2 * scroller.indexBarMargin)) / scroller.sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < scroller.sections.length; i++) {
                float paddingLeft = (scroller.indexBarWidth - indexPaint.measureText(scroller.sections[i])) / 2;
                canvas.drawText(scroller.sections[i], scroller.indexBarRect.left + paddingLeft, scroller.indexBarRect.top + scroller.indexBarMargin + (i * sectionHeight) + paddingTop - indexPaint.ascent(), indexPaint);
            }
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != scroller) {
            // The bar depends on the view size, so it is rebuilt here as an indexBarWidth strip on
            // the right edge, inset by indexBarMargin on every side.
            scroller.listViewWidth = w;
            scroller.listViewHeight = h;
            scroller.indexBarRect = new RectF(scroller.listViewWidth - scroller.indexBarMargin - scroller.indexBarWidth,
                    scroller.indexBarMargin,
                    scroller.listViewWidth - scroller.indexBarMargin,
                    scroller.listViewHeight - scroller.indexBarMargin);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false means this view never takes a gesture away from its child rows.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != scroller) {
            // The scroller sees each touch first; when it consumes one, the list neither scrolls
            // nor clicks for that touch.
            if (scroller.handleTouchEvent(event)) {
                return true;
            }
        }
        // The detector is created on the first touch and is fed every touch the scroller does not
        // consume; its result is ignored.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // super is not called, so ListView's built-in fast scroller stays off. Passing false only
        // clears the flag and keeps any existing scroller.
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (null == scroller) {
                scroller = new SectionScroller(getContext(), this);
                // A new hidden scroller is moved to showing.
                if (scroller.state == SectionScroller.STATE_HIDDEN)
                    scroller.setState(SectionScroller.STATE_SHOWING);
                else if (scroller.state == SectionScroller.STATE_HIDING)
                    scroller.setState(SectionScroller.STATE_HIDING);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (null != scroller && adapter instanceof SectionIndexer) {
            scroller.indexer = (SectionIndexer) adapter;
            // getSections must return an actual String[] for this cast to succeed. Without a
            // scroller, or with an adapter that is not a SectionIndexer, sections stay unchanged.
            scroller.sections = (String[]) scroller.indexer.getSections();
        }
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IndexableListView(Context context) {
        super(context);
    }
}
