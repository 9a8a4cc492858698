/*
 * Fills TimePickFragment's five @BindView fields from an inflated view and clears them again
 * later. The constructor looks up each view by id through butterknife's Utils, which throws if a
 * view is missing or has the wrong type. unbind nulls every field, so the fragment stops holding
 * its views.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class TimePickFragment_ViewBinding implements Unbinder {
  private TimePickFragment target;

  @UiThread
  public TimePickFragment_ViewBinding(TimePickFragment target, View source) {
    this.target = target;

    // Each description string names the field, so a failed lookup reports which field it was.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mHourWheel = Utils.findRequiredViewAsType(source, R.id.action_hour_wheel, "field 'mHourWheel'", WheelView.class);
    target.mMinWheel = Utils.findRequiredViewAsType(source, R.id.action_min_wheel, "field 'mMinWheel'", WheelView.class);
    target.mDelayTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'mDelayTimeTv'", TextView.class);
    target.mTimeDescTv = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'mTimeDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before the fields are nulled.
    this.target = null;

    target.toolBar = null;
    target.mHourWheel = null;
    target.mMinWheel = null;
    target.mDelayTimeTv = null;
    target.mTimeDescTv = null;
  }
}
