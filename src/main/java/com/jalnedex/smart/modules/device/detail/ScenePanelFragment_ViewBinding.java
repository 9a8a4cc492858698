/*
 * Binds the scene panel fragment's toolbar, list, description text and refresh layout to views in
 * its inflated layout, and clears them again on unbind. The base class binds its own fields first,
 * and its unbind runs last.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ScenePanelFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {

    private ScenePanelFragment target;

    public ScenePanelFragment_ViewBinding(ScenePanelFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails here instead of later.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRv'", RecyclerView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ScenePanelFragment target = this.target;
        // A second unbind call throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRv = null;
        target.descriptionTv = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
