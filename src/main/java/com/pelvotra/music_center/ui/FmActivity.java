/*
 * Shows and controls a device's FM radio: the current frequency as text and on a scroll dial, a
 * volume bar, play/pause, channel and frequency stepping, scanning, and a swipeable list of stored
 * channels. On create it fills every view from the cached mJLBluetoothRcsp.getStateInfos() and
 * then registers mJLBluetoothRcspCallback, whose callbacks keep those views current as the device
 * reports changes; the callback is unregistered in onDestroy. User actions go out as
 * mJLBluetoothRcsp commands, and the screen mostly waits for the device to report back rather than
 * updating itself. Frequencies travel as integers in tenths of a MHz, so 1015 is shown as 101.5.
 */
package com.pelvotra.music_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.widget.ScrollRadioView;
import com.pelvotra.music_center.widget.SwipeListView;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class FmActivity extends BaseActivity {
    @BindView(R.id.radio_current_frequency)
    TextView mTextViewCurrentFreq;
    @BindView(R.id.bar_volume)
    SeekBar mBarVolume;
    @BindView(R.id.scrollRadioView)
    ScrollRadioView mScrollRadioView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.recyclerView)
    SwipeListView mRecyclerView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;

    /**
     * Last frequency taken from the device state or a callback, in device units (tenths), e.g.
     * 1015.
     */
    private int mCurrentFreqPoint;
    /**
     * True while the user drags the volume bar and for 1500 ms after release; while set, device
     * volume reports do not move the bar, so echoes of the user's own setVolume calls don't pull
     * the thumb back mid-drag. It is also cleared when the device reports a new maximum volume.
     */
    private boolean mFromUser;

    /**
     * Shared by the list view and the device callbacks, which rebuild it and move its selection.
     */
    ChannelListAdapter mChannelListAdapter = new ChannelListAdapter();
    /**
     * Play state as last reported through onDeviceCommand; it starts false, so the first tap on
     * play sends radioPlay.
     */
    private boolean mRadioStatusIsPlay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm);
        initToolbar();
        initRecyclerView();
        initData();
        mJLBluetoothRcsp.getModeAttributeValue(null,
                mJLBluetoothRcsp.getCurrentDeviceMode(), null);
        // Registered after initData, so the first fill comes from cached state and later changes
        // arrive through this callback.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.mode_fm);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    private void initRecyclerView() {
        mRecyclerView.setAdapter(mChannelListAdapter);
        // The 60dp width of the swipe-revealed delete area; getView reads it back to size each
        // row's right view.
        mRecyclerView.setRightViewWidth(QMUIDisplayHelper.dp2px(this, 60));
    }

    /**
     * Dial value at the last release, kept so the radioSelectFreq reply can put it on the label.
     */
    private float mValue;

    private void initData() {
        // Range and position come from the cached device state; only user moves are sent back,
        // through the listener below.
        mBarVolume.setMax(mJLBluetoothRcsp.getStateInfos().maxVolume);
        mBarVolume.setProgress(mJLBluetoothRcsp.getStateInfos().currentVolume);
        mBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags set the flag and are sent to the device; calls to setProgress
                // do neither.
                if (fromUser) {
                    mFromUser = true;
                    mJLBluetoothRcsp.setVolume(progress, null);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing is delayed 1500 ms so volume reports arriving just after the drag ends
                // still leave the bar where the user let go.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFromUser = false;
                    }
                }, 1500);
            }
        });

        mScrollRadioView.setOnValueChangeListener(new ScrollRadioView.OnValueChangeListener() {
            @Override
            public void onChange(ScrollRadioView view, int position, float value) {

            }

            @Override
            public void onActionUp(float value) {
                // The dial works in MHz and the device in tenths: 101.5 becomes (int)(101.5 * 10)
                // = 1015. The label is updated only on a 0 reply, using the saved mValue.
                mValue = value;
                mJLBluetoothRcsp.radioSelectFreq((int) (value * 10), new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int ret, int data) {
                        if (ret == 0) {
                            mTextViewCurrentFreq.setText(String.valueOf(mValue));
                        }
                    }
                });
            }

            @Override
            public void onFling(float value) {

            }
        });

        // The list is rebuilt from the cached channels, reading keys 1 to size as channel numbers;
        // SparseIntArray.get returns 0 for a key it lacks.
        SparseIntArray channelList = mJLBluetoothRcsp.getStateInfos().channelList;
        mChannelListAdapter.clear();
        int len = channelList.size();
        for (int i = 0; i < len; i++) {
            mChannelListAdapter.add(i + 1, channelList.get(i + 1));
        }

        // E.g. currentFreq 1015 shows "101.5" and moves the dial to 101.5; the current channel is
        // 1-based and setSelect converts it to a row.
        int iCurrentFreq = mJLBluetoothRcsp.getStateInfos().currentFreq;
        this.mCurrentFreqPoint = iCurrentFreq;
        mTextViewCurrentFreq.setText(String.valueOf(iCurrentFreq / 10f));
        mScrollRadioView.setSelectedValue(iCurrentFreq / 10f);
        mChannelListAdapter.setSelect(mJLBluetoothRcsp.getStateInfos().currentChannel);
    }

    @OnClick(R.id.iv_play)
    public void play() {
        // Sends the opposite of the last reported state; the icon and flag change only when the
        // device reports back through onDeviceCommand.
        if (mRadioStatusIsPlay) {
            mJLBluetoothRcsp.radioPause(null);
        } else {
            mJLBluetoothRcsp.radioPlay(null);
        }
    }


    @OnClick(R.id.iv_prev)
    public void prev() {
        mJLBluetoothRcsp.radioPlayPrevChannel(null);
    }

    @OnClick(R.id.iv_next)
    public void next() {
        mJLBluetoothRcsp.radioPlayNextChannel(null);
    }

    @OnClick(R.id.iv_eq)
    public void eq() {
        Intent intent = new Intent(this, EqActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_fm_refresh)
    public void refresh() {
        mJLBluetoothRcsp.radioScanAll(null);
    }

    @OnClick(R.id.iv_fm_prev_01)
    public void prev01() {
        // The device picks the step for this command, whereas prev1 and next1 below compute their
        // target here.
        mJLBluetoothRcsp.radioPlayPrevFreq(null);
    }

    @OnClick(R.id.iv_fm_prev_1)
    public void prev1() {
        // Steps down 10 units (1.0 MHz) from the cached value, e.g. 1015 becomes 1005; the label
        // and dial change when onCurrentFreqCallback reports it.
        int currentFreq = this.mJLBluetoothRcsp.getStateInfos().currentFreq;
        mJLBluetoothRcsp.radioSelectFreq(currentFreq - 10, null);
    }

    @OnClick(R.id.iv_fm_next_01)
    public void next01() {
        mJLBluetoothRcsp.radioPlayNextFreq(null);
    }

    @OnClick(R.id.iv_fm_next_1)
    public void next1() {
        int currentFreq = this.mJLBluetoothRcsp.getStateInfos().currentFreq;
        // Same as prev1 but upward, e.g. 1015 becomes 1025.
        mJLBluetoothRcsp.radioSelectFreq(currentFreq + 10, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // RCSP回调
    ///////////////////////////////////////////////////////////////////////////
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {

        @Override
        public void onMaxVolumeCallback(int iMax) {
            super.onMaxVolumeCallback(iMax);
            mBarVolume.setMax(iMax);
            // A new maximum also clears mFromUser, so the next current-volume report moves the bar
            // even during a drag.
            mFromUser = false;
        }

        @Override
        public void onCurrentVolumeCallback(int iCurrent) {
            super.onCurrentVolumeCallback(iCurrent);
            // Ignored while mFromUser is set; see the volume listener in initData.
            if (!mFromUser) {
                mBarVolume.setProgress(iCurrent);
            }
        }

        @Override
        public void onCurrentChannelCallback(int iCurrentChannel) {
            mChannelListAdapter.setSelect(iCurrentChannel);
        }

        @Override
        public void onCurrentFreqCallback(int iCurrentFreq) {
            // Same conversion as initData: 1015 shows "101.5" on the label and dial.
            mCurrentFreqPoint = iCurrentFreq;
            mTextViewCurrentFreq.setText(String.valueOf(iCurrentFreq / 10f));
            mScrollRadioView.setSelectedValue(iCurrentFreq / 10f);
        }

        @Override
        public void onChannelListCallback(SparseIntArray channelList) {
            // Replaces the whole list, with the same keying as initData.
            mChannelListAdapter.clear();
            int len = channelList.size();
            for (int i = 0; i < len; i++) {
                mChannelListAdapter.add(i + 1, channelList.get(i + 1));
            }
        }

        @Override
        public boolean onDeviceCommand(byte[] command, byte[] data) {
            // Only commands whose first byte is 1 and whose second byte equals the radio mode
            // index are examined here; every path still returns the base class result.
            if (1 != command[0]) return super.onDeviceCommand(command, data);
            if (mJLBluetoothRcsp.getRadioModeIndex() != command[1]) return super.onDeviceCommand(command, data);
            // When byte 2 is 3, byte 3 carries the play state: 0x08 marks playing and shows the
            // pause icon, 0x09 marks paused and shows the play icon, and any other value changes
            // nothing.
            if (3 == command[2]) {
                switch (command[3]) {
                    case 0x08:
                        mRadioStatusIsPlay = true;
                        mIvPlay.setImageResource(R.mipmap.icon_pause_small);
                        break;
                    case 0x09:
                        mRadioStatusIsPlay = false;
                        mIvPlay.setImageResource(R.mipmap.icon_play_small);
                        break;
                    default:
                        break;
                }
            } else if (0 == command[2]) {

            }

            return super.onDeviceCommand(command, data);
        }
    };


    /**
     * Holds stored channels as display strings keyed by 0-based row, while its public methods take
     * 1-based channel numbers: add(3, 1015) stores "101.5" at key 2. mCurrentSelected is the
     * 0-based row showing the check icon; -1, also reached by setSelect(0), matches no row. Each
     * change calls notifyDataSetChanged so the list redraws.
     */
    class ChannelListAdapter extends BaseAdapter {
        int mCurrentSelected = -1;
        SparseArray<String> mChannels = new SparseArray<>();

        public void add(int iChannel, int iFreq) {
            mChannels.put(iChannel - 1, String.valueOf(iFreq / 10f));
            notifyDataSetChanged();
        }

        public void remove(int iChannel) {
            mChannels.remove(iChannel - 1);
            notifyDataSetChanged();
        }

        public void clear() {
            mChannels.clear();
            notifyDataSetChanged();
        }

        public void setSelect(int iChannel) {
            mCurrentSelected = iChannel - 1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return mChannels == null ? null : mChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The click listeners are re-created on every bind, so a recycled view acts on its
            // current row.
            ViewHolder holder = null;
            // Only a new row sets the layout: the left part fills the row and the right delete
            // part takes the swipe width from initRecyclerView; the holder is kept as the tag for
            // reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(FmActivity.this).inflate(R.layout.item_fm, null);
                holder = new ViewHolder();
                holder.mChannelIndex = position + 1;
                holder.mFreqPoint = convertView.findViewById(R.id.tv_title);
                holder.mViewLeft = convertView.findViewById(R.id.item_left);
                holder.mViewRight = convertView.findViewById(R.id.item_right);
                holder.mViewRightText = convertView.findViewById(R.id.tv_delete);
                holder.mSelected = convertView.findViewById(R.id.iv_device);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.mViewLeft.setLayoutParams(lp1);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRecyclerView.getRightViewWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                holder.mViewRight.setLayoutParams(lp2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Selection mark and text are set on every bind, since a recycled row still shows its
            // previous row's state.
            if (this.mCurrentSelected == position) {
                holder.mSelected.setVisibility(View.VISIBLE);
            } else {
                holder.mSelected.setVisibility(View.GONE);
            }
            holder.mFreqPoint.setText(this.mChannels.get(position) + "MHz");
            holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A loading dialog stays up until the device replies, and a nonzero reply
                    // turns it into a failure dialog. The list is not changed here; it changes
                    // when onChannelListCallback delivers the new list.
                    showLoadingDialog(getString(R.string.msg_delete_channel));
                    mJLBluetoothRcsp.radioRemoveChannel(
                            position + 1,
                            new JL_BluetoothRcspRespond() {
                                @Override
                                public void onRespond(int ret, int data) {
                                    if (ret != 0) {
                                        showFailDialog(getString(R.string.msg_failed_to_delete_channel));
                                    } else {
                                        hideTipDialog();
                                    }
                                }
                            });
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the row's text back into device units, e.g. "101.5" becomes 1015, and
                    // marks the row selected only after a 0 reply.
                    int freq = (int) (Float.parseFloat(mChannels.get(position)) * 10);
                    mJLBluetoothRcsp.radioSelectFreq(
                            freq,
                            new JL_BluetoothRcspRespond() {
                                @Override
                                public void onRespond(int ret, int data) {
                                    if (ret == 0) {
                                        mChannelListAdapter.setSelect(position + 1);
                                    }
                                }
                            });
                }
            });
            return convertView;
        }

        private final class ViewHolder {
            TextView mFreqPoint = null;
            int mChannelIndex;
            ImageView mSelected;
            View mViewLeft;
            View mViewRight;
            TextView mViewRightText;
        }
    }
}
