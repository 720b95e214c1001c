/*
 * MainActivity is the home screen for a connected Bluetooth speaker. It shows the device name and
 * picture, and a now-playing bar. It also has one button per device mode and play, previous and
 * next controls. Most handlers first compare the device's current mode with the index of a mode:
 * phone music, device music, radio, line-in or light. The match decides whether a tap opens that
 * mode's screen, sends a mode-switch command, or drives the local JL_MediaPlayer or the device.
 * State is shared through the MusicHelper singleton and the static AppUtil.mIsDevicePlay flag.
 * onCreate binds the media service and registers the device callback, and onDestroy releases both.
 */
package com.pelvotra.music_center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.FileUtil;
import com.pelvotra.music_center.util.MusicHelper;
import com.bumptech.glide.Glide;
import com.jieli.audio.media_player.JL_MediaPlayer;
import com.jieli.audio.media_player.JL_MediaPlayerCallback;
import com.jieli.audio.media_player.JL_MediaPlayerService;
import com.jieli.audio.media_player.JL_MediaServiceConnection;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_mode_light)
    TextView mTvModeLight;
    @BindView(R.id.view_mode_light)
    View mViewModeLight;

    /**
     * Created in initMedia and passed to bindService. onDestroy unbinds it, clears it and sets it
     * to null, so it lives from onCreate to onDestroy.
     */
    private JL_MediaServiceConnection mMediaServiceConnection;
    @BindView(R.id.ivDevice)
    ImageView mIvDevice;
    @BindView(R.id.tvDevice)
    TextView mTvDevice;

    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;

    @BindView(R.id.iv_album)
    ImageView mIvAlbum;

    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    /**
     * Registered on the player inside the service bind callback. Each handler changes the UI only
     * when the device's current mode equals the phone-music index. Otherwise, local player events
     * while the device plays its own music would overwrite the device-music display.
     */
    private JL_MediaPlayerCallback mJLMediaPlayerCallback = new JL_MediaPlayerCallback() {

        @Override
        public void onMusicPlay() {
            super.onMusicPlay();
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
                mIvPlay.setImageResource(R.mipmap.icon_pause_small);
            }
        }

        @Override
        public void onMusicPause() {
            super.onMusicPause();
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
                mIvPlay.setImageResource(R.mipmap.icon_play_small);
            }
        }

        @Override
        public void onMusicChanged(JL_MediaPlayer.Music music) {
            super.onMusicChanged(music);
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
                // Art is looked up by the track id through MusicHelper, and the memory cache is
                // skipped. The default small icon is used both while loading and on error.
                Glide.with(MainActivity.this)
                        .load(MusicHelper.getInstance(MainActivity.this).getMusicAlbumArt(music.getId()))
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.icon_play_default_small)
                        .error(R.mipmap.icon_play_default_small)
                        .into(mIvAlbum);
                // Title and artist come from the same Music object as the art, so the three views
                // stay in step for one track.
                mTvMusic.setText(music.getMusicTitle());
                mTvArtist.setText(music.getMusicArtist());
            }
        }
    };

    /**
     * Registered in onCreate after the views are bound, and unregistered in onDestroy.
     */
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {

        @Override
        public void onDeviceMusicPlayFileNameCallback(String fileName) {
            // File-name reports are shown only in device-music mode. The artist is cleared and the
            // alternate default icon is used, since a file name carries no artist or art.
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
                mIvAlbum.setImageResource(R.mipmap.icon_play_default_small_1);
                mTvMusic.setText(FileUtil.getDeviceMusicName(fileName));
                mTvArtist.setText("");
            }
        }

        @Override
        public boolean onDeviceCommand(byte[] cmd, byte[] data) {
            // Play state report for device music mode: 0 = playing, 1 = paused
            if (cmd[0] == 1) {
                // Acts only when byte 1 equals the device-music mode index and byte 2 equals 3.
                // Byte 3 then sets both the play icon and AppUtil.mIsDevicePlay, which play() and
                // onCreate read later. Any other byte-3 value leaves both unchanged.
                if (cmd[1] == mJLBluetoothRcsp.getDeviceMusicModeIndex() && cmd[2] == 3) {
                    switch (cmd[3]) {
                        case 0:
                            mIvPlay.setImageResource(R.mipmap.icon_pause_small);
                            AppUtil.mIsDevicePlay = true;
                            break;
                        case 1:
                            mIvPlay.setImageResource(R.mipmap.icon_play_small);
                            AppUtil.mIsDevicePlay = false;
                            break;
                    }
                }
            }
            // The return value always comes from the superclass, so this override only watches
            // commands and never changes how they are answered.
            return super.onDeviceCommand(cmd, data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initMedia only starts an asynchronous bind. The player, and the callbacks that depend on
        // it, are ready later in the bind callback, not by the end of onCreate.
        initToolbar();
        initMedia();
        mTvAppTitle.setText(AppUtil.getDeviceName());
        mTvDevice.setText(AppUtil.getDeviceName());
        Glide.with(this)
                .load(AppUtil.mDeviceFile)
                .placeholder(R.mipmap.icon_default_device)
                .error(R.mipmap.icon_default_device)
                .into(mIvDevice);
        // mJLBluetoothRcsp is an inherited field. The callback is registered before any attribute
        // requests, so reports caused by those requests can reach it.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        // Asks for the attributes of whatever mode is current, with null for both the attribute
        // list and the response handler.
        mJLBluetoothRcsp.getModeAttributeValue(null, mJLBluetoothRcsp.getCurrentDeviceMode(), null);
        // In device-music mode the bar is filled at once from cached state. The title comes from
        // the stored file name, and the play icon from the last value of AppUtil.mIsDevicePlay.
        // Then the ATTR_CURRENT_DEVICE attribute of that mode is requested.
        if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            mTvMusic.setText(FileUtil.getDeviceMusicName(mJLBluetoothRcsp.getStateInfos().fileNmae));
            mTvArtist.setText("");
            mIvAlbum.setImageResource(R.mipmap.icon_play_default_small_1);
            if (AppUtil.mIsDevicePlay) {
                mIvPlay.setImageResource(R.mipmap.icon_pause_small);
            } else {
                mIvPlay.setImageResource(R.mipmap.icon_play_small);
            }
            mJLBluetoothRcsp.getModeAttributeValue(new int[]{JL_BluetoothRcsp.ATTR_CURRENT_DEVICE}, mJLBluetoothRcsp.getDeviceMusicModeIndex(), null);
        }
    }

    /**
     * Pauses the local player whenever the new mode is anything other than phone music. For
     * example, switching to radio pauses phone playback, while switching to phone music leaves it
     * alone. Any exception from the helper or the player is caught and ignored, so a mode change
     * never fails here.
     */
    private void changeMode(int mode) {
        try {
            if (mode != mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
                MusicHelper.getInstance(this).getMediaPlayer().pause();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player callback is removed before unbinding, so no player event reaches this
        // activity after it is destroyed.
        MusicHelper.getInstance(this).getMediaPlayer().unregisterMusicPlayerCallback(mJLMediaPlayerCallback);
        unbindService(mMediaServiceConnection);
        if (null != mMediaServiceConnection) {
            mMediaServiceConnection.clear();
            mMediaServiceConnection = null;
        }
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    /**
     * Builds the connection whose bind callback hands the service's JL_MediaPlayer to MusicHelper.
     * Only after that do getMediaPlayer calls elsewhere refer to this player.
     */
    private void initMedia() {
        Intent intent = new Intent(this, JL_MediaPlayerService.class);
        mMediaServiceConnection = new JL_MediaServiceConnection(new JL_MediaServiceConnection.ConnectionListener() {
            @Override
            public void bind(JL_MediaPlayer jl_mediaPlayer) {
                MusicHelper.getInstance(MainActivity.this).init(jl_mediaPlayer);
                MusicHelper.getInstance(MainActivity.this).getMediaPlayer().registerMusicPlayerCallback(mJLMediaPlayerCallback);
                // initMusics runs on a new thread, so the bind callback returns without waiting
                // for it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        MusicHelper.getInstance(MainActivity.this).initMusics();
                    }
                }.start();

            }

            @Override
            public void unbind() {

            }
        });
        // BIND_AUTO_CREATE creates the service if it is not already running. A false result means
        // the bind was refused, and the user sees a failure dialog.
        boolean bRet = bindService(intent, mMediaServiceConnection, Context.BIND_AUTO_CREATE);
        if (!bRet) {
            showFailDialog("Failed to start music service.");
        }
    }

    private void initToolbar() {

    }

    @OnClick(R.id.tv_toolbar_back)
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Runs on every mode change. It clears the bar, hides any loading dialog and pauses local
     * playback through changeMode, then opens the screen for the new mode. For example, a mode
     * equal to the radio index opens FmActivity. A mode that matches none of the five indexes only
     * clears the display.
     */
    @Override
    public void onDeviceModeChanged(int mode) {
        mTvMusic.setText("");
        mTvArtist.setText("");
        mIvAlbum.setImageResource(R.mipmap.icon_play_default_small);
        hideTipDialog();
        changeMode(mode);
        if (mode == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            Intent intent = new Intent(this, PhoneMusicActivity.class);
            startActivity(intent);
        } else if (mode == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            // The device-music branch refills the bar from the cached file name before opening its
            // screen, so it is correct on return.
            mTvMusic.setText(FileUtil.getDeviceMusicName(mJLBluetoothRcsp.getStateInfos().fileNmae));
            mTvArtist.setText("");
            mIvAlbum.setImageResource(R.mipmap.icon_play_default_small_1);
            Intent intent = new Intent(this, DeviceMusicActivity.class);
            startActivity(intent);
        } else if (mode == mJLBluetoothRcsp.getRadioModeIndex()) {
            Intent intent = new Intent(this, FmActivity.class);
            startActivity(intent);
        } else if (mode == mJLBluetoothRcsp.getLineInModeIndex()) {
            Intent intent = new Intent(this, AudioInActivity.class);
            startActivity(intent);
        } else if (mode == mJLBluetoothRcsp.getLightModeIndex()) {
            Intent intent = new Intent(this, LightActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A mode index of -1 means the device lacks that mode, so a failure is shown. If the device is
     * already in the mode, its screen opens directly. Otherwise a loading dialog appears and a
     * two-byte command is sent: a fixed first byte, then the target mode index cast to byte.
     */
    @OnClick(R.id.tv_music)
    public void music(View v) {
        if (-1 == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            showFailDialog(getString(R.string.msg_switch_mode_failed));
        } else {
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
                Intent intent = new Intent(this, PhoneMusicActivity.class);
                startActivity(intent);
            } else {
                showLoadingDialog(getString(R.string.msg_switch_mode));
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{
                        -124
                        , (byte) mJLBluetoothRcsp.getPhoneMusicModeIndex()
                }, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        super.onRespond(status, cmd);
                        // A nonzero status shows either the no-device message, when cmd equals
                        // 0x20, or the generic switch failure. A zero status does nothing here;
                        // onDeviceModeChanged is what hides the loading dialog when it runs.
                        if (status != 0) {
                            if (0x20 == cmd) {
                                showFailDialog(getString(R.string.msg_no_device));
                            } else {
                                showFailDialog(getString(R.string.msg_switch_mode_failed));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same check-then-switch flow as music(), using the device-music mode index and
     * DeviceMusicActivity.
     */
    @OnClick(R.id.tv_sd)
    public void sd(View v) {
        if (-1 == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            showFailDialog(getString(R.string.msg_switch_mode_failed));
        } else {
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
                Intent intent = new Intent(this, DeviceMusicActivity.class);
                startActivity(intent);
            } else {
                showLoadingDialog(getString(R.string.msg_switch_mode));
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{
                        -124
                        , (byte) mJLBluetoothRcsp.getDeviceMusicModeIndex()
                }, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        super.onRespond(status, cmd);
                        if (status != 0) {
                            if (0x20 == cmd) {
                                showFailDialog(getString(R.string.msg_no_device));
                            } else {
                                showFailDialog(getString(R.string.msg_switch_mode_failed));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as music(), using the radio mode index and FmActivity.
     */
    @OnClick(R.id.tv_fm)
    public void fm(View v) {
        if (-1 == mJLBluetoothRcsp.getRadioModeIndex()) {
            showFailDialog(getString(R.string.msg_switch_mode_failed));
        } else {
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getRadioModeIndex()) {
                Intent intent = new Intent(this, FmActivity.class);
                startActivity(intent);
            } else {
                showLoadingDialog(getString(R.string.msg_switch_mode));
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{
                        -124
                        , (byte) mJLBluetoothRcsp.getRadioModeIndex()
                }, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        super.onRespond(status, cmd);
                        if (status != 0) {
                            if (0x20 == cmd) {
                                showFailDialog(getString(R.string.msg_no_device));
                            } else {
                                showFailDialog(getString(R.string.msg_switch_mode_failed));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as music(), using the line-in mode index and AudioInActivity.
     */
    @OnClick(R.id.tv_audio_in)
    public void audioIn(View v) {
        if (-1 == mJLBluetoothRcsp.getLineInModeIndex()) {
            showFailDialog(getString(R.string.msg_switch_mode_failed));
        } else {
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getLineInModeIndex()) {
                Intent intent = new Intent(this, AudioInActivity.class);
                startActivity(intent);
            } else {
                showLoadingDialog(getString(R.string.msg_switch_mode));
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{
                        -124
                        , (byte) mJLBluetoothRcsp.getLineInModeIndex()
                }, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        super.onRespond(status, cmd);
                        if (status != 0) {
                            if (0x20 == cmd) {
                                showFailDialog(getString(R.string.msg_no_device));
                            } else {
                                showFailDialog(getString(R.string.msg_switch_mode_failed));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as music(), except that a successful reply is handled in the response itself.
     */
    @OnClick(R.id.tv_light)
    public void light(View v) {
        if (-1 == mJLBluetoothRcsp.getLightModeIndex()) {
            showFailDialog(getString(R.string.msg_switch_mode_failed));
        } else {
            if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getLightModeIndex()) {
                Intent intent = new Intent(this, LightActivity.class);
                startActivity(intent);
            } else {
                showLoadingDialog(getString(R.string.msg_switch_mode));
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{
                        -124
                        , (byte) mJLBluetoothRcsp.getLightModeIndex()
                }, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        super.onRespond(status, cmd);
                        // On status 0 this handler pauses local playback, hides the dialog and
                        // opens LightActivity itself, rather than leaving those steps to
                        // onDeviceModeChanged.
                        if (status == 0) {
                            changeMode(mJLBluetoothRcsp.getLightModeIndex());
                            hideTipDialog();
                            Intent intent = new Intent(MainActivity.this, LightActivity.class);
                            startActivity(intent);
                        } else if (0x20 == cmd) {
                            showFailDialog(getString(R.string.msg_no_device));
                        } else {
                            showFailDialog(getString(R.string.msg_switch_mode_failed));
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.ll_setting)
    public void setting(View v) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * In phone-music mode the local player toggles itself, and its callback updates the icon. In
     * device-music mode the cached flag picks pause or play. The icon and flag change only when
     * the device answers with status 0, so a failed request leaves both as they were. Other modes
     * ignore the tap.
     */
    @OnClick(R.id.iv_play)
    public void play(View v) {
        if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            MusicHelper.getInstance(MainActivity.this).getMediaPlayer().playOrPause();
        } else if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            if (AppUtil.mIsDevicePlay) {
                mJLBluetoothRcsp.deviceMusicPause(new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        if (status == 0) {
                            mIvPlay.setImageResource(R.mipmap.icon_play_small);
                            AppUtil.mIsDevicePlay = false;
                        }
                    }
                });
            } else {
                mJLBluetoothRcsp.deviceMusicPlay(new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int status, int cmd) {
                        if (status == 0) {
                            mIvPlay.setImageResource(R.mipmap.icon_pause_small);
                            AppUtil.mIsDevicePlay = true;
                        }
                    }
                });
            }

        }
    }

    /**
     * If playPrev throws in phone-music mode, the player falls back to play(). In device-music
     * mode, a previous-track request is sent with no response handler.
     */
    @OnClick(R.id.iv_prev)
    public void prev(View v) {
        if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            try {
                MusicHelper.getInstance(MainActivity.this).getMediaPlayer().playPrev();
            } catch (Exception e) {
                MusicHelper.getInstance(MainActivity.this).getMediaPlayer().play();
            }
        } else if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            mJLBluetoothRcsp.deviceMusicPlayPrev(null);
        }
    }

    /**
     * If playNext throws, the player falls back to play(). Device mode behaves as in prev().
     */
    @OnClick(R.id.iv_next)
    public void next(View v) {
        if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            try {
                MusicHelper.getInstance(MainActivity.this).getMediaPlayer().playNext();
            } catch (Exception e) {
                MusicHelper.getInstance(MainActivity.this).getMediaPlayer().play();
            }
        } else if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            mJLBluetoothRcsp.deviceMusicPlayNext(null);
        }
    }

    /**
     * Opens the full player for phone or device music with a slide-up animation. In any other mode
     * the tap does nothing.
     */
    @OnClick(R.id.ll_play)
    public void playActivity(View v) {
        if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getPhoneMusicModeIndex()) {
            Intent intent = new Intent(this, PhonePlayActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.fake_anim);
        } else if (mJLBluetoothRcsp.getCurrentDeviceMode() == mJLBluetoothRcsp.getDeviceMusicModeIndex()) {
            Intent intent = new Intent(this, DevicePlayActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.fake_anim);
        }
    }
}
