/*
 * Connects LoginActivity's 11 view fields to views found under a root view. For the account and
 * password fields it adds text watchers whose afterTextChanged calls onAccountChanged or
 * onPasswordChanged. Seven views get debouncing click listeners that all call onViewClicked(View),
 * which tells them apart by id. The checkbox and protocol text are only looked up, because the
 * activity attaches their listeners itself. unbind clears the fields, watchers and listeners, and
 * throws if called twice.
 */
package com.jalnedex.smart.modules.user.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.ClearEditText;

/**
 * 类说明：登录
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null value is what makes a second unbind throw.
     */
    private LoginActivity target;

    /**
     * Each watched view is stored with its exact watcher instance, because
     * removeTextChangedListener needs the same object that was added.
     */
    private View viewEtAccount;
    private TextWatcher viewEtAccountTextWatcher;
    private View viewEtPassword;
    private TextWatcher viewEtPasswordTextWatcher;
    /**
     * Click-bound views are kept only so unbind can clear their listeners.
     */
    private View viewBtnLogin;
    private View viewTvForgetPassword;
    private View viewTvLoginWithVerify;
    private View viewTvRegister;
    private View viewBtnWeixinLogin;
    private View viewBtnQqLogin;
    private View viewBtnAlipayLogin;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is not found under source.
        view = Utils.findRequiredView(source, R.id.et_account, "field 'mEtAccount' and method 'onAccountChanged'");
        target.mEtAccount = Utils.castView(view, R.id.et_account, "field 'mEtAccount'", ClearEditText.class);
        viewEtAccount = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are
        // intentionally empty.
        viewEtAccountTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                target.onAccountChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtAccountTextWatcher);
        // Uses the com.symevel.business R id, matching the activity's @BindView on mEtPassword.
        view = Utils.findRequiredView(source, com.symevel.business.R.id.et_password, "field 'mEtPassword' and method 'onPasswordChanged'");
        target.mEtPassword = Utils.castView(view, com.symevel.business.R.id.et_password, "field 'mEtPassword'", EditText.class);
        viewEtPassword = view;
        viewEtPasswordTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                target.onPasswordChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewBtnLogin = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a double
        // tap triggers one login attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view so the activity can branch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
        target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        viewTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_with_verify, "field 'mTvLoginWithVerify' and method 'onViewClicked'");
        target.mTvLoginWithVerify = Utils.castView(view, R.id.tv_login_with_verify, "field 'mTvLoginWithVerify'", TextView.class);
        viewTvLoginWithVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up without listeners; LoginActivity sets the checkbox's change listener and the
        // protocol text's spans itself.
        target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
        target.protocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weixin_login, "field 'mBtnWeixinLogin' and method 'onViewClicked'");
        target.mBtnWeixinLogin = Utils.castView(view, R.id.btn_weixin_login, "field 'mBtnWeixinLogin'", Button.class);
        viewBtnWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qq_login, "field 'mBtnQqLogin' and method 'onViewClicked'");
        target.mBtnQqLogin = Utils.castView(view, R.id.btn_qq_login, "field 'mBtnQqLogin'", Button.class);
        viewBtnQqLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alipay_login, "field 'mBtnAlipayLogin' and method 'onViewClicked'");
        target.mBtnAlipayLogin = Utils.castView(view, R.id.btn_alipay_login, "field 'mBtnAlipayLogin'", Button.class);
        viewBtnAlipayLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity fields drops its references to the view tree.
        target.mEtAccount = null;
        target.mEtPassword = null;
        target.mBtnLogin = null;
        target.mTvForgetPassword = null;
        target.mTvLoginWithVerify = null;
        target.mCbProtocol = null;
        target.protocolTv = null;
        target.mTvRegister = null;
        target.mBtnWeixinLogin = null;
        target.mBtnQqLogin = null;
        target.mBtnAlipayLogin = null;

        ((TextView) viewEtAccount).removeTextChangedListener(viewEtAccountTextWatcher);
        // The watcher is removed before the reference to it is dropped; dropping the reference
        // alone would leave it attached to the view.
        viewEtAccountTextWatcher = null;
        viewEtAccount = null;
        ((TextView) viewEtPassword).removeTextChangedListener(viewEtPasswordTextWatcher);
        viewEtPasswordTextWatcher = null;
        viewEtPassword = null;
        // The listeners capture target, so clearing them stops later taps from reaching an unbound
        // activity.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvForgetPassword.setOnClickListener(null);
        viewTvForgetPassword = null;
        viewTvLoginWithVerify.setOnClickListener(null);
        viewTvLoginWithVerify = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewBtnWeixinLogin.setOnClickListener(null);
        viewBtnWeixinLogin = null;
        viewBtnQqLogin.setOnClickListener(null);
        viewBtnQqLogin = null;
        viewBtnAlipayLogin.setOnClickListener(null);
        viewBtnAlipayLogin = null;

    }
}
