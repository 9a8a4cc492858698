/*
 * ButterKnife binder that wires the fragment's @BindView fields to views in its layout and clears
 * them again. The constructor looks up each view by ID and casts it to the field's type, and
 * unbind may run only once after that.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class TimeTriggerFragment_ViewBinding implements Unbinder {
  private TimeTriggerFragment target;

  public TimeTriggerFragment_ViewBinding(TimeTriggerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under the source view or the view has
    // another type, naming the field given here in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_weeks, "field 'mItemsRv'", RecyclerView.class);
    target.mRepeatTv = Utils.findRequiredViewAsType(source, R.id.tv_time_repeat, "field 'mRepeatTv'", TextView.class);
    target.mExecuteTv = Utils.findRequiredViewAsType(source, R.id.tv_time_execute, "field 'mExecuteTv'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", Button.class);
    target.mHourWheel = Utils.findRequiredViewAsType(source, R.id.trigger_hour_wheel, "field 'mHourWheel'", WheelView.class);
    target.mMinWheel = Utils.findRequiredViewAsType(source, R.id.trigger_min_wheel, "field 'mMinWheel'", WheelView.class);
    target.mSecondWheel = Utils.findRequiredViewAsType(source, R.id.trigger_second_wheel, "field 'mSecondWheel'", WheelView.class);
  }

  @Override
  public void unbind() {
    TimeTriggerFragment target = this.target;
    // A second unbind finds target already null and throws; nulling each field afterwards drops
    // the fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mItemsRv = null;
    target.mRepeatTv = null;
    target.mExecuteTv = null;
    target.mNextBtn = null;
    target.mHourWheel = null;
    target.mMinWheel = null;
    target.mSecondWheel = null;
  }
}
