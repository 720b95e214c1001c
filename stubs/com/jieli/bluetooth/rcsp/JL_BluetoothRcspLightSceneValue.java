// Stand-in for the JieLi Bluetooth SDK (not served anywhere): one step of a light scene channel.
package com.jieli.bluetooth.rcsp;

public class JL_BluetoothRcspLightSceneValue {
    public final int start;
    public final int end;
    public final int steps;

    public JL_BluetoothRcspLightSceneValue(int start, int end, int steps) {
        this.start = start;
        this.end = end;
        this.steps = steps;
    }
}
