/*
 * Connects EqActivity's annotated fields and click methods to views in its layout. The constructor
 * looks up each required view, assigns the six preset labels and the title to the activity's
 * fields, and wraps each click method in a debounced listener. The back button gets a listener but
 * no field. unbind reverses this: it clears the activity's fields, removes every listener and
 * drops its own references, and it may run only once.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class EqActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there is how a second unbind is detected.
   */
  private EqActivity target;

  /**
   * Kept only so unbind can remove the click listener set on that view.
   */
  private View view2131755289;

  private View view2131755298;

  private View view2131755296;

  private View view2131755297;

  private View view2131755301;

  private View view2131755300;

  private View view2131755302;

  @UiThread
  public EqActivity_ViewBinding(EqActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqActivity_ViewBinding(final EqActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    // The quoted text names the field and method in the error raised when the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_eq_popular, "field 'mTvEqPopular' and method 'eqPopular'");
    target.mTvEqPopular = Utils.castView(view, R.id.tv_eq_popular, "field 'mTvEqPopular'", TextView.class);
    view2131755298 = view;
    // The debounced listener forwards the click to the activity's handler, which receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqPopular(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_rock, "field 'mTvEqRock' and method 'eqRock'");
    target.mTvEqRock = Utils.castView(view, R.id.tv_eq_rock, "field 'mTvEqRock'", TextView.class);
    view2131755296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqRock(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_rural, "field 'mTvEqRural' and method 'eqRural'");
    target.mTvEqRural = Utils.castView(view, R.id.tv_eq_rural, "field 'mTvEqRural'", TextView.class);
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqRural(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_jazz, "field 'mTvEqJazz' and method 'eqJazz'");
    target.mTvEqJazz = Utils.castView(view, R.id.tv_eq_jazz, "field 'mTvEqJazz'", TextView.class);
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqJazz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_classical, "field 'mTvEqClassical' and method 'eqClassical'");
    target.mTvEqClassical = Utils.castView(view, R.id.tv_eq_classical, "field 'mTvEqClassical'", TextView.class);
    view2131755300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqClassical(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_customize, "field 'mTvEqCustomize' and method 'eqCustomize'");
    target.mTvEqCustomize = Utils.castView(view, R.id.tv_eq_customize, "field 'mTvEqCustomize'", TextView.class);
    view2131755302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eqCustomize(p0);
      }
    });
    // The back button is bound only for its click, so no activity field is set.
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
    EqActivity target = this.target;
    // Unbinding twice throws instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mTvAppTitle = null;
    target.mTvEqPopular = null;
    target.mTvEqRock = null;
    target.mTvEqRural = null;
    target.mTvEqJazz = null;
    target.mTvEqClassical = null;
    target.mTvEqCustomize = null;

    // Each stored view loses its listener so it no longer calls into the unbound activity.
    view2131755298.setOnClickListener(null);
    view2131755298 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755300.setOnClickListener(null);
    view2131755300 = null;
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
  }
}
