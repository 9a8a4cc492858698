/*
 * Looks up the alarm list fragment's refresh layout and recycler view by id in the given root view
 * and stores them in the fragment's fields. unbind clears them again and works only once for each
 * binding.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class TabAlarmMessageListFragment_ViewBinding implements Unbinder {
  private TabAlarmMessageListFragment target;

  @UiThread
  public TabAlarmMessageListFragment_ViewBinding(TabAlarmMessageListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is not of the given class.
    // The quoted field name appears in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.infosRv = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'infosRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAlarmMessageListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.infosRv = null;
  }
}
