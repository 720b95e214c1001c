/*
 * Binds the scene-mode view holder's check box to its view in the item layout, and later clears
 * it. The constructor stores the holder and fills its field. unbind() nulls the stored target
 * before clearing the field, so a second call throws IllegalStateException.
 */
package com.pelvotra.music_center.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotra.music_center.R;

public class SceneModeFragment$SceneModeAdapter$SceneModeViewHolder_ViewBinding implements Unbinder {
  private SceneModeFragment.SceneModeAdapter.SceneModeViewHolder target;

  @UiThread
  public SceneModeFragment$SceneModeAdapter$SceneModeViewHolder_ViewBinding(SceneModeFragment.SceneModeAdapter.SceneModeViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws here if the item layout has no cb_scene_mode view or that view is not a
    // CheckBox.
    target.cbSceneMode = Utils.findRequiredViewAsType(source, R.id.cb_scene_mode, "field 'cbSceneMode'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneModeFragment.SceneModeAdapter.SceneModeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSceneMode = null;
  }
}
