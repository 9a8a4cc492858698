/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password
 * entered twice. initView wires the back button, the phone watcher and the countdown on the code
 * button, and enables submit only while all four fields hold text. Clicks are validated locally
 * before work passes to the presenter, which receives this activity when it is created. The public
 * getters return the cleaned inputs, and resetPasswordSuccess closes the screen.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.user.presenter.ResetPwdPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.CountDownUtils;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.PhoneTextWatcher;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码，重置成功后回到登录页
 */
public class ResetPasswordActivity extends BaseActivity<ResetPwdPresenterImpl> {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_account)
    ClearEditText mEtAccount;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_verify)
    Button mBtnVerify;
    @BindView(com.symevel.business.R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Bound to the verify button in initView; onViewClicked starts it each time a code is
     * requested.
     */
    private CountDownUtils countDownTimer;

    public static Intent buildIntent(Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView() {
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtAccount.addTextChangedListener(new PhoneTextWatcher(mEtAccount));
        countDownTimer = new CountDownUtils(mBtnVerify);
        // 四个输入框都有内容时才能提交
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(mBtnSubmit);
        // Enabling depends only on the fields being non-empty; format and match checks happen
        // later in isInputValid.
        buttonEnableUtil.addEditText(mEtAccount, mEtVerifyCode, mEtPassword, mEtPasswordConfirm);
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                mBtnSubmit.setEnabled(isHasContent);
            }
        });
    }

    @Override
    protected ResetPwdPresenterImpl createPresenter() {
        return new ResetPwdPresenterImpl(this);
    }

    public String getAccount() {
        // Every space is removed, so "123 4567" becomes "1234567" before validation or use.
        return mEtAccount.getText().toString().replace(" ", "");
    }

    public String getNumberVerifyCode() {
        // Only the code is trimmed; the password getters keep surrounding spaces as password
        // characters.
        return mEtVerifyCode.getText().toString().trim();
    }

    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    /**
     * 重置成功：关闭本页，回到打开它的登录页
     */
    public void resetPasswordSuccess() {
        finish();
    }

    @OnClick({R.id.btn_verify, R.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_verify) {
            // The number is checked before the countdown starts, so an invalid number neither
            // locks the button nor sends a request.
            if (!Validations.matchesPhoneNumber(getAccount())) {
                showEmptyToast(getString(R.string.account_error), CustomerToast.ToastType.Fail);
                return;
            }
            // The countdown starts as soon as the request is made.
            countDownTimer.start();
            presenter.getNumberVerifyCode();
        } else if (id == R.id.btn_submit) {
            if (isInputValid()) {
                presenter.submit();
            }
        }
    }

    /**
     * 数据校验
     */
    private boolean isInputValid() {
        // The checks run in a fixed order: phone, then password format, then confirmation. The
        // first failure shows its toast and returns, so each tap shows at most one message.
        if (!Validations.matchesPhoneNumber(getAccount())) {
            showEmptyToast(getString(R.string.account_error), CustomerToast.ToastType.Fail);
            return false;
        }
        if (!Validations.matchesPassword(getPassword())) {
            showEmptyToast(getString(R.string.password_format_error), CustomerToast.ToastType.Fail);
            return false;
        }
        // Compares against the raw confirmation text, with no trimming on either side.
        if (!getPassword().equals(mEtPasswordConfirm.getText().toString())) {
            showEmptyToast("两次输入的密码不一致", CustomerToast.ToastType.Fail);
            return false;
        }
        return true;
    }
}
