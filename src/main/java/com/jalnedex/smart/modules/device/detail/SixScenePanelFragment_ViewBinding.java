/*
 * Binds SixScenePanelFragment's toolbar and six key labels to their views and routes clicks on
 * each label to the fragment's single onClick handler. Each clickable view is kept in a field so
 * unbind can detach its listener after clearing the fragment's fields. The base class binds first
 * and unbinds last.
 */
package com.jalnedex.smart.modules.device.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class SixScenePanelFragment_ViewBinding extends BaseDeviceFragment_ViewBinding {

    private SixScenePanelFragment target;
    /**
     * Kept only so unbind can remove the click listener; there is one such field per key.
     */
    private View key1ClickView;
    private View key2ClickView;
    private View key3ClickView;
    private View key4ClickView;
    private View key5ClickView;
    private View key6ClickView;

    public SixScenePanelFragment_ViewBinding(SixScenePanelFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        View view;
        // The view is found once and used for both the field cast and the listener; the
        // description names both, so a missing id reports the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_key1, "field 'key1Tv' and method 'onClick'");
        target.key1Tv = Utils.castView(view, R.id.tv_key1, "field 'key1Tv'", TextView.class);
        key1ClickView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to onClick,
        // which works out the key from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This captures the constructor's target argument, not the field, so it still
                // points at the fragment after unbind nulls the field; without removing the
                // listener in unbind, clicks would still reach the fragment.
                target.onClick(v);
            }
        });
        // Keys 2 to 6 repeat the same find, cast, store and listen steps with their own ids.
        view = Utils.findRequiredView(source, R.id.tv_key2, "field 'key2Tv' and method 'onClick'");
        target.key2Tv = Utils.castView(view, R.id.tv_key2, "field 'key2Tv'", TextView.class);
        key2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key3, "field 'key3Tv' and method 'onClick'");
        target.key3Tv = Utils.castView(view, R.id.tv_key3, "field 'key3Tv'", TextView.class);
        key3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key4, "field 'key4Tv' and method 'onClick'");
        target.key4Tv = Utils.castView(view, R.id.tv_key4, "field 'key4Tv'", TextView.class);
        key4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key5, "field 'key5Tv' and method 'onClick'");
        target.key5Tv = Utils.castView(view, R.id.tv_key5, "field 'key5Tv'", TextView.class);
        key5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key6, "field 'key6Tv' and method 'onClick'");
        target.key6Tv = Utils.castView(view, R.id.tv_key6, "field 'key6Tv'", TextView.class);
        key6ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SixScenePanelFragment target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.key1Tv = null;
        target.key2Tv = null;
        target.key3Tv = null;
        target.key4Tv = null;
        target.key5Tv = null;
        target.key6Tv = null;

        // Listeners are removed after the fields are cleared, and each click-view field is then
        // nulled so the binding holds no views.
        key1ClickView.setOnClickListener(null);
        key1ClickView = null;
        key2ClickView.setOnClickListener(null);
        key2ClickView = null;
        key3ClickView.setOnClickListener(null);
        key3ClickView = null;
        key4ClickView.setOnClickListener(null);
        key4ClickView = null;
        key5ClickView.setOnClickListener(null);
        key5ClickView = null;
        key6ClickView.setOnClickListener(null);
        key6ClickView = null;

        // The base class unbinds last, reversing the constructor's order.
        super.unbind();
    }
}
