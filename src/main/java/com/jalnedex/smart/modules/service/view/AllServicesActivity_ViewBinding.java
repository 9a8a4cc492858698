/*
 * Binds the activity's five view fields by looking up each id in a source view and checking its
 * type, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the source, so it can only succeed after the activity's layout is set. The toolbar id
 * comes from the business R class imported here, and the other four come from the helper module's
 * R.
 */
package com.jalnedex.smart.modules.service.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symevel.business.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AllServicesActivity_ViewBinding implements Unbinder {
    private AllServicesActivity target;

    public AllServicesActivity_ViewBinding(AllServicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllServicesActivity_ViewBinding(AllServicesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view is of another type.
        target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolbar'", CustomerToolBar.class);
        target.mRvMyServices = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.rv_my_services, "field 'mRvMyServices'", RecyclerView.class);
        target.mRvSceneServices = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.rv_scene_services, "field 'mRvSceneServices'", RecyclerView.class);
        target.mRvAllServices = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.rv_all_services, "field 'mRvAllServices'", RecyclerView.class);
        target.tvMyService = Utils.findRequiredViewAsType(source, com.jalnedex.smart.helper.R.id.tv_service_type_my, "field 'tvMyService'", TextView.class);
    }

    @Override
    public void unbind() {
        AllServicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes a second unbind hit the exception above.
        this.target = null;

        target.mTopToolbar = null;
        target.mRvMyServices = null;
        target.mRvSceneServices = null;
        target.mRvAllServices = null;
        target.tvMyService = null;
    }
}
