/*
 * Drives the FM screen end to end from the home screen's FM button and checks what it shows
 * against the stub speaker's state read through rcsp(). Each test opens a fresh screen with
 * open(). channels() and rows() lay the channel list out again at a fixed size before every read,
 * so each check sees rows bound to the latest data. touch() replays a horizontal drag on a view,
 * and Host.settle(0) after each action runs the work that action posted before the next assertion.
 */
package com.pelvotra.music_center;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.pelvotra.music_center.widget.SwipeListView;

import com.pelvotra.music_center.ui.FmActivity;
import com.pelvotra.music_center.ui.MainActivity;
import com.pelvotra.music_center.widget.ScrollRadioView;

import org.junit.Test;

import java.util.Arrays;

import static com.pelvotra.music_center.PhoneMusicTest.icon;
import static com.pelvotra.music_center.PhoneMusicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: FM radio. */
public class FmTest extends AppTestBase {
    /**
     * Opens the FM screen the way a user does, from a fresh home screen, and returns the activity
     * that the FM mode button started.
     */
    private FmActivity open() {
        MainActivity main = home();
        click(main, R.id.tv_mode_fm);
        return next(main, FmActivity.class);
    }

    /**
     * Measures the list at exactly 600 by 1000 pixels and lays it out, so getChildAt sees the rows
     * as they are now bound; callers call it again after every change rather than keep an old
     * layout.
     */
    private static SwipeListView channels(FmActivity fm) {
        SwipeListView list = fm.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        return list;
    }

    /**
     * Collects each laid-out row's title, top to bottom; rows below the 1000-pixel height are not
     * children and are left out.
     */
    private static java.util.List<String> rows(FmActivity fm) {
        SwipeListView list = channels(fm);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    /**
     * Sends a down, five moves spaced evenly in x and in time, and an up, all at y 20. With fromX
     * 300, toX 220 and duration 2000, the moves land at 284, 268, 252, 236 and 220, one every 400
     * ms; a duration of 50 sends the same path ten ms apart, fast enough to fling.
     */
    private static void touch(View view, float fromX, float toX, long duration) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + duration * i / 5, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + duration, MotionEvent.ACTION_UP, toX, 20, 0));
        Host.settle(0);
    }

    @Test
    public void tunesByButtonsListAndDial() throws Exception {
        FmActivity fm = open();
        assertEquals("101.5", text(fm, R.id.radio_current_frequency));
        assertEquals(Arrays.asList("87.5MHz", "101.5MHz", "104.3MHz"), rows(fm));
        assertEquals(View.VISIBLE, channels(fm).getChildAt(1).findViewById(R.id.iv_device).getVisibility());
        assertEquals(R.mipmap.icon_pause_small, icon(fm, R.id.iv_play));

        // iv_next jumps to the next saved channel, 101.5 to 104.3, while the two step buttons move
        // by 0.1 and by 1.0: 104.3 + 0.1 = 104.4, then 104.4 - 1.0 = 103.4.
        click(fm, R.id.iv_next);
        assertEquals("104.3", text(fm, R.id.radio_current_frequency));
        click(fm, R.id.iv_fm_next_01);
        assertEquals("104.4", text(fm, R.id.radio_current_frequency));
        click(fm, R.id.iv_fm_prev_1);
        assertEquals("103.4", text(fm, R.id.radio_current_frequency));
        channels(fm).getChildAt(0).performClick();
        Host.settle(0);
        assertEquals("87.5", text(fm, R.id.radio_current_frequency));
        assertEquals(View.VISIBLE, channels(fm).getChildAt(0).findViewById(R.id.iv_device).getVisibility());

        // a slow drag of the dial to the left moves up the band; the release tunes
        ScrollRadioView dial = fm.findViewById(R.id.scrollRadioView);
        // The drag is 80 dp turned into pixels with the display density, so it covers the same
        // distance on any screen; the slow version must move the dial from 87.5 to exactly 88.5.
        touch(dial, 300, 300 - 10 * 8 * fm.getResources().getDisplayMetrics().density, 2000);
        assertEquals("88.5", text(fm, R.id.radio_current_frequency));
        // a quick drag flings the dial on; the release tunes where it stops
        touch(dial, 300, 300 - 10 * 8 * fm.getResources().getDisplayMetrics().density, 50);
        float tuned = Float.parseFloat(text(fm, R.id.radio_current_frequency));
        assertTrue(tuned > 89.5f);
        // The speaker holds the frequency in tenths, so a shown 90.3 must match 903.
        assertEquals(Math.round(tuned * 10), rcsp().getStateInfos().currentFreq);

        click(fm, R.id.iv_play);
        assertEquals(R.mipmap.icon_play_small, icon(fm, R.id.iv_play));

        // the volume bar follows each volume report
        volumeReport(fm, 7);
        // Two reports in a row check that the bar takes the latest value, not the first.
        volumeReport(fm, 9);
        assertEquals(9, ((android.widget.SeekBar) fm.findViewById(R.id.bar_volume)).getProgress());
    }

    @Test
    public void scanFillsTheListAndASwipeDeletesAChannel() {
        FmActivity fm = open();
        // A scan replaces the three saved channels with six found ones and tunes to the first,
        // 88.1.
        click(fm, R.id.iv_fm_refresh);
        assertEquals(6, channels(fm).getCount());
        assertEquals("88.1", text(fm, R.id.radio_current_frequency));

        SwipeListView list = channels(fm);
        View row = list.getChildAt(2);
        // Each row is 48 dp tall, rounded to pixels; y is the middle of the third row so the swipe
        // lands on it.
        assertEquals(Math.round(48 * fm.getResources().getDisplayMetrics().density), row.getHeight());
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A leftward drag from x 500 to x 300 over 150 ms opens the row, leaving it scrolled by
        // exactly the width of its right-hand view.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 300, y, 0));
        assertEquals(list.getRightViewWidth(), row.getScrollX());
        // Tapping the revealed right view deletes the third channel; the list then shows five rows
        // and the speaker holds five entries.
        row.findViewById(R.id.item_right).performClick();
        Host.settle(0);
        assertEquals(Arrays.asList("88.1MHz", "91.5MHz", "101.5MHz", "104.3MHz", "106.7MHz"), rows(fm));
        // the row that takes the deleted one's place shows no Delete
        assertEquals(0, list.getChildAt(2).getScrollX());
        assertTrue(rcsp().getStateInfos().channelList.size() == 5);
    }
}
