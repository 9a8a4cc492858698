/*
 * Attaches the six views of a public monitor row to the matching ViewHolder fields, each looked up
 * by id with its type checked, and sets all six back to null on unbind.
 */
package com.jalnedex.smart.modules.monitor.adapter;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class PublicMonitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicMonitorAdapter.ViewHolder target;

  public PublicMonitorAdapter$ViewHolder_ViewBinding(PublicMonitorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, so the row
    // layout must contain all six views.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.defaultimage, "field 'mImageView'", ImageView.class);
    target.mFullScreenIv = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'mFullScreenIv'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sufaceview, "field 'mSurfaceView'", GLSurfaceView.class);
    target.mMonitorName = Utils.findRequiredViewAsType(source, R.id.tv_monitor_name, "field 'mMonitorName'", TextView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    // The loading icon's id comes from a different R class, so the row layout has to include that
    // view as well.
    target.mLoadingIv = Utils.findRequiredViewAsType(source, com.symevel.business.R.id.iv_loading, "field 'mLoadingIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicMonitorAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mFullScreenIv = null;
    target.mSurfaceView = null;
    target.mMonitorName = null;
    target.mFrame = null;
    target.mLoadingIv = null;
  }
}
