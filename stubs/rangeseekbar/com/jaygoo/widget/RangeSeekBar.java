// Stand-in for the RangeSeekBar library's two-thumb seek bar (not served by any registry here): a small working
// View with the members the app calls (range with step, progress, listener), dragged by touch, drawn as a plain bar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float minValue = 0, maxValue = 100, step = 0, left = 0, right = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) { this(context, null); }

    public RangeSeekBar(Context context, AttributeSet attrs) { super(context, attrs); setMinimumHeight(48); }

    /**
     * This stub treats minInterval as a snapping step for both thumbs, while the RangeSeekBar
     * library uses it as the smallest gap allowed between the two thumbs.
     */
    public void setRange(float min, float max, float minInterval) {
        minValue = min; maxValue = max; step = minInterval;
        setProgress(left, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        left = snap(Math.max(minValue, Math.min(leftValue, rightValue)));
        right = snap(Math.min(maxValue, Math.max(leftValue, rightValue)));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) { listener = l; }

    private float snap(float v) { return step > 0 ? minValue + Math.round((v - minValue) / step) * step : v; }

    private float valueAt(float x) {
        float w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float f = Math.max(0, Math.min(1, (x - getPaddingLeft()) / w));
        return snap(minValue + f * (maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float v = valueAt(e.getX());
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(v - left) <= Math.abs(v - right);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) left = Math.min(v, right); else right = Math.max(v, left);
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left, right, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), y = getHeight() / 2f, span = maxValue - minValue;
        float l = getPaddingLeft() + (span == 0 ? 0 : (left - minValue) / span * w);
        float r = getPaddingLeft() + (span == 0 ? 0 : (right - minValue) / span * w);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFBDBDBD);
        c.drawLine(getPaddingLeft(), y, getPaddingLeft() + w, y, paint);
        paint.setColor(0xFF2E7D32);
        c.drawLine(l, y, r, y, paint);
        c.drawCircle(l, y, 14, paint);
        c.drawCircle(r, y, 14, paint);
    }
}
