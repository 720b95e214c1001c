/*
 * Checks the line-in screen: its play button flips with each tap, and its volume bar sends a new
 * volume to the speaker.
 */
package com.pelvotra.music_center;

import android.widget.SeekBar;

import com.pelvotra.music_center.ui.AudioInActivity;
import com.pelvotra.music_center.ui.MainActivity;

import org.junit.Test;

import static com.pelvotra.music_center.PhoneMusicTest.icon;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J15: line-in. */
public class LineInTest extends AppTestBase {
    @Test
    public void playPauseFollowsTheSpeakerAndVolumeIsSent() {
        MainActivity main = home();
        click(main, R.id.tv_mode_audio_in);
        AudioInActivity lineIn = next(main, AudioInActivity.class);
        // Starts with the pause icon; each tap flips it between play and pause.
        assertEquals(R.mipmap.icon_pause, icon(lineIn, R.id.iv_play));
        click(lineIn, R.id.iv_play);
        assertEquals(R.mipmap.icon_play, icon(lineIn, R.id.iv_play));
        click(lineIn, R.id.iv_play);
        assertEquals(R.mipmap.icon_pause, icon(lineIn, R.id.iv_play));
        SeekBar volume = lineIn.findViewById(R.id.bar_volume);
        assertEquals(16, volume.getProgress());
        // The listener is called directly with fromUser true, as a drag would report it; the
        // speaker then holds volume 25, up from the 16 the bar first showed.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 25, true);
        Host.settle(0);
        assertEquals(25, rcsp().getStateInfos().currentVolume);
    }
}
