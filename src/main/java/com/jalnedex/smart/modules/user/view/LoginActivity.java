/*
 * Runs the phone-and-password login screen. The login button is enabled only while both fields
 * have text, the protocol box is ticked, the account is exactly 11 characters once spaces are
 * removed, and the password has at least 6 characters. A click validates both formats before
 * asking the presenter to log in, and the presenter answers through login(boolean). On success the
 * screen opens MainActivity and closes itself. The protocol line holds two clickable spans that
 * open H5Activity pages, and other taps open the register or reset-password screens.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.SPUtils;
import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.h5.H5Activity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.presenter.LoginPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.NoLineColorSpan;
import com.jalnedex.smart.widgets.PhoneTextWatcher;

public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements LoginContract.LoginView {
    @BindView(R.id.et_account)
    ClearEditText mEtAccount;
    @BindView(com.symevel.business.R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_login_with_verify)
    TextView mTvLoginWithVerify;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_protocol)
    TextView protocolTv;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.btn_weixin_login)
    Button mBtnWeixinLogin;
    @BindView(R.id.btn_qq_login)
    Button mBtnQqLogin;
    @BindView(R.id.btn_alipay_login)
    Button mBtnAlipayLogin;
    private String mAccount = "";
    private static final String ACCOUNT = "ACCOUNT";
    private static final String INTENT_FLAG_LOGOUT = "INTENT_FLAG_LOGOUT";
    /**
     * Holds the last "all fields have content" result from ButtonEnableUtil. It is kept because
     * ticking the checkbox must recompute the button state without a new text event.
     */
    private boolean mIsHasContent;

    /**
     * Only the ACCOUNT extra is read back, in initView and onNewIntent.
     */
    public static Intent buildIntent(Context context, String account, boolean isLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(INTENT_FLAG_LOGOUT, isLogout);
        return intent;
    }

    /**
     * Carries no extras, so mAccount becomes "".
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public void initView() {
        // A missing ACCOUNT extra becomes "", so later setText and length calls never see null.
        mAccount = getIntent().getStringExtra(ACCOUNT) == null ? "" : getIntent().getStringExtra(ACCOUNT);

        // The phone watcher is attached before setText so it also sees the preset account text.
        mEtAccount.addTextChangedListener(new PhoneTextWatcher(mEtAccount));
        mEtAccount.setText(mAccount);
        // Puts the cursor at the length of the trimmed text.
        mEtAccount.setSelection(mEtAccount.getText().toString().trim().length());
        mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(mBtnLogin);
        buttonEnableUtil.addEditText(mEtAccount, mEtPassword);
        // Both the text callback and the checkbox callback route through isLoginEnable, so the
        // button always reflects all four conditions.
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                mIsHasContent = isHasContent;
                mBtnLogin.setEnabled(isLoginEnable());
            }
        });
        initProtocolTv();
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnLogin.setEnabled(isLoginEnable());
            }
        });

        // This setText runs last and replaces the account taken from the intent with the cached
        // user name.
        String username = UserCache.getCurrentUserName(getApplicationContext());
        mEtAccount.setText(username);
    }

    /**
     * Called by the binding's afterTextChanged; clears the selected state that isInputValid sets
     * on a bad account.
     */
    public void onAccountChanged(Editable etPhone) {
        mEtAccount.setSelected(false);
    }

    /**
     * 密码输入
     */
    public void onPasswordChanged(Editable editable) {
        mEtPassword.setSelected(false);
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance refreshes only the account field from the new intent; the cached user
        // name is not applied here.
        mAccount = intent.getStringExtra(ACCOUNT) == null ? "" : intent.getStringExtra(ACCOUNT);
        mEtAccount.setText(mAccount);
        dealLogout();
    }

    @Override
    public void dealLogout() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenterImpl createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is torn down after the default back handling.
        presenter.onDestroy();
    }

    @Override
    public String getAccount() {
        // Removes the spaces the phone formatting inserts, e.g. "123 4567 8901" becomes
        // "12345678901", which has 11 characters.
        return mEtAccount.getText().toString().replace(" ", "");
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void login(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // Finishes so that Back from the main screen does not return to login.
            startActivity(MainActivity.buildIntent(this));
            finish();
        } else {
            // On failure, the stored "phone" value is attached to the account field as its tag.
            String phoneStr = SPUtils.queryValue("phone");
            mEtAccount.setTag(phoneStr);
        }
    }

    @Override
    public boolean isLoginEnable() {
        boolean isAgree = mCbProtocol.isChecked();
        // For example, account "12345678901", password "abc123", box ticked and both fields filled
        // gives true. A 10-digit account or a 5-character password gives false.
        return mIsHasContent && isAgree && getAccount().length() == 11 && getPassword().length() >= 6;
    }

    /**
     * 判断输入参数是否合法
     *
     * @return 输入参数合法返回true，反之返回false
     */
    private boolean isInputValid() {
        // The account is checked first, so only the first failing field gets a tip and a selected
        // state.
        if (!Validations.matchesPhoneNumber(getAccount())) {
            mEtAccount.setSelected(true);
            showTipMsg(getString(R.string.account_error));
            return false;
        }

        if (!Validations.matchPassword(getPassword())) {
            mEtPassword.setSelected(true);
            showTipMsg(getString(R.string.passwordTip));
            return false;
        }
        return true;
    }

    @OnClick({R.id.btn_login, R.id.tv_login_with_verify, R.id.tv_register, R.id.tv_forget_password,
            R.id.btn_weixin_login, R.id.btn_qq_login, R.id.btn_alipay_login})
    public void onViewClicked(View view) {
        // Only three ids have cases; taps on any other bound view do nothing here.
        switch (view.getId()) {
            case R.id.btn_login:
                if (isInputValid()) {
                    presenter.onClickLogin();
                }
                // Runs whether or not validation passed.
                mBtnLogin.requestFocusFromTouch();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.buildIntent(this));
                break;
            case R.id.tv_forget_password://忘记密码
                startActivity(ResetPasswordActivity.buildIntent(this));
                break;
        }
    }

    private void initProtocolTv() {
        String userProtocol = getString(R.string.userProtocol);
        String secretProtocol = getString(R.string.secretProtocol);
        // The text is built as prefix + user protocol + "和" + secret protocol.
        String text = getString(R.string.jalnedexProtocol) + userProtocol + "和" + secretProtocol;

        // Without a link movement method, taps on the spans below would not reach their onClick.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(text);
        // Fixed offsets. The first span covers the user protocol only if the prefix is 5
        // characters long. The second starts at 10 only if the user protocol is 4 characters long
        // (5 + 4 + 1 for "和"). setSpan throws if a range passes the end of the text.
        int startIndex1 = 5;
        spannableString.setSpan(new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // Opens the page with the protocol title and the string resource holding its
                // address.
                Intent intent = H5Activity.getInstance(LoginActivity.this, getString(R.string.userProtocol),
                        getString(R.string.userProtocolHtml));
                startActivity(intent);
            }
        }, startIndex1, startIndex1 + userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startIndex2 = 10;
        spannableString.setSpan(new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = H5Activity.getInstance(LoginActivity.this, getString(R.string.secretProtocol),
                        getString(R.string.secretProtocolHtml));
                startActivity(intent);
            }
        }, startIndex2, startIndex2 + secretProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spannableString);
    }
}
