/*
 * Binds CameraActivity's views and click handlers. The constructor finds each required view by id
 * under a root view and stores it in the activity's fields. Taps on the date selector and the
 * previous and next arrows all go to controlCamera through debouncing listeners. It keeps its own
 * references to those three views so unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity's dateSelectTv field is
   * cleared separately.
   */
  private View selectDateView;

  private View datePreView;

  private View dateNextView;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'dateSelectTv' and method 'controlCamera'");
    target.dateSelectTv = Utils.castView(view, R.id.tv_select_date, "field 'dateSelectTv'", TextView.class);
    selectDateView = view;
    // Debouncing keeps rapid repeated taps from calling controlCamera several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.frame_camera, "field 'videoLayout'", FrameLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", ConstraintLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_camera_sd_status, "field 'statusIv'", ImageView.class);
    // Only a click handler is bound here; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_date_pre, "method 'controlCamera'");
    datePreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date_next, "method 'controlCamera'");
    dateNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.dateSelectTv = null;
    target.videoLayout = null;
    target.layout1 = null;
    target.statusIv = null;

    // The anonymous listeners capture the activity, so removing them keeps these views from
    // holding it after unbinding.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
    datePreView.setOnClickListener(null);
    datePreView = null;
    dateNextView.setOnClickListener(null);
    dateNextView = null;
  }
}
