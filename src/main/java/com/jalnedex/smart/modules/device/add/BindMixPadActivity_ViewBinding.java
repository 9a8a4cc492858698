/*
 * Connects BindMixPadActivity's toolbar, tip text, device image and add button to views under a
 * root and routes button clicks to addMixPad. When no root is given, the root is the window's
 * decor view. unbind clears those fields and the listener, and it throws if called a second time.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class BindMixPadActivity_ViewBinding implements Unbinder {
  private BindMixPadActivity target;

  private View view2131296386;

  public BindMixPadActivity_ViewBinding(BindMixPadActivity target) {
    // The decor view lets the activity bind against its whole view hierarchy without passing a
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public BindMixPadActivity_ViewBinding(final BindMixPadActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_device_tip, "field 'tipTv'", TextView.class);
    target.deviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'deviceIv'", ImageView.class);
    // The quoted description appears in the error if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'addDeviceBtn' and method 'addMixPad'");
    target.addDeviceBtn = Utils.castView(view, R.id.btn_add_device, "field 'addDeviceBtn'", Button.class);
    view2131296386 = view;
    // Clicks are debounced, so a double tap does not start two token queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMixPad(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMixPadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tipTv = null;
    target.deviceIv = null;
    target.addDeviceBtn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
