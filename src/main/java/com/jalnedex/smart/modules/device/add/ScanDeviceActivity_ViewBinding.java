/*
 * Binds ScanDeviceActivity's toolbar, device grid, radar image, description and countdown texts,
 * and complete button to its fields. Taps on the complete button are routed through a debouncing
 * listener to complete(View). unbind clears those fields, detaches the listener, and throws if it
 * is called a second time.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  private View completeBtnView;

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
    target.mScanDevicesRv = Utils.findRequiredViewAsType(source, R.id.rv_scan_devices, "field 'mScanDevicesRv'", RecyclerView.class);
    target.mAddRadarIv = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'mAddRadarIv'", ImageView.class);
    target.pairDescTv = Utils.findRequiredViewAsType(source, R.id.tv_pair_des, "field 'pairDescTv'", TextView.class);
    target.countdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countdownTv'", TextView.class);
    View view;
    // The complete button is both a field and a click target, so one lookup serves both, and
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'completeBtn' and method 'complete'");
    target.completeBtn = Utils.castView(view, R.id.btn_complete, "field 'completeBtn'", Button.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScanDevicesRv = null;
    target.mAddRadarIv = null;
    target.pairDescTv = null;
    target.countdownTv = null;
    target.completeBtn = null;

    // Detaching the listener stops taps from reaching the released activity.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
