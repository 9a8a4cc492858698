/*
 * Connects VideoMonitorActivity's layout to its fields and click handler: the constructor finds
 * each view by id, stores it in the activity and gives the three buttons listeners that forward to
 * onClick. unbind nulls the fields and listeners, and it can run only once.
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

public class VideoMonitorActivity_ViewBinding implements Unbinder {
  private VideoMonitorActivity target;

  private View hangupView;

  private View openDoorView;

  private View answerView;

  /**
   * Searches from the window's decor view, so every id must be in the activity's content.
   */
  public VideoMonitorActivity_ViewBinding(VideoMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMonitorActivity_ViewBinding(final VideoMonitorActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is absent or the view is of another class, so layout and field
    // types must match.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sfv_play, "field 'mSurfaceView'", SurfaceView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_talk_hangup, "field 'hangupTv' and method 'onClick'");
    target.hangupTv = Utils.castView(view, R.id.iv_talk_hangup, "field 'hangupTv'", TextView.class);
    hangupView = view;
    // DebouncingOnClickListener filters clicks that come in quick succession, so a double tap on
    // answer does not start and then stop video.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_door, "field 'openDoorTv' and method 'onClick'");
    target.openDoorTv = Utils.castView(view, R.id.iv_talk_door, "field 'openDoorTv'", TextView.class);
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_answer, "field 'answerTv' and method 'onClick'");
    target.answerTv = Utils.castView(view, R.id.iv_talk_answer, "field 'answerTv'", TextView.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMonitorActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.toolBar = null;
    target.hangupTv = null;
    target.openDoorTv = null;
    target.answerTv = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    hangupView.setOnClickListener(null);
    hangupView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
