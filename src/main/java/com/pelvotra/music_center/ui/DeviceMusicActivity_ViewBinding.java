/*
 * Connects a DeviceMusicActivity to its layout. Each required view is looked up under the given
 * root, stored in the activity's field or kept here, and given a click listener that calls the
 * matching activity method. Construction must run on the UI thread after the layout is in place,
 * and unbind must follow exactly once. Unbind clears the activity's view fields first and then
 * detaches every listener it attached. The eight View fields exist only so unbind can reach the
 * clickable views, including the four the activity holds no field for.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeviceMusicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private DeviceMusicActivity target;

  /**
   * Kept so unbind can remove the listener; the same view object is also stored in the activity's
   * mTextViewCurrentPath.
   */
  private View pathBackView;

  private View playView;

  private View switchDeviceUsbView;

  private View switchDeviceSdView;

  private View backView;

  private View prevView;

  private View nextView;

  private View playActivityView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  @UiThread
  public DeviceMusicActivity_ViewBinding(DeviceMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception quoting its description text when the id is absent or the view
   * has the wrong type. A layout that drops one of these ids therefore stops the activity here
   * rather than leaving a null field.
   */
  @UiThread
  public DeviceMusicActivity_ViewBinding(final DeviceMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_path_back, "field 'mTextViewCurrentPath' and method 'pathBack'");
    target.mTextViewCurrentPath = Utils.castView(view, R.id.tv_path_back, "field 'mTextViewCurrentPath'", TextView.class);
    pathBackView = view;
    // Clicks go through a debouncing listener, so a rapid repeat tap may be dropped before it
    // reaches pathBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pathBack(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play(p0);
      }
    });
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_device_usb, "field 'mIvSwitchDeviceUsb' and method 'switchDevice'");
    target.mIvSwitchDeviceUsb = Utils.castView(view, R.id.iv_switch_device_usb, "field 'mIvSwitchDeviceUsb'", ImageView.class);
    switchDeviceUsbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchDevice(p0);
      }
    });
    // Both device-switch icons call the same switchDevice method; the clicked view passed in is
    // what tells them apart.
    view = Utils.findRequiredView(source, R.id.iv_switch_device_sd, "field 'mIvSwitchDeviceSd' and method 'switchDevice'");
    target.mIvSwitchDeviceSd = Utils.castView(view, R.id.iv_switch_device_sd, "field 'mIvSwitchDeviceSd'", ImageView.class);
    switchDeviceSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchDevice(p0);
      }
    });
    // Back, previous, next and the play layout are click targets only; the activity holds no field
    // for them, so only this class keeps a reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'prev'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prev(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_play, "method 'playActivity'");
    playActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMusicActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that still touches them
    // after unbind would fail.
    target.mTvAppTitle = null;
    target.mTextViewCurrentPath = null;
    target.mRecyclerView = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mTvMusic = null;
    target.mIvSwitchDeviceUsb = null;
    target.mIvSwitchDeviceSd = null;

    // Each listener is removed before its reference is dropped, so a click after unbind no longer
    // calls into the activity.
    pathBackView.setOnClickListener(null);
    pathBackView = null;
    playView.setOnClickListener(null);
    playView = null;
    switchDeviceUsbView.setOnClickListener(null);
    switchDeviceUsbView = null;
    switchDeviceSdView.setOnClickListener(null);
    switchDeviceSdView = null;
    backView.setOnClickListener(null);
    backView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playActivityView.setOnClickListener(null);
    playActivityView = null;
  }
}
