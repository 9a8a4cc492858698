/*
 * Wires DeviceManageFragment's fields to the views of its layout, and routes taps on the four tile
 * layouts to the fragment's onClick. The constructor finds each required view by id. For each tile
 * it keeps the raw view in a field, casts it for the fragment, and sets a debouncing listener that
 * forwards the clicked view, so onClick can switch on its id. unbind may run only once: it nulls
 * every fragment field, then removes each tile listener through the kept views and drops them.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DeviceManageFragment_ViewBinding implements Unbinder {
  private DeviceManageFragment target;

  /**
   * Kept so unbind can remove this tile's listener after the fragment's field has been nulled.
   */
  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  public DeviceManageFragment_ViewBinding(final DeviceManageFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mixpadsRv = Utils.findRequiredViewAsType(source, R.id.rv_mixpads, "field 'mixpadsRv'", RecyclerView.class);
    // The error text names both the field and the method, since this one view feeds both.
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onClick'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", ConstraintLayout.class);
    layout1View = view;
    // The listener passes the clicked view through unchanged, so the fragment's switch on view id
    // picks the tile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onClick'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", ConstraintLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onClick'");
    target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", ConstraintLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout4, "field 'layout4' and method 'onClick'");
    target.layout4 = Utils.castView(view, R.id.layout4, "field 'layout4'", ConstraintLayout.class);
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.deviceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_device_manage_count, "field 'deviceCountTv'", TextView.class);
    target.upgradeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_device_manage_upgrade_count, "field 'upgradeCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceManageFragment target = this.target;
    // A second unbind throws here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mixpadsRv = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.deviceCountTv = null;
    target.upgradeCountTv = null;

    // Listeners are detached through the saved views, since the fragment's layout fields are
    // already null at this point.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
  }
}
