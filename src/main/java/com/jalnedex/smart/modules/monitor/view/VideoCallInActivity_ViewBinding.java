/*
 * Wires the call screen's views and its three buttons to the activity. Each button view is kept in
 * a field so unbind can remove its listener. All three buttons forward to the activity's single
 * onClick, which branches on the view id. unbind nulls the activity fields, detaches the listeners
 * and throws IllegalStateException on a second call.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class VideoCallInActivity_ViewBinding implements Unbinder {
  private VideoCallInActivity target;

  /**
   * Held only so unbind can detach the listener set in the constructor. Likewise for the other
   * two.
   */
  private View viewTvUnlock;

  private View viewTvSpk;

  private View viewTvSound;

  public VideoCallInActivity_ViewBinding(VideoCallInActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallInActivity_ViewBinding(final VideoCallInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. castView then checks the type, so a layout
    // change to another view type fails at bind time rather than at first click.
    view = Utils.findRequiredView(source, R.id.tv_unlock, "field 'mTvUnlock' and method 'onClick'");
    target.mTvUnlock = Utils.castView(view, R.id.tv_unlock, "field 'mTvUnlock'", TextView.class);
    viewTvUnlock = view;
    // DebouncingOnClickListener ignores a click arriving before it re-enables itself after the
    // previous one. This guards against a quick double tap on the answer button also finishing the
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spk, "field 'mTvSpk' and method 'onClick'");
    target.mTvSpk = Utils.castView(view, R.id.tv_spk, "field 'mTvSpk'", TextView.class);
    viewTvSpk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sound, "field 'mTvSound' and method 'onClick'");
    target.mTvSound = Utils.castView(view, R.id.tv_sound, "field 'mTvSound'", TextView.class);
    viewTvSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_play, "field 'mSurfaceView'", SurfaceView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
  }

  @Override
  public void unbind() {
    VideoCallInActivity target = this.target;
    // Guards against a second unbind. The local copy keeps target usable after the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnlock = null;
    target.mTvSpk = null;
    target.mTvSound = null;
    target.mSurfaceView = null;
    target.toolBar = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewTvUnlock.setOnClickListener(null);
    viewTvUnlock = null;
    viewTvSpk.setOnClickListener(null);
    viewTvSpk = null;
    viewTvSound.setOnClickListener(null);
    viewTvSound = null;
  }
}
