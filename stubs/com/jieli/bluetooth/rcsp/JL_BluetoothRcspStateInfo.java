// Stand-in for the JieLi Bluetooth SDK (not served anywhere): the last state the device reported,
// as returned by JL_BluetoothRcsp.getStateInfos(). The app reads it and writes lightMode and
// lightEffects back.
package com.jieli.bluetooth.rcsp;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class JL_BluetoothRcspStateInfo {
    public int maxVolume;
    public int currentVolume;
    public int EQSL;
    public int currentEq;
    public List<int[]> eqValues = new ArrayList<>();
    public String fileNmae;
    public int currentPlayMode;
    public int currentDevice;
    public int currentFreq;
    public int currentChannel;
    public SparseIntArray channelList = new SparseIntArray();
    public int lightMode;
    public int lightBright;
    public int lightEffects;
    public int red;
    public int green;
    public int blu;
}
