/*
 * Binds LightFragment's light icon, timer button and status text from the inflated view, and
 * routes clicks to control and setTime. The base binding runs first through super, so
 * BaseDeviceFragment's fields are bound before these. unbind clears this class's fields and
 * listeners, then lets the base binding release its own.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;

public class LightFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  private LightFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been nulled.
   */
  private View lightIvView;

  private View timeBtnView;

  public LightFragment_ViewBinding(final LightFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mLightIv' and method 'control'");
    target.mLightIv = Utils.castView(view, R.id.iv_light, "field 'mLightIv'", ImageView.class);
    lightIvView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so fast double taps do not send two open or close requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.control(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time, "field 'mTimeBtn' and method 'setTime'");
    target.mTimeBtn = Utils.castView(view, R.id.btn_time, "field 'mTimeBtn'", Button.class);
    timeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime(v);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LightFragment target = this.target;
    // A null target marks a binding that has already been released, so a second unbind throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightIv = null;
    target.mTimeBtn = null;
    target.statusTv = null;

    lightIvView.setOnClickListener(null);
    lightIvView = null;
    timeBtnView.setOnClickListener(null);
    timeBtnView = null;

    // The base unbind is called last so the subclass clears its own views before the base fields
    // go.
    super.unbind();
  }
}
