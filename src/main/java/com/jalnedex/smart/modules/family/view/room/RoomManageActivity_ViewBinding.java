/*
 * Binds RoomManageActivity's toolbar, floor grid and add-floor text from a root view, and sends
 * add-floor clicks to target.addFloor. unbind nulls those fields and removes the listener. It uses
 * the addFloorView copy because the activity's own field is cleared first.
 */
package com.jalnedex.smart.modules.family.view.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class RoomManageActivity_ViewBinding implements Unbinder {
    private RoomManageActivity target;

    private View addFloorView;

    public RoomManageActivity_ViewBinding(RoomManageActivity target) {
        // When no root is given, the window's decor view is used, which holds the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so
        // layout mismatches fail during binding.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.floorRv = Utils.findRequiredViewAsType(source, R.id.floorRv, "field 'floorRv'", RecyclerView.class);
        View view;
        // A single lookup serves both the addFloorTv field and the click wiring.
        view = Utils.findRequiredView(source, R.id.tv_add_floor, "field 'addFloorTv' and method 'addFloor'");
        target.addFloorTv = Utils.castView(view, R.id.tv_add_floor, "field 'addFloorTv'", TextView.class);
        addFloorView = view;
        // The debouncing wrapper drops rapid repeat taps, so a double tap opens EditActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFloor(v);
            }
        });
    }

    @Override
    public void unbind() {
        RoomManageActivity target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.floorRv = null;
        target.addFloorTv = null;

        addFloorView.setOnClickListener(null);
        addFloorView = null;
    }
}
