/*
 * Checks phone music playback: the home screen's mini player, the library's song, artist and album
 * tabs, and the full player screen. The static icon() and text() helpers read what an ImageView
 * and a TextView show, and FmTest and LineInTest use them as well. tab() switches the library
 * pager to a page and lays its list out so its holders exist. Host.settle(500) and Host.advance()
 * let art loading and the player's once-a-second refresh run before the views are read.
 */
package com.pelvotra.music_center;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvotra.music_center.adapter.FragmentAdapter;
import com.pelvotra.music_center.ui.MainActivity;
import com.pelvotra.music_center.ui.PhoneMusicActivity;
import com.pelvotra.music_center.ui.PhoneMusicDetailsActivity;
import com.pelvotra.music_center.ui.PhonePlayActivity;
import com.pelvotra.music_center.util.MusicHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 (phone music), J9, J10: the mini player, the library tabs and the full player. */
public class PhoneMusicTest extends AppTestBase {
    /**
     * Returns the resource id the ImageView's drawable was made from, so icons compare as R.mipmap
     * ids.
     */
    static int icon(android.app.Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Selects the page and lets its fragment settle, then measures with UNSPECIFIED specs and lays
     * it out at 600 by 1000, so the returned list's holders are bound.
     */
    private static RecyclerView tab(PhoneMusicActivity library, int index) {
        ViewPager pager = library.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        Host.settle(0);
        RecyclerView list = (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
        list.measure(0, 0);
        list.layout(0, 0, 600, 1000);
        return list;
    }

    @Test
    public void miniPlayerPlaysPausesAndSkips() {
        MainActivity main = home();
        // The first play starts the first song, Alpha, and the small icon turns to pause; a second
        // tap shows play again.
        click(main, R.id.iv_play);
        assertEquals("Alpha", text(main, R.id.tv_music));
        assertEquals(R.mipmap.icon_pause_small, icon(main, R.id.iv_play));
        click(main, R.id.iv_play);
        assertEquals(R.mipmap.icon_play_small, icon(main, R.id.iv_play));
        // Next moves to Beta, and the player keeps playing.
        click(main, R.id.iv_next);
        assertEquals("Beta", text(main, R.id.tv_music));
        assertTrue(MusicHelper.getInstance(app).getMediaPlayer().isPlaying());
        // Real time lets the album art load off the main thread; the check only needs the default
        // image to be replaced.
        Host.settle(500);
        assertTrue(icon(main, R.id.iv_album) != R.mipmap.icon_play_default_small);
        // the full player opened mid-song shows that song at once
        click(main, R.id.layout_play);
        PhonePlayActivity player = next(main, PhonePlayActivity.class);
        // One second of fake clock is enough for the screen to show Beta, the current song, at
        // 03:00, with its artist line written as album-artist.
        Host.advance(1000);
        assertEquals("First Album-Ann", text(player, R.id.tv_artist));
        assertEquals(R.mipmap.icon_pause, icon(player, R.id.iv_play));
        assertEquals("03:00", text(player, R.id.tv_music_max));
    }

    @Test
    public void songsTabPlaysATapAndPausesASecondTap() {
        MainActivity main = home();
        click(main, R.id.tv_mode_music);
        PhoneMusicActivity library = next(main, PhoneMusicActivity.class);
        RecyclerView songs = tab(library, 0);
        // Each song row gives two texts, title then artist, so three songs give six entries.
        assertEquals(Arrays.asList("Alpha", "Ann", "Beta", "Ann", "Gamma", "Bob"), Host.texts(songs));
        // Tapping row 1 plays Beta; a second tap on the same row pauses it.
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.settle(0);
        assertEquals("Beta", text(library, R.id.tv_music));
        assertEquals(R.mipmap.icon_pause_small, icon(library, R.id.iv_play));
        songs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.settle(0);
        assertEquals(R.mipmap.icon_play_small, icon(library, R.id.iv_play));
    }

    @Test
    public void artistAndAlbumTabsOpenTheirSongs() {
        MainActivity main = home();
        click(main, R.id.tv_mode_music);
        PhoneMusicActivity library = next(main, PhoneMusicActivity.class);
        List<String> artists = Host.texts(tab(library, 1));
        // Artist rows show the name and the count joined to the song_nums string: 2 songs for Ann,
        // 1 for Bob.
        assertTrue(artists.containsAll(Arrays.asList("Ann", "2" + app.getString(R.string.song_nums), "Bob", "1" + app.getString(R.string.song_nums))));
        List<String> albums = Host.texts(tab(library, 2));
        // Album rows join the count and the artist into one text.
        assertTrue(albums.contains("2" + app.getString(R.string.song_nums) + "Ann"));
        RecyclerView albumList = tab(library, 2);
        // Each album row gives two texts, title first, so text index 2k belongs to row k: "First
        // Album" at index 2 means row 1.
        int first = albums.indexOf("First Album") / 2;
        albumList.findViewHolderForAdapterPosition(first).itemView.performClick();
        PhoneMusicDetailsActivity details = next(library, PhoneMusicDetailsActivity.class);
        assertEquals("First Album", text(details, R.id.tv_toolbar_title));
        // The details screen lists the album's two songs.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void fullPlayerShowsProgressSeeksCyclesModesAndSendsVolume() throws Exception {
        MainActivity main = home();
        click(main, R.id.layout_play);
        PhonePlayActivity player = next(main, PhonePlayActivity.class);
        click(player, R.id.iv_play);
        assertEquals("First Album-Ann", text(player, R.id.tv_artist));
        // 50.5 s of fake clock lets the song play and the bar and times refresh.
        Host.advance(50500);
        SeekBar progress = player.findViewById(R.id.bar_music);
        // the bar (max 100) and the times follow the playing position, refreshed each second
        String[] played = text(player, R.id.tv_music_min).split(":");
        int seconds = Integer.parseInt(played[0]) * 60 + Integer.parseInt(played[1]);
        // With max 100 and a 03:20 song of 200 s, one step is 2 s, so 50 s played shows about 25;
        // the check allows 2 s of drift between bar and time.
        assertTrue(progress.getProgress() >= 24 && Math.abs(seconds - progress.getProgress() * 2) <= 2);
        assertEquals("03:20", text(player, R.id.tv_music_max));
        progress.setProgress(50);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        Host.settle(0);
        // Releasing at 50 of 100 seeks to half of 200 s, which is 100000 ms.
        assertEquals(100000, MusicHelper.getInstance(app).getMediaPlayer().getCurrentPosition());

        // Each tap moves the play mode on, from mode1 to mode2 to mode3.
        assertEquals(R.mipmap.icon_play_mode1, icon(player, R.id.iv_play_mode));
        click(player, R.id.iv_play_mode);
        assertEquals(R.mipmap.icon_play_mode2, icon(player, R.id.iv_play_mode));
        click(player, R.id.iv_play_mode);
        assertEquals(R.mipmap.icon_play_mode3, icon(player, R.id.iv_play_mode));

        SeekBar volume = player.findViewById(R.id.bar_volume);
        // The volume bar runs from 0 to 30.
        assertEquals(30, volume.getMax());
        // the bar follows each volume report
        volumeReport(player, 7);
        volumeReport(player, 9);
        assertEquals(9, volume.getProgress());
        // the bar shows on the screen, and a drag on it sets the speaker's volume
        assertTrue(volume.getHeight() > 0 && volume.getBottom() <= player.getWindow().getDecorView().getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        float y = volume.getHeight() / 2f;
        // The drag goes from the middle of the bar to a quarter of its width, so the bar lands
        // near 7 of 30, inside the 1 to 14 the check accepts, and that same value must reach the
        // speaker.
        volume.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, volume.getWidth() / 2f, y, 0));
        volume.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, volume.getWidth() / 4f, y, 0));
        volume.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, volume.getWidth() / 4f, y, 0));
        Host.settle(0);
        assertTrue(volume.getProgress() > 0 && volume.getProgress() < 15);
        assertEquals(volume.getProgress(), rcsp().getStateInfos().currentVolume);
    }
}
