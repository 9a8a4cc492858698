/*
 * Looks up the info list fragment's refresh layout and recycler view by id in the given root view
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

public class TabInfoListFragment_ViewBinding implements Unbinder {
  private TabInfoListFragment target;

  @UiThread
  public TabInfoListFragment_ViewBinding(TabInfoListFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'infoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabInfoListFragment target = this.target;
    // target is nulled before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.infoRv = null;
  }
}
