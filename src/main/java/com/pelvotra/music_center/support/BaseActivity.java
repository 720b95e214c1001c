/*
 * Base class for the app's activities that connects each screen to the Bluetooth device object and
 * gives it a single tip dialog. onCreate registers the activity with AppManager, styles the status
 * bar and registers a callback on the JL_BluetoothRcsp instance. onStart and onStop forward to
 * that instance. The callback posts device commands onto mHandler and routes them by their first
 * byte to onDeviceModeChanged or onDeviceLightStatus, which subclasses may override. Each
 * show*Dialog call replaces the one dialog held in mTipDialog, and onDestroy unregisters the
 * callback, dismisses the dialog and drops every pending post.
 */
package com.pelvotra.music_center.support;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.pelvotra.music_center.AppContext;
import com.pelvotra.music_center.AppManager;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.LogUtil;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * Built when the activity is constructed, so it is bound to the main looper; it runs
     * device-command dispatch and the dialog auto-hide timers.
     */
    protected Handler mHandler = new Handler();
    /**
     * Null when instantiate fails; public so subclasses and others can send commands through it
     * directly.
     */
    public JL_BluetoothRcsp mJLBluetoothRcsp;
    private AppContext mAppContext;
    private int mMaxVolume;
    private int mCurrentVolume;
    /**
     * Holds at most one dialog; each show*Dialog call replaces it, and onDestroy sets it to null.
     */
    private QMUITipDialog mTipDialog;
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
        }

        @Override
        public boolean onDeviceCommand(final byte[] cOpCodes, byte[] bytes) {
            // The return value comes from super right away, while the mode and light handlers run
            // later on mHandler's thread; cOpCodes is final so the Runnable can read it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The first byte picks the handler and the second is its argument; any other
                    // first byte is ignored. For example {-119, 1} gives onDeviceLightStatus(true)
                    // and {-119, 0} gives false, while for -124 the second byte is widened to int
                    // with its sign kept.
                    switch (cOpCodes[0]) {
                        case -124:
                            onDeviceModeChanged(cOpCodes[1]);
                            break;
                        case -119:
                            onDeviceLightStatus(1 == cOpCodes[1]);
                            break;
                    }
                }
            });
            return super.onDeviceCommand(cOpCodes, bytes);
        }

        @Override
        public void onMaxVolumeCallback(int maxVol) {
            super.onMaxVolumeCallback(maxVol);
            mMaxVolume = maxVol;
        }

        @Override
        public void onCurrentVolumeCallback(int currentVol) {
            super.onCurrentVolumeCallback(currentVol);

            mCurrentVolume = currentVol;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mContext = this;
        // Requires the application class to be AppContext; otherwise this cast throws
        // ClassCastException.
        mAppContext = (AppContext) getApplicationContext();
        //初始化 JL_BluetoothRcsp
        mJLBluetoothRcsp = JL_BluetoothRcsp.instantiate(getApplicationContext());
        // When instantiate returns null, the callback is not registered, and onStart, onStop and
        // onDestroy skip the device object.
        if (null == mJLBluetoothRcsp) {
            LogUtil.e("onCreate: " + "null == mJLBTBox");
        } else {
            //注册蓝牙回调
            mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens here, so the @BindView fields of a subclass are filled only once it
        // calls setContentView and must not be used before then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销蓝牙回调
        if (null != mJLBluetoothRcsp) {
            // Unregistering stops device events from reaching an activity that has been destroyed.
            mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
        }
        AppManager.getAppManager().removeActivity(this);
        hideTipDialog();
        // A null token removes every pending post, including dialog auto-hide timers and queued
        // command dispatches, so none of them runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mTipDialog = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mJLBluetoothRcsp) {
            // Keeps the device object in step with the activity's visible lifecycle; onStop
            // mirrors this.
            mJLBluetoothRcsp.onStart();
        }
        LogUtil.e("onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mJLBluetoothRcsp) {
            mJLBluetoothRcsp.onStop();
        }
        LogUtil.e("onStop: " + BaseActivity.this.getClass().getName());
    }

    /**
     * 收到设备切换工作模式
     *
     * @param currentWorkMode 当前的工作模式
     */
    public void onDeviceModeChanged(int currentWorkMode) {
        // By default a mode change closes the screen; subclasses override this to stay open.
        finish();
    }

    /**
     * 设备灯光状态返回
     *
     * @param isOpen 是否开启
     */
    public void onDeviceLightStatus(boolean isOpen) {
        // Writes a static flag on AppUtil, so every screen that reads it sees the new light state.
        AppUtil.mLightEnabled = isOpen;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks for null and for a showing dialog, and ignores any exception from dismiss, so it can
     * be called at any time.
     */
    protected void hideTipDialog() {
        try {
            if (null != mTipDialog && mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    protected void showLoadingDialog(String msg) {
        try {
            // Dismissing the previous dialog first keeps only one on screen.
            hideTipDialog();

            // A loading dialog has no timer; it stays until hideTipDialog or the next show*Dialog
            // call.
            mTipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(msg)
                    .create();
            mTipDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Auto-hides after 1500 ms, unless a newer dialog has replaced it by then; the newer one
     * stays.
     */
    protected void showTipDialog(String msg) {
        try {
            hideTipDialog();

            mTipDialog = new QMUITipDialog.Builder(mContext)
                    .setTipWord(msg)
                    .create();
            mTipDialog.show();
            // The local copy lets the timer compare identities later.
            final QMUITipDialog dialog = mTipDialog;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog == mTipDialog) {
                        hideTipDialog();
                    }
                }
            }, 1500);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same 1500 ms auto-hide and identity check as showTipDialog, with an info icon.
     */
    protected void showInfoDialog(String msg) {
        try {
            hideTipDialog();

            mTipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord(msg)
                    .create();
            mTipDialog.show();
            final QMUITipDialog dialog = mTipDialog;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog == mTipDialog) {
                        hideTipDialog();
                    }
                }
            }, 1500);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same 1500 ms auto-hide and identity check as showTipDialog, with a fail icon.
     */
    protected void showFailDialog(String msg) {
        try {
            hideTipDialog();

            mTipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(msg)
                    .create();
            mTipDialog.show();
            final QMUITipDialog dialog = mTipDialog;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog == mTipDialog) {
                        hideTipDialog();
                    }
                }
            }, 1500);
        } catch (Exception ignored) {
        }
    }
}
