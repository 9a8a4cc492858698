/*
 * Links DimmingLightAttributeFragment's four annotated view fields to views in an inflated layout,
 * and sets them back to null on unbind. The checkbox id comes from another resource class, so the
 * layout must define a view under that id.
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

public class DimmingLightAttributeFragment_ViewBinding implements Unbinder {
  private DimmingLightAttributeFragment target;

  /**
   * Looks up each required view by id and cast type. A missing view causes an error that includes
   * the quoted field name.
   */
  public DimmingLightAttributeFragment_ViewBinding(DimmingLightAttributeFragment target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'mCheckBox'", CheckBox.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_color, "field 'mSeekBar'", VerticalSeekBar.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'colorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DimmingLightAttributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCheckBox = null;
    target.mSeekBar = null;
    target.colorTv = null;
  }
}
