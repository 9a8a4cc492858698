/*
 * Assigns the four view fields of AddAnJelDeviceFragment from an inflated layout and clears them
 * again on unbind.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddAnJelDeviceFragment_ViewBinding implements Unbinder {
  private AddAnJelDeviceFragment target;

  public AddAnJelDeviceFragment_ViewBinding(AddAnJelDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mAddRadarIv = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'mAddRadarIv'", ImageView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
    target.addTipTv = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'addTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAnJelDeviceFragment target = this.target;
    // Unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to views after its view is gone.
    target.mToolbar = null;
    target.mAddRadarIv = null;
    target.countdownTv = null;
    target.addTipTv = null;
  }
}
