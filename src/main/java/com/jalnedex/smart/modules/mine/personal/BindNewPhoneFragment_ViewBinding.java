/*
 * Connects BindNewPhoneFragment's fields and handlers to the inflated layout and undoes that on
 * unbind. The constructor looks up each required view by id, assigns it to the fragment's fields,
 * and attaches debounced click listeners for the two buttons plus a text watcher for the new-phone
 * field. It keeps references only to the views that carry listeners, so unbind can detach them.
 * unbind nulls the fragment's view fields and may run only once.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class BindNewPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as released, which a
     * second unbind reports with IllegalStateException.
     */
    private BindNewPhoneFragment target;

    /**
     * Kept only so unbind can remove the listeners attached here; the toolbar and code field get
     * no listener and need no reference. verifyCodeView holds the verify-code button, not the code
     * field.
     */
    private View modifyPhoneView;
    private TextWatcher newPhoneTextWatcher;
    private View newPhoneView;
    private View verifyCodeView;

    public BindNewPhoneFragment_ViewBinding(final BindNewPhoneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.btn_modify_phone, "field 'modifyBtn' and method 'modifyPhone'");
        target.modifyBtn = Utils.castView(view, R.id.btn_modify_phone, "field 'modifyBtn'", Button.class);
        modifyPhoneView = view;
        // The debouncing listener filters rapid repeated clicks, so a quick double tap yields one
        // modifyPhone call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modifyPhone(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_new_phone, "field 'newPhoneEt' and method 'onAccountChanged'");
        target.newPhoneEt = Utils.castView(view, R.id.et_new_phone, "field 'newPhoneEt'", EditText.class);
        newPhoneView = view;
        // Only afterTextChanged forwards, so onAccountChanged sees the finished text of every
        // edit, including text set from code.
        newPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAccountChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(newPhoneTextWatcher);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'mBtnVerify' and method 'getVerifyCode'");
        target.mBtnVerify = Utils.castView(view, R.id.btn_verify_code, "field 'mBtnVerify'", Button.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerifyCode(v);
            }
        });
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'verifyCodeEt'", EditText.class);
    }

    @Override
    public void unbind() {
        BindNewPhoneFragment target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyBtn = null;
        target.newPhoneEt = null;
        target.toolBar = null;
        target.mBtnVerify = null;
        target.verifyCodeEt = null;

        // Removing the listeners from the views drops the anonymous classes' reference to the
        // fragment, which they capture through target.
        modifyPhoneView.setOnClickListener(null);
        modifyPhoneView = null;
        ((TextView) newPhoneView).removeTextChangedListener(newPhoneTextWatcher);
        newPhoneTextWatcher = null;
        newPhoneView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
    }
}
