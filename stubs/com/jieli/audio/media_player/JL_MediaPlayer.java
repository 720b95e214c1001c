// Stand-in for the JieLi phone-player library (not served anywhere): plays the phone's music
// (read from MediaStore) on android.media.MediaPlayer, following the play list and play mode.
package com.jieli.audio.media_player;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays songs from one play list on an android.media.MediaPlayer, which is released and replaced
 * for each song, and reports song changes, play and pause to every registered callback by posts to
 * the main looper. getPhoneMusicList fills the list from MediaStore rows flagged IS_MUSIC, and
 * play(Music) appends a song whose URL is not listed yet. A song that fails to prepare throws
 * IllegalStateException instead of being skipped. When a song ends, ONE_LOOP replays it and the
 * other modes move on as playNext does. ALL_RANDOM picks any other index once the list holds more
 * than one song.
 */
public class JL_MediaPlayer {
    public enum PLAY_MODE {ONE_LOOP, ALL_LOOP, ALL_RANDOM}

    public class Music {
        private final long mId;
        private final String mTitle;
        private final String mAlbum;
        private final int mDuration;
        private final long mSize;
        private final String mArtist;
        private final String mUrl;

        public Music(long id, String title, String album, int duration, long size, String artist, String url) {
            mId = id;
            mTitle = title;
            mAlbum = album;
            mDuration = duration;
            mSize = size;
            mArtist = artist;
            mUrl = url;
        }

        public long getId() {
            return mId;
        }

        public String getMusicTitle() {
            return mTitle;
        }

        public String getMusicAlbum() {
            return mAlbum;
        }

        public String getMusicArtist() {
            return mArtist;
        }

        public String getMusicUrl() {
            return mUrl;
        }
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<JL_MediaPlayerCallback> mCallbacks = new ArrayList<>();
    private final List<Music> mPlayList = new ArrayList<>();
    private final Random mRandom = new Random();
    private MediaPlayer mMediaPlayer;
    private int mIndex = -1;
    private PLAY_MODE mPlayMode = PLAY_MODE.ALL_LOOP;

    public JL_MediaPlayer(Context context) {
        mContext = context;
    }

    /** A new callback is told the current song and whether it plays, as the other reports are. */
    public void registerMusicPlayerCallback(final JL_MediaPlayerCallback callback) {
        if (callback == null || mCallbacks.contains(callback)) return;
        mCallbacks.add(callback);
        if (mIndex < 0) return;
        final Music music = mPlayList.get(mIndex);
        final boolean playing = isPlaying();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCallbacks.contains(callback)) return;
                callback.onMusicChanged(music);
                if (playing) {
                    callback.onMusicPlay();
                } else {
                    callback.onMusicPause();
                }
            }
        });
    }

    public void unregisterMusicPlayerCallback(JL_MediaPlayerCallback callback) {
        mCallbacks.remove(callback);
    }

    private void notifyCallbacks(final int event) {
        final Music music = mIndex < 0 ? null : mPlayList.get(mIndex);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JL_MediaPlayerCallback callback : new ArrayList<>(mCallbacks)) {
                    if (event == 0) callback.onMusicChanged(music);
                    if (event == 1) callback.onMusicPlay();
                    if (event == 2) callback.onMusicPause();
                }
            }
        });
    }

    /** Reads the phone's music (IS_MUSIC rows) from MediaStore into the play list. */
    public List<Music> getPhoneMusicList() {
        List<Music> musics = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_MUSIC};
        Cursor c = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                if (c.getInt(7) != 0) {
                    musics.add(new Music(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getLong(4), c.getString(5), c.getString(6)));
                }
            }
            c.close();
        }
        synchronized (mPlayList) {
            mPlayList.clear();
            mPlayList.addAll(musics);
        }
        return musics;
    }

    private int indexOf(Music music) {
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getMusicUrl().equals(music.getMusicUrl())) return i;
        }
        mPlayList.add(music);
        return mPlayList.size() - 1;
    }

    public void play(Music music) {
        playIndex(indexOf(music));
    }

    private void playIndex(int index) {
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        mIndex = index;
        try {
            mMediaPlayer.setDataSource(mPlayList.get(index).getMusicUrl());
            mMediaPlayer.prepare();
        } catch (Exception e) {
            throw new IllegalStateException("can't play " + mPlayList.get(index).getMusicUrl(), e);
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayMode == PLAY_MODE.ONE_LOOP) {
                    playIndex(mIndex);
                } else {
                    playNext();
                }
            }
        });
        notifyCallbacks(0);
        mMediaPlayer.start();
        notifyCallbacks(1);
    }

    /** Resumes the current song, or starts the list when nothing was chosen yet; with no music it does nothing. */
    public void play() {
        if (mMediaPlayer == null) {
            if (mPlayList.isEmpty()) return;
            playIndex(0);
        } else if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            notifyCallbacks(1);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            notifyCallbacks(2);
        }
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private int step(int direction) {
        if (mPlayMode == PLAY_MODE.ALL_RANDOM && mPlayList.size() > 1) {
            int next;
            do {
                next = mRandom.nextInt(mPlayList.size());
            } while (next == mIndex);
            return next;
        }
        if (mPlayMode == PLAY_MODE.ONE_LOOP && mIndex >= 0) return mIndex;
        return (mIndex + direction + mPlayList.size()) % mPlayList.size();
    }

    public void playPrev() {
        if (!mPlayList.isEmpty()) playIndex(step(-1));
    }

    public void playNext() {
        if (!mPlayList.isEmpty()) playIndex(step(1));
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    /** Progress in percent of the duration (the player's seek bar keeps its default max of 100). */
    public int getPlayingProgress() {
        int duration = getDuration();
        return duration <= 0 ? 0 : (int) (getCurrentPosition() * 100L / duration);
    }

    public void setPlayProgress(int percent) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo((int) (getDuration() * (long) percent / 100));
    }

    public String getCurrentMusicUrl() {
        return mIndex < 0 ? "" : mPlayList.get(mIndex).getMusicUrl();
    }

    public PLAY_MODE getCurrentPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(PLAY_MODE mode) {
        mPlayMode = mode;
    }

    void release() {
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = null;
    }
}
