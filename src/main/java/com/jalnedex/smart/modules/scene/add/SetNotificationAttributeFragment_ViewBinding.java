/*
 * Each view is found by id in the given source view. findRequiredViewAsType throws when a view is
 * missing or of another type, so a layout lacking et_notification_content, recyclerView or toolbar
 * fails at construction. The binding holds the fragment only until unbind.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Connects SetNotificationAttributeFragment's view fields to the inflated layout and clears them again on unbind.
 */
public class SetNotificationAttributeFragment_ViewBinding implements Unbinder {
  private SetNotificationAttributeFragment target;

  public SetNotificationAttributeFragment_ViewBinding(SetNotificationAttributeFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when a lookup fails.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_notification_content, "field 'contentEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    SetNotificationAttributeFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.recyclerView = null;
    target.toolBar = null;
  }
}
