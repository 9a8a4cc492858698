/*
 * Phone-number login screen that uses an SMS code. When opened with an open id, the same screen
 * binds a phone number instead. Bound fields and handlers come from
 * LoginWithVerifyActivity_ViewBinding. initView wires a watcher so that submit is enabled only
 * when isSubmitEnabled holds. On submit, isInputValid checks the fields before
 * LoginWithVerifyPresenterImpl is asked to log in. The image code field appears only after
 * setVerifyImgVisible(true) and is required only while shown.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.presenter.LoginWithVerifyPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.CountDownUtils;
import com.jalnedex.smart.widgets.PhoneTextWatcher;

public class LoginWithVerifyActivity extends BaseActivity<LoginWithVerifyPresenterImpl>
        implements LoginContract.LoginWithVerifyView {

    @BindView(R.id.et_account)
    ClearEditText mEtAccount;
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
    @BindView(com.symevel.business.R.id.tv_title)
    TextView mTvTitle;


    private CountDownUtils countDownTimer;
    private ButtonEnableUtil mCheckButtonEnable;
    /**
     * Captured in initView. Until then, getOpenId and getThirdAccessToken return null.
     */
    private Intent mIntent;
    /**
     * Extra keys shared by the buildIntent overloads and the getters that read the intent back.
     */
    private static final String ACCOUNT = "ACCOUNT";
    private static final String OPEN_ID = "OPEN_ID";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Latest "all fields have content" report from ButtonEnableUtil, one of the inputs to
     * isSubmitEnabled.
     */
    private boolean mIsHasContent;
    /**
     * Written only by setVerifyImgVisible. While true, isInputValid also requires a valid image
     * code.
     */
    private boolean isShowVerifyImg = false;

    /**
     * The hint text is stored as the ACCOUNT extra and prefilled into the account field by
     * initView.
     */
    public static Intent buildIntent(Context context, String hintText) {
        Intent intent = new Intent(context, LoginWithVerifyActivity.class);
        intent.putExtra(ACCOUNT, hintText);
        return intent;
    }

    /**
     * Third-party variant. A non-null OPEN_ID switches initView into bind-phone mode.
     */
    public static Intent buildIntent(Context context, String openId, String accessToken) {
        Intent intent = new Intent(context, LoginWithVerifyActivity.class);
        intent.putExtra(OPEN_ID, openId);
        intent.putExtra(ACCESS_TOKEN, accessToken);
        return intent;
    }

    /**
     * Checks run in order: account, then SMS code, then image code. The first failure marks its
     * field selected, which shows the error background, shows one tip, and stops. Each text-change
     * handler clears the selected state of its own field.
     */
    private boolean isInputValid() {
        if (!Validations.matchesPhoneNumber(getAccount())) {
            mEtAccount.setSelected(true);
            showTipMsg(getString(R.string.account_error));
            return false;
        }
        if (!Validations.matchesValidateCode(getNumberVerifyCode())) {
            mEtVerifyCode.setSelected(true);
            showTipMsg(getString(R.string.number_verify_code_error));
            return false;
        }
        if (isShowVerifyImg && !Validations.matchesValidateImageCode(getImageVerifyCode())) {
            mEtImageVerifyCode.setSelected(true);
            showTipMsg(getString(R.string.image_verify_code_error));
            return false;
        }

        return true;
    }

    @Override
    public void initView() {

        mIntent = getIntent();
        mEtAccount.addTextChangedListener(new PhoneTextWatcher(mEtAccount));
        countDownTimer = new CountDownUtils(mBtnVerify);
        mCheckButtonEnable = new ButtonEnableUtil(mBtnSubmit);

        mCheckButtonEnable.addEditText(mEtAccount, mEtVerifyCode);
        // Whenever the content report changes, the submit state is recomputed, combining the
        // report with the length and checkbox rules.
        mCheckButtonEnable.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHas) {
                mIsHasContent = isHas;
                mBtnSubmit.setEnabled(isSubmitEnabled());
            }
        });

        if (mIntent != null) {
            // A missing ACCOUNT extra becomes an empty field rather than null text.
            mEtAccount.setText(getIntent().getStringExtra(ACCOUNT) == null ? "" : getIntent().getStringExtra(ACCOUNT));
            // Bind mode changes the title and button text and shows the protocol checkbox. That
            // checkbox must then be checked before submit is enabled.
            if (getOpenId() != null) {
                mTvTitle.setText(R.string.bind_phone);
                mBtnSubmit.setText(R.string.submit);
                mCbProtocol.setVisibility(View.VISIBLE);
            }
        }

        // Places the cursor after the prefilled text.
        mEtAccount.setSelection(mEtAccount.getText().toString().trim().length());
    }

    @Nullable
    @Override
    protected LoginWithVerifyPresenterImpl createPresenter() {
        return new LoginWithVerifyPresenterImpl(this);
    }

    @Override
    public String getAccount() {
        // All spaces are removed, so "123 4567 8901" becomes "12345678901", 11 characters. This
        // stripped form is what validation and the length check see.
        return mEtAccount.getText().toString().replace(" ", "");
    }

    @Override
    public String getNumberVerifyCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    @Override
    public String getImageVerifyCode() {
        return mEtImageVerifyCode.getText().toString().trim();
    }

    @Override
    public String getOpenId() {
        if (mIntent != null) {
            return mIntent.getStringExtra(OPEN_ID);
        }
        return null;
    }

    @Override
    public String getThirdAccessToken() {
        if (mIntent != null) {
            return mIntent.getStringExtra(ACCESS_TOKEN);
        }
        return null;
    }


    @Override
    public void sendNumberVerifyCodeResult(boolean isSuccess) {
        // A false result is ignored and does not stop a countdown that is already running.
        if (isSuccess) {
            countDownTimer.start();
        }
    }

    @Override
    public void setVerifyImg(Bitmap bitmap) {
        mIvVerify.setImageBitmap(bitmap);
    }

    @Override
    public void setVerifyImgVisible(boolean isShow) {
        // Only showing posts a tip. Hiding is silent and uses GONE, so both the field and the
        // image take no space.
        if (isShow) {
            showTipMsg(getString(R.string.need_image_verify_code));
        }

        isShowVerifyImg = isShow;
        mEtImageVerifyCode.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mIvVerify.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_verify, R.id.iv_verify, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The countdown starts before the request is sent, whatever the request's outcome.
            case R.id.btn_verify:
                sendNumberVerifyCodeResult(true);
                presenter.getNumberVerifyCode();
                break;
            case R.id.iv_verify:
                // 更新验证码
                presenter.getVerifyImg();
                break;
            // Login is requested only after local validation passes. Focus moves to the button
            // even when validation fails.
            case R.id.btn_submit:
                if (isInputValid())
                    presenter.onClickLogin();
                mBtnSubmit.requestFocusFromTouch();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAccountChanged(Editable s) {
        // 重置错误背景
        mEtAccount.setSelected(false);

        // The send-code button is enabled only while the stripped number matches the phone
        // pattern.
        String phoneNum = s.toString().replace(" ", "");
        mBtnVerify.setEnabled(Validations.matchesPhoneNumber(phoneNum));

        // Any account edit hides and empties the image code, so a code shown for an earlier
        // account is not carried over.
        setVerifyImgVisible(false); // 默认不显示，账户改变，隐藏验证码
        mEtImageVerifyCode.setText("");
    }

    @OnTextChanged(value = R.id.et_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNumberVerifyCodeChanged(Editable s) {
        mEtVerifyCode.setSelected(false);
    }

    @OnTextChanged(value = R.id.et_image_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onImageVerifyCodeChanged(Editable s) {
        mEtImageVerifyCode.setSelected(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_with_verify;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }


    @OnCheckedChanged(R.id.cb_protocol)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the checkbox re-evaluates the same rule the field watcher uses.
        mBtnSubmit.setEnabled(isSubmitEnabled());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView created the countdown. Cancelling
        // stops a running countdown once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void showTipMsg(String msg) {
        // Loading is dismissed first, so any failure tip also ends the indicator.
        dismissLoading();
        showEmptyToast(msg);
    }

    /**
     * All four conditions are required: fields reported as filled, a 6-character code, an
     * 11-character stripped account, and a checkbox that is checked or GONE. For example, in bind
     * mode with the box visible and unchecked, the result is false. Only lengths are checked here;
     * formats are checked on submit.
     */
    private boolean isSubmitEnabled() {
        if (mIsHasContent
                && getNumberVerifyCode().length() == 6
                && getAccount().length() == 11
                && (mCbProtocol.isChecked() || mCbProtocol.getVisibility() == View.GONE)) {
            return true;
        }

        return false;
    }

}
