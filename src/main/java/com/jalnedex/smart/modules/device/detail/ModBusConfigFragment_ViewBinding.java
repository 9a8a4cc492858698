/*
 * Binds ModBusConfigFragment's toolbar, dotted line and oval image from the inflated view; unbind
 * clears them again. No click listeners are set, so there is nothing to detach.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ModBusConfigFragment_ViewBinding implements Unbinder {
  private ModBusConfigFragment target;

  public ModBusConfigFragment_ViewBinding(ModBusConfigFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.ivYellowOval = Utils.findRequiredViewAsType(source, R.id.iv_yellow_oval, "field 'ivYellowOval'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModBusConfigFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.dottedLine = null;
    target.ivYellowOval = null;
  }
}
