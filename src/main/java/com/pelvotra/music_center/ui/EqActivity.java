/*
 * Shows and edits a ten-band equalizer for a connected Bluetooth device through the inherited
 * mJLBluetoothRcsp client. onCreate registers a callback, requests the EQ attributes and fills the
 * screen from the client's cached state. The device callbacks, the six preset labels and the seek
 * bars all feed mCurrentEQ, mSelectIndex and mEQValues into updateEQSeekBar, which redraws labels,
 * bars and enablement. A preset is chosen on the device as a one-bit mask built from mSelectIndex,
 * and only index 5 is editable. Dragging a bar edits mCustomizeValues locally, and releasing it
 * sends all ten values with setEQ.
 */
package com.pelvotra.music_center.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class EqActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;

    @BindView(R.id.tv_eq_popular)
    TextView mTvEqPopular;
    @BindView(R.id.tv_eq_rock)
    TextView mTvEqRock;
    @BindView(R.id.tv_eq_rural)
    TextView mTvEqRural;
    @BindView(R.id.tv_eq_jazz)
    TextView mTvEqJazz;
    @BindView(R.id.tv_eq_classical)
    TextView mTvEqClassical;
    @BindView(R.id.tv_eq_customize)
    TextView mTvEqCustomize;

    /**
     * Slot i of both arrays is band i, filled in initEvent; getIndex relies on this order to map a
     * bar back to its band.
     */
    private VerticalRangeSeekBar mEQSeekBars[] = new VerticalRangeSeekBar[10];
    private TextView mTvBands[] = new TextView[10];


    /**
     * Bit mask of the device's current preset; getEQIndex turns it into mSelectIndex.
     */
    private int mCurrentEQ;
    private int mEQSL;
    /**
     * One int array per preset in index order; updateEQSeekBar reads mEQValues.get(mSelectIndex),
     * so it needs an entry for every selectable index and at least ten values in each.
     */
    private List<int[]> mEQValues;

    private boolean isFirst = true;
    /**
     * Preset index 0..5, in the same order as the click handlers and the switch in setSelect.
     */
    private int mSelectIndex;

    /**
     * Gains of the editable preset and the array setEQ sends; reloaded from mEQValues whenever
     * index 5 is shown and overwritten by drags.
     */
    private int mCustomizeValues[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq);
        initToolbar();
        initEvent();
        // Registered before the request, so replies that come through onEQSLCallback or
        // onCurrentEQCallback reach this screen.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);

        mJLBluetoothRcsp.getModeAttributeValue(new int[]{JL_BluetoothRcsp.ATTR_EQ_SL, JL_BluetoothRcsp.ATTR_EQ_VALUE, JL_BluetoothRcsp.ATTR_CURRENT_EQ}, mJLBluetoothRcsp.getCurrentDeviceMode(), null);

        // The cached values are shown at once; the callbacks overwrite them and redraw when new
        // values arrive.
        mEQSL = mJLBluetoothRcsp.getStateInfos().EQSL;
        mEQValues = mJLBluetoothRcsp.getStateInfos().eqValues;
        mCurrentEQ = mJLBluetoothRcsp.getStateInfos().currentEq;

        mSelectIndex = getEQIndex(mCurrentEQ);
        updateEQSeekBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the EQ on the device, then removes the callback registered in onCreate.
        mJLBluetoothRcsp.saveEQ(null);
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    private void initEvent() {
        mEQSeekBars[0] = findViewById(R.id.eq_band_1);
        mEQSeekBars[1] = findViewById(R.id.eq_band_2);
        mEQSeekBars[2] = findViewById(R.id.eq_band_3);
        mEQSeekBars[3] = findViewById(R.id.eq_band_4);
        mEQSeekBars[4] = findViewById(R.id.eq_band_5);
        mEQSeekBars[5] = findViewById(R.id.eq_band_6);
        mEQSeekBars[6] = findViewById(R.id.eq_band_7);
        mEQSeekBars[7] = findViewById(R.id.eq_band_8);
        mEQSeekBars[8] = findViewById(R.id.eq_band_9);
        mEQSeekBars[9] = findViewById(R.id.eq_band_10);

        mTvBands[0] = findViewById(R.id.tv_band_1);
        mTvBands[1] = findViewById(R.id.tv_band_2);
        mTvBands[2] = findViewById(R.id.tv_band_3);
        mTvBands[3] = findViewById(R.id.tv_band_4);
        mTvBands[4] = findViewById(R.id.tv_band_5);
        mTvBands[5] = findViewById(R.id.tv_band_6);
        mTvBands[6] = findViewById(R.id.tv_band_7);
        mTvBands[7] = findViewById(R.id.tv_band_8);
        mTvBands[8] = findViewById(R.id.tv_band_9);
        mTvBands[9] = findViewById(R.id.tv_band_10);

        // One shared listener serves all ten bars and tells them apart with getIndex.
        for (int i = 0; i < 10; i++) {
            mEQSeekBars[i].setOnRangeChangedListener(mRangeChangedListener);
        }
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.equalizer);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Redraws for mSelectIndex; called from onCreate, both device callbacks and a successful
     * selectEQ.
     */
    private void updateEQSeekBar() {
        setSelect();

        // Only the customize preset (index 5) can be edited
        if (5 == mSelectIndex) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // Without a preset table only the highlight and enablement change.
        if (null != mEQValues && !mEQValues.isEmpty()) {
            int[] eqValues = mEQValues.get(mSelectIndex);
            for (int i = 0; i < 10; i++) {
                // For example gain -12 lands at bar position 0, gain 0 at 12 and gain 5 at 17.
                int iValue = eqValues[i];
                // Seek bar positions are the gain values shifted by 12
                mEQSeekBars[i].setValue(iValue + 12);
                mTvBands[i].setText("" + iValue);

                // Copying only while index 5 is shown makes later drags start from the device's
                // own custom values.
                if (5 == mSelectIndex) {
                    mCustomizeValues[i] = iValue;
                }
            }
        }
    }

    private OnRangeChangedListener mRangeChangedListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // Only user drags change the custom values; other value changes are ignored here.
            if (isFromUser) {
                int index = getIndex(view);
                // Rounds the position away from zero, then removes the offset: 14.3 becomes 15,
                // giving gain 3.
                int value = new BigDecimal(leftValue).setScale(0, RoundingMode.UP).intValue() - 12;
                // The new gain is stored and shown at once but reaches the device only when the
                // touch ends.
                if (value != mCustomizeValues[index]) {
                    mCustomizeValues[index] = (byte) value;
                    mTvBands[index].setText("" + value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // Releasing the bar sends the values, so one drag yields one setEQ request.
            int index = getIndex(view);
            setEQ(index);
        }
    };

    /**
     * Sends the whole custom array, not just the touched band; index only picks the label to
     * refresh.
     */
    private void setEQ(int index) {
        byte[] eqValues = new byte[10];
        for (int i = 0; i < 10; i++) {
            eqValues[i] = (byte) mCustomizeValues[i];
        }

        mTvBands[index].setText("" + eqValues[index]);
        mJLBluetoothRcsp.setEQ((byte) mCurrentEQ, eqValues, new JL_BluetoothRcspRespond() {
            @Override
            public void onRespond(int ret, int data) {
                // A nonzero ret means the device refused; success leaves the screen unchanged.
                if (0 != ret) {
                    showFailDialog(getString(R.string.msg_failed_to_set_eq));
                }
            }
        });
    }

    /**
     * Compares by reference; returns -1 for a bar not in mEQSeekBars.
     */
    private int getIndex(RangeSeekBar view) {
        int index = -1;
        for (int i = 0; i < 10; i++) {
            if (view == mEQSeekBars[i]) {
                index = i;
            }
        }

        return index;
    }

    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {

        @Override
        public void onCurrentEQCallback(int iCurrent) {
            mCurrentEQ = iCurrent;
            mSelectIndex = getEQIndex(mCurrentEQ);
            updateEQSeekBar();
        }

        @Override
        public void onEQSLCallback(int iEQSL, List<int[]> eqValues) {
            mEQSL = iEQSL;
            mEQValues = eqValues;
            updateEQSeekBar();
        }
    };

    // Position of the lowest set bit among the six presets, 0 if none is set
    private int getEQIndex(int currentEQ) {
        // For 8 (binary 1000) the loop stops at i = 3; for 0 or 64 it runs to 6 and falls back to
        // 0.
        int i = 0;
        for (; i < 6; i++) {
            if (1 == (currentEQ >> i & 1)) {
                break;
            }
        }

        if (6 <= i) {
            i = 0;
        }

        return i;
    }

    @OnClick(R.id.tv_eq_popular)
    public void eqPopular(View view) {
        mSelectIndex = 0;
        selectEQ();
    }

    @OnClick(R.id.tv_eq_rock)
    public void eqRock(View view) {
        mSelectIndex = 1;
        selectEQ();
    }

    @OnClick(R.id.tv_eq_rural)
    public void eqRural(View view) {
        mSelectIndex = 2;
        selectEQ();
    }

    @OnClick(R.id.tv_eq_jazz)
    public void eqJazz(View view) {
        mSelectIndex = 3;
        selectEQ();
    }

    @OnClick(R.id.tv_eq_classical)
    public void eqClassical(View view) {
        mSelectIndex = 4;
        selectEQ();
    }

    @OnClick(R.id.tv_eq_customize)
    public void eqCustomize(View view) {
        mSelectIndex = 5;
        selectEQ();
    }

    private void selectEQ() {
        // Index n is sent as a mask with only bit n set, e.g. index 5 becomes 32, the form
        // getEQIndex decodes.
        mJLBluetoothRcsp.selectEQ((byte) (1 << mSelectIndex), new JL_BluetoothRcspRespond() {
            @Override
            public void onRespond(int ret, int data) {
                if (0 == ret) {
                    updateEQSeekBar();
                }
            }
        });
    }

    /**
     * Disabled bars ignore touches, which keeps the fixed presets from being edited.
     */
    private void setEnabled(boolean enabled) {
        for (int i = 0; i < 10; i++) {
            mEQSeekBars[i].setEnabled(enabled);
        }
    }

    /**
     * Resets all six labels to the default color, then gives the selected one the highlight color;
     * an index outside 0..5 leaves all at the default.
     */
    private void setSelect() {
        mTvEqRock.setTextColor(Color.parseColor("#FF4A4A4A"));
        mTvEqRural.setTextColor(Color.parseColor("#FF4A4A4A"));
        mTvEqPopular.setTextColor(Color.parseColor("#FF4A4A4A"));
        mTvEqClassical.setTextColor(Color.parseColor("#FF4A4A4A"));
        mTvEqJazz.setTextColor(Color.parseColor("#FF4A4A4A"));
        mTvEqCustomize.setTextColor(Color.parseColor("#FF4A4A4A"));

        switch (mSelectIndex) {
            case 0:
                mTvEqPopular.setTextColor(Color.parseColor("#FFFF3600"));
                break;
            case 1:
                mTvEqRock.setTextColor(Color.parseColor("#FFFF3600"));
                break;
            case 2:
                mTvEqRural.setTextColor(Color.parseColor("#FFFF3600"));
                break;
            case 3:
                mTvEqJazz.setTextColor(Color.parseColor("#FFFF3600"));
                break;
            case 4:
                mTvEqClassical.setTextColor(Color.parseColor("#FFFF3600"));
                break;
            case 5:
                mTvEqCustomize.setTextColor(Color.parseColor("#FFFF3600"));
                break;
        }
    }
}
