/*
 * Links DimmingAndColorAttributeFragment's six annotated view fields to views in an inflated
 * layout, and sets them to null on unbind. The checkbox id comes from a different resource class
 * than the other views, so the layout must contain a view with that library's id.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

public class DimmingAndColorAttributeFragment_ViewBinding implements Unbinder {
  private DimmingAndColorAttributeFragment target;

  /**
   * Looks up each view by id and expected type. If a view is missing, the lookup fails with an
   * error that names the field in quotes.
   */
  public DimmingAndColorAttributeFragment_ViewBinding(DimmingAndColorAttributeFragment target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'brightnessSeekBar'", VerticalSeekBar.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_color_temp, "field 'colorSeekBar'", VerticalSeekBar.class);
    target.colorTempTv = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'colorTempTv'", TextView.class);
    target.brightTv = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'brightTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, com.al.open.R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DimmingAndColorAttributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.brightnessSeekBar = null;
    target.colorSeekBar = null;
    target.colorTempTv = null;
    target.brightTv = null;
    target.checkBox = null;
  }
}
