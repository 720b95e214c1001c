/*
 * Holds the dial as one pixel offset, mOffset, and derives the step index and the frequency from
 * it when needed. setOffset clamps the offset and redraws, and every change goes through it.
 */
package com.pelvotra.music_center.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The FM dial: a scale from 87.5 to 108.0 MHz in 0.1 steps under a fixed centre mark. Dragging
 * moves the scale and calls onChange; a release settles on the nearest step and calls onActionUp;
 * a fling first travels on, then settles, calls onActionUp and then onFling.
 */
public class ScrollRadioView extends View {
    /**
     * Frequencies in tenths of MHz, so 875 is 87.5; the ticks run from index 0 to 205.
     */
    private static final int MIN = 875;
    private static final int MAX = 1080;

    public interface OnValueChangeListener {
        void onChange(ScrollRadioView view, int position, float value);

        void onActionUp(float value);

        void onFling(float value);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between neighbouring ticks, 8 dp.
     */
    private final float mSpacing;
    /**
     * Four times the system's minimum fling speed, so only a firm flick counts as a fling.
     */
    private final int mMinFling;
    private float mOffset;
    private float mDownX;
    private float mDownOffset;
    private VelocityTracker mVelocityTracker;
    private OnValueChangeListener mListener;

    public ScrollRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = 8 * getResources().getDisplayMetrics().density;
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private int position() {
        return Math.round(mOffset / mSpacing);
    }

    private float value() {
        // An offset of 41 spacings gives index 41 and a value of (875 + 41) / 10 = 91.6.
        return (MIN + position()) / 10f;
    }

    private void setOffset(float offset) {
        // Keeps the offset between 0 and 205 spacings, so the centre mark never leaves the scale.
        mOffset = Math.max(0, Math.min((MAX - MIN) * mSpacing, offset));
        invalidate();
    }

    public void setSelectedValue(float value) {
        // Rounding to a whole tenth absorbs float error in value * 10; 100.0 gives index 125.
        // Values off the scale are clamped to its ends.
        setOffset(Math.round(value * 10 - MIN) * mSpacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownX = event.getX();
                mDownOffset = mOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger: dragging right lowers it and brings lower
                // frequencies under the mark. onChange gets a rounded value while the scale itself
                // is not yet snapped.
                setOffset(mDownOffset - (event.getX() - mDownX));
                if (mListener != null) mListener.onChange(this, position(), value());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // The tracker is recycled after each gesture, and a new one is obtained on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // After computeCurrentVelocity(1000) the speed is in pixels per second. A fling
                // travels on for 0.2 s at that speed, subtracted because a rightward fling lowers
                // the offset, and the next call snaps to the nearest tick. CANCEL takes the same
                // path, including the fling.
                boolean fling = Math.abs(velocity) > mMinFling;
                setOffset((fling ? mOffset - velocity * 0.2f : mOffset));
                setOffset(position() * mSpacing);
                if (mListener != null) {
                    mListener.onActionUp(value());
                    if (fling) mListener.onFling(value());
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float height = getHeight();
        mPaint.setColor(0xFF757575);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        for (int f = MIN; f <= MAX; f++) {
            // The tick's index times the spacing, minus the offset and measured from the centre,
            // puts the selected tick right under the mark; ticks off screen are skipped.
            float x = centre + (f - MIN) * mSpacing - mOffset;
            if (x < 0 || x > getWidth()) continue;
            boolean whole = f % 10 == 0;
            // Whole-MHz ticks reach half the height, half-MHz ticks 0.35 and the rest 0.2. Labels
            // use integer division, so 880 prints 88.
            canvas.drawLine(x, height, x, height - height * (whole ? 0.5f : f % 5 == 0 ? 0.35f : 0.2f), mPaint);
            if (whole) canvas.drawText(String.valueOf(f / 10), x, height * 0.3f, mPaint);
        }
        mPaint.setColor(0xFFFF3600);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Drawn last so the centre mark sits on top of the ticks.
        canvas.drawLine(centre, 0, centre, height, mPaint);
    }
}
