/*
 * Connects CurrentPhoneFragment's button, phone field and toolbar to the layout by id and sends
 * button taps to modifyPhone through a debounced listener. unbind clears the fields and that
 * listener, and throws if it runs twice.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class CurrentPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private CurrentPhoneFragment target;

    /**
     * Only the button is kept, because it is the only view that gets a listener.
     */
    private View modifyPhoneView;

    public CurrentPhoneFragment_ViewBinding(final CurrentPhoneFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_modify_phone, "field 'modifyBtn' and method 'modifyPhone'");
        target.modifyBtn = Utils.castView(view, R.id.btn_modify_phone, "field 'modifyBtn'", Button.class);
        modifyPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyPhone(v);
            }
        });
        target.currentPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_current_phone, "field 'currentPhoneEt'", EditText.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    }

    @Override
    public void unbind() {
        CurrentPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyBtn = null;
        target.currentPhoneEt = null;
        target.toolBar = null;

        // Removing the listener drops its captured reference to the fragment.
        modifyPhoneView.setOnClickListener(null);
        modifyPhoneView = null;
    }
}
