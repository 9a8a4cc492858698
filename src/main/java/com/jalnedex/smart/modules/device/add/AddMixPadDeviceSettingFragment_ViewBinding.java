/*
 * Finds the fragment's toolbar, list and button by id and assigns them to its fields. It also
 * forwards button clicks to summit through a debouncing listener. unbind reverses all of this so
 * the fragment no longer holds its views.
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

public class AddMixPadDeviceSettingFragment_ViewBinding implements Unbinder {
  private AddMixPadDeviceSettingFragment target;

  private View summitBtnView;

  public AddMixPadDeviceSettingFragment_ViewBinding(final AddMixPadDeviceSettingFragment target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mItemsRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mItemsRv'", RecyclerView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.btn, "field 'summitBtn' and method 'summit'");
    target.summitBtn = Utils.castView(view, R.id.btn, "field 'summitBtn'", Button.class);
    // Kept so unbind can detach the listener after the fragment's own fields are cleared.
    summitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.summit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddMixPadDeviceSettingFragment target = this.target;
    // A second call to unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemsRv = null;
    target.summitBtn = null;

    summitBtnView.setOnClickListener(null);
    summitBtnView = null;
  }
}
