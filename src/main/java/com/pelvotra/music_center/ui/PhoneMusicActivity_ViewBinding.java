/*
 * Binds PhoneMusicActivity's views and clicks by id. The constructor resolves each id under the
 * source view and fills the activity's seven view fields. It also attaches debouncing click
 * listeners for play, back, previous, next and the play bar, each calling the activity method of
 * that name. unbind reverses all of this and may be called only once.
 */
package com.pelvotra.music_center.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class PhoneMusicActivity_ViewBinding implements Unbinder {
  private PhoneMusicActivity target;

  /**
   * Only views that got click listeners are kept here, so unbind can detach them.
   */
  private View ivPlayView;
  private View ivBackView;
  private View ivPrevView;
  private View ivNextView;
  private View layoutPlayView;

  @UiThread
  public PhoneMusicActivity_ViewBinding(PhoneMusicActivity target) {
    // The decor view is the search root, so the content layout has to be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneMusicActivity_ViewBinding(final PhoneMusicActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the quoted
    // field.
    target.mTvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvAppTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // iv_play is both the mIvPlay field and the play click target, so one untyped lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'play'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    // The debouncing listener lets only the first of several rapid taps reach play.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play(p0);
      }
    });
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    // back, prev, next and playActivity have no fields; their views are held here only so the
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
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
    PhoneMusicActivity target = this.target;
    // Calling unbind twice fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null.
    target.mTvAppTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mTvMusic = null;
    target.mTvArtist = null;

    // Detaching each listener drops the last reference these views hold to the activity through
    // the listener.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPrevView.setOnClickListener(null);
    ivPrevView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    layoutPlayView.setOnClickListener(null);
    layoutPlayView = null;
  }
}
