/*
 * Fills BleScanDialog's list and loading views from an inflated view tree, and clears them again
 * on unbind. Each lookup throws if the id is missing or the view has a different type.
 */
package com.pelvotra.music_center.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public class BleScanDialog_ViewBinding implements Unbinder {
  private BleScanDialog target;

  @UiThread
  public BleScanDialog_ViewBinding(final BleScanDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", QMUILoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanDialog target = this.target;
    // A second unbind fails here, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
