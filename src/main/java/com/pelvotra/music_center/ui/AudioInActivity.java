/*
 * Screen for the device's line-in mode, with a volume seek bar and a play/pause button. Besides
 * the base callback it registers its own callback: device volume reports move the bar unless the
 * user is adjusting it, and device commands that match the line-in mode update the play state.
 * Tapping play sends lineinPause or lineinPlay depending on mIsPlay and changes the icon only when
 * the reply status is 0. mFromUser is shared by the seek listener and the callback, and it is
 * cleared 1500 ms after the user lets go of the bar.
 */
package com.pelvotra.music_center.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

public class AudioInActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.bar_volume)
    SeekBar mBarVolume;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    /**
     * Mirrors the device's line-in play state and decides whether a tap sends pause or play.
     */
    private boolean mIsPlay = false;
    /**
     * Set while the user drags and for 1500 ms after release, so device volume reports cannot pull
     * the thumb back mid-change.
     */
    private boolean mFromUser;
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onMaxVolumeCallback(int maxVol) {
            mBarVolume.setMax(maxVol);
            // A new maximum resets the flag, so the reports that follow move the bar again.
            mFromUser = false;
        }

        @Override
        public void onCurrentVolumeCallback(int currentVol) {
            if (!mFromUser)
                mBarVolume.setProgress(currentVol);
        }

        @Override
        public boolean onDeviceCommand(byte[] cmd, byte[] feature) {
            // Handled only when cmd[0] is 1 and cmd[1] equals the line-in mode index; other
            // commands return false without calling super. When cmd[2] is 2, cmd[3] gives the
            // state, for example {1, index, 2, 0} means playing and shows the pause icon, and 1
            // means paused; any other value leaves the state unchanged.
            if (1 == cmd[0] && mJLBluetoothRcsp.getLineInModeIndex() == cmd[1]) {
                if (2 == cmd[2]) {
                    switch (cmd[3]) {
                        case 0:
                            mIsPlay = true;
                            updateLineInStatus(true);
                            break;
                        case 1:
                            mIsPlay = false;
                            updateLineInStatus(false);
                            break;
                    }
                } else if (0 == cmd[2]) {
                }

                return super.onDeviceCommand(cmd, feature);
            }

            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_in);
        initToolbar();
        // Registered in addition to the base callback, so both receive the same events; it is
        // removed in onDestroy.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        //获取 lineIn 状态
        mJLBluetoothRcsp.getModeAttributeValue(null, mJLBluetoothRcsp.getCurrentDeviceMode(), null);
        // Seeded from the cached device state so the bar shows values before any volume callback
        // arrives.
        mBarVolume.setMax(mJLBluetoothRcsp.getStateInfos().maxVolume);
        mBarVolume.setProgress(mJLBluetoothRcsp.getStateInfos().currentVolume);
        mBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user changes (fromUser) set the flag and are sent to the device; a change made by
                // setProgress does neither.
                if (fromUser) {
                    mFromUser = true;
                    // Each step of a drag sends a separate setVolume, with no reply handler.
                    mJLBluetoothRcsp.setVolume(value, null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The delayed clear lets late device reports of earlier volumes be ignored; base
                // onDestroy drops this post if the screen closes first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFromUser = false;
                    }
                }, 1500);
            }
        });

    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.mode_audio_in);
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    /**
     * The icon shows the action a tap will take: pause while playing, play while stopped.
     */
    void updateLineInStatus(boolean bPlay) {
        mIsPlay = bPlay;
        if (mIsPlay) {
            mIvPlay.setImageResource(R.mipmap.icon_pause);
        } else {
            mIvPlay.setImageResource(R.mipmap.icon_play);
        }
    }

    @OnClick(R.id.iv_play)
    public void play(View v) {
        if (mIsPlay) {
            mJLBluetoothRcsp.lineinPause(new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int status, int value) {
                    super.onRespond(status, value);
                    // On a nonzero status the icon and mIsPlay stay as they were.
                    if (status == 0) {
                        updateLineInStatus(false);
                    }
                }
            });
        } else {
            mJLBluetoothRcsp.lineinPlay(new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int status, int value) {
                    super.onRespond(status, value);
                    if (status == 0) {
                        updateLineInStatus(true);
                    }
                }
            });
        }
    }

}
