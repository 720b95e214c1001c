/*
 * ButterKnife binding for a phone-music row holder. The constructor finds the album image, title
 * and content views by id in the inflated row and assigns them to the holder's fields, failing if
 * any view is absent or of the wrong type. unbind nulls those fields and can succeed only once.
 */
package com.pelvotra.music_center.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class PhoneMusicAdapter$PhoneMusicViewHolder_ViewBinding implements Unbinder {
  private PhoneMusicAdapter.PhoneMusicViewHolder target;

  @UiThread
  public PhoneMusicAdapter$PhoneMusicViewHolder_ViewBinding(PhoneMusicAdapter.PhoneMusicViewHolder target,
      View source) {
    this.target = target;

    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneMusicAdapter.PhoneMusicViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
