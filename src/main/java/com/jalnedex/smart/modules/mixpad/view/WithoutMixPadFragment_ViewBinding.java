/*
 * Binds the fragment's toolbar and add-device button from its inflated view, and sends button
 * clicks through a debouncing listener to addMixPad. unbind then drops the toolbar reference and
 * detaches that listener.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class WithoutMixPadFragment_ViewBinding implements Unbinder {
  private WithoutMixPadFragment target;

  private View addDeviceView;

  public WithoutMixPadFragment_ViewBinding(final WithoutMixPadFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout, so the layout must contain the
    // toolbar and the add-device button.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_device, "method 'addMixPad'");
    // The button is kept so that unbind can remove its click listener later.
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addMixPad(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WithoutMixPadFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;

    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
