// Stand-in for QMUI Android 1.x (not served; 2.x needs AndroidX): a spinner of twelve spokes that
// turns while it is shown, usable in a layout.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QMUILoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mStep = (mStep + 1) % 12;
            invalidate();
            if (isShown()) postDelayed(this, 80);
        }
    };

    public QMUILoadingView(Context context, int color) {
        super(context);
        mPaint.setColor(color);
    }

    /**
     * The AttributeSet goes only to View here and the spinner is always gray, whereas QMUI's own
     * view reads its size and color from layout attributes.
     */
    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(mTurn);
        if (isShown()) postDelayed(mTurn, 80);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        mPaint.setStrokeWidth(size / 12);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int alpha = mPaint.getAlpha();
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(mStep * 30);
        for (int i = 0; i < 12; i++) {
            mPaint.setAlpha(255 * (i + 1) / 12);
            canvas.drawLine(0, -size / 4, 0, -size / 2 + size / 12, mPaint);
            canvas.rotate(30);
        }
        canvas.restore();
        mPaint.setAlpha(alpha);
    }
}
