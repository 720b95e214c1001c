/*
 * Binds the views of PhoneMusicDetailsActivity's layout to its fields and wires five clickable
 * views to its play, back, prev, next and playActivity methods. The constructor looks up every
 * view under the given root and fails if a required id is missing or has the wrong type. It keeps
 * each clicked view so that unbind can detach its listener. unbind runs at most once: it nulls the
 * target's fields, removes the listeners and refuses a second call.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class PhoneMusicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private PhoneMusicDetailsActivity target;

  /**
   * The clicked views are kept because unbind needs them to remove the listeners, and back, prev,
   * next and the play layout have no field on the target.
   */
  private View playView;
  private View backView;
  private View prevView;
  private View nextView;
  private View playActivityView;

  @UiThread
  public PhoneMusicDetailsActivity_ViewBinding(PhoneMusicDetailsActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window; the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneMusicDetailsActivity_ViewBinding(final PhoneMusicDetailsActivity target,
      View source) {
    this.target = target;

    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // iv_play is both a field and a click target, so it is found once as a plain View and then
    // cast, not looked up twice.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap calls play once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play(p0);
      }
    });
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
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
    PhoneMusicDetailsActivity target = this.target;
    // A second unbind fails here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppTitle = null;
    target.mRecyclerView = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mTvMusic = null;
    target.mTvArtist = null;

    // Clearing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    playView.setOnClickListener(null);
    playView = null;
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
