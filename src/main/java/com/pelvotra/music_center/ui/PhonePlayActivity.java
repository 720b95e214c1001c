/*
 * Shows the now-playing screen for the phone player: track title, artist, circular album art that
 * spins while playing, a progress bar with elapsed and total time, a device volume bar and a
 * play-mode toggle. Player events arrive through mJLMediaPlayerCallback, which swaps the play
 * icon, starts the spin or saves its angle, and starts the once-a-second progress poll in
 * mRunnable. Volume reports arrive through mJLBluetoothRcspCallback. All timed work goes through
 * mHandler, which onPause, track changes and onDestroy clear, and onResume posts it again when the
 * user returns to a playing track.
 */
package com.pelvotra.music_center.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.MusicHelper;
import com.pelvotra.music_center.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jieli.audio.media_player.JL_MediaPlayer;
import com.jieli.audio.media_player.JL_MediaPlayerCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;

public class PhonePlayActivity extends BaseActivity {

    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.iv_play_mode)
    ImageView mIvPlayMode;
    @BindView(R.id.bar_volume)
    SeekBar mBarVolume;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_music_min)
    TextView mTvMusicMin;
    @BindView(R.id.tv_music_max)
    TextView mTvMusicMax;
    @BindView(R.id.bar_music)
    SeekBar mBarMusic;
    /**
     * Rotates mIvAlbum. Its float range is rewritten on pause and on track change, so a restart
     * continues from the saved angle or from zero.
     */
    private ObjectAnimator mAnimator;
    /**
     * Refreshes the progress bar and the elapsed and total times, then reschedules itself one
     * second later, but only while playing. Once playback stops, the next run updates nothing and
     * polling ends until onMusicPlay or onResume posts it again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            JL_MediaPlayer mediaPlayer = MusicHelper.getInstance(PhonePlayActivity.this).getMediaPlayer();
            if (mediaPlayer.isPlaying()) {
                int progress = mediaPlayer.getPlayingProgress();
                mBarMusic.setProgress(progress);
                int playTime = mediaPlayer.getCurrentPosition();
                String playTimeText = TimeUtil.formatMilliseconds(playTime);
                mTvMusicMin.setText(playTimeText);
                int totalTime = mediaPlayer.getDuration();
                String totalTimeText = TimeUtil.formatMilliseconds(totalTime);
                mTvMusicMax.setText(totalTimeText);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };
    private JL_MediaPlayerCallback mJLMediaPlayerCallback = new JL_MediaPlayerCallback() {

        @Override
        public void onMusicPlay() {
            super.onMusicPlay();
            mIvPlay.setImageResource(R.mipmap.icon_pause);
            // The spin starts half a second after playback is reported; the progress poll starts
            // at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimator();
                }
            }, 500);
            mHandler.post(mRunnable);
        }

        @Override
        public void onMusicPause() {
            super.onMusicPause();
            mIvPlay.setImageResource(R.mipmap.icon_play);
            if(mAnimator!=null&&mAnimator.isRunning()){
                mAnimator.cancel();
                // The angle read after cancel becomes the new start, so the next start resumes
                // from there; paused at 90 degrees, the range becomes 90 to 450.
                float valueAvatar = (float)mAnimator.getAnimatedValue();
                mAnimator.setFloatValues(valueAvatar,360+valueAvatar);
            }
        }

        @Override
        public void onMusicChanged(final JL_MediaPlayer.Music music) {
            super.onMusicChanged(music);
            // A new track restarts the spin from the range 0 to 360 and clears every pending
            // handler task, including a delayed startAnimator and the progress poll, so nothing
            // from the old track runs late.
            if(mAnimator!=null){
                mAnimator.cancel();
                mAnimator.setFloatValues(0f,360f);
            }
            mHandler.removeCallbacksAndMessages(null);
            mIvAlbum.setRotation(0f);

            // Album art bypasses Glide's memory cache and is shown as a circular drawable; the
            // default icon covers both loading and failure.
            Glide.with(PhonePlayActivity.this).load(MusicHelper
                    .getInstance(PhonePlayActivity.this).getMusicAlbumArt(music.getId())).asBitmap()
                    .skipMemoryCache(true).centerCrop().placeholder(R.mipmap.icon_play_default)
                    .error(R.mipmap.icon_play_default).into(new BitmapImageViewTarget(mIvAlbum) {

                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    mIvAlbum.setImageDrawable(circularBitmapDrawable);
                }
            });
            mTvAppTitle.setText(music.getMusicTitle());
            mTvMusic.setText(music.getMusicTitle());
            // The artist line joins album and artist with a hyphen.
            mTvArtist.setText(music.getMusicAlbum() + "-" + music.getMusicArtist());
        }
    };
    /**
     * Set in onPause and consumed in onResume, so only a return to this screen restarts the
     * animation and polling, not the first resume after onCreate.
     */
    private boolean isFromBack = false;
    /**
     * True while the user drags the volume bar and for 1.5 s after release; device current-volume
     * reports are ignored while it is set.
     */
    private boolean mFromUser;
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onMaxVolumeCallback(int iMax) {
            super.onMaxVolumeCallback(iMax);
            // A new maximum also clears mFromUser, so the next current-volume report moves the bar
            // even if the release delay has not run out.
            mBarVolume.setMax(iMax);
            mFromUser = false;
        }

        @Override
        public void onCurrentVolumeCallback(int iCurrent) {
            super.onCurrentVolumeCallback(iCurrent);
            if (!mFromUser) {
                mBarVolume.setProgress(iCurrent);
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paly);
        initToolbar();
        initAnimator();
        MusicHelper.getInstance(this).getMediaPlayer().registerMusicPlayerCallback(mJLMediaPlayerCallback);
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        // The bar starts from the state the device object reports now, before any volume callback
        // arrives.
        mBarVolume.setMax(mJLBluetoothRcsp.getStateInfos().maxVolume);
        mBarVolume.setProgress(mJLBluetoothRcsp.getStateInfos().currentVolume);
        mBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only on release, so dragging does not send a seek for every intermediate step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MusicHelper.getInstance(PhonePlayActivity.this)
                        .getMediaPlayer().setPlayProgress(seekBar.getProgress());
            }
        });
        mBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user-made changes are sent to the device and hold off device reports.
                    // Programmatic setProgress calls are not echoed back.
                    mFromUser = true;
                    mJLBluetoothRcsp.setVolume(progress, null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Device reports are still ignored for 1.5 s after release, so late echoes of
                // intermediate values do not pull the bar back. Posted on the bar, so a track
                // change or onPause clearing mHandler leaves it pending.
                mBarVolume.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFromUser = false;
                    }
                }, 1500);
            }
        });
        // Icon for each mode: ONE_LOOP shows mode2, ALL_LOOP shows mode1 and ALL_RANDOM shows
        // mode3; any other mode leaves the layout's icon.
        if (JL_MediaPlayer.PLAY_MODE.ONE_LOOP == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode2);
        } else if (JL_MediaPlayer.PLAY_MODE.ALL_LOOP == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode1);
        } else if (JL_MediaPlayer.PLAY_MODE.ALL_RANDOM == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode3);
        }
    }

    private void initAnimator() {
        // Linear, endless, one full turn per 10000 ms, which gives a steady 36 degrees per second.
        mAnimator = ObjectAnimator.ofFloat(mIvAlbum, "rotation", 0, 360);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(10000);
    }

    /**
     * Starting only when not already running lets the delayed posts from onMusicPlay and onResume
     * call this without restarting the spin from the start of its range.
     */
    private synchronized void startAnimator(){
        if(mAnimator!=null&&!mAnimator.isRunning()){
            mAnimator.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFromBack){
            isFromBack = false;
            // onPause removed all handler tasks, so if the track is still playing, the spin and
            // the poll are posted again here.
            if(MusicHelper.getInstance(this).getMediaPlayer().isPlaying()){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimator();
                    }
                }, 500);
                mHandler.post(mRunnable);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFromBack = true;
        // Saves the angle as onMusicPause does, then drops all handler tasks, which also stops the
        // poll while the screen is hidden.
        if(mAnimator!=null&&mAnimator.isRunning()){
            mAnimator.cancel();
            float valueAvatar = (float)mAnimator.getAnimatedValue();
            mAnimator.setFloatValues(valueAvatar,360+valueAvatar);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide down.
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_out_down);
    }

    private void initToolbar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicHelper.getInstance(this).getMediaPlayer().unregisterMusicPlayerCallback(mJLMediaPlayerCallback);
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
        // Nulling the animator makes any later startAnimator call or pause handling do nothing.
        if(mAnimator!=null){
            mAnimator = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tapping the play layout closes the screen as the back key does, with the same slide-down
     * exit.
     */
    @OnClick(R.id.layout_play_ui)
    public void ui(View view) {
        onBackPressed();
    }

    @OnClick(R.id.iv_play)
    public void play(View view) {
        MusicHelper.getInstance(PhonePlayActivity.this)
                .getMediaPlayer().playOrPause();
    }

    @OnClick(R.id.iv_prev)
    public void prev(View view) {
        try {
            // Any exception from moving to the previous track falls back to play().
            MusicHelper.getInstance(PhonePlayActivity.this).getMediaPlayer().playPrev();
        } catch (Exception e) {
            MusicHelper.getInstance(PhonePlayActivity.this).getMediaPlayer().play();
        }
    }

    @OnClick(R.id.iv_next)
    public void next(View view) {
        try {
            MusicHelper.getInstance(PhonePlayActivity.this).getMediaPlayer().playNext();
        } catch (Exception e) {
            MusicHelper.getInstance(PhonePlayActivity.this).getMediaPlayer().play();
        }
    }

    @OnClick(R.id.iv_play_mode)
    public void playMode() {
        // Each tap advances the cycle ONE_LOOP to ALL_RANDOM to ALL_LOOP to ONE_LOOP and sets the
        // matching icon; any other mode changes nothing.
        if (JL_MediaPlayer.PLAY_MODE.ONE_LOOP == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            MusicHelper.getInstance(this).getMediaPlayer().setPlayMode(JL_MediaPlayer.PLAY_MODE.ALL_RANDOM);
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode3);
        } else if (JL_MediaPlayer.PLAY_MODE.ALL_LOOP == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            MusicHelper.getInstance(this).getMediaPlayer().setPlayMode(JL_MediaPlayer.PLAY_MODE.ONE_LOOP);
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode2);
        } else if (JL_MediaPlayer.PLAY_MODE.ALL_RANDOM == MusicHelper.getInstance(this).getMediaPlayer().getCurrentPlayMode()) {
            MusicHelper.getInstance(this).getMediaPlayer().setPlayMode(JL_MediaPlayer.PLAY_MODE.ALL_LOOP);
            mIvPlayMode.setImageResource(R.mipmap.icon_play_mode1);
        }
    }

    /**
     * Opens EqActivity on top of this screen.
     */
    @OnClick(R.id.iv_eq)
    public void eq(){
        Intent intent = new Intent(this, EqActivity.class);
        startActivity(intent);
    }
}
