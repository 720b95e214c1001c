/*
 * Controls the light of a connected device through the inherited mJLBluetoothRcsp. On view
 * creation the controls are filled from the device's stored state (mode, colour, brightness,
 * effects byte), and only then is a callback registered so later device reports refresh them. Taps
 * send commands for colour, white, colour blink, brightness or off; success responses and
 * callbacks both go through updateViews, which writes the mode back into the shared state and sets
 * the checkboxes, radio buttons and colour wheel. Modes used are 0 off, 1 white, 2 colour and 3
 * colour blink. The effects byte keeps the blink speed in its top two bits and the flash pattern
 * position plus one in its low six bits.
 */
package com.pelvotra.music_center.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.dialog.FlashModeDialog;
import com.pelvotra.music_center.support.BaseFragment;
import com.pelvotra.music_center.widget.ColorPickView;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;

public class LightControlFragment extends BaseFragment {
    @BindView(R.id.colorPickerView)
    ColorPickView mColorPickView;
    @BindView(R.id.cbMasterSwitch)
    CheckBox mCbMasterSwitch;
    @BindView(R.id.cbLightSwitch)
    CheckBox mCbLightSwitch;
    @BindView(R.id.cbLights)
    CheckBox mCbLights;
    @BindView(R.id.bar_bright)
    SeekBar mBarBright;
    @BindView(R.id.rbQuick)
    RadioButton mRbQuick;
    @BindView(R.id.rbSlow)
    RadioButton mRbSlow;
    @BindView(R.id.rbSlower)
    RadioButton mRbSlower;
    @BindView(R.id.rbMusic)
    RadioButton mRbMusic;
    @BindView(R.id.tvFlashModeSelect)
    TextView mTvFlashModeSelect;
    @BindView(R.id.iv_color_1)
    ImageView mIvColor1;
    @BindView(R.id.iv_color_2)
    ImageView mIvColor2;
    @BindView(R.id.iv_color_3)
    ImageView mIvColor3;
    @BindView(R.id.iv_color_4)
    ImageView mIvColor4;
    @BindView(R.id.iv_color_5)
    ImageView mIvColor5;
    @BindView(R.id.iv_color_6)
    ImageView mIvColor6;
    @BindView(R.id.iv_color_7)
    ImageView mIvColor7;
    /**
     * Filled only when the device is already in colour mode at view creation, to rebuild mColor.
     */
    private int mRed;
    private int mBlue;
    private int mGreen;

    /**
     * Last colour picked; starts as red and is what gets sent when white or blink is switched off.
     */
    private int mColor = Color.RED;
    /**
     * Speed bits only, one of 0x00, 0x40, 0x80 or 0xC0; the pattern bits are ORed in when a blink
     * command is built.
     */
    private int mBlinkMode = 0;
    /**
     * Created once in onCreate and kept across view rebuilds; it also holds the selected pattern
     * position that blink commands read.
     */
    private FlashModeDialog mModeDialog;


    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onDeviceLightModeCallback(int iMode)
        {
            updateViews(iMode);
        }

        @Override
        public void onDeviceLightModeBrightCallback(int iBright) {
            mBarBright.setProgress(iBright);
        }

