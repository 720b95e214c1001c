// Stand-in for the JieLi Bluetooth SDK (not served anywhere): the answer to one request.
// JL_BluetoothRcsp calls onRespond(status, value) and then onRespond(data) for every request;
// status 0 is success, value is the request's opcode (0x20 when no device is connected).
package com.jieli.bluetooth.rcsp;

public class JL_BluetoothRcspRespond {
    public void onRespond(int status, int value) {
    }

    public void onRespond(byte[] data) {
    }
}
