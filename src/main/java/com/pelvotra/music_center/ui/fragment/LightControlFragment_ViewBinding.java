/*
 * Wires the views of the light control layout into fields of LightControlFragment and sends their
 * clicks to its handler methods, then takes all of that apart again in unbind. The constructor
 * looks up each id in source, stores the typed view in the fragment, and for clickable views keeps
 * the untyped view in a field of this class so its listener can be removed later. All seven colour
 * swatches share the single colorSelect handler, while the flash mode layout has a click handler
 * but no fragment field. The binding is one-shot: a second unbind throws.
 */
package com.pelvotra.music_center.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.widget.ColorPickView;

public class LightControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings have already
   * been cleared.
   */
  private LightControlFragment target;

  /**
   * Each of these view fields exists only so unbind can detach the click listener set on that
   * view; views bound as fields alone need no such reference.
   */
  private View lightSwitchView;

  private View masterSwitchView;

  private View lightsView;

  private View quickView;

  private View slowView;

  private View slowerView;

  private View musicView;

  private View colorView1;

  private View colorView2;

  private View colorView3;

  private View colorView4;

  private View colorView5;

  private View colorView6;

  private View colorView7;

  private View flashModeView;

  @UiThread
  public LightControlFragment_ViewBinding(final LightControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has another type, so the layout must contain every id used here.
    target.mColorPickView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'mColorPickView'", ColorPickView.class);
    target.mBarBright = Utils.findRequiredViewAsType(source, R.id.bar_bright, "field 'mBarBright'", SeekBar.class);
    // The description names both the field and the handler; it only feeds the error message if the
    // lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.cbLightSwitch, "field 'mCbLightSwitch' and method 'lightSwitch'");
    // The view is found once and then cast, so the same object is both stored typed in the
    // fragment and used untyped for the listener.
    target.mCbLightSwitch = Utils.castView(view, R.id.cbLightSwitch, "field 'mCbLightSwitch'", CheckBox.class);
    lightSwitchView = view;
    // CheckBox flips its own checked state before click listeners run, so lightSwitch already sees
    // the new state; the debouncing listener drops a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbMasterSwitch, "field 'mCbMasterSwitch' and method 'masterSwitch'");
    target.mCbMasterSwitch = Utils.castView(view, R.id.cbMasterSwitch, "field 'mCbMasterSwitch'", CheckBox.class);
    masterSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.masterSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbLights, "field 'mCbLights' and method 'lights'");
    target.mCbLights = Utils.castView(view, R.id.cbLights, "field 'mCbLights'", CheckBox.class);
    lightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lights(p0);
      }
    });
    // Only a field: its clicks are handled through layoutFlashModeSelect, bound at the end of the
    // constructor.
    target.mTvFlashModeSelect = Utils.findRequiredViewAsType(source, R.id.tvFlashModeSelect, "field 'mTvFlashModeSelect'", TextView.class);
    // The four speed and mode radio buttons each get their own handler, unlike the colour swatches
    // below.
    view = Utils.findRequiredView(source, R.id.rbQuick, "field 'mRbQuick' and method 'quick'");
    target.mRbQuick = Utils.castView(view, R.id.rbQuick, "field 'mRbQuick'", RadioButton.class);
    quickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSlow, "field 'mRbSlow' and method 'slow'");
    target.mRbSlow = Utils.castView(view, R.id.rbSlow, "field 'mRbSlow'", RadioButton.class);
    slowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSlower, "field 'mRbSlower' and method 'slower'");
    target.mRbSlower = Utils.castView(view, R.id.rbSlower, "field 'mRbSlower'", RadioButton.class);
    slowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slower(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMusic, "field 'mRbMusic' and method 'music'");
    target.mRbMusic = Utils.castView(view, R.id.rbMusic, "field 'mRbMusic'", RadioButton.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.music(p0);
      }
    });
    // All seven swatches call the same colorSelect, which receives the clicked view as its only
    // clue, so it must tell the swatches apart by that view.
    view = Utils.findRequiredView(source, R.id.iv_color_1, "field 'mIvColor1' and method 'colorSelect'");
    target.mIvColor1 = Utils.castView(view, R.id.iv_color_1, "field 'mIvColor1'", ImageView.class);
    colorView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_2, "field 'mIvColor2' and method 'colorSelect'");
    target.mIvColor2 = Utils.castView(view, R.id.iv_color_2, "field 'mIvColor2'", ImageView.class);
    colorView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_3, "field 'mIvColor3' and method 'colorSelect'");
    target.mIvColor3 = Utils.castView(view, R.id.iv_color_3, "field 'mIvColor3'", ImageView.class);
    colorView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_4, "field 'mIvColor4' and method 'colorSelect'");
    target.mIvColor4 = Utils.castView(view, R.id.iv_color_4, "field 'mIvColor4'", ImageView.class);
    colorView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_5, "field 'mIvColor5' and method 'colorSelect'");
    target.mIvColor5 = Utils.castView(view, R.id.iv_color_5, "field 'mIvColor5'", ImageView.class);
    colorView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_6, "field 'mIvColor6' and method 'colorSelect'");
    target.mIvColor6 = Utils.castView(view, R.id.iv_color_6, "field 'mIvColor6'", ImageView.class);
    colorView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_7, "field 'mIvColor7' and method 'colorSelect'");
    target.mIvColor7 = Utils.castView(view, R.id.iv_color_7, "field 'mIvColor7'", ImageView.class);
    colorView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorSelect(p0);
      }
    });
    // Bound for its click only; the fragment gets no field for this layout, which is why the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.layoutFlashModeSelect, "method 'flashMode'");
    flashModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flashMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightControlFragment target = this.target;
    // Calling unbind twice ends here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the instance counts as unbound even while the remaining fields are being
    // nulled.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be collected while the fragment itself
    // lives on.
    target.mColorPickView = null;
    target.mBarBright = null;
    target.mCbLightSwitch = null;
    target.mCbMasterSwitch = null;
    target.mCbLights = null;
    target.mTvFlashModeSelect = null;
    target.mRbQuick = null;
    target.mRbSlow = null;
    target.mRbSlower = null;
    target.mRbMusic = null;
    target.mIvColor1 = null;
    target.mIvColor2 = null;
    target.mIvColor3 = null;
    target.mIvColor4 = null;
    target.mIvColor5 = null;
    target.mIvColor6 = null;
    target.mIvColor7 = null;

    // Each anonymous listener captured target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
    masterSwitchView.setOnClickListener(null);
    masterSwitchView = null;
    lightsView.setOnClickListener(null);
    lightsView = null;
    quickView.setOnClickListener(null);
    quickView = null;
    slowView.setOnClickListener(null);
    slowView = null;
    slowerView.setOnClickListener(null);
    slowerView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    colorView1.setOnClickListener(null);
    colorView1 = null;
    colorView2.setOnClickListener(null);
    colorView2 = null;
    colorView3.setOnClickListener(null);
    colorView3 = null;
    colorView4.setOnClickListener(null);
    colorView4 = null;
    colorView5.setOnClickListener(null);
    colorView5 = null;
    colorView6.setOnClickListener(null);
    colorView6 = null;
    colorView7.setOnClickListener(null);
    colorView7 = null;
    flashModeView.setOnClickListener(null);
    flashModeView = null;
  }
}
