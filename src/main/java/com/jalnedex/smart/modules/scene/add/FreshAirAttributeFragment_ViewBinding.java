/*
 * Connects the fragment's annotated fields to views found in the inflated layout, and routes
 * clicks on the three speed rows and the humidity row to setSpeed. The constructor assigns every
 * bound field and fails if a required view is absent or of the wrong type. unbind nulls those
 * fields and removes the click listeners, and it may run only once per binding.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class FreshAirAttributeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the binding as already released.
   */
  private FreshAirAttributeFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View boundSpeed1View;

  private View boundSpeed2View;

  private View boundSpeed3View;

  private View boundHumidityView;

  public FreshAirAttributeFragment_ViewBinding(final FreshAirAttributeFragment target, View source) {
    this.target = target;

    View view;
    // No listener is attached to mCheckbox here; onViewCreated attaches its own.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckbox'", ImageView.class);
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout' and method 'setSpeed'");
    target.mSpeed1Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout'", RelativeLayout.class);
    boundSpeed1View = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so one tap runs setSpeed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpeed(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout' and method 'setSpeed'");
    target.mSpeed2Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout'", RelativeLayout.class);
    boundSpeed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpeed(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout' and method 'setSpeed'");
    target.mSpeed3Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout'", RelativeLayout.class);
    boundSpeed3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpeed(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_humidity_mode, "field 'mHumidityLayout' and method 'setSpeed'");
    target.mHumidityLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_humidity_mode, "field 'mHumidityLayout'", RelativeLayout.class);
    boundHumidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpeed(p0);
      }
    });
    target.freshAirIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_freshair, "field 'freshAirIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    FreshAirAttributeFragment target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mSpeed1Layout = null;
    target.mSpeed2Layout = null;
    target.mSpeed3Layout = null;
    target.mHumidityLayout = null;
    target.freshAirIv = null;
    target.mToolbar = null;

    // Removing the listeners stops clicks on a view that outlives the binding from reaching the
    // released fragment.
    boundSpeed1View.setOnClickListener(null);
    boundSpeed1View = null;
    boundSpeed2View.setOnClickListener(null);
    boundSpeed2View = null;
    boundSpeed3View.setOnClickListener(null);
    boundSpeed3View = null;
    boundHumidityView.setOnClickListener(null);
    boundHumidityView = null;
  }
}
