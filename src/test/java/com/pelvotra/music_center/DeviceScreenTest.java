/*
 * Covers the device screen before and around a connection: the back key's quit question, the scan
 * dialog's list and spinner, and the retries when connecting fails. The test holds no references
 * to dialog buttons, so it finds each one by its visible text with a depth-first search of the
 * dialog's view tree.
 */
package com.pelvotra.music_center;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvotra.music_center.dialog.BleScanDialog;
import com.pelvotra.music_center.ui.DeviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, J3, J4's failure path: the device screen, its scan dialog and the connect retries. */
public class DeviceScreenTest extends AppTestBase {
    private static Button button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Checks the view itself, then each child in order, and returns the first Button whose text is
     * exactly equal, or null when none matches.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backAsksBeforeQuittingAndQuitDisconnects() {
        DeviceActivity activity = connect("JL-Speaker");
        // onKeyDown is called directly instead of dispatching the key, so only the screen's own
        // back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains(app.getString(R.string.quit_asking)));
        button(ask, app.getString(R.string.button_text_no)).performClick();
        // No closes the question and leaves the screen running.
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Quit disconnects, then posts the exit, which this test does not run
        button(ShadowDialog.getLatestDialog(), app.getString(R.string.button_text_quit)).performClick();
        assertNull(rcsp().getConnectedDevice());
    }

    @Test
    public void scanListsEachDeviceOnceWithASpinnerWhileScanning() {
        BluetoothDevice speaker = speaker("JL-Speaker");
        // A second device, and the shadow gives it no name.
        BluetoothDevice nameless = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        click(activity, R.id.ivRefresh);
        BleScanDialog dialog = (BleScanDialog) activity.getSupportFragmentManager().findFragmentByTag("scanBle");
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.loading).getVisibility());
        found(speaker);
        // The same speaker found twice must still make one row, so three broadcasts leave 2 rows.
        found(speaker);
        found(nameless);
        android.support.v7.widget.RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        // A device with no name is listed as "Unknown name".
        assertEquals(java.util.Arrays.asList("JL-Speaker", "Unknown name"), Host.texts(list));
        // the adapter's discovery ends: the spinner goes
        app.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.settle(0);
        assertEquals(View.INVISIBLE, dialog.getDialog().findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void connectRetriesFiveTimesThenFails() {
        BluetoothDevice device = speaker("JL-Speaker");
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // An array, so the anonymous callback can count into it.
        final int[] failures = {0};
        rcsp().registerBluetoothCallback(new com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                // Only reports with status 1 are counted as failures.
                if (status == 1) failures[0]++;
            }
        });
        click(activity, R.id.ivRefresh);
        found(device);
        // Bluetooth goes off before the pick: every connect attempt fails
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Marked bonded on the shadow only; this test sends no bond broadcast.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BleScanDialog dialog = (BleScanDialog) activity.getSupportFragmentManager().findFragmentByTag("scanBle");
        android.support.v7.widget.RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        // The row itself is clicked here, while connect() clicks R.id.layout_ble inside the row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // One second of clock lets the first attempt and every retry run before the count is read.
        Host.advance(1000);
        // the first attempt and five retries
        assertEquals(6, failures[0]);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(failed.getWindow().getDecorView()).contains(app.getString(R.string.msg_device_connect_failed)));
        assertNull(rcsp().getConnectedDevice());
    }
}
