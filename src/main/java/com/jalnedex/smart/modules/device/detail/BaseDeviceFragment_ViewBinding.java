/*
 * Connects BaseDeviceFragment's toolbar field to the view with id toolbar when constructed, and
 * clears it on unbind. The stored target reference also serves as the flag that shows whether
 * unbind has already run.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

/**
 * Binds the toolbar that BaseDeviceFragment declares; the device bindings extend this one.
 */
public class BaseDeviceFragment_ViewBinding implements Unbinder {
  private BaseDeviceFragment target;

  @UiThread
  public BaseDeviceFragment_ViewBinding(BaseDeviceFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDeviceFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
