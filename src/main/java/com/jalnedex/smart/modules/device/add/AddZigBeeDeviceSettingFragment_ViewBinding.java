/*
 * Connects the fragment's toolbar, list and button fields to views found under a given root and
 * sends button clicks to summit. The constructor keeps the button view so unbind can later remove
 * its listener, and unbind may run only once.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddZigBeeDeviceSettingFragment_ViewBinding implements Unbinder {
  private AddZigBeeDeviceSettingFragment target;

  private View view2131296380;

  public AddZigBeeDeviceSettingFragment_ViewBinding(final AddZigBeeDeviceSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemsRv'", RecyclerView.class);
    // One lookup serves both the summitBtn field and the click handler, so the found view is also
    // stored in view2131296380 for unbind.
    view = Utils.findRequiredView(source, R.id.btn, "field 'summitBtn' and method 'summit'");
    target.summitBtn = Utils.castView(view, R.id.btn, "field 'summitBtn'", Button.class);
    view2131296380 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls summit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.summit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddZigBeeDeviceSettingFragment target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.summitBtn = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
