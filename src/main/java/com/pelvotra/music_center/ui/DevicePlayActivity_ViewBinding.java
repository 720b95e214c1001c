/*
 * Connects a DevicePlayActivity to its layout. Bound views are looked up under the root and stored
 * into the activity's fields, and the clickable ones get listeners that call play, playMode, ui,
 * prev, next or eq. Construct it on the UI thread once the layout exists, then call unbind once;
 * unbind nulls the fields and removes all six listeners.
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

public class DevicePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is how a repeated unbind is detected.
   */
  private DevicePlayActivity target;

  /**
   * The six View fields are kept only so unbind can detach their listeners; ui, prev, next and eq
   * have no activity field.
   */
  private View playView;

  private View playModeView;

  private View uiView;

  private View prevView;

  private View nextView;

  private View eqView;

  /**
   * Searches the whole window decor view, so any id in the activity's content can be found.
   */
  @UiThread
  public DevicePlayActivity_ViewBinding(DevicePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a wrong view type throws with the quoted
   * description, which names the field or method that needed it.
   */
  @UiThread
  public DevicePlayActivity_ViewBinding(final DevicePlayActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mTvMusicMin = Utils.findRequiredViewAsType(source, R.id.tv_music_min, "field 'mTvMusicMin'", TextView.class);
    target.mTvMusicMax = Utils.findRequiredViewAsType(source, R.id.tv_music_max, "field 'mTvMusicMax'", TextView.class);
    target.mBarMusic = Utils.findRequiredViewAsType(source, R.id.bar_music, "field 'mBarMusic'", SeekBar.class);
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
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'mIvPlayMode' and method 'playMode'");
    target.mIvPlayMode = Utils.castView(view, R.id.iv_play_mode, "field 'mIvPlayMode'", ImageView.class);
    playModeView = view;
    // playMode and eq take no argument, so their listeners drop the clicked view; play, ui, prev
    // and next receive it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMode();
      }
    });
    target.mBarVolume = Utils.findRequiredViewAsType(source, R.id.bar_volume, "field 'mBarVolume'", SeekBar.class);
    // The whole play layout is a click target routed to ui, which closes the screen.
    view = Utils.findRequiredView(source, R.id.layout_play_ui, "method 'ui'");
    uiView = view;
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
    DevicePlayActivity target = this.target;
    // A second call throws, since the first one set target to null.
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

    // Each listener is cleared before its reference is dropped, so clicks after unbind do not
    // reach the activity.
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
