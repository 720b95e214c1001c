// Stand-in for the JieLi Bluetooth SDK (not served anywhere): the callback class the app extends.
// Every method does nothing by default; JL_BluetoothRcsp calls them on the main thread.
package com.jieli.bluetooth.rcsp;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseIntArray;

import java.util.List;

public class JL_BluetoothRcspCallback {
    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
    }

    public void onDiscoveryStatus(boolean bBLE, boolean bStart) {
    }

    public void onDiscovery(BluetoothDevice device, byte[] scanRecord) {
    }

    public void onBondStatus(BluetoothDevice device, int status) {
    }

    public void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuids) {
    }

    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    public void onA2dpStatus(BluetoothDevice device, int status) {
    }

    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    /** status: 0 connected, 1 connection failed, 2 disconnected */
    public void onConnection(BluetoothDevice device, int status) {
    }

    /** Reports pushed by the device: [-124, mode], [-119, 0|1], [1, mode, type, value]. */
    public boolean onDeviceCommand(byte[] cmd, byte[] data) {
        return false;
    }

    public void onDeviceModeListCallback(List<String> modeList) {
    }

    public void onMaxVolumeCallback(int maxVol) {
    }

    public void onCurrentVolumeCallback(int currentVol) {
    }

    public void onCurrentEQCallback(int iCurrent) {
    }

    public void onEQSLCallback(int iEQSL, List<int[]> eqValues) {
    }

    public void onDeviceMusicPlayFileNameCallback(String fileName) {
    }

    public void onDeviceMusicCurrentPlayModeCallback(int iPlayMode) {
    }

    public void onDeviceMusicCurrentPlayTimeCallback(int iCurrentTime) {
    }

    public void onDeviceMusicTotalTimeCallback(int iTotalTime) {
    }

    /** device: JL_BluetoothRcsp.DEVICE_USB or DEVICE_SD */
    public void onDeviceMusicCurrentDeviceCallback(int device) {
    }

    /** Entries of one folder; folder names end with '/'. */
    public void onDeviceMusicFileListCallback(int device, String path, List<String> files) {
    }

    public void onCurrentFreqCallback(int iCurrentFreq) {
    }

    public void onCurrentChannelCallback(int iCurrentChannel) {
    }

    public void onChannelListCallback(SparseIntArray channelList) {
    }

    public void onDeviceLightModeCallback(int iMode) {
    }

    public void onDeviceLightModeBrightCallback(int iBright) {
    }

    public void onDeviceLightModeEffectsCallback(int iEffects) {
    }
}
