/*
 * Looks up the toolbar and the recycler view of DeviceUpgradeFragment in the source view and
 * stores them in its fields; unbind clears them and throws if it runs a second time.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DeviceUpgradeFragment_ViewBinding implements Unbinder {
  private DeviceUpgradeFragment target;

  public DeviceUpgradeFragment_ViewBinding(DeviceUpgradeFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceUpgradeFragment target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
  }
}
