/*
 * Binds PhonePlayActivity's layout to its ten view fields and wires six clickable views to play,
 * playMode, ui, prev, next and eq. Lookups run under the given root and fail when a required id is
 * missing or has the wrong type. unbind nulls every field, detaches each listener and throws if it
 * is called again.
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

public class PhonePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state guards against a second unbind.
   */
  private PhonePlayActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners; layout_play_ui, iv_prev,
   * iv_next and iv_eq have no field on the activity.
   */
  private View playView;
  private View playModeView;
  private View uiView;
  private View prevView;
  private View nextView;
  private View eqView;

  @UiThread
  public PhonePlayActivity_ViewBinding(PhonePlayActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonePlayActivity_ViewBinding(final PhonePlayActivity target, View source) {
    this.target = target;

    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mTvMusicMin = Utils.findRequiredViewAsType(source, R.id.tv_music_min, "field 'mTvMusicMin'", TextView.class);
    target.mTvMusicMax = Utils.findRequiredViewAsType(source, R.id.tv_music_max, "field 'mTvMusicMax'", TextView.class);
    target.mBarMusic = Utils.findRequiredViewAsType(source, R.id.bar_music, "field 'mBarMusic'", SeekBar.class);
    // iv_play and iv_play_mode are each both a field and a click target, so each is found once,
    // cast for the field and kept for its listener.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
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
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'mIvPlayMode' and method 'playMode'");
    target.mIvPlayMode = Utils.castView(view, R.id.iv_play_mode, "field 'mIvPlayMode'", ImageView.class);
    playModeView = view;
    // playMode takes no parameter, so the clicked view is not passed on, unlike in the other five
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMode();
      }
    });
    target.mBarVolume = Utils.findRequiredViewAsType(source, R.id.bar_volume, "field 'mBarVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.layout_play_ui, "method 'ui'");
    uiView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap on the play layout calls ui once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ui(p0);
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
    view = Utils.findRequiredView(source, R.id.iv_eq, "method 'eq'");
    eqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePlayActivity target = this.target;
    // The target is nulled before the views are cleared, so a second call fails here instead of
    // reaching the view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppTitle = null;
    target.mTvMusicMin = null;
    target.mTvMusicMax = null;
    target.mBarMusic = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mTvMusic = null;
    target.mTvArtist = null;
    target.mIvPlayMode = null;
    target.mBarVolume = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    playView.setOnClickListener(null);
    playView = null;
    playModeView.setOnClickListener(null);
    playModeView = null;
    uiView.setOnClickListener(null);
    uiView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    eqView.setOnClickListener(null);
    eqView = null;
  }
}
