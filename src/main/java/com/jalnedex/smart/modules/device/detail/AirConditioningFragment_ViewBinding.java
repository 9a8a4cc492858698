/*
 * Wires the air conditioner screen's views into an AirConditioningFragment and routes taps on its
 * mode, speed and timing layouts to the fragment's setMode, setSpeed and setTiming handlers. The
 * constructor first lets the base binding fill the shared fields. It then looks up each view by id
 * and fails at once with an exception naming the field if a required view is absent. The eight
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after the fragment's fields are cleared.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.arcseekbar.ArcSeekBar;
import com.symevel.business.R;

public class AirConditioningFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
  /**
   * Held only between construction and unbind; null means the bindings have already been cleared.
   */
  private AirConditioningFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener after the
   * fragment's own reference has been set to null.
   */
  private View coldLayoutView;

  private View hotLayoutView;

  private View refreshLayoutView;

  private View humidityLayoutView;

  private View speed1LayoutView;

  private View speed2LayoutView;

  private View speed3LayoutView;

  private View timingLayoutView;

  public AirConditioningFragment_ViewBinding(final AirConditioningFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field and given
    // a listener.
    View view;
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckbox'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar, "field 'mSeekBar'", ArcSeekBar.class);
    target.withoutSeebar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar_without, "field 'withoutSeebar'", ArcSeekBar.class);
    target.mModeDesTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_mode_description, "field 'mModeDesTv'", TextView.class);
    target.mTempValueTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp_value, "field 'mTempValueTv'", TextView.class);
    // Looking the view up untyped and casting it separately lets one lookup serve both the field
    // and the click listener; the description names both for the failure message.
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout' and method 'setMode'");
    target.mColdLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout'", RelativeLayout.class);
    coldLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap produces one setMode
    // call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMode(v);
      }
    });
    // All four mode layouts share setMode, and the tapped view passed as the argument is the only
    // thing that tells the calls apart.
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout' and method 'setMode'");
    target.mHotLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout'", RelativeLayout.class);
    hotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMode(v);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout' and method 'setMode'");
    target.mRefreshLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout'", RelativeLayout.class);
    refreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMode(v);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout' and method 'setMode'");
    target.mHumidityLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout'", RelativeLayout.class);
    humidityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMode(v);
      }
    });
    // The three speed layouts follow the same pattern and all go to setSpeed with the tapped view.
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout' and method 'setSpeed'");
    target.mSpeed1Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout'", RelativeLayout.class);
    speed1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSpeed(v);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout' and method 'setSpeed'");
    target.mSpeed2Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout'", RelativeLayout.class);
    speed2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSpeed(v);
      }
    });
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout' and method 'setSpeed'");
    target.mSpeed3Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout'", RelativeLayout.class);
    speed3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSpeed(v);
      }
    });
    // The timing layout is the only one routed to setTiming.
    view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout' and method 'setTiming'");
    target.timingLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout'", RelativeLayout.class);
    timingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTiming(v);
      }
    });
    // The remaining views are looked up by type only and get no listener, so unbind just nulls
    // them.
    target.mWithSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.with_progress_layout, "field 'mWithSeekbarLayout'", ConstraintLayout.class);
    target.mWithoutSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.without_progress_layout, "field 'mWithoutSeekbarLayout'", ConstraintLayout.class);
    target.mModeCenterIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_mode_center, "field 'mModeCenterIv'", ImageView.class);
    target.mTempTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp, "field 'mTempTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AirConditioningFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.mCheckbox = null;
    target.mSeekBar = null;
    target.withoutSeebar = null;
    target.mModeDesTv = null;
    target.mTempValueTv = null;
    target.mColdLayout = null;
    target.mHotLayout = null;
    target.mRefreshLayout = null;
    target.mHumidityLayout = null;
    target.mSpeed1Layout = null;
    target.mSpeed2Layout = null;
    target.mSpeed3Layout = null;
    target.timingLayout = null;
    target.mWithSeekbarLayout = null;
    target.mWithoutSeekbarLayout = null;
    target.mModeCenterIv = null;
    target.mTempTv = null;

    // Listeners are removed through the kept views, because the fragment's layout fields were
    // nulled just above.
    coldLayoutView.setOnClickListener(null);
    coldLayoutView = null;
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    refreshLayoutView.setOnClickListener(null);
    refreshLayoutView = null;
    humidityLayoutView.setOnClickListener(null);
    humidityLayoutView = null;
    speed1LayoutView.setOnClickListener(null);
    speed1LayoutView = null;
    speed2LayoutView.setOnClickListener(null);
    speed2LayoutView = null;
    speed3LayoutView.setOnClickListener(null);
    speed3LayoutView = null;
    timingLayoutView.setOnClickListener(null);
    timingLayoutView = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
