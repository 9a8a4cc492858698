/*
 * Connects BindQrCodeDeviceActivity's four annotated view fields to views under a root and sends
 * add-button clicks to bindDevice. When no root is given, the root is the window's decor view.
 * unbind releases the fields and the button listener, and it may be called only once.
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

public class BindQrCodeDeviceActivity_ViewBinding implements Unbinder {
  private BindQrCodeDeviceActivity target;

  private View view2131296386;

  public BindQrCodeDeviceActivity_ViewBinding(BindQrCodeDeviceActivity target) {
    // Delegates to the two-argument constructor, using the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public BindQrCodeDeviceActivity_ViewBinding(final BindQrCodeDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_device_tip, "field 'tipTv'", TextView.class);
    target.deviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'deviceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'addDeviceBtn' and method 'bindDevice'");
    target.addDeviceBtn = Utils.castView(view, R.id.btn_add_device, "field 'addDeviceBtn'", Button.class);
    // The button view is kept so that unbind can detach its listener later.
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and then clearing the field makes a repeated unbind fail fast
    // with IllegalStateException.
    BindQrCodeDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tipTv = null;
    target.deviceIv = null;
    target.addDeviceBtn = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
