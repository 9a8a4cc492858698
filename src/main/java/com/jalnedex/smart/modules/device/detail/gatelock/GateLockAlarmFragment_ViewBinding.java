/*
 * Binds the alarm fragment's toolbar and RecyclerView by id in the constructor and fails if either
 * view is missing or of another type. unbind clears both fields and throws if called a second
 * time.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class GateLockAlarmFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private GateLockAlarmFragment target;

    public GateLockAlarmFragment_ViewBinding(GateLockAlarmFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_alarm_type, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GateLockAlarmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.recyclerView = null;
    }
}
