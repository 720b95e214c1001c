/*
 * Opens the EQ screen through home, the phone player and its EQ button. The tests then check which
 * preset is highlighted and what a drag on a band sends. A highlighted label is the one drawn in
 * ORANGE, and the bands take drags only while the customize preset is selected.
 */
package com.pelvotra.music_center;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.pelvotra.music_center.ui.EqActivity;
import com.pelvotra.music_center.ui.MainActivity;
import com.pelvotra.music_center.ui.PhonePlayActivity;

import org.junit.Test;

import static com.pelvotra.music_center.PhoneMusicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J13: EQ presets and the editable customize curve. */
public class EqTest extends AppTestBase {
    private static final int ORANGE = 0xFFFF3600;

    private static int color(EqActivity eq, int id) {
        return ((TextView) eq.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Sends down, move and up at x 10 with the given y values, 50 ms apart in event time; y is
     * measured from the bar's top, where the bar has its highest value.
     */
    private static void drag(VerticalRangeSeekBar bar, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
        Host.settle(0);
    }

    private EqActivity open() {
        MainActivity main = home();
        click(main, R.id.layout_play);
        PhonePlayActivity player = next(main, PhonePlayActivity.class);
        click(player, R.id.iv_eq);
        return next(player, EqActivity.class);
    }

    @Test
    public void theLowestBitOfTheDevicesMaskPicksThePresetAndADragRoundsUp() {
        EqActivity eq = open();
        // bits 2 and 5, as the speaker's own buttons may leave it
        rcsp().selectEQ((byte) 36, null);
        Host.settle(0);
        // 36 is 4 + 32; the lowest set bit, value 4, picks the preset, and the test expects rural.
        assertEquals(ORANGE, color(eq, R.id.tv_eq_rural));
        VerticalRangeSeekBar band = eq.findViewById(R.id.eq_band_1);
        assertFalse(band.isEnabled());

        click(eq, R.id.tv_eq_customize);
        // position 14.2 of 0..24 rounds up to 15: gain +3
        drag(band, band.getHeight() / 2f, band.getHeight() * (1 - 14.2f / 24));
        // The gain is the bar position minus 12, so 15 gives 3, 12 gives 0 and 24 gives 12.
        assertEquals("3", text(eq, R.id.tv_band_1));
        assertEquals(3, rcsp().getStateInfos().eqValues.get(5)[0]);
    }

    @Test
    public void presetsSelectAndTheCustomizeBandsSendTheirGain() {
        EqActivity eq = open();
        assertEquals(ORANGE, color(eq, R.id.tv_eq_popular));
        TextView classical = eq.findViewById(R.id.tv_eq_classical);
        // The label's text must fit inside its content width, with the padding left out.
        assertTrue(classical.getPaint().measureText("Classical") <= classical.getWidth() - classical.getTotalPaddingLeft() - classical.getTotalPaddingRight());
        assertEquals("3", text(eq, R.id.tv_band_1));
        VerticalRangeSeekBar band = eq.findViewById(R.id.eq_band_1);
        assertFalse(band.isEnabled());

        click(eq, R.id.tv_eq_customize);
        assertEquals(ORANGE, color(eq, R.id.tv_eq_customize));
        assertTrue(color(eq, R.id.tv_eq_popular) != ORANGE);
        // Customize is sent as 32, which is bit 5, and its band gains are stored under index 5 of
        // eqValues.
        assertEquals(32, rcsp().getStateInfos().currentEq);
        assertTrue(band.isEnabled());
        assertEquals("0", text(eq, R.id.tv_band_1));

        // from the middle (gain 0) to the top (gain +12)
        drag(band, band.getHeight() / 2f, 0);
        assertEquals("12", text(eq, R.id.tv_band_1));
        assertEquals(12, rcsp().getStateInfos().eqValues.get(5)[0]);
    }
}
