/*
 * Dialog fragment that scans for Bluetooth devices through the JL_BluetoothRcsp singleton and
 * lists each distinct device it finds. onCreate registers a callback with that object and
 * onDestroy stops scanning and unregisters it. onCreateView builds the list and calls
 * startDeviceDiscovery; if that enables the adapter, onAdapterStatus starts the scan once the
 * adapter reports enabled. Tapping a row stops the scan, hands the device to the
 * OnItemClickListener and closes the dialog.
 */
package com.pelvotra.music_center.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.util.LogUtil;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import java.util.ArrayList;
import java.util.List;

public class BleScanDialog extends DialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    QMUILoadingView mProgressBar;


    private BtDeviceListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    public JL_BluetoothRcsp mJLBluetoothRcsp;

    public static BleScanDialog newInstance() {
        return new BleScanDialog();
    }


    /**
     * 设备信息;将设备存入
     */
    private class DeviceItem {
        /**
         * The list compares entries with JL_BluetoothRcsp.deviceEquals on this device, not by
         * DeviceItem equality.
         */
        private BluetoothDevice mDevice;
        private boolean mDiscovered;
        private boolean mConnected;

        DeviceItem(BluetoothDevice device) {
            this.mDevice = device;
        }

        public BluetoothDevice getDevice() {
            return mDevice;
        }

        public void setDiscovered(boolean discovered) {
            mDiscovered = discovered;
        }

        public void setConnected(boolean connected) {
            mConnected = connected;
        }

        public boolean isDiscovered() {
            return mDiscovered;
        }


        public boolean isConnected() {
            return mConnected;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context-based instantiate below overwrites this field either way, and the callback
        // registers on the object it returns.
        if (mJLBluetoothRcsp == null) {
            mJLBluetoothRcsp = JL_BluetoothRcsp.instantiate(null);
        }
        //注册回调接口
        mJLBluetoothRcsp = JL_BluetoothRcsp.instantiate(getActivity()
                .getApplicationContext());
        if (null == mJLBluetoothRcsp) {
            LogUtil.e("BleScanDialog onCreate: null == mJLBluetoothRcsp");
        }
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here ends discovery whenever the dialog goes away, whether closed by a row tap,
        // by an outside touch or by the adapter callback.
        mJLBluetoothRcsp.stopScan();
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置其大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();


            getDialog().setCanceledOnTouchOutside(true);
            getDialog().setCancelable(true);
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 85% of the screen, e.g. 1080 px wide gives (int)(1080 * 0.85) = 918 px,
                // and height wraps the content.
                window.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ble_scan, container);
        ButterKnife.bind(this, view);
        //获取设备信息
        mAdapter = new BtDeviceListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Discovery starts only after mAdapter exists, because scan results are added straight
        // into it.
        startDeviceDiscovery();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLayout();
    }


    private void setLayout() {
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips show while the fragment is already added, so repeated calls do not try to add the
        // same fragment twice.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    private JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bLeSupport) {
            super.onAdapterStatus(bEnabled, bLeSupport);
            // When the adapter reports enabled, for instance after enable() in
            // startDeviceDiscovery, a scan starts if none is running; if one is running it is
            // stopped and the dialog closes. Reports of a disabled adapter are ignored.
            if (bEnabled) {
                if (mJLBluetoothRcsp.isScanning()) {
                    //将扫描设备停止
                    mJLBluetoothRcsp.stopScan();
                    dismiss();
                } else {
                    mJLBluetoothRcsp.startScan();
                }
            }
        }

        @Override
        public void onDiscoveryStatus(boolean bBLE, boolean bStart) {
            super.onDiscoveryStatus(bBLE, bStart);
            // INVISIBLE hides the spinner while keeping its space in the layout, so the list does
            // not shift when scanning stops.
            if (bStart) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onDiscovery(BluetoothDevice device, byte[] scanRecord) {
            super.onDiscovery(device, scanRecord);
            // add ignores repeats, so a device reported several times appears once.
            mAdapter.add(device);
        }
    };

    //设备搜索
    private void startDeviceDiscovery() {
        // If Bluetooth is off, this only enables it and the scan starts later from
        // onAdapterStatus. If it is on, this toggles: when idle it clears the list and starts a
        // new scan, and when a scan is running it stops it.
        if (!mJLBluetoothRcsp.isEnabled()) {
            mJLBluetoothRcsp.enable();
        } else {
            if (!mJLBluetoothRcsp.isScanning()) {
                mAdapter.clear();
                mJLBluetoothRcsp.startScan();
            } else {
                mJLBluetoothRcsp.stopScan();
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance(); with no listener set, a tap
     * only stops scanning and dismisses.
     */
    public BleScanDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onClick(BluetoothDevice device);
    }

    class BtDeviceListAdapter extends RecyclerView.Adapter<BtDeviceListAdapter.DeviceViewHolder> {
        private List<DeviceItem> mDevices;

        BtDeviceListAdapter() {
            mDevices = new ArrayList<>();
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_ble_scan, parent, false));
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            final DeviceItem device = mDevices.get(position);
            String deviceName = device.getDevice().getName();
            if (null == deviceName) {
                deviceName = "Unknown name";
            }
            holder.tvBle.setText(deviceName);
            holder.layoutBle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The scan is stopped before the listener runs, so the listener gets the
                    // device with discovery already halted; dismiss comes last.
                    mJLBluetoothRcsp.stopScan();
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onClick(device.getDevice());
                    }
                    dismiss();
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDevices.size();
        }

        public void add(BluetoothDevice device) {
            DeviceItem deviceItem = new DeviceItem(device);
            // Linear search on each discovery; a match returns early without changing the list or
            // notifying.
            for (DeviceItem item : mDevices) {
                if (JL_BluetoothRcsp.deviceEquals(item.getDevice(), device)) {
                    return;
                }
            }
            mDevices.add(deviceItem);
            notifyDataSetChanged();
        }

        public void add(List<BluetoothDevice> devices) {
            for (BluetoothDevice device : devices) {
                add(device);
            }
        }

        /**
         * Called before each new scan so results from an earlier scan do not remain in the list.
         */
        public void clear() {
            mDevices.clear();
            notifyDataSetChanged();
        }

        class DeviceViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout_ble)
            RelativeLayout layoutBle;
            @BindView(R.id.tv_scan_ble)
            TextView tvBle;

            DeviceViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
