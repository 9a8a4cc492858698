/*
 * Looks up the toolbar, info list and status text in the inflated view and stores them in the
 * fragment's fields, and unbind clears them again.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MixPadDeviceInfoFragment_ViewBinding implements Unbinder {
  private MixPadDeviceInfoFragment target;

  @UiThread
  public MixPadDeviceInfoFragment_ViewBinding(MixPadDeviceInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view throws, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_mixpad_infos, "field 'mItemsRv'", RecyclerView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_mixpad_status, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixPadDeviceInfoFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.statusTv = null;
  }
}
