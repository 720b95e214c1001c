/*
 * Connects StartActivity's start image and close text, and sends taps on the close text to
 * clickClose.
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

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View clickCloseView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    // tv_close is both a bound field and a click target, so one lookup serves both: castView
    // checks its type for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'clickClose'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    clickCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickClose takes no argument, so the tapped view p0 is not passed on.
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStart = null;
    target.mTvClose = null;

    clickCloseView.setOnClickListener(null);
    clickCloseView = null;
  }
}
