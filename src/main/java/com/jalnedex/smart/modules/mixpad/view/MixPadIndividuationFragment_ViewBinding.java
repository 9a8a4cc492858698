/*
 * Copies the toolbar, list and refresh views from the inflated layout into the fragment's fields,
 * and unbind sets them back to null once; a second unbind throws.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class MixPadIndividuationFragment_ViewBinding implements Unbinder {
    private MixPadIndividuationFragment target;

    public MixPadIndividuationFragment_ViewBinding(MixPadIndividuationFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MixPadIndividuationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields is what makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
