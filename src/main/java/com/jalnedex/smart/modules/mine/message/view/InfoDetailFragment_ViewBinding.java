/*
 * Binds the detail screen's toolbar by id from the inflated root and clears it on unbind; a
 * missing or mistyped view throws during binding.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class InfoDetailFragment_ViewBinding implements Unbinder {
  private InfoDetailFragment target;

  public InfoDetailFragment_ViewBinding(InfoDetailFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    InfoDetailFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
