/*
 * Binds InfoCenterFragment's tab layout, pager and two title-bar areas from the inflated root by
 * id, and clears them on unbind. Utils.findRequiredViewAsType throws if a view is missing or has
 * the wrong type.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;

public class InfoCenterFragment_ViewBinding implements Unbinder {
  private InfoCenterFragment target;

  public InfoCenterFragment_ViewBinding(InfoCenterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_infos, "field 'viewPager'", ViewPager.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backRl'", RelativeLayout.class);
    target.rightRl = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rightRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InfoCenterFragment target = this.target;
    // A second unbind throws instead of failing silently. The target is cleared before the fields
    // are nulled, so the fragment's views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.backRl = null;
    target.rightRl = null;
  }
}
