/*
 * Connects the fragment's annotated fields and click methods to its inflated layout. The
 * constructor looks up each view by id, fails when a required view is missing or has another type,
 * and gives four views debouncing click listeners that forward to command, setAction and
 * settingDeviceAction. Those four views are kept in fields so unbind can detach their listeners.
 * unbind clears the fragment's view fields and works once; a second call throws.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddTimeTaskFragment_ViewBinding implements Unbinder {
  private AddTimeTaskFragment target;

  /**
   * The four clicked views are held here only so unbind can remove their listeners.
   */
  private View view7f0901ee;

  private View view7f0901c4;

  private View view7f0900a2;

  private View view7f0903f5;

  public AddTimeTaskFragment_ViewBinding(final AddTimeTaskFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_weeks, "field 'mItemsRv'", RecyclerView.class);
    target.mRepeatTv = Utils.findRequiredViewAsType(source, R.id.tv_time_repeat, "field 'mRepeatTv'", TextView.class);
    target.mExecuteTv = Utils.findRequiredViewAsType(source, R.id.tv_time_execute, "field 'mExecuteTv'", TextView.class);
    target.mHourWheel = Utils.findRequiredViewAsType(source, R.id.trigger_hour_wheel, "field 'mHourWheel'", WheelView.class);
    target.mMinWheel = Utils.findRequiredViewAsType(source, R.id.trigger_min_wheel, "field 'mMinWheel'", WheelView.class);
    target.mSecondWheel = Utils.findRequiredViewAsType(source, R.id.trigger_second_wheel, "field 'mSecondWheel'", WheelView.class);
    // Both iv_open and iv_close forward to command, which tells them apart by getId.
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'openIv' and method 'command'");
    target.openIv = Utils.castView(view, R.id.iv_open, "field 'openIv'", ImageView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.command(clicked);
      }
    });
    // The close icon's id comes from another module's R class, the same one the fragment's
    // annotation uses.
    view = Utils.findRequiredView(source, com.symevel.business.R.id.iv_close, "field 'closeIv' and method 'command'");
    target.closeIv = Utils.castView(view, com.symevel.business.R.id.iv_close, "field 'closeIv'", ImageView.class);
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.command(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'button' and method 'setAction'");
    target.button = Utils.castView(view, R.id.btn_submit, "field 'button'", Button.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_setting, "field 'actionSettingTv' and method 'settingDeviceAction'");
    target.actionSettingTv = Utils.castView(view, R.id.tv_action_setting, "field 'actionSettingTv'", TextView.class);
    view7f0903f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingDeviceAction(clicked);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AddTimeTaskFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.mRepeatTv = null;
    target.mExecuteTv = null;
    target.mHourWheel = null;
    target.mMinWheel = null;
    target.mSecondWheel = null;
    target.openIv = null;
    target.closeIv = null;
    target.button = null;
    target.actionSettingTv = null;
    target.layout = null;

    // Listeners are removed so these views no longer hold the fragment after unbinding.
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
  }
}
