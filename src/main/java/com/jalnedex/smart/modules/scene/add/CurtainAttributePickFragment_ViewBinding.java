/*
 * Binds CurtainAttributePickFragment's toolbar, option list, slider and slider container from the
 * inflated layout, and clears those fields in unbind so the fragment stops referencing the old
 * view tree. Each lookup is required: a missing id or a view of another type throws
 * IllegalStateException when binding.
 */
package com.jalnedex.smart.modules.scene.add;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

public class CurtainAttributePickFragment_ViewBinding implements Unbinder {
    private CurtainAttributePickFragment target;

    public CurtainAttributePickFragment_ViewBinding(CurtainAttributePickFragment target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.itemsRv = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'itemsRv'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", KBubbleSeekBar.class);
        target.mPercentLayout = Utils.findRequiredViewAsType(source, R.id.rl_percent, "field 'mPercentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a repeated unbind throw
        // instead of running twice.
        CurtainAttributePickFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.itemsRv = null;
        target.seekBar = null;
        target.mPercentLayout = null;
    }
}
