/*
 * Connects InitPasswordActivity's password field and submit button to the views found under a root
 * view. Submit clicks go through a debouncing listener to onViewClicked. unbind undoes this, and
 * it may run only once per binder.
 */
package com.jalnedex.smart.modules.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symevel.business.R;

public class InitPasswordActivity_ViewBinding implements Unbinder {
    private InitPasswordActivity target;

    private View viewBtnSubmit;

    public InitPasswordActivity_ViewBinding(InitPasswordActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public InitPasswordActivity_ViewBinding(final InitPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the tree or the view is not an EditText.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.jalnedex.smart.helper.R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, com.jalnedex.smart.helper.R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        // Kept so unbind can remove the click listener, which holds a reference to target.
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InitPasswordActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPassword = null;
        target.mBtnSubmit = null;

        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

    }
}
