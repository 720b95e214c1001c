// Stand-in for Jay-Goo's RangeSeekBar (not served): a single-thumb bar whose range comes from the
// layout (app:rsb_min, app:rsb_max). setValue moves the thumb without a from-user call; a drag
// calls onStartTrackingTouch, onRangeChanged(view, value, value, true), onStopTrackingTouch.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A single-thumb bar whose value is clamped to a range read from the rsb_min and rsb_max
 * attributes, or 0 to 100 when either attribute is not found. Each touch sets the value from the
 * finger's fraction of the width, or of the height counted from the bottom when vertical, and
 * reports that value as both ends of the range.
 */
public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean mVertical;
    private float mMin = 0;
    private float mMax = 100;
    private float mValue;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        mVertical = vertical;
        String pkg = context.getPackageName();
        int minAttr = getResources().getIdentifier("rsb_min", "attr", pkg);
        int maxAttr = getResources().getIdentifier("rsb_max", "attr", pkg);
        if (attrs != null && minAttr != 0 && maxAttr != 0) {
            boolean minFirst = minAttr < maxAttr;
            TypedArray a = context.obtainStyledAttributes(attrs, minFirst ? new int[]{minAttr, maxAttr} : new int[]{maxAttr, minAttr});
            mMin = a.getFloat(minFirst ? 0 : 1, mMin);
            mMax = a.getFloat(minFirst ? 1 : 0, mMax);
            a.recycle();
        }
        mValue = mMin;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setValue(float value) {
        mValue = Math.max(mMin, Math.min(mMax, value));
        invalidate();
    }

    private float fraction() {
        return mMax == mMin ? 0 : (mValue - mMin) / (mMax - mMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float length = mVertical ? getHeight() : getWidth();
        float position = mVertical ? getHeight() - event.getY() : event.getX();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mListener != null) mListener.onStartTrackingTouch(this, true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            setValue(mMin + (mMax - mMin) * Math.max(0, Math.min(1, position / Math.max(1, length))));
            if (mListener != null) mListener.onRangeChanged(this, mValue, mValue, true);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mListener != null) mListener.onStopTrackingTouch(this, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(4 * density);
        mPaint.setColor(0xFFBDBDBD);
        float thumbX;
        float thumbY;
        if (mVertical) {
            canvas.drawLine(cx, 0, cx, getHeight(), mPaint);
            thumbX = cx;
            thumbY = getHeight() * (1 - fraction());
        } else {
            canvas.drawLine(0, cy, getWidth(), cy, mPaint);
            thumbX = getWidth() * fraction();
            thumbY = cy;
        }
        mPaint.setColor(isEnabled() ? 0xFFFF3600 : 0xFF9E9E9E);
        canvas.drawCircle(thumbX, thumbY, 8 * density, mPaint);
    }
}
