/*
 * Binds MainActivity's tab bar and view pager to their layout views by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the other searches
 * any given root. Each lookup fails if the view is missing or has the wrong type, naming the field
 * in the error.
 */
package com.jalnedex.smart.modules.main.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.viewpager.ControllableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mMainTab'", TabLayout.class);
    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mMainPager'", ControllableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing them
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTab = null;
    target.mMainPager = null;
  }
}
