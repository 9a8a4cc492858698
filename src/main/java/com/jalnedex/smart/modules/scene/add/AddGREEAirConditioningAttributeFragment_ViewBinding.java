/*
 * Binds the views of the air-conditioning attribute screen to fields of
 * AddGREEAirConditioningAttributeFragment and wires its click handling, implementing Butter
 * Knife's Unbinder. The constructor finds each required view in the given root, casts it to the
 * field's type and stores it on the target. Four mode rows route clicks to setMode and four speed
 * rows route clicks to setSpeed. Each clickable view is also kept in a private field so that
 * unbind can detach its listener later. Construct the binding once per view hierarchy and unbind
 * it once; a second unbind throws.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.arcseekbar.ArcSeekBar;
import com.symevel.business.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddGREEAirConditioningAttributeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private AddGREEAirConditioningAttributeFragment target;

    /**
     * These clickable rows are kept only so that unbind can remove their click listeners. The
     * target's own fields cannot serve this purpose, because unbind nulls them first.
     */
    private View coldLayoutView;
    private View speedAutoLayoutView;
    private View hotLayoutView;
    private View humidityLayoutView;
    private View speed2LayoutView;
    private View speed3LayoutView;
    private View speed1LayoutView;
    private View refreshLayoutView;

    public AddGREEAirConditioningAttributeFragment_ViewBinding(final AddGREEAirConditioningAttributeFragment target,
                                                               View source) {
        this.target = target;

        View view;
        // The checkbox id comes from the business module's R, while every other id comes from the
        // helper module's R. The quoted description appears in the error Butter Knife raises when
        // the view is missing or has the wrong type.
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckbox'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar, "field 'mSeekBar'", ArcSeekBar.class);
        target.withoutSeebar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar_without, "field 'withoutSeebar'", ArcSeekBar.class);
        target.mModeDesTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_mode_description, "field 'mModeDesTv'", TextView.class);
        target.mTempValueTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp_value, "field 'mTempValueTv'", TextView.class);
        // Each clickable row is found untyped first, because the same view is both cast into the
        // field and given a listener. The description names both the field and the handler, so a
        // missing id reports everything that depends on it.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout' and method 'setMode'");
        target.mColdLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout'", RelativeLayout.class);
        coldLayoutView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a quick double tap calls setMode once. The clicked view is passed on, and it
        // is the only thing that tells the four rows sharing setMode apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setMode(v);
            }
        });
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
        // The speed rows follow the same pattern. All four share setSpeed and are again told apart
        // only by the view passed in.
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
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed_auto, "field 'mSpeedAutoLayout' and method 'setSpeed'");
        target.mSpeedAutoLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed_auto, "field 'mSpeedAutoLayout'", RelativeLayout.class);
        speedAutoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSpeed(v);
            }
        });
        // The remaining views are display-only and get no listener, so unbind only nulls their
        // fields.
        target.mWithSeekBarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.with_progress_layout, "field 'mWithSeekBarLayout'", ConstraintLayout.class);
        target.mWithoutSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.without_progress_layout, "field 'mWithoutSeekbarLayout'", ConstraintLayout.class);
        target.mModeCenterIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_mode_center, "field 'mModeCenterIv'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.tempTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp, "field 'tempTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddGREEAirConditioningAttributeFragment target = this.target;
        // The null check makes a second unbind fail fast with IllegalStateException instead of
        // reaching the already-nulled listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else marks the binding as spent even if a later step
        // throws.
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
        target.mSpeedAutoLayout = null;
        target.mWithSeekBarLayout = null;
        target.mWithoutSeekbarLayout = null;
        target.mModeCenterIv = null;
        target.mToolbar = null;
        target.tempTv = null;

        // Listeners are removed because each anonymous listener captures target. Leaving them in
        // place would keep the fragment reachable from its views after unbind.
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
    }
}
