/*
 * Connects DimmingAndColorFragment's annotated fields and its timing click to views in the
 * inflated layout, and undoes that on unbind. The constructor first lets the base binding bind its
 * own views. It then looks up each required view by id and casts it, so a missing view or a view
 * of the wrong type fails at bind time, with the field named in the message. The timing button
 * gets a debounced listener that forwards to setTime.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

public class DimmingAndColorFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  private DimmingAndColorFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View timingBtnView;

  public DimmingAndColorFragment_ViewBinding(final DimmingAndColorFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, com.al.open.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.brightnessTv = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'brightnessTv'", TextView.class);
    target.colorTempTv = Utils.findRequiredViewAsType(source, R.id.tv_color_temp, "field 'colorTempTv'", TextView.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'brightnessSeekBar'", VerticalSeekBar.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_color_temp, "field 'colorSeekBar'", VerticalSeekBar.class);
    View view;
    // One lookup serves both the timingBtn field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_timing, "field 'timingBtn' and method 'setTime'");
    target.timingBtn = Utils.castView(view, R.id.btn_timing, "field 'timingBtn'", Button.class);
    timingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setTime(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DimmingAndColorFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.checkBox = null;
    target.brightnessTv = null;
    target.colorTempTv = null;
    target.brightnessSeekBar = null;
    target.colorSeekBar = null;
    target.timingBtn = null;

    // The anonymous listener holds the fragment, so it is detached before the view reference is
    // dropped.
    timingBtnView.setOnClickListener(null);
    timingBtnView = null;

    // The base class's bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
