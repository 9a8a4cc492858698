/*
 * Binds CarTriggerFragment's toolbar, list and list container from the inflated layout and clears
 * them again in unbind; every lookup is required, so a missing or differently typed id throws
 * IllegalStateException at bind time.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CarTriggerFragment_ViewBinding implements Unbinder {
    private CarTriggerFragment target;

    public CarTriggerFragment_ViewBinding(CarTriggerFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'refreshLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CarTriggerFragment target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.toolBar = null;
        target.itemsRv = null;
        target.refreshLayout = null;
    }
}
