/*
 * Fills the color light fragment's toolbar, checkbox, vertical seek bar and percentage label from
 * the inflated view, after the base binding fills the shared fields. unbind clears these fields
 * first and then the base ones, and it throws if called twice.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

public class ColorLightFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  private ColorLightFragment target;

  public ColorLightFragment_ViewBinding(ColorLightFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'mCheckBox'", CheckBox.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_color_temp, "field 'mSeekBar'", VerticalSeekBar.class);
    target.colorBgTv = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'colorBgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCheckBox = null;
    target.mSeekBar = null;
    target.colorBgTv = null;

    super.unbind();
  }
}
