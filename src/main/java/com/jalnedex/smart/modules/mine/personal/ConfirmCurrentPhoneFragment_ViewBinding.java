/*
 * Connects ConfirmCurrentPhoneFragment's five view fields to the layout by id and routes taps on
 * the submit and verify buttons to submit and getVerifyCode through debounced listeners. Only
 * those two clickable views are kept, because unbind must detach their listeners. unbind also
 * nulls all five fields and throws if called a second time.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ConfirmCurrentPhoneFragment_ViewBinding implements Unbinder {
    private ConfirmCurrentPhoneFragment target;

    private View submitView;
    private View verifyView;

    public ConfirmCurrentPhoneFragment_ViewBinding(final ConfirmCurrentPhoneFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing; castView also throws if the view is
        // not the expected type.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'submit'");
        target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that need no listener, so no
        // reference to them is kept.
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'codeEt'", EditText.class);
        target.currentPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'currentPhoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'mVerifyBtn' and method 'getVerifyCode'");
        target.mVerifyBtn = Utils.castView(view, R.id.btn_verify, "field 'mVerifyBtn'", Button.class);
        verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerifyCode(v);
            }
        });
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
    }

    @Override
    public void unbind() {
        ConfirmCurrentPhoneFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitBtn = null;
        target.codeEt = null;
        target.currentPhoneTv = null;
        target.mVerifyBtn = null;
        target.toolBar = null;

        // Clearing the click listeners drops the anonymous classes' captured reference to the
        // fragment.
        submitView.setOnClickListener(null);
        submitView = null;
        verifyView.setOnClickListener(null);
        verifyView = null;
    }
}
