/*
 * Connects RLDeviceInfoFragment's toolbar, list and device image fields to views in the inflated
 * layout, and clears those fields again on unbind.
 */
package com.jalnedex.smart.modules.device.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class RLDeviceInfoFragment_ViewBinding implements Unbinder {
  private RLDeviceInfoFragment target;

  public RLDeviceInfoFragment_ViewBinding(RLDeviceInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required and fails if the id is absent or the view has the wrong type; the
    // quoted field name identifies it in the error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'deviceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RLDeviceInfoFragment target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.deviceIv = null;
  }
}
