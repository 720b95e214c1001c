/*
 * Gives each tab fragment the JL_BluetoothRcsp object as soon as it attaches, so onCreateView and
 * later callbacks can use the field. The field is null until onAttach runs.
 */
package com.pelvotra.music_center.support;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;

/**
 * Base of the tab fragments: gives them the shared JL_BluetoothRcsp once attached, before their
 * views are created.
 */
public abstract class BaseFragment extends Fragment {
    public JL_BluetoothRcsp mJLBluetoothRcsp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mJLBluetoothRcsp = JL_BluetoothRcsp.instantiate(context.getApplicationContext());
    }
}
