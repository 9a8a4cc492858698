/*
 * Binds HomeFragment's annotated fields to views in its layout and sends clicks on three views to
 * onclickView through debouncing listeners. The constructor looks up each required view by id and
 * fails if one is missing or has the wrong type. It keeps the three clickable views so unbind can
 * detach their listeners later. unbind clears the fragment's view fields and throws if it is
 * called a second time.
 */
package com.jalnedex.smart.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View addDeviceView;

  private View roomManageView;

  private View addHomeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View view) {
    this.target = target;

    View clickView;
    target.mTvFamilyName = Utils.findRequiredViewAsType(view, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
    // iv_add comes from the business module's R, while the other ids come from the helper R,
    // matching the fragment's annotations.
    clickView = Utils.findRequiredView(view, com.symevel.business.R.id.iv_add, "field 'addDeviceLayout' and method 'onclickView'");
    target.addDeviceLayout = Utils.castView(clickView, com.symevel.business.R.id.iv_add, "field 'addDeviceLayout'", ImageView.class);
    addDeviceView = clickView;
    // Butterknife's DebouncingOnClickListener ignores further clicks that arrive straight after
    // one it has handled.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.noHomeLayout = Utils.findRequiredViewAsType(view, R.id.cl_no_home, "field 'noHomeLayout'", ConstraintLayout.class);
    target.homeLayout = Utils.findRequiredViewAsType(view, R.id.layout_home, "field 'homeLayout'", CoordinatorLayout.class);
    clickView = Utils.findRequiredView(view, R.id.iv_room_manage, "field 'manageRoomIv' and method 'onclickView'");
    target.manageRoomIv = Utils.castView(clickView, R.id.iv_room_manage, "field 'manageRoomIv'", ImageView.class);
    roomManageView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
    target.tabRoomLayout = Utils.findRequiredViewAsType(view, R.id.tab_room, "field 'tabRoomLayout'", TabLayout.class);
    target.devicesViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'devicesViewPager'", ViewPager.class);
    target.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager_home_top, "field 'mViewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // btn_add_home is bound only for its click and has no field on the fragment.
    clickView = Utils.findRequiredView(view, R.id.btn_add_home, "method 'onclickView'");
    addHomeView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFamilyName = null;
    target.addDeviceLayout = null;
    target.noHomeLayout = null;
    target.homeLayout = null;
    target.manageRoomIv = null;
    target.tabRoomLayout = null;
    target.devicesViewPager = null;
    target.mViewpager = null;
    target.appBarLayout = null;

    // Removing the listeners breaks the link from each view back to the fragment through its
    // listener.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    roomManageView.setOnClickListener(null);
    roomManageView = null;
    addHomeView.setOnClickListener(null);
    addHomeView = null;
  }
}
