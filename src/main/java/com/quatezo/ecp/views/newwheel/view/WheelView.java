package com.quatezo.ecp.views.newwheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A vertical picker wheel: the items scroll past a centre line, the one that stops on it is the
 * selected item, and the listener is told each time the selection settles on another item. With
 * loop enabled the list repeats endlessly.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(String item, int positionInList);
    }

    public static final int VISIBLE_ITEMS = 5;

    public final ArrayList<String> items = new ArrayList<>();
    public boolean loopEnabled = true;
    public int selectedPosition = 0;
    /** Scroll offset in pixels: offset / itemHeight is the item on the centre line. */
    public float offset = 0;
    public OnItemSelectedListener listener;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public final GestureDetector gestureDetector;
    public int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(18 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollByPixels(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setIsLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        invalidate();
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        setInitialPosition(0);
    }

    public void setInitialPosition(int position) {
        selectedPosition = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, position));
        offset = selectedPosition * itemHeight();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public float itemHeight() {
        return centerPaint.getTextSize() * 2;
    }

    public void scrollByPixels(float dy) {
        if (items.isEmpty()) {
            return;
        }
        offset += dy;
        if (!loopEnabled) {
            offset = Math.max(0, Math.min((items.size() - 1) * itemHeight(), offset));
        }
        invalidate();
    }

    /** The item index at a wheel index, wrapping around when the loop is on. */
    public int indexAt(int wheelIndex) {
        int size = items.size();
        if (loopEnabled) {
            return ((wheelIndex % size) + size) % size;
        }
        return wheelIndex;
    }

    /** Settles on the item nearest the centre line and tells the listener when it changed. */
    public void settle() {
        if (items.isEmpty()) {
            return;
        }
        int wheelIndex = Math.round(offset / itemHeight());
        offset = wheelIndex * itemHeight();
        int position = indexAt(wheelIndex);
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(items.get(position), position);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int wheelIndex = first; wheelIndex <= first + VISIBLE_ITEMS + 2; wheelIndex++) {
            int position = indexAt(wheelIndex);
            if (position < 0 || position >= items.size()) {
                continue;
            }
            float y = centerY + wheelIndex * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : textPaint;
            canvas.drawText(items.get(position), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
