/*
 * Drives the speaker's music screens, starting from the home screen. open() runs the full journey
 * through home() and the device-mode tab, and it keeps the home screen in main so that tests can
 * check its mini player too. The stub speaker supplies the folders, files, track lengths and state
 * that the assertions name. list() lays the RecyclerView out before every read, because its rows
 * exist only after a layout.
 */
package com.pelvotra.music_center;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.pelvotra.music_center.ui.DeviceMusicActivity;
import com.pelvotra.music_center.ui.DevicePlayActivity;
import com.pelvotra.music_center.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.pelvotra.music_center.PhoneMusicTest.icon;
import static com.pelvotra.music_center.PhoneMusicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7 (device music), J11, J12: the speaker's files, the mini player and the device player. */
public class DeviceMusicTest extends AppTestBase {
    private MainActivity main;

    private DeviceMusicActivity open() {
        main = home();
        click(main, R.id.tv_mode_device);
        return next(main, DeviceMusicActivity.class);
    }

    private static RecyclerView list(DeviceMusicActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // 1000 px tall, so every row of the short lists here is bound and read by Host.texts.
        list.layout(0, 0, 600, 1000);
        return list;
    }

    private static void tap(DeviceMusicActivity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle(0);
    }

    @Test
    public void browsesFoldersPlaysAFileAndSwitchesStorage() {
        DeviceMusicActivity music = open();
        assertEquals("/", text(music, R.id.tv_path_back));
        assertEquals(Arrays.asList("Pop", "Morning.mp3", "Night Drive.mp3"), Host.texts(list(music)));
        assertTrue(music.findViewById(R.id.iv_switch_device_usb).isSelected());
        tap(music, 0);
        assertEquals("/Pop/", text(music, R.id.tv_path_back));
        assertEquals(Arrays.asList("Summer Road.mp3", "Blue Window.mp3", "Live"), Host.texts(list(music)));
        click(music, R.id.tv_path_back);
        // The second press is made at the root, and the path must stay "/".
        click(music, R.id.tv_path_back);
        assertEquals("/", text(music, R.id.tv_path_back));

        // Position 2 of the root list is Night Drive.mp3.
        tap(music, 2);
        assertEquals("Night Drive.mp3", text(music, R.id.tv_music));
        assertEquals(R.mipmap.icon_pause_small, icon(music, R.id.iv_play));
        // The home screen's mini player must show the same track as the device screen.
        assertEquals("Night Drive.mp3", text(main, R.id.tv_music));

        click(music, R.id.iv_switch_device_sd);
        assertTrue(music.findViewById(R.id.iv_switch_device_sd).isSelected());
        assertFalse(music.findViewById(R.id.iv_switch_device_usb).isSelected());
        assertEquals(Arrays.asList("Lessons", "Rain.wav"), Host.texts(list(music)));

        click(music, R.id.layout_play);
        next(music, DevicePlayActivity.class);
    }

    @Test
    public void homeMiniPlayerDrivesTheSpeaker() {
        DeviceMusicActivity music = open();
        // Finishing the device screen leaves the home screen's mini player as the only control in
        // use.
        music.finish();
        click(main, R.id.iv_play);
        assertEquals(R.mipmap.icon_pause_small, icon(main, R.id.iv_play));
        click(main, R.id.iv_next);
        assertEquals("Blue Window.mp3", text(main, R.id.tv_music));
        click(main, R.id.iv_play);
        assertEquals(R.mipmap.icon_play_small, icon(main, R.id.iv_play));
    }

    @Test
    public void devicePlayerFollowsTheSpeaker() throws Exception {
        DeviceMusicActivity music = open();
        click(music, R.id.layout_play);
        DevicePlayActivity player = next(music, DevicePlayActivity.class);
        assertEquals("Summer Road.mp3", text(player, R.id.tv_music));
        click(player, R.id.iv_play);
        assertEquals(R.mipmap.icon_pause, icon(player, R.id.iv_play));
        Host.advance(3000);
        SeekBar progress = player.findViewById(R.id.bar_music);
        // The bar counts seconds: 215 s is 3 min 35 s, the "03:35" shown as the maximum.
        assertEquals(215, progress.getMax());
        // polled each second while playing (the clock may run further: background threads sleep on it)
        assertTrue(progress.getProgress() >= 3);
        // The elapsed label is compared with the bar's own progress rather than a fixed number,
        // since the progress may be above 3.
        assertEquals(com.pelvotra.music_center.util.TimeUtil.formatDurationDeviceMusic(progress.getProgress()), text(player, R.id.tv_music_min));
        assertEquals("03:35", text(player, R.id.tv_music_max));

        click(player, R.id.iv_prev);
        assertEquals("Blue Window.mp3", text(player, R.id.tv_toolbar_title));

        // Each press moves the play mode from 1 to 4 to 8 and back to 1, and the icon goes from
        // mode1 to mode2 and later back to mode1.
        assertEquals(R.mipmap.icon_play_mode1, icon(player, R.id.iv_play_mode));
        click(player, R.id.iv_play_mode);
        assertEquals(R.mipmap.icon_play_mode2, icon(player, R.id.iv_play_mode));
        assertEquals(4, rcsp().getStateInfos().currentPlayMode);
        click(player, R.id.iv_play_mode);
        assertEquals(8, rcsp().getStateInfos().currentPlayMode);
        click(player, R.id.iv_play_mode);
        assertEquals(R.mipmap.icon_play_mode1, icon(player, R.id.iv_play_mode));
        assertEquals(1, rcsp().getStateInfos().currentPlayMode);

        SeekBar volume = player.findViewById(R.id.bar_volume);
        // the bar follows each volume report
        volumeReport(player, 7);
        // Only the last report counts: 7 then 9 leaves the bar at 9.
        volumeReport(player, 9);
        assertEquals(9, volume.getProgress());
        // The listener is called directly with fromUser true, as a user drag would call it, and
        // the value 20 must reach the device state.
        org.robolectric.Shadows.shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 20, true);
        assertEquals(20, rcsp().getStateInfos().currentVolume);

        click(player, R.id.iv_play);
        assertEquals(R.mipmap.icon_play, icon(player, R.id.iv_play));
    }

    @Test
    public void leavingDeviceMusicClosesTheScreenAndTheSpeakerRefusesItsStorage() {
        DeviceMusicActivity music = open();
        rcsp().sendCommandToDevice(new byte[]{-124, 2}, null);
        Host.settle(0);
        // The screen finishes on its own, without any click from the test.
        assertTrue(music.isFinishing());
        // outside device-music mode the speaker refuses the storage switch
        DeviceMusicActivity again = org.robolectric.Robolectric.buildActivity(DeviceMusicActivity.class).setup().get();
        click(again, R.id.iv_switch_device_sd);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.msg_switch_device_failed)));
    }
}
