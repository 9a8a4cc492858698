/*
 * Binds SceneConditionTypeFragment's toolbar, list and refresh layout fields to views found by id
 * under a given root view, and clears those fields again on unbind.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SceneConditionTypeFragment_ViewBinding implements Unbinder {
    private SceneConditionTypeFragment target;

    public SceneConditionTypeFragment_ViewBinding(SceneConditionTypeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SceneConditionTypeFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.itemsRv = null;
        target.refreshLayout = null;
    }
}
