/*
 * Finds the toolbar of MixPadDiagnosticFragment in the source view and assigns it to the fragment;
 * unbind clears that field and throws IllegalStateException if the bindings were already cleared.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MixPadDiagnosticFragment_ViewBinding implements Unbinder {
  private MixPadDiagnosticFragment target;

  public MixPadDiagnosticFragment_ViewBinding(MixPadDiagnosticFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    MixPadDiagnosticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
