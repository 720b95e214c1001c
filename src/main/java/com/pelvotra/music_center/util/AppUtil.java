/*
 * Static fields that the screens read and write directly, with no locking. The strings start empty
 * rather than null, so isEmpty checks treat them as unset.
 */
package com.pelvotra.music_center.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;

/**
 * State shared by the screens: the device's play and light status as last reported, and the
 * device details (picture, name, remarks) that DeviceActivity fetched from the web API.
 */
public class AppUtil {
    public static boolean mIsDevicePlay;
    public static boolean mLightEnabled;
    public static String mDeviceFile = "";
    public static String mDeviceName = "";
    public static String mDeviceRemarks = "";

    /**
     * The API's name for the device, else the connected device's own name.
     */
    public static String getDeviceName() {
        if (!TextUtils.isEmpty(mDeviceName)) {
            return mDeviceName;
        }
        // Handles a null instance, no connected device and a device with no name, returning an
        // empty string in each case.
        JL_BluetoothRcsp rcsp = JL_BluetoothRcsp.instantiate(null);
        BluetoothDevice device = rcsp == null ? null : rcsp.getConnectedDevice();
        return device == null || device.getName() == null ? "" : device.getName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty version instead of an exception.
            return "";
        }
    }
}
