/*
 * Wires AddDeviceSpecificationFragment's views and its next-button click from an inflated layout,
 * and undoes both in unbind.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddDeviceSpecificationFragment_ViewBinding implements Unbinder {
  private AddDeviceSpecificationFragment target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View btnNextView;

  public AddDeviceSpecificationFragment_ViewBinding(final AddDeviceSpecificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not run next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next(clicked);
      }
    });
    target.mPairDescTv = Utils.findRequiredViewAsType(source, R.id.tv_pair_des, "field 'mPairDescTv'", TextView.class);
    target.mDeviceIv = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'mDeviceIv'", ImageView.class);
    // The check box id comes from the business module's R class, the same one the fragment's
    // @BindView uses.
    target.checkBox = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.cb_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddDeviceSpecificationFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNextBtn = null;
    target.mPairDescTv = null;
    target.mDeviceIv = null;
    target.checkBox = null;

    // The listener is removed before the reference is dropped, so the button no longer points back
    // into the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
