/*
 * Binds FmActivity's views by id into its fields and sends clicks to its handler methods. The
 * constructor looks up each required view in the given root, by default the activity's decor view,
 * and for clickable views installs a DebouncingOnClickListener that calls the matching method,
 * keeping each such view in a field. unbind reverses this: it sets the activity's view fields back
 * to null and removes every listener it installed, and it may be called only once per binding. The
 * iv_play view is both stored in mIvPlay and wired to play().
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
import com.pelvotra.music_center.widget.ScrollRadioView;
import com.pelvotra.music_center.widget.SwipeListView;

public class FmActivity_ViewBinding implements Unbinder {
  private FmActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove it.
   */
  private View view2131755282;

  private View view2131755289;

  private View view2131755331;

  private View view2131755332;

  private View view2131755326;

  private View view2131755336;

  private View view2131755334;

  private View view2131755335;

  private View view2131755338;

  private View view2131755337;

  @UiThread
  public FmActivity_ViewBinding(FmActivity target) {
    // Uses the whole window content as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FmActivity_ViewBinding(final FmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field description, when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mTextViewCurrentFreq = Utils.findRequiredViewAsType(source, R.id.radio_current_frequency, "field 'mTextViewCurrentFreq'", TextView.class);
    target.mScrollRadioView = Utils.findRequiredViewAsType(source, R.id.scrollRadioView, "field 'mScrollRadioView'", ScrollRadioView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeListView.class);
    // One lookup serves both the mIvPlay field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view2131755282 = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.mBarVolume = Utils.findRequiredViewAsType(source, R.id.bar_volume, "field 'mBarVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // back is the only handler that is passed the clicked view.
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'prev'");
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prev();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'next'");
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eq, "method 'eq'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eq();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_refresh, "method 'refresh'");
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_prev_01, "method 'prev01'");
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prev01();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_prev_1, "method 'prev1'");
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prev1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_next_01, "method 'next01'");
    view2131755338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next01();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_next_1, "method 'next1'");
    view2131755337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FmActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any view access in FmActivity sees null.
    target.mTvAppTitle = null;
    target.mTextViewCurrentFreq = null;
    target.mScrollRadioView = null;
    target.mRecyclerView = null;
    target.mIvPlay = null;
    target.mBarVolume = null;

    // Each listener is removed before its view is dropped, so the views no longer call into the
    // activity.
    view2131755282.setOnClickListener(null);
    view2131755282 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
  }
}
