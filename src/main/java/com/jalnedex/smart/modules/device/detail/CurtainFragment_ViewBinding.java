/*
 * Connects CurtainFragment's fields and click handlers to the views in its layout, and undoes that
 * on unbind. The constructor first lets the base binding fill the inherited fields. It then looks
 * up each view by id, sets the fragment's fields and routes clicks to onclick or setTime. It keeps
 * its own references to the clickable views so that unbind can remove their listeners after it
 * clears the fragment's fields.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.curtain.CurtainView;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

public class CurtainFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {

    private CurtainFragment target;

    private View stopView;
    private View closeView;
    private View openView;
    private View timingView;


    /**
     * Every lookup is required: ButterKnife's Utils throws if the id is missing or the view has
     * the wrong type, and the message names the field.
     */
    public CurtainFragment_ViewBinding(CurtainFragment target, View source) {
        super(target, source);

        this.target = target;

        target.curtainView = Utils.findRequiredViewAsType(source, R.id.curtainView, "field 'curtainView'", CurtainView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", KBubbleSeekBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_curtain_stop, "field 'stopTv' and method 'onclick'");
        target.stopTv = Utils.castView(view, R.id.tv_curtain_stop, "field 'stopTv'", TextView.class);
        stopView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not send the same command twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_curtain_close, "field 'closeTv' and method 'onclick'");
        target.closeTv = Utils.castView(view, R.id.tv_curtain_close, "field 'closeTv'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_curtain_open, "field 'openTv' and method 'onclick'");
        target.openTv = Utils.castView(view, R.id.tv_curtain_open, "field 'openTv'", TextView.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The timing button has no field; only its listener is bound, so this binding holds the
        // only reference to its view.
        view = Utils.findRequiredView(source, R.id.btn_timing, "method 'setTime'");
        timingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime(p0);
            }
        });
    }

    @Override
    public void unbind() {

        CurtainFragment target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.curtainView = null;
        target.seekBar = null;
        target.stopTv = null;
        target.closeTv = null;
        target.openTv = null;

        stopView.setOnClickListener(null);
        stopView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        openView.setOnClickListener(null);
        openView = null;
        timingView.setOnClickListener(null);
        timingView = null;

        // The base class's fields are cleared last, after this class's own.
        super.unbind();
    }
}
