/*
 * Shows the connected speaker and drives its Bluetooth connection through mJLBluetoothRcsp.
 * Picking a device in the scan dialog leads to connectToDevice, and the registered callback then
 * moves the connection along. A successful onConnection fetches the model info over HTTP and
 * starts the classic profiles (pairing or UUID discovery, then HFP or A2DP). It then sets the BLE
 * data block size, and that triggers the command pair in startJLBluetoothRcsp. onDeviceModeChanged
 * ends the sequence by hiding the loading dialog and showing the device tile. The steps share
 * bleDevice, breDevice, mCurrentDevice, count, isRequestUuid and mLastConnectedTime across
 * callbacks.
 */
package com.pelvotra.music_center.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelvotra.music_center.R;
import com.pelvotra.music_center.common.ApiService;
import com.pelvotra.music_center.dialog.BleScanDialog;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.LogUtil;
import com.pelvotra.music_center.util.SharePreUtil;
import com.bumptech.glide.Glide;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;
import com.kymjs.rxvolley.client.HttpCallback;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.layoutDevice)
    FrameLayout mLayoutDevice;
    @BindView(R.id.ivDevice)
    ImageView mIvDevice;
    @BindView(R.id.tvDevice)
    TextView mTvDevice;
    @BindView(R.id.ivDeviceBle)
    ImageView mIvDeviceBle;



    /**
     * Set by onResume and onPause; onDeviceModeChanged touches the UI only while this is false.
     */
    private boolean isInBackground = false;
    /**
     * Number of reconnect attempts made after onConnection status 1; connectToDevice resets it
     * before each new connection.
     */
    private int count = 0;
    /**
     * Set just before startConnectByBreProfiles asks a paired device for its SDP UUIDs, so
     * onDeviceUuidsDiscovery reacts only to that request.
     */
    private boolean isRequestUuid = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        initToolbar();
         // The dialog is created once here and reused by every refresh tap.
         mBleScanDialog = BleScanDialog.newInstance();
        // Registered here and unregistered in onDestroy, so connection events reach this activity
        // for its whole lifetime.
        mJLBluetoothRcsp.registerBluetoothCallback(mJlBluetoothRcspCallback);
        Beta.checkUpgrade(false,false);

    }



    @Override
    protected void onResume() {
        super.onResume();
        isInBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInBackground = true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJlBluetoothRcspCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished; the user must
        // confirm quitting in the dialog instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {




            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage(getString(R.string.quit_asking))
                    .addAction(getString(R.string.button_text_no), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.button_text_quit), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The device is disconnected before the process exits.
                            BluetoothDevice connectedDevice = mJLBluetoothRcsp.getConnectedDevice();
                            if (connectedDevice != null) {
                                mJLBluetoothRcsp.disconnectFromDevice(connectedDevice);

                            }

                            // Posting the exit defers it until this click callback has returned.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    System.exit(0);
                                }
                            });
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.device);
    }

    /**
     * Snapshot of the device that was connected when the user picked a new one.
     */
    private BluetoothDevice mConnectedDevice;
    /**
     * Device the user last chose; onBondStatus connects it once bonding completes.
     */
    private BluetoothDevice mCurrentDevice;

    private BleScanDialog mBleScanDialog;
    /**
     * Time of the last status-0 connection, or zero before any; the status-2 branch of
     * onConnection uses it as a 3-second reconnect window.
     */
    private long mLastConnectedTime;



    /**
     * Disconnects and unpairs any connected device first, then connects the chosen one only if it
     * differs. Picking the device that is already connected therefore just drops it.
     */
    private void connectToDevice(BluetoothDevice device) {
        mConnectedDevice = mJLBluetoothRcsp.getConnectedDevice();
        if (mConnectedDevice != null) {
            mJLBluetoothRcsp.disconnectFromDevice(mConnectedDevice);
            String connectedAddress = mConnectedDevice.getAddress();
            // For a BLE link, unPair gets the address returned by exchangeBluetoothAddress instead
            // of the BLE address.
            if (JL_BluetoothRcsp.isBleDevice(mConnectedDevice)) {
                connectedAddress = mJLBluetoothRcsp.exchangeBluetoothAddress(connectedAddress);
            }
            mJLBluetoothRcsp.unPair(connectedAddress);
            // 当前连接的设备与蓝牙列表选择的设备不相同，需要连接新设备
            if (!JL_BluetoothRcsp.deviceEquals(mConnectedDevice, device)) {
                count = 0;
                connectToDeviceEx(device);
            }
        } else {
            // Each new connection starts with a fresh retry counter.
            count = 0;
            connectToDeviceEx(device);
        }

    }



    private void connectToDeviceEx(BluetoothDevice device) {

        // The loading dialog hides itself after 20000 ms (20 s) unless onDeviceModeChanged or the
        // retry give-up clears pending handler work first.
        showLoadingDialog(getString(R.string.msg_device_is_connecting));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideTipDialog();
            }
        }, 20000);
        mCurrentDevice = device;
        // A classic device that is not paired is paired first; because mCurrentDevice is set
        // above, onBondStatus connects it after bonding.
        if (!mJLBluetoothRcsp.isPaired(device) && !JL_BluetoothRcsp.isBleDevice(device)) {
            // 设备未配对，且设备不为ble设备
            mJLBluetoothRcsp.pair(device);
        } else {
            // 设备已配对，或设备为ble设备
            mJLBluetoothRcsp.connectToDevice(device);
        }
    }

    /**
     * BLE device of the current link and its classic (BR/EDR) counterpart; set by
     * startConnectByBreProfiles and cleared on final disconnect.
     */
    private BluetoothDevice bleDevice, breDevice;



    /**
     * 获取机型
     */
    private void getBoxName(){
        // Cleared first so model info of a previous device is not kept when the request fails or
        // returns nothing.
        AppUtil.mDeviceFile = "";
        AppUtil.mDeviceName = "";
        AppUtil.mDeviceRemarks = "";

        // The connected device's name is the lookup key; the answer arrives in onSuccess.
        ApiService.getBleInfo(mJLBluetoothRcsp.getConnectedDevice().getName(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {

                    if(TextUtils.isEmpty(t))
                        return;

                    Map<String, Object> baseMsg = JSON.parseObject(t, new TypeReference<HashMap<String, Object>>() {});
                    assert baseMsg != null;
                    // Any code other than "0" leaves the cleared values in place.
                    if(!"0".equals(ApiService.getString(baseMsg.get("code"))))
                        return;


                    // Only the first entry of data.list is used; for example, a list entry with
                    // filePath "/a.png" makes mDeviceFile the server base followed by "/a.png".
                    List<Map<String, Object>> speakers = (List) ((Map) baseMsg.get("data")).get("list");
                    if(speakers != null && !speakers.isEmpty()){
                        //路径
                        AppUtil.mDeviceFile = "http://app.example:8080" + ApiService.getString(speakers.get(0).get("filePath"));
                        //名称
                        AppUtil.mDeviceName = ApiService.getString(speakers.get(0).get("name"));
                        //备注
                        AppUtil.mDeviceRemarks = ApiService.getString(speakers.get(0).get("remarks"));


                        mTvDevice.setText(AppUtil.getDeviceName());
                        // The default device icon shows while the image loads and if loading
                        // fails.
                        Glide.with(DeviceActivity.this).load(AppUtil.mDeviceFile).placeholder(R.mipmap.icon_default_device).error(R.mipmap.icon_default_device).into(mIvDevice);

                    }

                }catch (Exception e){
                }

            }
        });
    }



    /**
     * Callback object that carries the connection sequence from event to event; its mode list
     * state lives only here.
     */
    private JL_BluetoothRcspCallback mJlBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        // The mode names of the current list; a name is indexed only the first time it appears
        // in it. Cleared for each new list, so a later list re-indexes every mode.
        private List<String> mModes = new ArrayList<>();

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, final int block, int status) {
            super.onBleDataBlockChanged(device, block, status);
            // Every block-size change starts the two-step command exchange, which is the last step
            // of the HFP and A2DP paths.
            startJLBluetoothRcsp();
        }

        @Override
        public void onBondStatus(final BluetoothDevice device, int status) {
            super.onBondStatus(device, status);
            // Finishes the pairing started by connectToDeviceEx; it checks the device's current
            // bond state rather than the reported status.
            if (JL_BluetoothRcsp.deviceEquals(device, mCurrentDevice)) {
                if (BluetoothDevice.BOND_BONDED == device.getBondState()) {
                    mJLBluetoothRcsp.connectToDevice(device);
                }
            }
            // Finishes the pairing started by startConnectByBreProfiles. Once bonded, that method
            // runs again and now takes the UUID branch; any other status skips the classic
            // profiles and goes straight to the commands.
            if (JL_BluetoothRcsp.deviceEquals(device, breDevice)) {
                if (BluetoothDevice.BOND_BONDED == status) {
                    startConnectByBreProfiles(device);
                } else {
                    startJLBluetoothRcsp();
                }
            }
        }



        @Override
        public void onHfpStatus(BluetoothDevice device, int status) {
            super.onHfpStatus(device, status);
            LogUtil.e("onHfpStatus: " + device.getAddress() + "status:" + status);
            // Only the classic counterpart of an HFP device counts here. On connect, a BLE link
            // gets block size 20, which leads to onBleDataBlockChanged; without one, the commands
            // start directly.
            if (mJLBluetoothRcsp.deviceHasHfp(device)) {
                if (JL_BluetoothRcsp.deviceEquals(device, breDevice)) {
                    if (BluetoothProfile.STATE_CONNECTED == status) {
                        if (bleDevice != null) {
                            LogUtil.e("onHfpStatus: setBleDataBlockSize " + device.getAddress() + "status:" + status);
                            mJLBluetoothRcsp.setBleDataBlockSize(bleDevice, 20);
                        } else {
                            startJLBluetoothRcsp();
                        }
                    }
                }
            }
        }

        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            super.onA2dpStatus(device, status);
            LogUtil.e("onA2dpStatus: " + device.getAddress() + "status:" + status);
            // Handles only devices without HFP, so a device with both profiles goes on through
            // onHfpStatus alone.
            if (!mJLBluetoothRcsp.deviceHasHfp(device) && mJLBluetoothRcsp.deviceHasA2dp(device)) {
                if (JL_BluetoothRcsp.deviceEquals(device, breDevice)) {
                    if (BluetoothProfile.STATE_CONNECTED == status) {
                        if (bleDevice != null) {
                            mJLBluetoothRcsp.setBleDataBlockSize(bleDevice, 20);
                            LogUtil.e("onHfpStatus: setBleDataBlockSize " + device.getAddress() + "status:" + status);
                        } else {
                            startJLBluetoothRcsp();
                        }
                    }
                }
            }
        }



        @Override
        public void onConnection(final BluetoothDevice device, int status) {
            super.onConnection(device, status);
            // Status 0: stores the name under "name", looks up the model, stamps the connect time
            // and starts the classic profiles.
            if (status == 0) {
                showLoadingDialog(getString(R.string.msg_device_connect_load));
                SharePreUtil.putString("name", device.getName());

                getBoxName();

                mLastConnectedTime = System.currentTimeMillis();
                startConnectByBreProfiles(device);
            } else if(1 == status) {
                // Status 1 retries up to five times with growing delay: count goes 0→1 with a 50
                // ms delay, and so on up to 4→5 with 250 ms. The sixth failure shows the error.
                if (count++ < 5) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mJLBluetoothRcsp.connectToDevice(device);
                        }
                    }, count * 50);
                } else{
                    showFailDialog(getString(R.string.msg_device_connect_failed));
                    // Drops queued retries and the 20 s dialog timeout together.
                    mHandler.removeCallbacksAndMessages(null);
                }

            }else if(2 == status){

                // Status 2 within 3 s of the last success, or before any success, reconnects after
                // 100 ms. Example: success at t, drop at t+1500 → retry; drop at t+5000 → treated
                // as disconnected.
                if (System.currentTimeMillis() - mLastConnectedTime < 3000 || 0 == mLastConnectedTime) {
                    if (0 == mLastConnectedTime) {
                        // A drop before any success starts the 3 s window here, so such drops are
                        // retried only for 3 s.
                        mLastConnectedTime = System.currentTimeMillis();
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mJLBluetoothRcsp.connectToDevice(device);
                        }
                    }, 100);

                } else {
                    // Final disconnect: hides the tile, opens a fresh DeviceActivity, shows the
                    // error and forgets both devices.
                    mLayoutDevice.setVisibility(View.GONE);
                    Intent intent = new Intent(DeviceActivity.this, DeviceActivity.class);
                    startActivity(intent);
                    showFailDialog(getString(R.string.msg_device_disconnected));
                    bleDevice = null;
                    breDevice = null;
                }
            }
        }



        @Override
        public void onDeviceModeListCallback(List<String> modeList) {
            super.onDeviceModeListCallback(modeList);
            mModes.clear();
            // The index passed is the mode's position in modeList, cast to byte; for
            // ["music.app","bt_case.app","music.app"], device music gets 0, phone music gets 1,
            // and the repeat is skipped.
            for (int i = 0, len = modeList.size(); i < len; i++) {
                String mode = modeList.get(i);
                if (!mModes.contains(mode)) {
                    mModes.add(mode);
                    switch (mode) {
                        case "bt_case.app":
                            mJLBluetoothRcsp.setPhoneMusicModeIndex((byte) i);
                            break;
                        case "music.app":
                            mJLBluetoothRcsp.setDeviceMusicModeIndex((byte) i);
                            break;
                        case "radio.app":
                            mJLBluetoothRcsp.setRadioModeIndex((byte) i);
                            break;
                        case "linein.app":
                            mJLBluetoothRcsp.setLineInModeIndex((byte) i);
                            break;
                        case "udisk.app":
                            mJLBluetoothRcsp.setUDiskModeIndex((byte) i);
                            break;
                        case "light.app":
                            mJLBluetoothRcsp.setLightModeIndex((byte) i);
                            break;
                    }
                }
            }
        }

        @Override
        public void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuids) {
            super.onDeviceUuidsDiscovery(device, uuids);
            // The flag is cleared first, so a second discovery for the same request is ignored.
            if (isRequestUuid) {
                isRequestUuid = false;
                // 有些手机在这里才会收到配对成功的回调
                if (JL_BluetoothRcsp.deviceEquals(device, breDevice)) {
                    // 连上服务后可以开始执行发送命令代码
                    if (mJLBluetoothRcsp.deviceHasHfp(breDevice)) {
                        // HFP is preferred, then A2DP; a device with neither goes straight to the
                        // commands.
                        mJLBluetoothRcsp.connectByHfp(breDevice);
                    } else if (mJLBluetoothRcsp.deviceHasA2dp(breDevice)) {
                        mJLBluetoothRcsp.connectByA2dp(breDevice);
                    } else {
                        startJLBluetoothRcsp();
                    }
                }
            }
        }
    };

    @OnClick(R.id.layoutDevice)
    public void device(View view) {
        // Tapping the device tile opens MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void startConnectByBreProfiles(final BluetoothDevice device) {

        breDevice = device;
        // A BLE connection is kept as bleDevice, and its classic counterpart is looked up through
        // the exchanged address.
        if (JL_BluetoothRcsp.isBleDevice(device)) {
            // 回连了BLE设备，需要转换成经典蓝牙设备地址，再由经典蓝牙设备触发一个配对，获取uuid，最后双模连接
            bleDevice = device;
            String address = mJLBluetoothRcsp.exchangeBluetoothAddress(bleDevice.getAddress());
            breDevice = mJLBluetoothRcsp.getRemoteDevice(address);
        }
        if (!mJLBluetoothRcsp.isPaired(breDevice)) {
            // Pairing continues in onBondStatus; a non-zero result skips the classic profiles and
            // starts the commands at once.
            int ret = mJLBluetoothRcsp.pair(breDevice);
            if (ret != 0) {
                startJLBluetoothRcsp();
            }
        } else {
            // The flag must be set before the SDP request so the discovery callback recognises it.
            isRequestUuid = true;
            breDevice.fetchUuidsWithSdp();
        }

    }

    private void startJLBluetoothRcsp() {
        // Chains two commands: the second is sent only from the first's response, and the 500
        // inquiry interval is set only from the second's response.
        mJLBluetoothRcsp.sendCommandToDevice(new byte[]{(byte) 0x80}, new JL_BluetoothRcspRespond() {
            @Override
            public void onRespond(int status, int rcspVersion) {
                super.onRespond(status, rcspVersion);
                mJLBluetoothRcsp.sendCommandToDevice(new byte[]{(byte) 0x85}, new JL_BluetoothRcspRespond() {
                    @Override
                    public void onRespond(byte[] data) {
                        super.onRespond(data);
                        mJLBluetoothRcsp.setDeviceInquireTimeInterval(500);
                    }
                });
            }
        });
    }

    @Override
    public void onDeviceModeChanged(int currentWorkMode) {
        // In the background nothing changes, so the 20 s timeout and any retries stay queued.
        if (!isInBackground) {
            hideTipDialog();
            mHandler.removeCallbacksAndMessages(null);
            mLayoutDevice.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivRefresh)
    public void refresh(View view) {
        // The item listener is set again on each tap before showing; a picked device goes to
        // connectToDevice.
        if (null != mBleScanDialog) {
            mBleScanDialog.setOnItemClickListener(new BleScanDialog.OnItemClickListener() {
                @Override
                public void onClick(BluetoothDevice device) {
                    connectToDevice(device);
                }
            }).show(getSupportFragmentManager(), "scanBle");
        }
    }
}
