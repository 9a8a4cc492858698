/*
 * Binds FloorHeatingFragment's fields to views in the inflated layout, sends three kinds of clicks
 * to it, and undoes all of this on unbind. After the base binding runs, each required view is
 * found by id and cast, so a missing view or one of the wrong type fails at once, with the field
 * or method named. The plus and minus buttons both forward to the same OnClick method, which tells
 * them apart by view id; the timing button forwards to setTime. Each clicked view is kept in a
 * field so its listener can be removed later.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FloorHeatingFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  private FloorHeatingFragment target;

  private View timingBtnView;

  private View tempAddView;

  private View tempReduceView;

  public FloorHeatingFragment_ViewBinding(final FloorHeatingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    // The switch image's id comes from a different R class than the other views, matching the
    // fragment's own annotation.
    target.mCheckBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'mCheckBox'", ImageView.class);
    target.mOffIv = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mOffIv'", ImageView.class);
    target.mOnLayout = Utils.findRequiredViewAsType(source, R.id.layout_on, "field 'mOnLayout'", ConstraintLayout.class);
    target.tempSettingValueTv = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tempSettingValueTv'", TextView.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tempTv'", TextView.class);
    View view;
    // The timing button has no field on the fragment, so it is looked up only for its click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_timing, "method 'setTime'");
    timingBtnView = view;
    // The debounced listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setTime(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_add, "method 'OnClick'");
    tempAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_reduce, "method 'OnClick'");
    tempReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FloorHeatingFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCheckBox = null;
    target.mOffIv = null;
    target.mOnLayout = null;
    target.tempSettingValueTv = null;
    target.tempTv = null;

    // Each anonymous listener holds the fragment, so it is removed before its view reference is
    // dropped.
    timingBtnView.setOnClickListener(null);
    timingBtnView = null;
    tempAddView.setOnClickListener(null);
    tempAddView = null;
    tempReduceView.setOnClickListener(null);
    tempReduceView = null;

    // The base class's bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
