/*
 * Binds AddCarFragment's annotated fields to views looked up in the given root view, and sends
 * submit taps to onViewClicked. Every lookup is required, so a layout that lacks one of the ids
 * fails while the binding is being built instead of leaving a field null. unbind undoes both parts
 * and may run once only: it clears the target first, so a second call finds null and throws.
 */
package com.jalnedex.smart.modules.mine.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddCarFragment_ViewBinding implements Unbinder {
  private AddCarFragment target;

  /**
   * Holds the submit button so that unbind can detach its click listener after the target's fields
   * are nulled.
   */
  private View view7f090088;

  @UiThread
  public AddCarFragment_ViewBinding(final AddCarFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.mCarNumberEt = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mCarNumberEt'", EditText.class);
    target.mCarOwnerEt = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'mCarOwnerEt'", EditText.class);
    target.mRemoveCarEt = Utils.findRequiredViewAsType(source, R.id.et_remove_car, "field 'mRemoveCarEt'", EditText.class);
    // A single lookup serves both the mBtnSubmit field and the click handler, which is why the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f090088 = view;
    // DebouncingOnClickListener ignores a tap that comes right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mCarNumberEt = null;
    target.mCarOwnerEt = null;
    target.mRemoveCarEt = null;
    target.mBtnSubmit = null;

    // The listener captures the target, so it is removed here. Otherwise the button would keep the
    // fragment reachable after unbind.
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}
