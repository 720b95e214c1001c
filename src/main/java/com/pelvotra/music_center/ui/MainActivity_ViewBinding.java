/*
 * Connects MainActivity's views to its fields and click handlers by id, and releases them again.
 * The two-argument constructor looks up each view under the given root. It assigns the typed ones
 * into the activity's fields and attaches a debouncing click listener that forwards to the
 * activity method of the matching name. Views that only carry a listener are kept in this object's
 * own fields. unbind may run only once, after which the activity's view fields are null and every
 * listener set here has been removed.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Views that received a click listener, kept so unbind can detach it; several of them have no
   * matching activity field.
   */
  private View tvModeLightView;
  private View ivPlayView;
  private View ivBackView;
  private View tvModeMusicView;
  private View tvModeDeviceView;
  private View tvModeFmView;
  private View tvModeAudioInView;
  private View tvModeSettingView;
  private View ivPrevView;
  private View ivNextView;
  private View layoutPlayView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so every id must already be present in the
    // activity's content, normally after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the quoted field or method when the id
    // is absent, and the AsType form also throws when the view is not of the stated class.
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'mIvDevice'", ImageView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'mTvDevice'", TextView.class);
    View view;
    // The light-mode view is both a field and a click target, so it is found untyped once, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_mode_light, "field 'mTvModeLight' and method 'light'");
    target.mTvModeLight = Utils.castView(view, R.id.tv_mode_light, "field 'mTvModeLight'", TextView.class);
    tvModeLightView = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the re-enable step
    // posted by the previous click has run on the main thread, so a rapid double tap calls light
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.light(p0);
      }
    });
    // mViewModeLight only gets a field and no listener, so unbind clears the field alone.
    target.mViewModeLight = Utils.findRequiredView(source, R.id.view_mode_light, "field 'mViewModeLight'");
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play(p0);
      }
    });
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    // Back has no activity field; the view is held only in ivBackView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_music, "method 'music'");
    tvModeMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.music(p0);
      }
    });
    // The device mode entry dispatches to the activity method named sd.
    view = Utils.findRequiredView(source, R.id.tv_mode_device, "method 'sd'");
    tvModeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_fm, "method 'fm'");
    tvModeFmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_audio_in, "method 'audioIn'");
    tvModeAudioInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_setting, "method 'setting'");
    tvModeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'prev'");
    ivPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prev(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'next'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // The play area has its own listener that opens the play screen, separate from the iv_play
    // button's play/pause listener.
    view = Utils.findRequiredView(source, R.id.layout_play, "method 'playActivity'");
    layoutPlayView = view;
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
    MainActivity target = this.target;
    // A second unbind fails here before anything is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the bound views; activity code that
    // reads them after unbind gets null.
    target.mTvAppTitle = null;
    target.mIvDevice = null;
    target.mTvDevice = null;
    target.mTvModeLight = null;
    target.mViewModeLight = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mTvMusic = null;
    target.mTvArtist = null;

    // Listeners are removed as the references are dropped, since each anonymous listener holds the
    // target activity.
    tvModeLightView.setOnClickListener(null);
    tvModeLightView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvModeMusicView.setOnClickListener(null);
    tvModeMusicView = null;
    tvModeDeviceView.setOnClickListener(null);
    tvModeDeviceView = null;
    tvModeFmView.setOnClickListener(null);
    tvModeFmView = null;
    tvModeAudioInView.setOnClickListener(null);
    tvModeAudioInView = null;
    tvModeSettingView.setOnClickListener(null);
    tvModeSettingView = null;
    ivPrevView.setOnClickListener(null);
    ivPrevView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    layoutPlayView.setOnClickListener(null);
    layoutPlayView = null;
  }
}
