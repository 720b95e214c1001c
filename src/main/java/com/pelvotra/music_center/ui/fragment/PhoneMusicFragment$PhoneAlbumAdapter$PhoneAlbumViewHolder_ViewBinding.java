/*
 * Binds the album image, arrow image, name and content text of one album row into
 * PhoneAlbumViewHolder's fields, and nulls them again on unbind; unbind works once and throws if
 * called again.
 */
package com.pelvotra.music_center.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class PhoneMusicFragment$PhoneAlbumAdapter$PhoneAlbumViewHolder_ViewBinding implements Unbinder {
  private PhoneMusicFragment.PhoneAlbumAdapter.PhoneAlbumViewHolder target;

  @UiThread
  public PhoneMusicFragment$PhoneAlbumAdapter$PhoneAlbumViewHolder_ViewBinding(PhoneMusicFragment.PhoneAlbumAdapter.PhoneAlbumViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type in the row layout throws IllegalStateException
    // naming the field, so item_phone_music must hold all four ids.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneMusicFragment.PhoneAlbumAdapter.PhoneAlbumViewHolder target = this.target;
    // A second unbind on the same holder binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
