/*
 * Binds DeviceActivity's views and click handlers at runtime. The constructor looks up five
 * required views into the activity's fields. It attaches debounced click listeners that call
 * device() for the device tile and refresh() for the refresh icon. unbind clears those fields and
 * listeners, and throws if called a second time.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  /**
   * Keeps the layoutDevice view so unbind can detach its listener; view7f08008b does the same for
   * ivRefresh.
   */
  private View view7f080095;

  private View view7f08008b;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    // One lookup serves both the mLayoutDevice field and its click handler; the description text
    // appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.layoutDevice, "field 'mLayoutDevice' and method 'device'");
    target.mLayoutDevice = Utils.castView(view, R.id.layoutDevice, "field 'mLayoutDevice'", FrameLayout.class);
    view7f080095 = view;
    // The debouncing listener drops rapid repeat taps, so device() opens MainActivity once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.device(p0);
      }
    });
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'mIvDevice'", ImageView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'mTvDevice'", TextView.class);
    target.mIvDeviceBle = Utils.findRequiredViewAsType(source, R.id.ivDeviceBle, "field 'mIvDeviceBle'", ImageView.class);
    // ivRefresh has no field; it is looked up only to attach refresh().
    view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'refresh'");
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppTitle = null;
    target.mLayoutDevice = null;
    target.mIvDevice = null;
    target.mTvDevice = null;
    target.mIvDeviceBle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
  }
}
