/*
 * Connects RLDeviceSettingFragment's toolbar, list and unbind button to views in the inflated
 * layout, sends the button's clicks to unbindDevice, and undoes all of this on unbind.
 */
package com.jalnedex.smart.modules.device.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class RLDeviceSettingFragment_ViewBinding implements Unbinder {
  private RLDeviceSettingFragment target;

  /**
   * The button is also held here so unbind can detach its click listener after the fragment's
   * field has been cleared.
   */
  private View unbindBtnView;

  public RLDeviceSettingFragment_ViewBinding(final RLDeviceSettingFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemsRv'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn, "field 'unbindBtn' and method 'unbindDevice'");
    target.unbindBtn = Utils.castView(view, R.id.btn, "field 'unbindBtn'", Button.class);
    unbindBtnView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap opens the confirm dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbindDevice(v);
      }
    });
  }

  @Override
  public void unbind() {
    RLDeviceSettingFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.unbindBtn = null;

    // Removing the listener stops later clicks from calling into a fragment whose views have been
    // released.
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
  }
}
