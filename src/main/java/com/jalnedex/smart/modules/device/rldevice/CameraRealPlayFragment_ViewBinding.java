/*
 * Wires the camera live-play fragment's layout to its fields and its click handling. The
 * constructor looks up each required view under source and stores it in the fragment. Clicks from
 * nine views go through debouncing listeners to the single method controlCamera. The clickable
 * views are also kept in this object's fields so that unbind can later detach their listeners.
 * unbind must run at most once after construction; it nulls the fragment's view fields and the
 * held views.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class CameraRealPlayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null and uses it as the marker that
   * bindings are still live.
   */
  private CameraRealPlayFragment target;

  /**
   * Held only so unbind can remove its click listener; the same holds for each View field below.
   */
  private View view7f0901d8;

  private View view7f0904aa;

  private View view7f0901fc;

  private View view7f090226;

  private View view7f0901bd;

  private View view7f0901fd;

  private View view7f090219;

  private View view7f090172;

  private View view7f09021a;

  public CameraRealPlayFragment_ViewBinding(final CameraRealPlayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the typed variants also
    // throw when the view is of another class, so a layout mismatch shows up here rather than as a
    // later null field.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'surfaceView'", SurfaceView.class);
    // This id comes from the com.symevel.business resource class, not the app's own R, yet it must
    // still exist under the same source view.
    target.loadingIv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.iv_loading, "field 'loadingIv'", ImageView.class);
    target.defaultImage = Utils.findRequiredViewAsType(source, R.id.defaultIv, "field 'defaultImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'fullScreenIv' and method 'controlCamera'");
    target.fullScreenIv = Utils.castView(view, R.id.iv_fullscreen, "field 'fullScreenIv'", ImageView.class);
    view7f0901d8 = view;
    // Every listener here forwards the clicked view to controlCamera, so controlCamera must tell
    // the controls apart by that view; debouncing ignores a click that arrives before the
    // re-enable step posted by the previous click has run, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratio, "field 'rationTv' and method 'controlCamera'");
    target.rationTv = Utils.castView(view, R.id.tv_ratio, "field 'rationTv'", TextView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'recordIv' and method 'controlCamera'");
    target.recordIv = Utils.castView(view, R.id.iv_record, "field 'recordIv'", ImageView.class);
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'controlCamera'");
    target.voiceIv = Utils.castView(view, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_play, "field 'playIv' and method 'controlCamera'");
    target.playIv = Utils.castView(view, R.id.iv_camera_play, "field 'playIv'", ImageView.class);
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    target.videoControlLayout = Utils.findRequiredViewAsType(source, R.id.videoControlLayout, "field 'videoControlLayout'", ConstraintLayout.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.layoutPlay, "field 'playLayout'", ConstraintLayout.class);
    target.layoutHorizontal = Utils.findRequiredViewAsType(source, R.id.layout_horizontal, "field 'layoutHorizontal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_record_horizontal, "field 'recordHorizontalIv' and method 'controlCamera'");
    target.recordHorizontalIv = Utils.castView(view, R.id.iv_record_horizontal, "field 'recordHorizontalIv'", ImageView.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
    target.recordProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_record_progress, "field 'recordProgressTv'", TextView.class);
    // The photo, frame and horizontal photo views are bound for clicks only, so the fragment gets
    // no field for them and they are held only by this object.
    view = Utils.findRequiredView(source, R.id.iv_takePhoto, "method 'controlCamera'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame, "method 'controlCamera'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_takePhoto_horizontal, "method 'controlCamera'");
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlCamera(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraRealPlayFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the fragment is released and any repeated call is caught by the
    // check above.
    this.target = null;

    // After these assignments the fragment no longer references its views, so its code must not
    // use them once unbind has run.
    target.surfaceView = null;
    target.loadingIv = null;
    target.defaultImage = null;
    target.fullScreenIv = null;
    target.rationTv = null;
    target.recordIv = null;
    target.voiceIv = null;
    target.playIv = null;
    target.videoControlLayout = null;
    target.playLayout = null;
    target.layoutHorizontal = null;
    target.recordHorizontalIv = null;
    target.errorTv = null;
    target.recordProgressTv = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment that the anonymous listeners capture.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
