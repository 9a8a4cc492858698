/*
 * Binds the toolbar and RecyclerView of an AuthFamilyDetailFragment from its inflated view and
 * clears them again on unbind. Each lookup fails with an exception if its view id is missing or
 * has another type.
 */
package com.jalnedex.smart.modules.family.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AuthFamilyDetailFragment_ViewBinding implements Unbinder {
  private AuthFamilyDetailFragment target;

  public AuthFamilyDetailFragment_ViewBinding(AuthFamilyDetailFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthFamilyDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
  }
}
