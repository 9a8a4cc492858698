/*
 * Binds the full-screen activity's surface view, shrink button and loading image to its fields,
 * and routes clicks on the shrink button to its shrink method. unbind clears those fields and the
 * click listener, and it can run only once.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

/**
 * Class: FullScreenMonitiorActivity_ViewBinding
 * Description: 全屏播放
 */

public class FullScreenMonitiorActivity_ViewBinding implements Unbinder {
  private FullScreenMonitiorActivity target;

  private View shrinkView;

  public FullScreenMonitiorActivity_ViewBinding(FullScreenMonitiorActivity target) {
    // The window's decor view is the root that all the lookups below search.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenMonitiorActivity_ViewBinding(final FullScreenMonitiorActivity target, View source) {
    this.target = target;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceview, "field 'mSurfaceView'", GLSurfaceView.class);
    View view;
    // One lookup serves both the mShrinkIv field and the click handler, so the view is kept in
    // shrinkView to detach the listener later.
    view = Utils.findRequiredView(source, R.id.iv_shrink, "field 'mShrinkIv' and method 'shrink'");
    target.mShrinkIv = Utils.castView(view, R.id.iv_shrink, "field 'mShrinkIv'", ImageView.class);
    shrinkView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the last one, so rapid
    // taps call shrink only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shrink(v);
      }
    });
    target.mLoadingIv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.iv_loading, "field 'mLoadingIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullScreenMonitiorActivity target = this.target;
    // target is set to null below, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSurfaceView = null;
    target.mShrinkIv = null;
    target.mLoadingIv = null;

    shrinkView.setOnClickListener(null);
    shrinkView = null;
  }
}
