/*
 * Checks the connect journey from end to end against the stub speaker: the name and image the API
 * gives the screen, the mode indexes the SDK learns from the speaker, and what a disconnect does
 * before and after the 3 s mark. Every test starts from connect, so the speaker is already bonded
 * and connected.
 */
package com.pelvotra.music_center;

import android.view.View;
import android.widget.TextView;

import com.pelvotra.music_center.ui.DeviceActivity;
import com.pelvotra.music_center.util.AppUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J3, J4: scan, pick and connect the speaker; the API names it. */
public class ConnectTest extends AppTestBase {
    @Test
    public void knownSpeakerConnectsAndShowsTheApiNameAndModes() throws Exception {
        DeviceActivity activity = connect("JL-Speaker");
        assertNotNull(rcsp().getConnectedDevice());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDevice).getVisibility());
        assertEquals("Party Speaker X1", ((TextView) activity.findViewById(R.id.tvDevice)).getText().toString());
        assertEquals("http://app.example:8080/images/speaker.png", AppUtil.mDeviceFile);
        // the speaker's mode list (stubs/speaker.json) taught the indexes
        assertEquals(0, rcsp().getPhoneMusicModeIndex());
        assertEquals(1, rcsp().getDeviceMusicModeIndex());
        assertEquals(3, rcsp().getRadioModeIndex());
        assertEquals(2, rcsp().getLineInModeIndex());
        assertEquals(4, rcsp().getLightModeIndex());
        assertEquals(0, rcsp().getCurrentDeviceMode());

        // the speaker lists its modes again, in another order: every index follows
        java.lang.reflect.Field speaker = rcsp().getClass().getDeclaredField("mSpeaker");
        speaker.setAccessible(true);
        java.lang.reflect.Field modes = speaker.getType().getDeclaredField("modes");
        modes.setAccessible(true);
        // Rotating by one moves every entry up one index and the last entry to the front, so phone
        // music goes from 0 to 1 and light from 4 to 5.
        java.util.Collections.rotate((java.util.List<?>) modes.get(speaker.get(rcsp())), 1);
        rcsp().sendCommandToDevice(new byte[]{(byte) 0x85}, null);
        Host.settle(0);
        assertEquals(1, rcsp().getPhoneMusicModeIndex());
        assertEquals(2, rcsp().getDeviceMusicModeIndex());
        assertEquals(4, rcsp().getRadioModeIndex());
        assertEquals(5, rcsp().getLightModeIndex());
    }

    @Test
    public void aQuickDisconnectReconnectsInPlace() {
        DeviceActivity activity = connect("JL-Speaker");
        android.bluetooth.BluetoothDevice device = rcsp().getConnectedDevice();
        // Cleared so that the last assertion can only see a screen started by the disconnect.
        org.robolectric.Shadows.shadowOf(activity).clearNextStartedActivities();
        rcsp().disconnectFromDevice(device);
        Host.settle(0);
        assertEquals(null, rcsp().getConnectedDevice());
        // After 150 ms the same device is back and no screen has been started: the reconnect
        // happens without leaving DeviceActivity.
        Host.advance(150);
        assertEquals(device, rcsp().getConnectedDevice());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLateDisconnectReopensTheDeviceScreenWithAMessage() {
        DeviceActivity activity = connect("JL-Speaker");
        // DeviceActivity measures the 3 s on the wall clock
        Host.settle(3100);
        rcsp().disconnectFromDevice(rcsp().getConnectedDevice());
        Host.settle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutDevice).getVisibility());
        assertEquals(DeviceActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, Host.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.msg_device_disconnected)));
        // After the late disconnect no reconnect follows, even 500 ms later.
        Host.advance(500);
        assertEquals(null, rcsp().getConnectedDevice());
    }
}
