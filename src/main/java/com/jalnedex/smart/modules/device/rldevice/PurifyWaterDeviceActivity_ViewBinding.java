/*
 * Connects the purifier activity's layout to its fields and its wash button. The one-argument
 * constructor binds against the window's decor view. The two-argument one looks up seven required
 * views and routes debounced clicks on the wash button to wash. The button is kept here so unbind
 * can detach its listener; unbind nulls the activity's view fields and may be called only once.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class PurifyWaterDeviceActivity_ViewBinding implements Unbinder {
  private PurifyWaterDeviceActivity target;

  /**
   * Held only so unbind can clear the wash button's listener.
   */
  private View view7f0900ad;

  public PurifyWaterDeviceActivity_ViewBinding(PurifyWaterDeviceActivity target) {
    // The decor view is the root of the whole window, so this form needs the content view already
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PurifyWaterDeviceActivity_ViewBinding(final PurifyWaterDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is of another class, so
    // fields and layout must stay in step.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.penetrationWaterTv = Utils.findRequiredViewAsType(source, R.id.tv_water_penetration_value, "field 'penetrationWaterTv'", TextView.class);
    target.yieldWaterTv = Utils.findRequiredViewAsType(source, R.id.tv_water_yield_value, "field 'yieldWaterTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.yesterdayConsumptionTv = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'yesterdayConsumptionTv'", TextView.class);
    target.currentConsumptionTv = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'currentConsumptionTv'", TextView.class);
    target.monthConsumptionTv = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthConsumptionTv'", TextView.class);
    // The wash button gets no field in the activity; only view7f0900ad keeps it.
    view = Utils.findRequiredView(source, R.id.btn_wash, "method 'wash'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wash(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurifyWaterDeviceActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.penetrationWaterTv = null;
    target.yieldWaterTv = null;
    target.recyclerView = null;
    target.yesterdayConsumptionTv = null;
    target.currentConsumptionTv = null;
    target.monthConsumptionTv = null;

    // Removing the listener stops the button from holding the anonymous listener, which captures
    // the activity.
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
  }
}
