/*
 * Binds the air-conditioner detail fragment's views and click handlers to the fragment, on top of
 * the views its base binding sets up. The constructor looks up each required view in the inflated
 * layout and writes it into a field on the fragment. It also wires four mode layouts to setMode,
 * four speed layouts to setSpeed and one timing layout to setTiming. The nine clickable views are
 * also kept in this binding so that unbind, which may run only once, can detach their listeners,
 * null every field it set on the fragment and then let the base binding clear its own.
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

/**
 * 格力空调界面
 */
public class GreeAirConditioningFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
    /**
     * Set in the constructor and nulled at the start of unbind; a null here is how a second unbind
     * call is detected.
     */
    private GreeAirConditioningFragment target;

    /**
     * These nine fields keep untyped references to the clickable layouts so unbind can remove
     * their listeners after the fragment's own typed fields have been nulled.
     */
    private View coldLayoutView;
    private View hotLayoutView;
    private View refreshLayoutView;
    private View humidityLayoutView;
    private View speed1LayoutView;
    private View speed2LayoutView;
    private View speed3LayoutView;
    private View speedAutoLayoutView;
    private View timingLayoutView;

    public GreeAirConditioningFragment_ViewBinding(GreeAirConditioningFragment target, View source) {
        // The base binding runs first against the same source view, so its required views must
        // also exist in this layout; a failed lookup there throws before any field below is
        // assigned.
        super(target, source);

        this.target = target;

        // This id comes from com.symevel.business.R. Every other view here uses
        // com.jalnedex.smart.helper.R.
        target.mCheckbox = Utils.findRequiredViewAsType(source,
                R.id.cb_check, "field 'mCheckbox'", ImageView.class);
        // Each findRequiredViewAsType call looks the id up under source and casts the result; the
        // quoted text only names the field in the exception thrown when the view is absent or of
        // the wrong type.
        target.mSeekBar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar, "field 'mSeekBar'", ArcSeekBar.class);
        target.withoutSeebar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar_without, "field 'withoutSeebar'", ArcSeekBar.class);
        target.mModeDesTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_mode_description, "field 'mModeDesTv'", TextView.class);
        target.mTempValueTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp_value, "field 'mTempValueTv'", TextView.class);


        // Clickable views take two steps: findRequiredView returns the plain View kept for
        // listener removal, and castView produces the typed field; the description names both the
        // field and the handler method so a failed lookup reports both.
        View coldLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout' and method 'setMode'");
        target.mColdLayout = Utils.castView(coldLayout, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout'", RelativeLayout.class);
        coldLayoutView = coldLayout;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted
        // re-enable runs, so a quick double tap reaches the fragment once.
        coldLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four mode layouts call the same setMode, so the fragment must tell cold,
                // hot, refresh and humidity apart by the view it is passed.
                target.setMode(view);
            }
        });

        View hotLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout' and method 'setMode'");
        target.mHotLayout = Utils.castView(hotLayout, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout'", RelativeLayout.class);
        hotLayoutView = hotLayout;
        hotLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setMode(view);
            }
        });

        View refreshLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout' and method 'setMode'");
        target.mRefreshLayout = Utils.castView(refreshLayout, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout'", RelativeLayout.class);
        refreshLayoutView = refreshLayout;
        refreshLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setMode(view);
            }
        });

        View humidityLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout' and method 'setMode'");
        target.mHumidityLayout = Utils.castView(humidityLayout, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout'", RelativeLayout.class);
        humidityLayoutView = humidityLayout;
        humidityLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setMode(view);
            }
        });

        // The four speed layouts share setSpeed in the same way, so the passed view is the only
        // thing that distinguishes speed 1, 2, 3 and auto.
        View speed1Layout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout' and method 'setSpeed'");
        target.mSpeed1Layout = Utils.castView(speed1Layout, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout'", RelativeLayout.class);
        speed1LayoutView = speed1Layout;
        speed1Layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setSpeed(view);
            }
        });

        View speed2Layout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout' and method 'setSpeed'");
        target.mSpeed2Layout = Utils.castView(speed2Layout, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout'", RelativeLayout.class);
        speed2LayoutView = speed2Layout;
        speed2Layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setSpeed(view);
            }
        });

        View speed3Layout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout' and method 'setSpeed'");
        target.mSpeed3Layout = Utils.castView(speed3Layout, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout'", RelativeLayout.class);
        speed3LayoutView = speed3Layout;
        speed3Layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setSpeed(view);
            }
        });

        View speedAutoLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed_auto, "field 'mSpeedAutoLayout' and method 'setSpeed'");
        target.mSpeedAutoLayout = Utils.castView(speedAutoLayout, com.jalnedex.smart.helper.R.id.rl_speed_auto, "field 'mSpeedAutoLayout'", RelativeLayout.class);
        speedAutoLayoutView = speedAutoLayout;
        speedAutoLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setSpeed(view);
            }
        });


        // These four views are plain fields with no click handler, so unbind only nulls them and
        // keeps no extra reference to them here.
        target.mWithSeekBarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.with_progress_layout, "field 'mWithSeekBarLayout'", ConstraintLayout.class);
        target.mWithoutSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.without_progress_layout, "field 'mWithoutSeekbarLayout'", ConstraintLayout.class);
        target.mModeCenterIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_mode_center, "field 'mModeCenterIv'", ImageView.class);
        target.mTempTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp, "field 'mTempTv'", TextView.class);

        // The timing layout is the only view routed to setTiming.
        View timingLayout = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout' and method 'setTiming'");
        target.timingLayout = Utils.castView(timingLayout, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout'", RelativeLayout.class);
        this.timingLayoutView = timingLayout;
        timingLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setTiming(view);
            }
        });

    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before anything is cleared, so a repeated
        // unbind throws IllegalStateException instead of calling methods on views already set to
        // null.
        GreeAirConditioningFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding the view tree after unbinding;
        // fragment code that reads them afterwards gets null.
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
        target.mSpeedAutoLayout = null;
        target.mWithSeekBarLayout = null;
        target.mWithoutSeekbarLayout = null;
        target.mModeCenterIv = null;
        target.mTempTv = null;
        target.timingLayout = null;

        // Each stored view has its listener removed before the reference is dropped, because the
        // anonymous listeners capture the fragment and would otherwise keep it reachable from the
        // views.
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
        speedAutoLayoutView.setOnClickListener(null);
        speedAutoLayoutView = null;
        timingLayoutView.setOnClickListener(null);
        timingLayoutView = null;

        // The base binding is cleared last, after this subclass has released everything it bound.
        super.unbind();
    }
}
