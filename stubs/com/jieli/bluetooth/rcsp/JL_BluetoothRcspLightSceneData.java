// Stand-in for the JieLi Bluetooth SDK (not served anywhere): one channel (id) of a light scene.
package com.jieli.bluetooth.rcsp;

import java.util.List;

public class JL_BluetoothRcspLightSceneData {
    public final int id;
    public final List<JL_BluetoothRcspLightSceneValue> values;

    public JL_BluetoothRcspLightSceneData(int id, List<JL_BluetoothRcspLightSceneValue> values) {
        this.id = id;
        this.values = values;
    }
}
