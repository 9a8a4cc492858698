/*
 * Connects the temporary-password fragment's annotated fields and click handlers to the views of
 * its layout. The constructor looks up each view by id and fails if one is missing or of the wrong
 * type. It also installs debounced listeners that forward clicks to onClick or getPassword. The
 * clickable views are kept in fields so unbind can detach their listeners and drop every
 * reference, and unbind may run only once.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddGateLockTemporaryPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind and used as the guard against a second unbind.
     */
    private AddGateLockTemporaryPasswordFragment target;

    private View passwordCountView;

    private View getPasswordView;

    private View passwordTimeView;

    public AddGateLockTemporaryPasswordFragment_ViewBinding(final AddGateLockTemporaryPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CustomerToolBar.class);
        target.lockPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_lock_phone, "field 'lockPhoneEt'", EditText.class);
        target.lockNameEt = Utils.findRequiredViewAsType(source, R.id.et_lock_name, "field 'lockNameEt'", EditText.class);
        // The count and time views are both a bound field and a click source, so each is looked up
        // once, cast for the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_password_count, "field 'countTv' and method 'onClick'");
        target.countTv = Utils.castView(view, R.id.tv_password_count, "field 'countTv'", TextView.class);
        passwordCountView = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession before
        // forwarding one to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_password_time, "field 'timeTv' and method 'onClick'");
        target.timeTv = Utils.castView(view, R.id.tv_password_time, "field 'timeTv'", TextView.class);
        passwordTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The button has no field, only a handler, so just the view reference is kept.
        view = Utils.findRequiredView(source, R.id.btn_get_password, "method 'getPassword'");
        getPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getPassword(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddGateLockTemporaryPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.lockPhoneEt = null;
        target.lockNameEt = null;
        target.countTv = null;
        target.timeTv = null;

        // Removing listeners stops clicks from reaching a fragment whose view references were just
        // cleared.
        passwordCountView.setOnClickListener(null);
        passwordCountView = null;
        passwordTimeView.setOnClickListener(null);
        passwordTimeView = null;
        getPasswordView.setOnClickListener(null);
        getPasswordView = null;
    }
}
