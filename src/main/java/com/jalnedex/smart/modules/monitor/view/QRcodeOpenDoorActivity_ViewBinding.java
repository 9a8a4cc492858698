/*
 * Connects the activity's two view fields to the inflated layout and clears them again. The
 * one-argument constructor searches under the window's decor view. unbind nulls the fields and may
 * run only once.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class QRcodeOpenDoorActivity_ViewBinding implements Unbinder {
  private QRcodeOpenDoorActivity target;

  public QRcodeOpenDoorActivity_ViewBinding(QRcodeOpenDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRcodeOpenDoorActivity_ViewBinding(QRcodeOpenDoorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrCodeIv'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    QRcodeOpenDoorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeIv = null;
    target.toolBar = null;
  }
}
