/*
 * Connects a CameraPlayBackFragment to the views of an inflated layout. The constructor looks up
 * each required view in source, stores it in the target's fields, and gives six views a debounced
 * click listener that forwards the clicked view to target.controlCamera. The constructor runs once
 * per inflated view tree, and unbind belongs before that tree is dropped. unbind nulls every field
 * the constructor filled and detaches every listener it set, so the fragment stops holding views
 * from a destroyed layout.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class CameraPlayBackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value marks that unbind has already
   * run.
   */
  private CameraPlayBackFragment target;

  /**
   * Each of these six fields keeps a view that received a click listener, including three views
   * that have no field on the target, so unbind can remove exactly those listeners later.
   */
  private View fullScreenClickView;

  private View voiceClickView;

  private View recordHorizontalClickView;

  private View frameClickView;

  private View cameraPlayClickView;

  private View takePhotoHorizontalClickView;

  /**
   * Every lookup is a required lookup: if source lacks one of these ids, or the view has the wrong
   * type, ButterKnife throws with the quoted description, so the layout has to contain all of
   * them.
   */
  public CameraPlayBackFragment_ViewBinding(CameraPlayBackFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'surfaceView'", SurfaceView.class);
    // This id is taken from the com.symevel.business R class, not from com.jalnedex.smart.helper.R
    // like the other lookups.
    target.loadingIv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.iv_loading, "field 'loadingIv'", ImageView.class);
    target.defaultImage = Utils.findRequiredViewAsType(source, R.id.defaultIv, "field 'defaultImage'", ImageView.class);
    View view;
    // The same view both fills a field and gets a listener, so it is looked up once, cast
    // separately and remembered for unbind. DebouncingOnClickListener drops clicks that arrive in
    // quick succession, so a double tap reaches controlCamera once.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'fullScreenIv' and method 'controlCamera'");
    target.fullScreenIv = Utils.castView(view, R.id.iv_fullscreen, "field 'fullScreenIv'", ImageView.class);
    fullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'controlCamera'");
    target.voiceIv = Utils.castView(view, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.layoutPlay, "field 'playLayout'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
    target.layoutHorizontal = Utils.findRequiredViewAsType(source, R.id.layout_horizontal, "field 'layoutHorizontal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_record_horizontal, "field 'recordHorizontalIv' and method 'controlCamera'");
    target.recordHorizontalIv = Utils.castView(view, R.id.iv_record_horizontal, "field 'recordHorizontalIv'", ImageView.class);
    recordHorizontalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    target.recordProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_record_progress, "field 'recordProgressTv'", TextView.class);
    // The frame, camera-play and horizontal take-photo views only route clicks; the target gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.frame, "method 'controlCamera'");
    frameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_play, "method 'controlCamera'");
    cameraPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_takePhoto_horizontal, "method 'controlCamera'");
    takePhotoHorizontalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlCamera(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPlayBackFragment target = this.target;
    // A second call to unbind fails here instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest of the work means any later call hits the check above.
    this.target = null;

    target.surfaceView = null;
    target.loadingIv = null;
    target.defaultImage = null;
    target.fullScreenIv = null;
    target.voiceIv = null;
    target.playLayout = null;
    target.seekBar = null;
    target.errorTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.layoutHorizontal = null;
    target.recordHorizontalIv = null;
    target.recordProgressTv = null;

    // The listeners are removed so these views no longer call into the fragment once the bindings
    // are cleared.
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    recordHorizontalClickView.setOnClickListener(null);
    recordHorizontalClickView = null;
    frameClickView.setOnClickListener(null);
    frameClickView = null;
    cameraPlayClickView.setOnClickListener(null);
    cameraPlayClickView = null;
    takePhotoHorizontalClickView.setOnClickListener(null);
    takePhotoHorizontalClickView = null;
  }
}
