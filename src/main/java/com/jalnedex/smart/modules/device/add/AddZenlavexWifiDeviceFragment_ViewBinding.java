/*
 * Copies the four views of the inflated layout into AddZenlavexWifiDeviceFragment's fields, and
 * sets them back to null on unbind.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Binds the four views of AddZenlavexWifiDeviceFragment.
 */
public class AddZenlavexWifiDeviceFragment_ViewBinding implements Unbinder {
  private AddZenlavexWifiDeviceFragment target;

  /**
   * Each lookup fails at once if its id is missing from the layout or holds another view type.
   */
  public AddZenlavexWifiDeviceFragment_ViewBinding(AddZenlavexWifiDeviceFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mAddRadarIv = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'mAddRadarIv'", ImageView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
    target.addTipTv = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'addTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddZenlavexWifiDeviceFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAddRadarIv = null;
    target.countdownTv = null;
    target.addTipTv = null;
  }
}
