/*
 * Binds ModBusControlFragment's toolbar, list and button from the inflated view. The button's
 * clicks go to bindDevice through a debouncing listener. unbind nulls the fields and removes that
 * listener.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ModBusControlFragment_ViewBinding implements Unbinder {
  private ModBusControlFragment target;

  /**
   * Only the button has a click listener bound here, so it is the only view kept for unbind to
   * detach.
   */
  private View btnView;

  public ModBusControlFragment_ViewBinding(final ModBusControlFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'bindDevice'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindDevice(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModBusControlFragment target = this.target;
    // A null target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rv = null;
    target.btn = null;

    // The listener is detached so the view no longer refers to the released fragment.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
