/*
 * Browses one storage of the connected speaker folder by folder and controls its playback.
 * showDevice picks a storage and calls openFolder, which records the path, empties the list and
 * asks the speaker for that folder. The reply arrives in the registered callback, which keeps it
 * only if the device and path still match. The play icon follows AppUtil.mIsDevicePlay, which is
 * shared with other screens, and changes on successful play or pause replies and on play-state
 * reports.
 */
package com.pelvotra.music_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.FileUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker's own music: the folders and files of its USB or SD storage, browsed one folder at
 * a time, with the same mini player as MainActivity's device-music mode.
 */
public class DeviceMusicActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_path_back)
    TextView mTextViewCurrentPath;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.iv_switch_device_usb)
    ImageView mIvSwitchDeviceUsb;
    @BindView(R.id.iv_switch_device_sd)
    ImageView mIvSwitchDeviceSd;

    /**
     * The storage whose folders are listed and whose files are played; only showDevice sets it.
     */
    private int mDevice;
    // The folder on show, from the storage's root "/"; folder names end with '/'.
    private String mPath = "/";
    private FileListAdapter mAdapter = new FileListAdapter();

    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onDeviceMusicFileListCallback(int device, String path, List<String> files) {
            // Drops stale replies: if a request for /Music/ is answered after the user has gone
            // back to /, the answer no longer matches mPath and is ignored.
            if (device == mDevice && path.equals(mPath)) {
                mAdapter.setFiles(files);
            }
        }

        @Override
        public void onDeviceMusicCurrentDeviceCallback(int device) {
            // Reacting only to a different storage stops a repeated report from sending the user
            // back to the root.
            if (device != mDevice) {
                showDevice(device);
            }
        }

        @Override
        public void onDeviceMusicPlayFileNameCallback(String fileName) {
            mTvMusic.setText(FileUtil.getDeviceMusicName(fileName));
        }

        @Override
        public boolean onDeviceCommand(byte[] cmd, byte[] data) {
            // Play state report for device music mode: 0 = playing, 1 = paused
            if (cmd[0] == 1 && cmd[1] == mJLBluetoothRcsp.getDeviceMusicModeIndex() && cmd[2] == 3) {
                // Any other value of cmd[3] leaves the icon and the flag unchanged.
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
            return super.onDeviceCommand(cmd, data);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_music);
        mTvAppTitle.setText(R.string.mode_device);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mTvMusic.setText(FileUtil.getDeviceMusicName(mJLBluetoothRcsp.getStateInfos().fileNmae));
        // The icon starts from the shared flag, because another screen may have changed the play
        // state before this one opened.
        mIvPlay.setImageResource(AppUtil.mIsDevicePlay ? R.mipmap.icon_pause_small : R.mipmap.icon_play_small);
        // Registered before showDevice, so the reply to its file-list request has a listener when
        // it arrives.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        showDevice(mJLBluetoothRcsp.getStateInfos().currentDevice);
        // Asks the speaker for its current storage; the list above was requested using the cached
        // value from getStateInfos.
        mJLBluetoothRcsp.getModeAttributeValue(new int[]{JL_BluetoothRcsp.ATTR_CURRENT_DEVICE}, mJLBluetoothRcsp.getDeviceMusicModeIndex(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops callbacks from updating this screen's views after it is destroyed.
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    /**
     * Marks the chosen storage and lists it from its root.
     */
    private void showDevice(int device) {
        // Always goes back to the root, even when the storage is the one already shown.
        mDevice = device;
        mIvSwitchDeviceUsb.setSelected(device == JL_BluetoothRcsp.DEVICE_USB);
        mIvSwitchDeviceSd.setSelected(device == JL_BluetoothRcsp.DEVICE_SD);
        openFolder("/");
    }

    private void openFolder(String path) {
        // mPath is set before the request so the reply passes the callback's path check. Emptying
        // the list first stops rows from the old folder being tapped and joined with the new path.
        mPath = path;
        mTextViewCurrentPath.setText(path);
        mAdapter.setFiles(new ArrayList<String>());
        mJLBluetoothRcsp.deviceMusicGetFileList(mDevice, path, null);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Goes up one folder; at the root it does nothing.
     */
    @OnClick(R.id.tv_path_back)
    public void pathBack(View view) {
        if (!"/".equals(mPath)) {
            // Removes the trailing '/' and cuts after the previous one: /Music/Rock/ becomes
            // /Music/Rock, whose last '/' is at index 6, giving /Music/; /Music/ gives /.
            String path = mPath.substring(0, mPath.length() - 1);
            openFolder(path.substring(0, path.lastIndexOf('/') + 1));
        }
    }

    @OnClick({R.id.iv_switch_device_usb, R.id.iv_switch_device_sd})
    public void switchDevice(View view) {
        // The storage is final so the reply handler can use it. The list changes only after the
        // speaker confirms with status 0; otherwise the screen stays as it was and a failure
        // dialog is shown.
        final int device = view == mIvSwitchDeviceUsb ? JL_BluetoothRcsp.DEVICE_USB : JL_BluetoothRcsp.DEVICE_SD;
        mJLBluetoothRcsp.deviceMusicSwitchDevice(device, new JL_BluetoothRcspRespond() {
            @Override
            public void onRespond(int status, int cmd) {
                if (status == 0) {
                    showDevice(device);
                } else {
                    showFailDialog(getString(R.string.msg_switch_device_failed));
                }
            }
        });
    }

    @OnClick(R.id.iv_play)
    public void play(View v) {
        // The choice comes from the shared flag. Icon and flag change only when the speaker
        // answers with status 0, so a failed command leaves both as they were.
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

    @OnClick(R.id.iv_prev)
    public void prev(View v) {
        // Sent without a reply handler, so nothing on screen changes here.
        mJLBluetoothRcsp.deviceMusicPlayPrev(null);
    }

    @OnClick(R.id.iv_next)
    public void next(View v) {
        mJLBluetoothRcsp.deviceMusicPlayNext(null);
    }

    @OnClick(R.id.layout_play)
    public void playActivity(View v) {
        Intent intent = new Intent(this, DevicePlayActivity.class);
        startActivity(intent);
        // Slides the player screen up, with fake_anim as this screen's exit animation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.fake_anim);
    }

    /**
     * Rows of the folder on show: a folder opens, a file plays on the speaker.
     */
    class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
        private List<String> mFiles = new ArrayList<>();

        /**
         * Keeps the given list by reference and redraws every row.
         */
        void setFiles(List<String> files) {
            mFiles = files;
            notifyDataSetChanged();
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(DeviceMusicActivity.this).inflate(R.layout.item_phone_music, parent, false));
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            final String name = mFiles.get(position);
            // Folder entries end with '/': Rock/ shows as Rock with the arrow. Files show their
            // FileUtil name and the default icon, and resource 0 clears the icon on folder rows.
            final boolean folder = name.endsWith("/");
            holder.tvName.setText(folder ? name.substring(0, name.length() - 1) : FileUtil.getDeviceMusicName(name));
            holder.ivAlbum.setImageResource(folder ? 0 : R.mipmap.icon_play_default_small_1);
            holder.ivRight.setVisibility(folder ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folder) {
                        // mPath is read at tap time; openFolder empties the list whenever the path
                        // changes, so it is still the folder these rows came from. /Music/ plus
                        // Rock/ opens /Music/Rock/.
                        openFolder(mPath + name);
                    } else {
                        mJLBluetoothRcsp.deviceMusicPlayFile(mDevice, mPath + name, null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }

        class FileViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAlbum;
            ImageView ivRight;
            TextView tvName;

            FileViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused across binds.
                ivAlbum = itemView.findViewById(R.id.iv_album);
                ivRight = itemView.findViewById(R.id.iv_right);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
