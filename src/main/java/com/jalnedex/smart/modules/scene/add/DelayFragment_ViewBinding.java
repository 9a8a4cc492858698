/*
 * Links DelayFragment's five annotated view fields to views in an inflated layout, and sets them
 * back to null on unbind. The constructor looks up each view by id and cast type. unbind detaches
 * the fragment and clears every field it set.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DelayFragment_ViewBinding implements Unbinder {
  private DelayFragment target;

  /**
   * Each lookup requires the view to exist and be of the named type. The quoted field name appears
   * in the error raised when the view is missing.
   */
  public DelayFragment_ViewBinding(DelayFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mHourWheel = Utils.findRequiredViewAsType(source, R.id.action_hour_wheel, "field 'mHourWheel'", WheelView.class);
    target.mMinWheel = Utils.findRequiredViewAsType(source, R.id.action_min_wheel, "field 'mMinWheel'", WheelView.class);
    target.mSecondWheel = Utils.findRequiredViewAsType(source, R.id.action_second_wheel, "field 'mSecondWheel'", WheelView.class);
    target.mDelayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'mDelayTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DelayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mHourWheel = null;
    target.mMinWheel = null;
    target.mSecondWheel = null;
    target.mDelayTimeTv = null;
  }
}
