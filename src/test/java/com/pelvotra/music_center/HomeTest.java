/*
 * Checks the home screen against the stub speaker: the name it shows, mode switching with the
 * screens it opens and the ways it fails, and the settings and about screens. Each test starts
 * from home() in the shared base and reads the speaker's side through rcsp().
 */
package com.pelvotra.music_center;

import android.widget.TextView;

import com.pelvotra.music_center.ui.AboutActivity;
import com.pelvotra.music_center.ui.FmActivity;
import com.pelvotra.music_center.ui.MainActivity;
import com.pelvotra.music_center.ui.SettingActivity;
import com.pelvotra.music_center.util.MusicHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5, J6, J8: the home screen, mode switching, settings and about. */
public class HomeTest extends AppTestBase {
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheApiNameAndLoadsTheMusicRowsOnly() {
        MainActivity main = home();
        assertEquals("Party Speaker X1", text(main, R.id.tv_toolbar_title));
        assertEquals("Party Speaker X1", text(main, R.id.tvDevice));
        // Only the three music rows of the loaded data are kept in the shared music list.
        assertEquals(3, MusicHelper.getInstance(app).getMusicList().size());
    }

    @Test
    public void modeSwitchOpensTheScreenWhenTheDeviceReportsTheMode() {
        MainActivity main = home();
        click(main, R.id.tv_mode_fm);
        // The click only sends the switch; settling lets the speaker's mode report arrive, and
        // that report is what opens the FM screen.
        Host.settle(0);
        assertEquals(3, rcsp().getCurrentDeviceMode());
        FmActivity fm = next(main, FmActivity.class);
        // a screen of another mode closes when the mode changes
        click(main, R.id.tv_mode_audio_in);
        assertTrue(fm.isFinishing());
    }

    @Test
    public void modeSwitchWithoutIndexOrDeviceFails() {
        MainActivity main = home();
        // A negative radio mode index leaves the switch nothing to send, so a failure dialog shows
        // instead of a screen.
        rcsp().setRadioModeIndex((byte) -1);
        click(main, R.id.tv_mode_fm);
        android.app.Dialog failed = ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The message is found by its text, so the check holds whatever layout the dialog uses.
        failed.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.msg_switch_mode_failed), android.view.View.FIND_VIEWS_WITH_TEXT);
        TextView message = (TextView) found.get(0);
        // the whole message shows: its text fits the height it was given
        assertTrue(message.getLayout().getHeight() <= message.getHeight() - message.getTotalPaddingTop() - message.getTotalPaddingBottom());
        // Moving the clock 1600 ms must close the dialog by itself, with no tap.
        Host.advance(1600);
        assertTrue(!failed.isShowing());
        // Bluetooth goes off: the speaker is gone and DeviceActivity's reconnects fail
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        rcsp().disconnectFromDevice(rcsp().getConnectedDevice());
        // With Bluetooth off and the device disconnected, a mode tap shows the no-device message
        // rather than the switch failure.
        click(main, R.id.tv_mode_audio_in);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.msg_no_device)));
    }

    @Test
    public void settingsShowTheVersionAndAboutTheApiRemarks() {
        MainActivity main = home();
        click(main, R.id.tv_mode_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("V 1.0.0", text(setting, R.id.tv_version));
        click(setting, R.id.ll_about_us);
        AboutActivity about = next(setting, AboutActivity.class);
        assertTrue(text(about, R.id.tv_about_remarks).startsWith("Party Speaker X1: 40 W stereo"));
    }

    @Test
    public void unknownSpeakerKeepsItsOwnName() {
        // A name the app holds no remarks for is kept as the device name, and the remarks stay
        // empty.
        connect("Other Box");
        assertEquals("Other Box", com.pelvotra.music_center.util.AppUtil.getDeviceName());
        assertEquals("", com.pelvotra.music_center.util.AppUtil.mDeviceRemarks);
    }
}
