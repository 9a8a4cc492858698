/*
 * Binds the eight view fields of PopGuardDialog.Builder to views found by id under a root view,
 * and clears them again in unbind. The constructor does every lookup at once.
 * Utils.findRequiredViewAsType fails when an id is missing or has the wrong view type, and the
 * quoted string names the field in that failure. ButterKnife.bind in the Builder's create builds
 * this class for the inflated dialog layout.
 */
package com.jalnedex.smart.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class PopGuardDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PopGuardDialog.Builder target;

  public PopGuardDialog$Builder_ViewBinding(PopGuardDialog.Builder target, View source) {
    this.target = target;

    target.onlineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_online, "field 'onlineCountTv'", TextView.class);
    target.offlineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_offline, "field 'offlineCountTv'", TextView.class);
    target.statusGuardIv = Utils.findRequiredViewAsType(source, R.id.iv_guard_status, "field 'statusGuardIv'", ImageView.class);
    target.statusGuardTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_status, "field 'statusGuardTv'", TextView.class);
    target.bottomMoreIv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_more, "field 'bottomMoreIv'", ImageView.class);
    target.guardBtn = Utils.findRequiredViewAsType(source, R.id.btn_guard, "field 'guardBtn'", Button.class);
    target.withdrawGuardBtn = Utils.findRequiredViewAsType(source, R.id.btn_withdraw_guard, "field 'withdrawGuardBtn'", Button.class);
    target.guardRv = Utils.findRequiredViewAsType(source, R.id.rv_guard_logs, "field 'guardRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopGuardDialog.Builder target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the Builder's references to the dialog's views.
    target.onlineCountTv = null;
    target.offlineCountTv = null;
    target.statusGuardIv = null;
    target.statusGuardTv = null;
    target.bottomMoreIv = null;
    target.guardBtn = null;
    target.withdrawGuardBtn = null;
    target.guardRv = null;
  }
}
