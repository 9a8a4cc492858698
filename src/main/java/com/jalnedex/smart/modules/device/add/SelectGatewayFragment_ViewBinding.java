/*
 * Looks up the fragment's toolbar and RecyclerView in the inflated view and assigns them to its
 * fields; unbind clears both fields.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SelectGatewayFragment_ViewBinding implements Unbinder {
    private SelectGatewayFragment target;

    public SelectGatewayFragment_ViewBinding(SelectGatewayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a CustomerToolBar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectGatewayFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecycleView = null;
    }
}
