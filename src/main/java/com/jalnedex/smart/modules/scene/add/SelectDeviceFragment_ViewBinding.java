/*
 * Attaches the views of an inflated layout to a SelectDeviceFragment: the toolbar, the device
 * list, the select button, the selected-name label and the swipe layout. It also routes taps on
 * the select button to the fragment's select method. unbind reverses all of it and works once
 * only.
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

public class SelectDeviceFragment_ViewBinding implements Unbinder {
  private SelectDeviceFragment target;

  /**
   * The select button is kept here so unbind can detach its click listener, which holds a
   * reference to the fragment.
   */
  private View selectBtnView;

  /**
   * Each required view is looked up under source, so source must be the fragment's inflated
   * layout. A missing id or a wrong view type fails here, during binding.
   */
  public SelectDeviceFragment_ViewBinding(final SelectDeviceFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.itemsRv = Utils.findRequiredViewAsType(source, R.id.rv_select_devices, "field 'itemsRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'selectBtn' and method 'select'");
    target.selectBtn = Utils.castView(view, R.id.btn_select, "field 'selectBtn'", Button.class);
    selectBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a quick double tap calls
    // select only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.select(clicked);
      }
    });
    target.mSelectNameTv = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'mSelectNameTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectDeviceFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.itemsRv = null;
    target.selectBtn = null;
    target.mSelectNameTv = null;
    target.refreshLayout = null;

    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
  }
}
