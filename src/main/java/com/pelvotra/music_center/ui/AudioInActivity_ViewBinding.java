/*
 * Wires AudioInActivity to its layout: it looks up the title, seek bar and play views in the
 * source view (the window's decor view by default), and the lookups throw if a view is missing or
 * has the wrong type. It attaches debouncing click listeners that call play and back. It keeps the
 * clickable views so unbind can detach their listeners, and unbind also clears the activity's
 * fields; a second call throws IllegalStateException.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class AudioInActivity_ViewBinding implements Unbinder {
  private AudioInActivity target;

  /**
   * Keeps the play view so unbind can remove its click listener; the next field does the same for
   * the back view.
   */
  private View view2131755282;

  private View view2131755289;

  @UiThread
  public AudioInActivity_ViewBinding(AudioInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioInActivity_ViewBinding(final AudioInActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mBarVolume = Utils.findRequiredViewAsType(source, R.id.bar_volume, "field 'mBarVolume'", SeekBar.class);
    // One lookup serves both the mIvPlay field and the play click listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view2131755282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioInActivity target = this.target;
    // Setting target to null right after this check makes every later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppTitle = null;
    target.mBarVolume = null;
    target.mIvPlay = null;

    view2131755282.setOnClickListener(null);
    view2131755282 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
  }
}
