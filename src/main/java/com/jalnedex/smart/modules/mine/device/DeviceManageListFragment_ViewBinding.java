/*
 * Connects DeviceManageListFragment to its layout: the constructor looks up the toolbar, the
 * device list and the floor and room labels in the source view and assigns them to the fragment's
 * fields. It also routes clicks on both labels to the fragment's update method. unbind reverses
 * this and can run only once.
 */
package com.jalnedex.smart.modules.mine.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class DeviceManageListFragment_ViewBinding implements Unbinder {
  private DeviceManageListFragment target;

  /**
   * Kept so that unbind can remove the click listener it set on this label.
   */
  private View tvFloorView;

  private View tvRoomView;

  public DeviceManageListFragment_ViewBinding(final DeviceManageListFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'deviceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_floor, "field 'floorTv' and method 'update'");
    target.floorTv = Utils.castView(view, R.id.tv_floor, "field 'floorTv'", TextView.class);
    tvFloorView = view;
    // DebouncingOnClickListener passes the click on to update, which opens the floor dialog for
    // this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'roomTv' and method 'update'");
    target.roomTv = Utils.castView(view, R.id.tv_room, "field 'roomTv'", TextView.class);
    tvRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManageListFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.deviceRv = null;
    target.floorTv = null;
    target.roomTv = null;

    // Removing the listeners drops their reference to the fragment after unbinding.
    tvFloorView.setOnClickListener(null);
    tvFloorView = null;
    tvRoomView.setOnClickListener(null);
    tvRoomView = null;
  }
}
