/*
 * Connects an AirConditioningAttributeFragment to its inflated layout: the constructor looks up
 * each required view under source, casts it and stores it in the fragment's fields, and attaches
 * click handling, while unbind later clears all of it. Four mode layouts send their clicks to the
 * fragment's setMode and three speed layouts to setSpeed, each passing the clicked view so the
 * fragment can tell them apart. The constructor must run before unbind, and unbind may run only
 * once.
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

public class AirConditioningAttributeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set by the constructor and nulled by unbind, which uses that null as
     * its already-unbound marker.
     */
    private AirConditioningAttributeFragment target;

    /**
     * Views that received click listeners, kept only so unbind can detach those listeners; the
     * other bound views need no such step.
     */
    private View coldView; private View hotView; private View refreshView; private View humidityView; private View speed1View; private View speed2View; private View speed3View;

    /**
     * Every lookup here is required: Utils throws an IllegalStateException quoting the description
     * string if an id is missing from source or its view has another type, so a layout change that
     * drops or retypes one of these ids fails at bind time.
     */
    public AirConditioningAttributeFragment_ViewBinding(final AirConditioningAttributeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is first found as a plain View, then cast for the
        // field, so one instance gets both the field and the listener.
        View view;
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckbox'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar, "field 'mSeekBar'", ArcSeekBar.class);
        target.withoutSeebar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.seekbar_without, "field 'withoutSeebar'", ArcSeekBar.class);
        target.mModeDesTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_mode_description, "field 'mModeDesTv'", TextView.class);
        target.mTempValueTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp_value, "field 'mTempValueTv'", TextView.class);
        // The description names both the field and the setMode handler, so a missing view reports
        // both uses.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout' and method 'setMode'");
        target.mColdLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_cold, "field 'mColdLayout'", RelativeLayout.class);
        coldView = view;
        // Debounced: the listener ignores clicks on any such view until the main thread runs the
        // re-enable posted after the previous click, so a quick double tap calls setMode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setMode(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout' and method 'setMode'");
        target.mHotLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_hot, "field 'mHotLayout'", RelativeLayout.class);
        hotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setMode(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout' and method 'setMode'");
        target.mRefreshLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_refresh, "field 'mRefreshLayout'", RelativeLayout.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setMode(clickedView);
            }
        });
        // Humidity is the fourth layout routed to setMode, alongside cold, hot and refresh.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout' and method 'setMode'");
        target.mHumidityLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_humidity, "field 'mHumidityLayout'", RelativeLayout.class);
        humidityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setMode(clickedView);
            }
        });
        // The three speed layouts share setSpeed; the handler receives the clicked view to tell
        // which speed was chosen.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout' and method 'setSpeed'");
        target.mSpeed1Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout'", RelativeLayout.class);
        speed1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setSpeed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout' and method 'setSpeed'");
        target.mSpeed2Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout'", RelativeLayout.class);
        speed2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setSpeed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout' and method 'setSpeed'");
        target.mSpeed3Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout'", RelativeLayout.class);
        speed3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setSpeed(clickedView);
            }
        });
        // The remaining views are bound without listeners, so unbind only has to null their
        // fields.
        target.mWithSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.with_progress_layout, "field 'mWithSeekbarLayout'", ConstraintLayout.class);
        target.mWithoutSeekbarLayout = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.without_progress_layout, "field 'mWithoutSeekbarLayout'", ConstraintLayout.class);
        target.mModeCenterIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_mode_center, "field 'mModeCenterIv'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.tempTv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_temp, "field 'tempTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing the field makes a second call find null and throw
        // instead of touching an already released fragment.
        AirConditioningAttributeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the old view tree while the
        // fragment instance itself lives on.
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
        target.mWithSeekbarLayout = null;
        target.mWithoutSeekbarLayout = null;
        target.mModeCenterIv = null;
        target.mToolbar = null;
        target.tempTv = null;

        // Each anonymous listener captured the fragment, so it is detached before the view
        // reference is dropped; otherwise the views would keep calling into the fragment.
        coldView.setOnClickListener(null);
        coldView = null;
        hotView.setOnClickListener(null);
        hotView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        humidityView.setOnClickListener(null);
        humidityView = null;
        speed1View.setOnClickListener(null);
        speed1View = null;
        speed2View.setOnClickListener(null);
        speed2View = null;
        speed3View.setOnClickListener(null);
        speed3View = null;
    }
}
