/*
 * Draws a hue wheel with a white-to-clear radial wash over it, and maps touches back to colours
 * with the same angle and distance rules. colorAt and the mark placement in onDraw are inverses: a
 * colour's hue is its angle from the centre, and its saturation is its distance divided by the
 * radius.
 */
package com.pelvotra.music_center.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the hue goes round, the saturation grows from the white centre to the rim. A
 * touch reports the colour under the finger; setPaintPixel marks where a colour lies
 * (TRANSPARENT: no mark).
 */
public class ColorPickView extends View {
    public interface OnColorChangedListener {
        void onColorChange(int color);
    }

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A fully transparent mark colour means no mark; any touch sets an opaque one, because
     * HSVToColor returns full alpha.
     */
    private int mMarkColor = Color.TRANSPARENT;
    private OnColorChangedListener mListener;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mMarkPaint.setColor(Color.BLACK);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public void setPaintPixel(int color) {
        mMarkColor = color;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** The wheel's colour at (x, y), taking the nearest point of the rim when outside. */
    private int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // atan2 works on screen axes, where y grows downward, so hue grows clockwise; adding 360
        // before the modulo turns -180..180 into 0..360. A touch straight below the centre gives
        // 90, and one straight to the left gives 180.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Capped at 1 so a touch past the rim picks the rim colour; with a radius of 100, a touch
        // 50 px from the centre gives saturation 0.5.
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Stops a scrolling parent from taking over during the drag, and lets it intercept
            // again on release.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            int color = colorAt(event.getX(), event.getY());
            setPaintPixel(color);
            if (mListener != null) mListener.onColorChange(color);
        }
        // Returning true keeps the rest of the gesture's move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0) return;
        int[] hues = new int[13];
        // Thirteen stops at 30-degree steps; the last one wraps to 0, so the sweep ends on the
        // same red it began with and shows no seam.
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 30 % 360, 1f, 1f});
        mWheelPaint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, r, mWheelPaint);
        mSaturationPaint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, mSaturationPaint);
        // The mark ignores a colour's brightness, so a darker colour is marked at the spot of its
        // full-brightness version.
        if (Color.alpha(mMarkColor) != 0) {
            float[] hsv = new float[3];
            Color.colorToHSV(mMarkColor, hsv);
            double angle = Math.toRadians(hsv[0]);
            float distance = hsv[1] * r;
            canvas.drawCircle(cx + (float) (Math.cos(angle) * distance), cy + (float) (Math.sin(angle) * distance),
                    8 * getResources().getDisplayMetrics().density, mMarkPaint);
        }
    }
}
