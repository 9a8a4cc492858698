/*
 * Binds the floor-heating fragment's seven view fields and sends clicks on the add and reduce
 * buttons to tempClick. unbind clears the fields and removes both listeners, and it may run only
 * once.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FloorHeatingAttributeFragment_ViewBinding implements Unbinder {
  private FloorHeatingAttributeFragment target;

  /**
   * The add and reduce views have no fragment field and are kept only so that unbind can detach
   * their listeners.
   */
  private View tempAddView;

  private View tempReduceView;

  public FloorHeatingAttributeFragment_ViewBinding(final FloorHeatingAttributeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    // The switch image's id is taken from the business module's R class, like the fragment's own
    // binding for it, while the other ids come from the helper module.
    target.mCheckBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'mCheckBox'", ImageView.class);
    target.mOffIv = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mOffIv'", ImageView.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tempTv'", TextView.class);
    target.mOnLayout = Utils.findRequiredViewAsType(source, R.id.layout_on, "field 'mOnLayout'", ConstraintLayout.class);
    target.tempSettingValueTv = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tempSettingValueTv'", TextView.class);
    target.timingBtn = Utils.findRequiredViewAsType(source, R.id.btn_timing, "field 'timingBtn'", Button.class);
    // This view is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.iv_temp_add, "method 'tempClick'");
    tempAddView = view;
    // The debouncing listener drops clicks that come too quickly after one another, so each
    // accepted tap changes the setpoint by one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tempClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_reduce, "method 'tempClick'");
    tempReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tempClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FloorHeatingAttributeFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCheckBox = null;
    target.mOffIv = null;
    target.tempTv = null;
    target.mOnLayout = null;
    target.tempSettingValueTv = null;
    target.timingBtn = null;

    // Detaching the listeners stops taps from calling tempClick after the label field has been set
    // to null.
    tempAddView.setOnClickListener(null);
    tempAddView = null;
    tempReduceView.setOnClickListener(null);
    tempReduceView = null;
  }
}
