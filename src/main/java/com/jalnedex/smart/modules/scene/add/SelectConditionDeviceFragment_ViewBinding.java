/*
 * Connects a SelectConditionDeviceFragment to its inflated layout. The constructor looks up the
 * toolbar, list, select button, name label and refresh layout in the source view, stores them in
 * the fragment's fields and routes button clicks to the fragment's select method. unbind reverses
 * all of this and may run only once.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectConditionDeviceFragment_ViewBinding implements Unbinder {
  private SelectConditionDeviceFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button that received it.
   */
  private View view7f0900a0;

  public SelectConditionDeviceFragment_ViewBinding(final SelectConditionDeviceFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_select_devices, "field 'itemsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'selectBtn' and method 'select'");
    target.selectBtn = Utils.castView(view, R.id.btn_select, "field 'selectBtn'", Button.class);
    view7f0900a0 = view;
    // The debouncing wrapper filters out rapid repeat taps before forwarding the clicked view to
    // select.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    target.mSelectNameTv = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'mSelectNameTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectConditionDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above and throw.
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.selectBtn = null;
    target.mSelectNameTv = null;
    target.refreshLayout = null;

    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
  }
}