        @Override
        public void onDeviceLightModeEffectsCallback(int iEffects) {
            // Masking with 0xC0 keeps only the speed, so a later blink command can combine it with
            // a freshly chosen pattern.
            mBlinkMode = iEffects&0xC0;
            updateBlinkMode(iEffects);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModeDialog = FlashModeDialog.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_light_control, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mColorPickView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color) {
                // A colour of 0 is skipped, so it neither replaces mColor nor sends a command.
                if (0 != color) {
                    mColor = color;
                    sendColorLightCommand(color);
                }
            }
        });

        // Restores the colour only in colour mode; otherwise mColor keeps its current value.
        if (mJLBluetoothRcsp.getStateInfos().lightMode == 2) {
            mRed = mJLBluetoothRcsp.getStateInfos().red;
            mBlue = mJLBluetoothRcsp.getStateInfos().blu;
            mGreen = mJLBluetoothRcsp.getStateInfos().green;

            mColor = Color.rgb(mRed, mGreen, mBlue);
            mColorPickView.setPaintPixel(mColor);
        }

        // Brightness runs 0 to 100 and is sent only when the finger lifts, so a whole drag costs
        // one command.
        mBarBright.setMax(100);
        mBarBright.setProgress(mJLBluetoothRcsp.getStateInfos().lightBright);
        mBarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mJLBluetoothRcsp.setLightBrightness(seekBar.getProgress(), null);
            }
        });

        // Order matters: updateBlinkMode checks a speed button first, then updateViews clears
        // every radio button unless the mode is 3, so only a blinking light keeps its restored
        // speed shown.
        mBlinkMode = mJLBluetoothRcsp.getStateInfos().lightEffects&0xC0;
        updateBlinkMode(mJLBluetoothRcsp.getStateInfos().lightEffects);

        updateViews(mJLBluetoothRcsp.getStateInfos().lightMode);
        // Registered last, after the views are bound and filled, because the handlers write
        // straight into those views.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    /**
     * Splits a packed colour into channels, e.g. 0xFF3366CC gives red 51, green 102, blue 204.
     */
    private int sendColorLightCommand(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return sendColorLightCommand(red, green, blue);
    }

    /**
     * Pending commands are cleared before each colour send, and the library's return value is
     * passed back; a response status of 0 moves the controls to colour mode.
     */
    private int sendColorLightCommand(int red, int green, int blue) {

        mJLBluetoothRcsp.cleanCommandCache();
        return mJLBluetoothRcsp.setLightColor(red, green, blue,
                new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(int iCmdStatus, int iRefreshUI)
                    {
                        if( iCmdStatus == 0x00 ) {
                            updateViews(2);
                        }
                    }
                });
    }

    /**
     * Checked builds the effects byte from the speed bits and pattern position plus one, e.g.
     * quick 0xC0 with position 2 gives 0xC3; unchecked leaves blinking by sending the last colour.
     */
    private int sendColorBlinkCommand(boolean isChecked) {
        int ret;
        if (isChecked) {
            ret = mJLBluetoothRcsp.setLightColorBlink(mBlinkMode|(mModeDialog.getSelectedItemPosition()+1), new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int iCmdStatus, int iRefreshUI) {
                    if (iCmdStatus == 0x00) {
                        // updateViews(3) leaves the radio buttons alone so the speed button can be
                        // checked next. mBlinkMode has zero low bits, so updateBlinkMode changes
                        // only the speed button and not the dialog; the full byte is then saved so
                        // flashMode can compare against it.
                        updateViews(3);
                        updateBlinkMode(mBlinkMode);
                        mJLBluetoothRcsp.getStateInfos().lightEffects = mBlinkMode|(mModeDialog.getSelectedItemPosition()+1);
                    }
                }
            });
        } else {
            ret = sendColorLightCommand(mColor);
        }
        return ret;
    }

    /**
     * Checked sends the fixed white value as is; unchecked returns to the last colour. A status of
     * 0 moves the controls to white mode.
     */
    private int sendWhiteLightCommand(boolean isChecked)
    {
        int ret;
        if (isChecked) {
            ret = mJLBluetoothRcsp.setLightWhite(0x000000FF, new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int iCmdStatus, int iRefreshUI) {
                    if (iCmdStatus == 0x00) {
                        updateViews(1);
                    }
                }
            });
        } else {
            ret = sendColorLightCommand(mColor);
        }
        return ret;
    }

    //刷新控件
    public void updateViews(int iMode)
    {
        // Returns early until both the Bluetooth helper and the dialog exist; otherwise the mode
        // is stored in shared state before any view changes.
        if(mJLBluetoothRcsp == null || null == mModeDialog) {
            return;
        }
        mJLBluetoothRcsp.getStateInfos().lightMode = iMode;

        setBrightEnable(iMode);

        // Radio buttons are cleared in every mode except blink.
        if (3 != iMode) {
            mRbQuick.setChecked(false);
            mRbSlow.setChecked(false);
            mRbSlower.setChecked(false);
            mRbMusic.setChecked(false);
        }
        if(iMode == 0)
        {
            mCbMasterSwitch.setChecked(false);
            mCbLightSwitch.setChecked(false);
            mCbLights.setChecked(false);
        }
        else
        {
            mCbMasterSwitch.setChecked(true);
            switch (iMode)
            {
                case 1:  //白色
                {
                    mCbLightSwitch.setChecked(true);
                    mCbLights.setChecked(false);
                    mColorPickView.setPaintPixel(Color.TRANSPARENT);
                }  break;
                case 2:  //彩色
                {
                    mCbLightSwitch.setChecked(false);
                    mCbLights.setChecked(false);
                    mColorPickView.setPaintPixel(mColor);
                } break;
                case 3:  //彩色闪烁
                {
                    mCbLightSwitch.setChecked(false);
                    mCbLights.setChecked(true);
                    mColorPickView.setPaintPixel(Color.TRANSPARENT);
                } break;
                // Any mode other than 0 to 3 unchecks the master switch that was just checked
                // above.
                default:
                {
                    mCbLightSwitch.setChecked(false);
                    mCbLights.setChecked(false);
                    mCbMasterSwitch.setChecked(false);
                    mColorPickView.setPaintPixel(Color.TRANSPARENT);
                } break;
            }
        }
    }

    void updateBlinkMode(int iBlinkMode)
    {
        // The top two bits pick the speed button: 3 quick, 2 slow, 1 slower, 0 music; a shifted
        // value above 3 checks nothing.
        switch((iBlinkMode>>6)&0xFF)
        {
            case 0:
            {
                mRbMusic.setChecked(true);
            }
            break;
            case 1:
            {
                mRbSlower.setChecked(true);
            }
            break;
            case 2:
            {
                mRbSlow.setChecked(true);
            }
            break;
            case 3:
            {
                mRbQuick.setChecked(true);
            }
            break;
            default:break;
        }

        {
            // Low six bits minus one give the dialog position, e.g. 0xC3 gives 2; a low part of 0
            // gives -1 and leaves the dialog and label as they were.
            int selectedPosition = (iBlinkMode&0x3F) - 1;
            if (selectedPosition >= 0 && selectedPosition < mModeDialog.getDataSize()) {
                mModeDialog.setSelectedItemPosition(selectedPosition);
                mTvFlashModeSelect.setText(getString(mModeDialog.getDataString(selectedPosition)));
            }
        }
    }

    /**
     * Disabled when off or when all eight bits under 0xFF00 are set, e.g. 0xFF01; modes 1 to 3
     * enable it.
     */
    private void setBrightEnable(int mode) {//亮度具备的模式
        if (((mode & 0xFF00) == 0xFF00) || mode == 0) {
            mBarBright.setEnabled(false);
        } else {
            mBarBright.setEnabled(true);
        }
    }

    @OnClick(R.id.cbLightSwitch)
    public void lightSwitch(View view) {
        // Turns white on unless the light is already white; in that case it falls back to mColor.
        sendWhiteLightCommand(1 != mJLBluetoothRcsp.getCurrentLightMode());
    }
    /**
     * When the stored mode is 0 a tap turns on white; any other mode sends lightOff and moves the
     * controls to mode 0 only on status 0.
     */
    @OnClick(R.id.cbMasterSwitch)
    public void masterSwitch(View view) {
        if(mJLBluetoothRcsp.getStateInfos().lightMode == 0)
        {
            sendWhiteLightCommand(true);
        }
        else
        {
            mJLBluetoothRcsp.lightOff(new JL_BluetoothRcspRespond() {
                @Override
                public void onRespond(int iCmdStatus, int iRefreshUI) {
                    if (iCmdStatus == 0x00) {
                        updateViews(0);
                    }
                }
            });
        }
    }

    /**
     * Starts blinking unless the device already blinks, in which case it returns to the last
     * colour.
     */
    @OnClick(R.id.cbLights)
    public void lights(View view) {
        sendColorBlinkCommand(3 != mJLBluetoothRcsp.getCurrentLightMode());
    }

    /**
     * The listener is replaced on each open. A blink command goes out only when the chosen
     * position plus one differs from the stored pattern bits, so picking the pattern already
     * stored sends nothing.
     */
    @OnClick(R.id.tvFlashModeSelect)
    public void flashMode(View view) {
        mModeDialog.setOnItemClickListener(new FlashModeDialog.OnItemClickListener() {
            @Override
            public void onClick(int position, String title) {
                mTvFlashModeSelect.setText(title);
                if (((mJLBluetoothRcsp.getStateInfos().lightEffects & 0x3F)) != (position + 1)) {
                    sendColorBlinkCommand(true);
                }
            }
        }).show(getFragmentManager(), "flashMode1qs");
    }

    /**
     * Each speed button sets the speed bits and resends blink with the current pattern, which also
     * switches a non-blinking light into blink mode.
     */
    @OnClick(R.id.rbQuick)
    public void quick(View view) {
        mBlinkMode = 0xC0;
        sendColorBlinkCommand(true);
    }

    @OnClick(R.id.rbSlow)
    public void slow(View view) {
        mBlinkMode = 0x80;
        sendColorBlinkCommand(true);
    }

    @OnClick(R.id.rbSlower)
    public void slower(View view) {
        mBlinkMode = 0x40;
        sendColorBlinkCommand(true);
    }

    @OnClick(R.id.rbMusic)
    public void music(View view) {
        mBlinkMode = 0x00;
        sendColorBlinkCommand(true);
    }

    /**
     * Clears the mark on all seven swatches, marks the tapped one and sends its background colour;
     * each swatch's background must be a ColorDrawable for the cast to succeed.
     */
    @OnClick({R.id.iv_color_1, R.id.iv_color_2, R.id.iv_color_3, R.id.iv_color_4, R.id.iv_color_5, R.id.iv_color_6, R.id.iv_color_7
    })
    public void colorSelect(View view) {
        mIvColor1.setImageResource(android.R.color.transparent);
        mIvColor2.setImageResource(android.R.color.transparent);
        mIvColor3.setImageResource(android.R.color.transparent);
        mIvColor4.setImageResource(android.R.color.transparent);
        mIvColor5.setImageResource(android.R.color.transparent);
        mIvColor6.setImageResource(android.R.color.transparent);
        mIvColor7.setImageResource(android.R.color.transparent);
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(R.mipmap.icon_color_select);
        mColor = ((ColorDrawable) imageView.getBackground()).getColor();
        sendColorLightCommand(mColor);
    }
}
