/*
 * Shows a splash screen that leads into DeviceActivity. onCreate starts fetching a splash image
 * address into shared preferences and later asks for storage and coarse location permission; a
 * refusal shows a toast and closes the screen, while a grant starts the Bluetooth helper with a
 * callback. When that callback reports the adapter status, the stored image appears with a skip
 * label and a three-second countdown. Either the end of the countdown or a tap on the label opens
 * DeviceActivity and finishes this screen.
 */
package com.pelvotra.music_center.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelvotra.music_center.AppManager;
import com.pelvotra.music_center.R;
import com.pelvotra.music_center.common.ApiService;
import com.pelvotra.music_center.util.SharePreUtil;
import com.bumptech.glide.Glide;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.kymjs.rxvolley.client.HttpCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class StartActivity extends Activity {
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    /**
     * Set only after permissions are granted, so it is still null if permission is refused;
     * onDestroy checks for that before unregistering.
     */
    private JL_BluetoothRcsp mJLBluetoothRcsp;
    /**
     * Built in onCreate but started only from setStartImg, so the countdown begins when the
     * adapter status arrives, not when the screen opens.
     */
    private TimeCount mTimeCount;
    private Handler mHandler = new Handler();
    /**
     * The adapter status report is what reveals the splash image and starts the countdown; neither
     * flag is looked at.
     */
    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            super.onAdapterStatus(bEnabled, bHasBle);
            setStartImg();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_start);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        AppManager.getAppManager().addActivity(this);
        getStartImg();
        mTimeCount = new TimeCount(3 * 1000, 1000);
        // Permissions are requested two seconds after the screen opens, unless it closed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermissions();
            }
        }, 2000);
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(StartActivity.this, R.string.msg_failed_to_request_permission, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    enableBluetooth();
                }
            }
        });
    }

    private void enableBluetooth() {
        // instantiate can return null, and then no callback is registered, so nothing in this path
        // reaches setStartImg.
        mJLBluetoothRcsp = JL_BluetoothRcsp.instantiate(getApplicationContext());
        if (mJLBluetoothRcsp != null) {
            mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
            mJLBluetoothRcsp.enable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed early neither asks for permissions nor opens DeviceActivity.
        mHandler.removeCallbacksAndMessages(null);
        mTimeCount.cancel();
        if (mJLBluetoothRcsp != null) {
            mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Runs in the background and nothing waits for it. A reply is used only when it is non-empty,
     * its "code" reads as the string "0" and data.list has at least one entry; the first entry's
     * startImg path is then saved under "startImg" behind a fixed address prefix. Any parse or
     * cast error is swallowed and leaves the saved value unchanged.
     */
    private void getStartImg() {
        ApiService.startImg(new HttpCallback() {
            @Override
            public void onSuccess(String respond) {
                if (!TextUtils.isEmpty(respond)) {
                    try {
                        Map<String, Object> data = JSON.parseObject(respond, new TypeReference<HashMap<String, Object>>() {
                        });
                        assert data != null;
                        String code = ApiService.getString(data.get("code"));
                        if ("0".equals(code)) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map) data.get("data")).get("list");
                            if (!list.isEmpty()) {
                                String startImg = ApiService.getString(list.get(0).get("startImg"));
                                SharePreUtil.putString("startImg", "http://server.example:8080" + startImg);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Loads whatever "startImg" holds at this moment, so if the fetch has not finished it shows an
     * address saved by an earlier run, if any. The height is 83% of the screen, e.g. 1920 px gives
     * 1593 after the cast truncates 1593.6.
     */
    private void setStartImg() {
        mIvStart.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mIvStart.getLayoutParams();
        layoutParams.height = (int) (QMUIDisplayHelper.getScreenHeight(this) * 0.83);
        mIvStart.setLayoutParams(layoutParams);
        mTvClose.setVisibility(View.VISIBLE);
        mTimeCount.start();
        Glide.with(this).load(SharePreUtil.getString("startImg")).into(mIvStart);
    }

    /**
     * finish removes the splash, so Back from DeviceActivity does not return here.
     */
    private void startDeviceActivity() {
        Intent intent = new Intent(this, DeviceActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_close)
    public void clickClose() {
        // Cancelling first keeps onFinish from opening DeviceActivity a second time after the tap.
        if (null != mTimeCount)
            mTimeCount.cancel();
        startDeviceActivity();
    }

    /**
     * Only an OK result for request code 1 moves on; any other result leaves the splash open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                startDeviceActivity();
            }
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvClose.setText("跳过" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            startDeviceActivity();
        }
    }
}
