/*
 * Binds the toolbar, the two status texts, the record layout and the record-name text into the
 * fragment's fields. It also attaches debounced clicks that send record-name taps to recordMode
 * and format-button taps to format. The two clickable views are kept in fields so that unbind can
 * detach their listeners after the fragment's fields are cleared. unbind works once, and a second
 * call throws.
 */
package com.jalnedex.smart.modules.device.setting;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class RLCameraSDSettingFragment_ViewBinding implements Unbinder {
    private RLCameraSDSettingFragment target;

    /**
     * Holds the record-name view so that unbind can remove its listener.
     */
    private View recordView;
    private View formatView;

    public RLCameraSDSettingFragment_ViewBinding(RLCameraSDSettingFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.cameraSDTv = Utils.findRequiredViewAsType(source, R.id.tv_camera_sd, "field 'cameraSDTv'", TextView.class);
        target.cameraSDFormatTv = Utils.findRequiredViewAsType(source, R.id.tv_camera_sd_format, "field 'cameraSDFormatTv'", TextView.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'recordLayout'", ConstraintLayout.class);
        // One lookup gives both the recordTv field and the recordMode click target.
        View view = Utils.findRequiredView(source, R.id.tv_record_name, "field 'recordTv' and method 'recordMode'");
        target.recordTv = Utils.castView(view, R.id.tv_record_name, "field 'recordTv'", TextView.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recordMode(p0);
            }
        });
        // The format button gets no fragment field; it is found only to attach the format click.
        view = Utils.findRequiredView(source, R.id.btn_format, "method 'format'");
        formatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.format(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RLCameraSDSettingFragment target = this.target;
        // The first unbind clears target, so calling it twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.cameraSDTv = null;
        target.cameraSDFormatTv = null;
        target.recordLayout = null;
        target.recordTv = null;

        // Removing the listeners drops each view's reference to the fragment, which the anonymous
        // listeners hold.
        recordView.setOnClickListener(null);
        recordView = null;
        formatView.setOnClickListener(null);
        formatView = null;
    }
}
