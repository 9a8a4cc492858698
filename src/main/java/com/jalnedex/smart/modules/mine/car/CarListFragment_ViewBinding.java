/*
 * Connects CarListFragment's annotated fields to views in the root view, and sends taps on the
 * add-car text to addCar along with the tapped view. All five lookups are required, so a missing
 * id throws while binding. unbind nulls those fields, detaches the click listener and clears the
 * target, and a second call throws because the target is already null.
 */
package com.jalnedex.smart.modules.mine.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CarListFragment_ViewBinding implements Unbinder {
  private CarListFragment target;

  /**
   * Kept only so that unbind can remove the listener from the add-car view.
   */
  private View view7f090367;

  @UiThread
  public CarListFragment_ViewBinding(final CarListFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mCarRv = Utils.findRequiredViewAsType(source, R.id.rv_cars, "field 'mCarRv'", RecyclerView.class);
    // One lookup fills the addCar field and also carries the click handler; the error text names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'addCar' and method 'addCar'");
    target.addCar = Utils.castView(view, R.id.tv_add_car, "field 'addCar'", TextView.class);
    view7f090367 = view;
    // The debounced listener drops a tap that follows another too closely, so two quick taps call
    // addCar once instead of asking the host twice for AddCarFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar(p0);
      }
    });
    target.withCarLayout = Utils.findRequiredViewAsType(source, R.id.with_car, "field 'withCarLayout'", LinearLayout.class);
    target.withoutCarLayout = Utils.findRequiredViewAsType(source, R.id.without_car, "field 'withoutCarLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mCarRv = null;
    target.addCar = null;
    target.withCarLayout = null;
    target.withoutCarLayout = null;

    // The listener captures the target, and removing it stops the view from holding the fragment
    // once the binding is cleared.
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
  }
}
