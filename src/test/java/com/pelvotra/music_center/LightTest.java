/*
 * Checks the light screen's two pages, the control page and the scene list, against the light
 * state the stub speaker keeps in rcsp().getStateInfos(). Each tap is followed by Host.settle(0),
 * so the command reaches the speaker and its report comes back to the views before any assertion.
 * The scene tests select page 1 before reading it and lay the scene list out again after each
 * change, so its view holders are bound to the new state. New LightActivity instances built with
 * Robolectric show what a reopened screen reads back from the speaker's stored state.
 */
package com.pelvotra.music_center;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvotra.music_center.adapter.FragmentAdapter;
import com.pelvotra.music_center.ui.LightActivity;
import com.pelvotra.music_center.ui.MainActivity;
import com.pelvotra.music_center.widget.ColorPickView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J16, J17: light control and scenes. */
public class LightTest extends AppTestBase {
    /**
     * Returns the light screen that the home screen's light button started, after checking its
     * launch mode in the manifest.
     */
    private LightActivity open() {
        MainActivity main = home();
        click(main, R.id.tv_mode_light);
        // the switch's reply and the mode report both start it; one screen stays on top
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager()
                .queryIntentActivities(new android.content.Intent(app, LightActivity.class), 0).get(0).activityInfo.launchMode);
        return next(main, LightActivity.class);
    }

    /**
     * Returns the root view of the fragment the pager's adapter gives for the index: 0 is the
     * control page, 1 the scene list.
     */
    private static android.view.View page(LightActivity light, int index) {
        ViewPager pager = light.findViewById(R.id.viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void switchesWhiteColourBlinkAndBrightness() {
        LightActivity light = open();
        android.view.View control = page(light, 0);
        CheckBox master = control.findViewById(R.id.cbMasterSwitch);
        SeekBar bright = control.findViewById(R.id.bar_bright);
        // With the light off, the brightness bar starts disabled.
        assertFalse(master.isChecked());
        assertFalse(bright.isEnabled());

        master.performClick();
        Host.settle(0);
        assertTrue(((CheckBox) control.findViewById(R.id.cbLightSwitch)).isChecked());
        // Turning the master switch on sets light mode 1 and enables the bar.
        assertEquals(1, rcsp().getStateInfos().lightMode);
        assertTrue(bright.isEnabled());

        // This swatch sends blue: mode 2, with blue 255 and red 0.
        control.findViewById(R.id.iv_color_6).performClick();
        Host.settle(0);
        assertEquals(2, rcsp().getStateInfos().lightMode);
        assertEquals(255, rcsp().getStateInfos().blu);
        assertEquals(0, rcsp().getStateInfos().red);

        ColorPickView wheel = control.findViewById(R.id.colorPickerView);
        long now = SystemClock.uptimeMillis();
        // the rim's right edge is pure red
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        Host.settle(0);
        assertEquals(255, rcsp().getStateInfos().red);
        assertTrue(rcsp().getStateInfos().green < 10 && rcsp().getStateInfos().blu < 10);

        // The quick radio sets mode 3 and checks the lights box.
        control.findViewById(R.id.rbQuick).performClick();
        Host.settle(0);
        assertEquals(3, rcsp().getStateInfos().lightMode);
        assertTrue(((CheckBox) control.findViewById(R.id.cbLights)).isChecked());

        // the speaker reports a slower blink; the flash mode picked next keeps that speed
        rcsp().setLightColorBlink(0x41, null);
        Host.settle(0);
        assertTrue(((android.widget.RadioButton) control.findViewById(R.id.rbSlower)).isChecked());
        control.findViewById(R.id.layoutFlashModeSelect).performClick();
        Host.settle(0);
        // The dialog fragment is found by the tag the screen gives it, and its view is the list of
        // modes.
        DialogFragment modes = (DialogFragment) light.getSupportFragmentManager().findFragmentByTag("flashMode1qs");
        ListView list = (ListView) modes.getView();
        list.performItemClick(list.getChildAt(2), 2, 2);
        Host.settle(0);
        assertEquals(app.getString(R.string.flash_mode_3), ((TextView) control.findViewById(R.id.tvFlashModeSelect)).getText().toString());
        assertEquals(0x43, rcsp().getStateInfos().lightEffects);

        bright.setProgress(40);
        // setProgress alone is not a release, so the listener's stop callback is called by hand;
        // the speaker then holds brightness 40.
        org.robolectric.Shadows.shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
        Host.settle(0);
        assertEquals(40, rcsp().getStateInfos().lightBright);

        // A second master tap turns the light off, mode 0, and disables the bar again.
        master.performClick();
        Host.settle(0);
        assertEquals(0, rcsp().getStateInfos().lightMode);
        assertFalse(bright.isEnabled());
    }

    @Test
    public void sceneTapSendsAndChecksItAndReopensOnTheSceneTab() {
        LightActivity light = open();
        ViewPager pager = light.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Host.settle(0);
        RecyclerView scenes = (RecyclerView) page(light, 1);
        // Zero measure specs are UNSPECIFIED; the layout that follows gives the list 600 by 1000,
        // so holders exist for the positions read below.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 600, 1000);
        assertEquals(6, scenes.getAdapter().getItemCount());
        scenes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_scene_mode).performClick();
        Host.settle(0);
        // Tile position 2 sends light mode 0xFF02.
        assertEquals(0xFF02, rcsp().getStateInfos().lightMode);
        // Laid out again so the holders rebind with the new checked state.
        scenes.layout(0, 0, 600, 1000);
        assertTrue(((CheckBox) scenes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_scene_mode)).isChecked());
        assertFalse(((CheckBox) scenes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_scene_mode)).isChecked());

        // A second screen, built on its own, starts on the scene tab while a scene is the light
        // mode.
        LightActivity again = Robolectric.buildActivity(LightActivity.class).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        // its tile is read back from the light mode 0xFF02
        RecyclerView restored = (RecyclerView) page(again, 1);
        restored.layout(0, 0, 600, 1000);
        assertTrue(((CheckBox) restored.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_scene_mode)).isChecked());
    }

    @Test
    public void aSceneDisablesBrightnessAndBothTabsFollowTheLightMode() {
        LightActivity light = open();
        ViewPager pager = light.findViewById(R.id.viewPager);
        android.view.View control = page(light, 0);
        CheckBox master = control.findViewById(R.id.cbMasterSwitch);
        master.performClick();
        Host.settle(0);
        // the speaker's -119 report
        assertTrue(com.pelvotra.music_center.util.AppUtil.mLightEnabled);
        // slow blink: speed bits 0x80, flash position 0
        control.findViewById(R.id.rbSlow).performClick();
        Host.settle(0);
        // Slow speed with flash position 0 gives 0x81: 0x80 for the speed and 1 in the low bits.
        assertEquals(0x81, rcsp().getStateInfos().lightEffects);

        pager.setCurrentItem(1);
        Host.settle(0);
        RecyclerView scenes = (RecyclerView) page(light, 1);
        scenes.measure(0, 0);
        scenes.layout(0, 0, 600, 1000);
        // Picking scene position 3 disables the control page's brightness bar and unchecks the
        // master switch.
        scenes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_scene_mode).performClick();
        Host.settle(0);
        pager.setCurrentItem(0);
        Host.settle(0);
        assertFalse(((SeekBar) control.findViewById(R.id.bar_bright)).isEnabled());
        assertFalse(master.isChecked());

        // a scene is on, so the master switch turns the light off, and the scene tab unchecks
        master.performClick();
        Host.settle(0);
        assertEquals(0, rcsp().getStateInfos().lightMode);
        assertFalse(com.pelvotra.music_center.util.AppUtil.mLightEnabled);
        pager.setCurrentItem(1);
        Host.settle(0);
        scenes.layout(0, 0, 600, 1000);
        assertFalse(((CheckBox) scenes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_scene_mode)).isChecked());

        // a new screen reads the speed radio and the flash mode back from the effects byte
        control.findViewById(R.id.rbSlow).performClick();
        Host.settle(0);
        LightActivity again = Robolectric.buildActivity(LightActivity.class).setup().get();
        android.view.View restored = page(again, 0);
        assertTrue(((android.widget.RadioButton) restored.findViewById(R.id.rbSlow)).isChecked());
        assertEquals(app.getString(R.string.flash_mode_1), ((TextView) restored.findViewById(R.id.tvFlashModeSelect)).getText().toString());
    }
}
