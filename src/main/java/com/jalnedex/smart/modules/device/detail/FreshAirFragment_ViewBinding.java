/*
 * Connects a FreshAirFragment to its inflated layout. The constructor looks up each required view
 * and stores it in the fragment's fields. For the speed, humidity and timing layouts it also
 * installs a click listener that calls the matching handler. unbind reverses this and may run only
 * once. The base binding is set up first in the constructor and released last in unbind.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;

public class FreshAirFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {
    private FreshAirFragment target;

    /**
     * Clicked views are kept here so unbind can still remove their listeners after the fragment's
     * fields are cleared.
     */
    private View speed1Click;
    private View speed2Click;
    private View speed3Click;
    private View humidityModeClick;
    private View timingClick;

    public FreshAirFragment_ViewBinding(final FreshAirFragment target, View source) {
        super(target, source);

        this.target = target;

        // cb_check comes from the business module's R, matching the fragment's annotation. Only
        // the view is bound here; the fragment sets its click listener itself in onViewCreated.
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckbox'", ImageView.class);
        View view;
        // findRequiredView throws if the layout lacks this id, naming the field and method in the
        // message, so a missing view fails at bind time.
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout' and method 'setSpeed'");
        target.mSpeed1Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed1, "field 'mSpeed1Layout'", RelativeLayout.class);
        speed1Click = view;
        // A debouncing listener, so taps landing in quick succession collapse into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, and setSpeed tells the three buttons apart by its
                // id.
                target.setSpeed(v);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout' and method 'setSpeed'");
        target.mSpeed2Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed2, "field 'mSpeed2Layout'", RelativeLayout.class);
        speed2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSpeed(v);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout' and method 'setSpeed'");
        target.mSpeed3Layout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_speed3, "field 'mSpeed3Layout'", RelativeLayout.class);
        speed3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSpeed(v);
            }
        });

        // Checked by type like cb_check; a view of another class throws here.
        target.freshAirIv = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.iv_freshair, "field 'freshAirIv'", ImageView.class);
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_humidity_mode, "field 'humidityModeLayout' and method 'setHumidityMode'");
        target.humidityModeLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_humidity_mode, "field 'humidityModeLayout'", RelativeLayout.class);
        humidityModeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setHumidityMode(v);
            }
        });
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout' and method 'setTime'");
        target.timingLayout = Utils.castView(view, com.jalnedex.smart.helper.R.id.rl_timing, "field 'timingLayout'", RelativeLayout.class);
        timingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime(v);
            }
        });

    }

    @Override
    public void unbind() {
        FreshAirFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it no longer reaches views after unbinding.
        target.mCheckbox = null;
        target.mSpeed1Layout = null;
        target.mSpeed2Layout = null;
        target.mSpeed3Layout = null;
        target.freshAirIv = null;
        target.humidityModeLayout = null;
        target.timingLayout = null;


        // Removing the listeners stops the views from calling into the fragment once it is
        // unbound.
        speed1Click.setOnClickListener(null);
        speed1Click = null;
        speed2Click.setOnClickListener(null);
        speed2Click = null;
        speed3Click.setOnClickListener(null);
        speed3Click = null;
        humidityModeClick.setOnClickListener(null);
        humidityModeClick = null;
        timingClick.setOnClickListener(null);
        timingClick = null;

        // The base unbind runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
