package com.quatezo.ecplibrary.animated_circle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Progress circle of the sync and download screens: an arc that spins while loading
 * (startLoading), or grows with the percent given to setPercent (startDeterminate); it turns green
 * with a tick at 100 percent and red with a cross on failure.
 */
public class AnimatedCircleLoadingView extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DETERMINATE = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILURE = 4;

    public int state = STATE_IDLE;
    public int percent = 0;
    public float spinAngle = 0;
    public ValueAnimator spinner;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int mainColor = Color.rgb(0x3F, 0x51, 0xB5);
    public int successColor = Color.rgb(0x4C, 0xAF, 0x50);
    public int failureColor = Color.rgb(0xF4, 0x43, 0x36);

    public AnimatedCircleLoadingView(Context context) {
        this(context, null);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * density);
        circlePaint.setColor(Color.argb(60, 0, 0, 0));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(mainColor);
    }

    /** Spins until a percent or a result is given. */
    public void startLoading() {
        percent = 0;
        setState(STATE_LOADING);
        startSpinner();
    }

    /** Shows the percent given to setPercent from 0. */
    public void startDeterminate() {
        percent = 0;
        stopSpinner();
        setState(STATE_DETERMINATE);
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        if (state == STATE_LOADING || state == STATE_IDLE) {
            stopSpinner();
            state = STATE_DETERMINATE;
        }
        if (this.percent == 100 && state == STATE_DETERMINATE) {
            state = STATE_SUCCESS;
        }
        invalidate();
    }

    public void stopFailure() {
        stopSpinner();
        setState(STATE_FAILURE);
    }

    public void showFailure() {
        stopFailure();
    }

    public void resetLoading() {
        stopSpinner();
        percent = 0;
        setState(STATE_IDLE);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void startSpinner() {
        stopSpinner();
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void stopSpinner() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopSpinner();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float inset = arcPaint.getStrokeWidth() * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - inset;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        switch (state) {
            case STATE_LOADING:
                arcPaint.setColor(mainColor);
                canvas.drawArc(bounds, spinAngle - 90, 90, false, arcPaint);
                break;
            case STATE_DETERMINATE:
                arcPaint.setColor(mainColor);
                canvas.drawArc(bounds, -90, 360f * percent / 100f, false, arcPaint);
                textPaint.setColor(mainColor);
                textPaint.setTextSize(radius / 2);
                canvas.drawText(percent + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                break;
            case STATE_SUCCESS:
                arcPaint.setColor(successColor);
                canvas.drawCircle(cx, cy, radius, arcPaint);
                canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, arcPaint);
                canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, arcPaint);
                break;
            case STATE_FAILURE:
                arcPaint.setColor(failureColor);
                canvas.drawCircle(cx, cy, radius, arcPaint);
                canvas.drawLine(cx - radius / 3, cy - radius / 3, cx + radius / 3, cy + radius / 3, arcPaint);
                canvas.drawLine(cx + radius / 3, cy - radius / 3, cx - radius / 3, cy + radius / 3, arcPaint);
                break;
            default:
                break;
        }
    }
}
