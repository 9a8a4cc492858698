/*
 * Runs the phone-number sign-up screen. The user enters a phone number, a password and an SMS
 * code, then ticks the agreement box; the presenter made in createPresenter does the remote work
 * through the getters and callbacks this class implements. Whether submit is enabled is recomputed
 * from two sources, the ButtonEnableUtil content listener and the checkbox listener, and both feed
 * isSubmitEnabled. isInputValid runs the stricter format checks only when submit is clicked. Text
 * watchers attached by the generated binding call the on*Changed methods, which clear the selected
 * error state that isInputValid sets on a failing field. The image code row appears only when
 * setVerifyImgVisible(true) is called and is hidden again whenever the account text changes.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.h5.H5Activity;
import com.jalnedex.smart.modules.user.contract.RegisterContract;
import com.jalnedex.smart.modules.user.presenter.RegisterPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.CountDownUtils;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.NoLineColorSpan;
import com.jalnedex.smart.widgets.PhoneTextWatcher;

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenterImpl> implements RegisterContract.RegisterView {
    @BindView(R.id.et_account)
    ClearEditText mEtAccount;
    @BindView(com.symevel.business.R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_verify)
    Button mBtnVerify;
    @BindView(R.id.et_image_verify_code)
    EditText mEtImageVerifyCode;
    @BindView(R.id.iv_verify)
    ImageView mIvVerify;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_protocol)
    TextView protocolTv;

    private boolean isShowVerifyImg = false;
    /**
     * Created in initView, started when a code send is requested, and cancelled and cleared in
     * onDestroy.
     */
    private CountDownUtils countDownTimer;
    /**
     * 由账号，密码，验证码输入框二次封装，校验按钮是否可用
     */
    private ButtonEnableUtil mCheckBtnEnable;
    /**
     * 账号、密码、验证码输入均有内容(多重输入框校验)
     */
    private boolean mIsHasContent;

    /**
     * Builds a plain intent with no extras, so getCurrentUserId on a screen started this way reads
     * the default 0.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        mEtAccount.addTextChangedListener(new PhoneTextWatcher(mEtAccount));
        countDownTimer = new CountDownUtils(mBtnVerify);
        // Only the account, password and SMS code fields are watched, so the image code field
        // never affects whether submit is enabled.
        mCheckBtnEnable = new ButtonEnableUtil(mBtnSubmit);
        mCheckBtnEnable.addEditText(mEtAccount, mEtPassword, mEtVerifyCode);
        mCheckBtnEnable.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean allHasContent) {
                // The result is cached because isSubmitEnabled also runs from the checkbox
                // listener, which has no content flag of its own.
                mIsHasContent = allHasContent;
                mBtnSubmit.setEnabled(isSubmitEnabled());
            }
        });
        initProtocolTv();
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking re-evaluates with the last cached mIsHasContent, so submit
                // follows the box without any text change.
                mBtnSubmit.setEnabled(isSubmitEnabled());
            }
        });
    }

    /***
     * 用户协议设置
     */
    private void initProtocolTv() {
        String userProtocol = getString(R.string.userProtocol);
        String text = "勾选即表示您同意" + userProtocol + "和隐私协议";
        // LinkMovementMethod is what routes taps on the clickable spans to their onClick; without
        // it the text would not respond to taps.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(text);
        NoLineColorSpan userPolitics = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = H5Activity.getInstance(RegisterActivity.this, getString(R.string.userProtocol), getString(R.string.userProtocolHtml));
                startActivity(intent);
            }
        };
        // The span starts at 8, the length of the fixed prefix "勾选即表示您同意", and runs for the
        // protocol name's length; a four-character name covers 8 to 12.
        spannableString.setSpan(userPolitics, 8, 8 + userProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoLineColorSpan secretPolitics = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = H5Activity.getInstance(RegisterActivity.this, getString(R.string.secretProtocol), getString(R.string.secretProtocolHtml));
                startActivity(intent);
            }
        };
        // The fixed range 13 to 17 lands on "隐私协议" only when the protocol name is four characters:
        // 8 for the prefix, plus 4 for the name, plus 1 for "和" gives 13, and 4 more gives 17.
        spannableString.setSpan(secretPolitics, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spannableString);
    }

    @Override
    protected RegisterPresenterImpl createPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    public String getAccount() {
        // Spaces are removed, so an entry typed with spaces between digit groups becomes the plain
        // 11 digits that isSubmitEnabled and the phone check expect.
        return this.mEtAccount.getText().toString().replace(" ", "");
    }

    @Override
    public String getPassword() {
        return this.mEtPassword.getText().toString();
    }

    @Override
    public String getPasswordConfirm() {
        return "";
    }

    @Override
    public String getNumberVerifyCode() {
        return this.mEtVerifyCode.getText().toString().trim();
    }

    @Override
    public String getImageVerifyCode() {
        return this.mEtImageVerifyCode.getText().toString().trim();
    }

    @Override
    public void sendNumberVerifyCodeResult(boolean result) {
        if (result) {
            countDownTimer.start();
        }
    }

    @Override
    public int getCurrentUserId() {
        // Falls back to 0 when the intent carries no "userId" extra.
        return getIntent().getIntExtra("userId", 0);
    }

    @Override
    public void setVerifyImg(Bitmap bm) {
        this.mIvVerify.setImageBitmap(bm);
    }

    @Override
    public void setVerifyImgVisible(boolean visible) {
        // Only showing the row raises a toast; hiding it, as onAccountChanged does on every edit,
        // stays silent.
        if (visible) {
            showErrorMsg(getString(R.string.need_image_verify_code));
        }
        isShowVerifyImg = visible;
        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
        this.mEtImageVerifyCode.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.mIvVerify.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
    }


    @Override
    public void resetPasswordSuccess() {

    }

    @Override
    public String getResetPsw() {
        return null;
    }

    public void onAccountChanged(Editable account) {
        // 文本变化，去掉error UI
        this.mEtAccount.setSelected(false);
        // Spaces are stripped before matching so the check sees the same string getAccount
        // returns.
        String accountStr = account.toString().replace(" ", "");
        // The send-code button stays disabled until the stripped account passes the phone number
        // pattern.
        mBtnVerify.setEnabled(Validations.matchesPhoneNumber(accountStr));

        // 账号改变，隐藏图片验证码输入框
        setVerifyImgVisible(false);
    }

    /**
     * @param password 密码
     */
    public void onPasswordChanged(Editable password) {
        // 文本变化，去掉error UI
        this.mEtPassword.setSelected(false);
    }

    public void onNumberVerifyCodeChanged(Editable verifyCode) {
        // 文本变化，去掉error UI
        this.mEtVerifyCode.setSelected(false);
    }

    /**
     * @param verifyCode 验证码
     */
    public void onImageVerifyCodeChanged(Editable verifyCode) {
        // 文本变化，去掉error UI
        this.mEtImageVerifyCode.setSelected(false);
    }

    @OnClick({R.id.iv_verify, R.id.btn_verify, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 图片验证码
            case R.id.iv_verify:
                // Tapping the image asks the presenter for a new code image, which is shown
                // through setVerifyImg.
                presenter.getVerifyImg();
                break;
            // 获取验证码
            case R.id.btn_verify:
                // The countdown starts at once, before the presenter's request, so the button
                // begins counting as soon as it is tapped.
                sendNumberVerifyCodeResult(true);
                presenter.getNumberVerifyCode();
                break;
            // 提交
            case R.id.btn_submit:
                // Reached only when the button is enabled, but isSubmitEnabled checks only lengths
                // and the box, so the format checks happen here.
                if (isInputValid()) {
                    presenter.submit();
                }
                // 让mBtnSubmit获取焦点
                mBtnSubmit.requestFocusFromTouch();
                break;
        }
    }


    /**
     * 数据校验
     */
    private boolean isInputValid() {
        // The checks run in a fixed order and stop at the first failure, so only one field is
        // marked selected and one toast shows; the mark clears when that field's text next
        // changes.
        if (!Validations.matchesPhoneNumber(getAccount())) {
            this.mEtAccount.setSelected(true);
            showErrorMsg(getString(R.string.account_error));
            return false;
        }

        if (!Validations.matchesPassword(this.getPassword())) {
            this.mEtPassword.setSelected(true);
            showErrorMsg(getString(R.string.password_format_error));
            return false;
        }

        if (!Validations.matchesValidateCode(getNumberVerifyCode())) {
            this.mEtVerifyCode.setSelected(true);
            showErrorMsg(getString(R.string.number_verify_code_error));
            return false;
        }

        // The checkbox has no selected error state to set, so only a toast is shown.
        if (!mCbProtocol.isChecked()) {
            showErrorMsg("未勾选用户协议及隐私协议");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops the timer that was given mBtnVerify, so it no longer runs after the screen
        // is destroyed; nulling it makes a repeat call skip this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private boolean isSubmitEnabled() {
        boolean isCheckBox = mCbProtocol.isChecked();
        // The account must be exactly 11 characters after spaces are stripped, and the password at
        // least 6; for example, 11 digits with a 5-character password keep submit disabled even
        // when all fields have content and the box is ticked.
        if (mIsHasContent && getAccount().length() == 11 && getPassword().length() >= 6 && isCheckBox
        ) {
            return true;
        } else {
            return false;
        }
    }
}
