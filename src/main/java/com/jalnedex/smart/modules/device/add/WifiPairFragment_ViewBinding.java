/*
 * Binds the toolbar, next button and both text fields to the fragment and routes clicks on the
 * next button and the Wi-Fi settings text to next and settingWifi. The two clickable views are
 * kept so unbind can detach their listeners after clearing the four fields.
 */
package com.jalnedex.smart.modules.device.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class WifiPairFragment_ViewBinding implements Unbinder {
    private WifiPairFragment target;

    private View viewBtnNext;
    private View viewTvSettingWifi;

    public WifiPairFragment_ViewBinding(final WifiPairFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomerToolBar.class);
        // One lookup serves both the mNextBtn field and its click handler; the description string
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'next'");
        // castView fails if the view with this id is not a Button.
        target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
        viewBtnNext = view;
        // Debouncing keeps quick repeated taps from calling next more than once, which would push
        // the next fragment again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.next(clicked);
            }
        });
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mNameEt'", EditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'mPasswordEt'", EditText.class);
        // The settings text is not stored on the fragment; it is only kept here so its listener
        // can be removed.
        view = Utils.findRequiredView(source, R.id.tv_setting_wifi, "method 'settingWifi'");
        viewTvSettingWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.settingWifi(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WifiPairFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mNextBtn = null;
        target.mNameEt = null;
        target.mPasswordEt = null;

        // Clearing both listeners drops the anonymous classes' references to the fragment before
        // the view references are released.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvSettingWifi.setOnClickListener(null);
        viewTvSettingWifi = null;
    }
}
