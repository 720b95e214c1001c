/*
 * Shows and controls music playing on a connected Bluetooth device. The activity registers a
 * callback object with the shared mJLBluetoothRcsp, seeds its views from the stored state infos,
 * and then lets device callbacks update title, times, volume, play mode and play state. Clicks
 * send play, pause, skip, mode and volume commands. The play state on screen changes only when a
 * respond callback returns status 0 or when the device reports it by command. A one-second polling
 * runnable on mHandler and a looping album rotation run only while the shared
 * AppUtil.mIsDevicePlay flag is true; both are stopped in onPause and restarted in onResume.
 */
package com.pelvotra.music_center.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.FileUtil;
import com.pelvotra.music_center.util.TimeUtil;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

import java.util.ArrayList;
import java.util.List;

public class DevicePlayActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_music_min)
    TextView mTvMusicMin;
    @BindView(R.id.tv_music_max)
    TextView mTvMusicMax;
    @BindView(R.id.bar_music)
    SeekBar mBarMusic;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.iv_play_mode)
    ImageView mIvPlayMode;
    @BindView(R.id.bar_volume)
    SeekBar mBarVolume;
    /**
     * Set in onPause so that onResume can tell a return from the first start.
     */
    private boolean isFromBack = false;
    private ObjectAnimator mAnimator;
    /**
     * True while the user drags the volume bar and for 1500 ms after release; while it is set,
     * device volume reports do not move the bar.
     */
    private boolean mFromUser;
    /**
     * Cycle order used by playMode; the values are the same three that updatePlayModeView maps to
     * icons.
     */
    private List<Integer> playMode = new ArrayList<Integer>();
    /**
     * Asks the device for total and current time, then reposts itself every 1000 ms. Once
     * mIsDevicePlay is false the next run does not reschedule, so polling stops by itself. The
     * replies arrive in the time callbacks below.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtil.mIsDevicePlay) {
                mJLBluetoothRcsp.getModeAttributeValue(new int[]{JL_BluetoothRcsp.ATTR_TOTAL_TIME, JL_BluetoothRcsp.ATTR_CURRENT_TIME}, mJLBluetoothRcsp.getDeviceMusicModeIndex(), null);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };
    /**
     * Last reported mode. It stays -1 until the first report, and playMode treats that value as
     * outside the cycle.
     */
    private int currentPlayMode = -1;
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onMaxVolumeCallback(int iMax) {
            // A new maximum also ends any user hold, so the next current-volume report is shown at
            // once.
            super.onMaxVolumeCallback(iMax);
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

        @Override
        public void onDeviceMusicCurrentPlayModeCallback(int iPlayMode) {
            updatePlayModeView(iPlayMode);
        }

        @Override
        public void onDeviceMusicPlayFileNameCallback(final String fileName) {
            // A track change restarts the display. The spin is reset to a fresh 0 to 360 range and
            // all pending handler work, including the old poll, is dropped. The spin then restarts
            // after 500 ms if still playing, and polling starts again at once.
            if (null != mAnimator) {
                if (mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                mAnimator.setFloatValues(0, 360.0f);
            }
            mHandler.removeCallbacksAndMessages(null);
            //圆心旋转角度归零
            mIvAlbum.setRotation(0);

            mTvAppTitle.setText(FileUtil.getDeviceMusicName(fileName));
            mTvMusic.setText(FileUtil.getDeviceMusicName(fileName));

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimator();
                }
            }, 500);
            mHandler.post(mRunnable);
        }

        @Override
        public void onDeviceMusicCurrentPlayTimeCallback(int iCurrentTime) {
            // Progress and label use the same device unit that formatDurationDeviceMusic formats;
            // the bar is disabled in onCreate, so it only shows position.
            mBarMusic.setProgress(iCurrentTime);
            mTvMusicMin.setText(TimeUtil.formatDurationDeviceMusic(iCurrentTime));
        }

        @Override
        public void onDeviceMusicTotalTimeCallback(int iTotalTime) {
            mBarMusic.setMax(iTotalTime);
            mTvMusicMax.setText(TimeUtil.formatDurationDeviceMusic(iTotalTime));
        }

        @Override
        public boolean onDeviceCommand(byte[] command, byte[] data) {
            // Requires at least 2 command bytes, and 4 once the first two checks pass. In the music
            // mode with command[2] == 3, command[3] 0 marks playing and 1 marks paused. Other values
            // change nothing.
            if (command[0] ==1 && command[1] == mJLBluetoothRcsp.getDeviceMusicModeIndex()){
                if (command[2] == 3){
                    switch(command[3]){
                        case 0:
                            mIvPlay.setImageResource(R.mipmap.icon_pause);
                            AppUtil.mIsDevicePlay = true;
                            break;
                            case 1:
                            mIvPlay.setImageResource(R.mipmap.icon_play);
                            AppUtil.mIsDevicePlay = false;
                            break;
                    }
                }
            }
            // The base result is returned whatever this handler changed.
            return super.onDeviceCommand(command, data);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paly);
        initToolbar();
        initAnimator();
        // The callback is registered before the attribute request below so that updates arriving
        // through it reach this activity.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        mJLBluetoothRcsp.getModeAttributeValue(null,mJLBluetoothRcsp.getCurrentDeviceMode(),null);
        mTvAppTitle.setText(FileUtil.getDeviceMusicName(mJLBluetoothRcsp.getStateInfos().fileNmae));
        mTvMusic.setText(FileUtil.getDeviceMusicName(mJLBluetoothRcsp.getStateInfos().fileNmae));
        // The icon shows the action a tap would take: pause while playing, play while stopped.
        if (AppUtil.mIsDevicePlay) {
            mIvPlay.setImageResource(R.mipmap.icon_pause);
        } else {
            mIvPlay.setImageResource(R.mipmap.icon_play);
        }
        mBarVolume.setMax(mJLBluetoothRcsp.getStateInfos().maxVolume);
        mBarVolume.setProgress(mJLBluetoothRcsp.getStateInfos().currentVolume);
        mBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags by the user are sent to the device and hold off device reports.
                    // Programmatic setProgress calls arrive with fromUser false.
                    mFromUser = true;
                    mJLBluetoothRcsp.setVolume(progress, null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Device volume reports stay ignored for 1500 ms after release, so a stale report
                // can't snap the thumb back. Posted on the bar, so a track change or onPause
                // clearing mHandler leaves it pending.
                mBarVolume.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFromUser = false;
                    }
                }, 1500);
            }
        });
        // Disabled so the user cannot seek; only device time reports move it.
        mBarMusic.setEnabled(false);
        playMode.add(1);
        playMode.add(4);
        playMode.add(8);
        // Goes through the same path as a device mode report, so a value other than 1, 4 or 8 is
        // stored but changes no icon.
        updatePlayModeView(mJLBluetoothRcsp.getStateInfos().currentPlayMode);
    }

    private void initAnimator() {
        // One full turn every 10000 ms at constant speed, repeating until cancelled.
        mAnimator = ObjectAnimator.ofFloat(mIvAlbum, "rotation", 0.0f, 360.0f);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(10000);
    }

    /**
     * Starts only when the device is playing and the animator exists and is idle, so the delayed
     * posts can call it freely; after onDestroy mAnimator is null and the call does nothing.
     */
    private synchronized void startAnimator() {
        if (AppUtil.mIsDevicePlay) {
            if (null != mAnimator && !mAnimator.isRunning()) {
                mAnimator.start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return after onPause restarts spin and polling. On the first resume they are left
        // to the file name callback or a play click.
        if (isFromBack) {
            isFromBack = false;
            if (AppUtil.mIsDevicePlay) {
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
        if (null != mAnimator) {
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
                // The current angle becomes the start of the next range, so a later start
                // continues the turn instead of jumping back: stopped at 90 degrees, the values
                // become 90 to 450.
                float valueAvatar = (float) mAnimator.getAnimatedValue();
                mAnimator.setFloatValues(valueAvatar, 360.0f + valueAvatar);
            }
        }
        // Drops the poll and any pending animator start; onResume reposts them only if the device
        // is playing.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_out_down);
    }

    private void initToolbar() {

    }

    /**
     * A tap on the play layout closes the screen like the back key, with the same slide-down exit.
     */
    @OnClick(R.id.layout_play_ui)
    public void ui(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
        if (null != mAnimator) {
            mAnimator = null;
        }
        // Clears work still queued on mHandler, including a poll repost, after the callback is
        // unregistered.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stored first so the next playMode click advances from the reported mode; unknown values
     * leave the old icon in place.
     */
    private void updatePlayModeView(int iPlayMode) {
        currentPlayMode = iPlayMode;
        switch (iPlayMode) {
            case 1:
                mIvPlayMode.setImageResource(R.mipmap.icon_play_mode1);
                break;
            case 4:
                mIvPlayMode.setImageResource(R.mipmap.icon_play_mode2);
                break;
            case 8:
                mIvPlayMode.setImageResource(R.mipmap.icon_play_mode3);
                break;
        }
    }

    @OnClick(R.id.iv_play)
    public void play(View v) {
        // The command sent depends on the shared flag, not on the icon. The flag and the icon
        // change only when the device responds with status 0.
        if (AppUtil.mIsDevicePlay) {
            mJLBluetoothRcsp.deviceMusicPause(new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int iStatus, int deviceType) {
                    if (iStatus == 0) {
                        mIvPlay.setImageResource(R.mipmap.icon_play);
                        AppUtil.mIsDevicePlay = false;
                        if (null != mAnimator) {
                            if (mAnimator.isRunning()) {
                                // Same angle capture as onPause, so the next play continues the
                                // spin from where it stopped.
                                mAnimator.cancel();
                                float valueAvatar = (float) mAnimator.getAnimatedValue();
                                mAnimator.setFloatValues(valueAvatar, 360.0f + valueAvatar);
                            }
                        }
                    }
                }
            });
        } else {
            mJLBluetoothRcsp.deviceMusicPlay(new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int iStatus, int deviceType) {
                    if (iStatus == 0) {
                        mIvPlay.setImageResource(R.mipmap.icon_pause);
                        // The flag is set before the delayed start because startAnimator checks
                        // it.
                        AppUtil.mIsDevicePlay = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimator();
                            }
                        }, 500);
                        mHandler.post(mRunnable);
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_prev)
    public void prev(View v) {
        // No respond handler is passed; the screen updates only through device callbacks such as
        // the new file name.
        mJLBluetoothRcsp.deviceMusicPlayPrev(null);
    }

    @OnClick(R.id.iv_next)
    public void next(View v) {
        mJLBluetoothRcsp.deviceMusicPlayNext(null);
    }

    @OnClick(R.id.iv_play_mode)
    public void playMode() {
        // Cycles 1 to 4 to 8 and back to 1. With current 4, the index is 1 and the mode becomes 8.
        // With 8, index 2 is the last, so the default 1 stays. With -1 or any unknown mode,
        // indexOf gives -1 and get(0) is used. The icon is not changed here; it follows the
        // device's mode report.
        int mode = playMode.get(0);
        int index = playMode.indexOf(currentPlayMode);                                                                //获取当前播放模式的下标
        if (index < playMode.size() - 1)
            mode = playMode.get(index + 1);

        mJLBluetoothRcsp.deviceMusicSetPlayMode(mode, null);
    }

    @OnClick(R.id.iv_eq)
    public void eq() {
        Intent intent = new Intent(this, EqActivity.class);
        startActivity(intent);
    }
}
