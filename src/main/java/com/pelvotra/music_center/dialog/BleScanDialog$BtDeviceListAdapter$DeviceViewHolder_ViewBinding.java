/*
 * ButterKnife binding for a scan-result row holder. The constructor finds the clickable row layout
 * and the device-name text by id in the inflated row and stores them in the holder, throwing if
 * either view is missing or of the wrong type. unbind clears both fields and releases the holder.
 */
package com.pelvotra.music_center.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class BleScanDialog$BtDeviceListAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private BleScanDialog.BtDeviceListAdapter.DeviceViewHolder target;

  @UiThread
  public BleScanDialog$BtDeviceListAdapter$DeviceViewHolder_ViewBinding(
      BleScanDialog.BtDeviceListAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    target.layoutBle = Utils.findRequiredViewAsType(source, R.id.layout_ble, "field 'layoutBle'", RelativeLayout.class);
    target.tvBle = Utils.findRequiredViewAsType(source, R.id.tv_scan_ble, "field 'tvBle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanDialog.BtDeviceListAdapter.DeviceViewHolder target = this.target;
    // Guards against a second unbind; only the first call finds a non-null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBle = null;
    target.tvBle = null;
  }
}
