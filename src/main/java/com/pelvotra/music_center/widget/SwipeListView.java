/*
 * Lets each list row be dragged sideways by scrolling the row's own content, kept between closed
 * and getRightViewWidth(). onInterceptTouchEvent records every down and closes the open row if the
 * touch lands on another row. It claims the gesture once the finger has gone past the touch slop
 * and more sideways than up or down. onTouchEvent then tracks the finger and, on release, snaps
 * the row fully open or shut. mOpenRow carries the open row from one gesture to the next.
 */
package com.pelvotra.music_center.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show the part beyond their right edge (the row's
 * item_right, getRightViewWidth() wide) and slide back. A tap that is not a swipe reaches the row
 * as usual. One row is open at a time.
 */
public class SwipeListView extends ListView {
    private final int mTouchSlop;
    private int mRightViewWidth;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private View mTouchRow;
    private View mOpenRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    public void setRightViewWidth(int width) {
        mRightViewWidth = width;
    }

    /** New data closes the open row, so the row that takes its place shows no Delete. */
    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // pointToPosition gives an adapter position, while getChildAt counts only the rows
                // now attached, so the first visible position is subtracted: a down on position 12
                // with 10 first visible reads child 2.
                mTouchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Returning true takes the rest of the gesture from the row's children, which
                    // get a cancel, and sends it to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        int start = mTouchRow == mOpenRow ? mRightViewWidth : 0;
        // Offset measured from where the row started, clamped to 0..width: with width 200, a
        // closed row dragged 150 left gives 0 - (-150) = 150; an open row dragged 120 right gives
        // 200 - 120 = 80.
        int scroll = (int) Math.max(0, Math.min(mRightViewWidth, start - (ev.getX() - mDownX)));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouchRow.scrollTo(scroll, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half opens, so 150 of 200 snaps open and 80 snaps shut; a cancel is handled
                // like a release.
                boolean open = scroll > mRightViewWidth / 2;
                mTouchRow.scrollTo(open ? mRightViewWidth : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                mSwiping = false;
                break;
        }
        return true;
    }
}
