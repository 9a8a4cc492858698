/*
 * Lets a user set an initial password after sign-in data has already been obtained. A caller
 * builds the launch intent with buildIntent, which carries an account, user id, two tokens and an
 * authorize string. initView copies those values into fields and ties the submit button's enabled
 * state to the password field. A click re-checks the password format, shows loading and hands the
 * stored values to the presenter's submit. The presenter reports back through showTipMsg, which
 * also ends the loading state.
 */
package com.jalnedex.smart.modules.user.view;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.presenter.InitPasswordPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;

/**
 * 类说明：初始化新密码
 */
public class InitPasswordActivity extends BaseActivity<InitPasswordPresenterImpl>
        implements LoginContract.InitPasswordView {
    /**
     * The password id comes from the com.symevel.business R class, while the button's comes from
     * the helper R class, so the binding class must use the same two ids.
     */
    @BindView(com.symevel.business.R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Filled once in initView from the launching intent and passed to presenter.submit unchanged;
     * none of them are edited on this screen.
     */
    private String account;
    private int userId;
    private String accessToken;
    private String refreshToken;
    private String authorize;
    /**
     * Extra keys shared by buildIntent and initView; renaming one side alone makes initView read
     * null, or 0 for USER_ID.
     */
    private static final String ACCOUNT = "ACCOUNT";
    private static final String USER_ID = "USER_ID";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private static final String AUTHORIZE = "AUTHORIZE";


    public static Intent buildIntent(Context context, String account, int userId, String accessToken, String refreshToken, String authorize) {
        Intent intent = new Intent(context, InitPasswordActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(ACCESS_TOKEN, accessToken);
        intent.putExtra(REFRESH_TOKEN, refreshToken);
        intent.putExtra(AUTHORIZE, authorize);
        return intent;
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra(ACCOUNT);
        // A missing USER_ID extra yields 0 rather than failing.
        userId = getIntent().getIntExtra(USER_ID, 0);
        accessToken = getIntent().getStringExtra(ACCESS_TOKEN);
        refreshToken = getIntent().getStringExtra(REFRESH_TOKEN);
        authorize = getIntent().getStringExtra(AUTHORIZE);
        // The helper reports whether the watched field has text; the listener below adds the
        // length rule on top of that.
        ButtonEnableUtil util = new ButtonEnableUtil(mBtnSubmit);
        util.addEditText(mEtPassword);
        util.setListener(new EditTextChangeListener() {

            @Override
            public void allHasContent(boolean isHasContent) {
                // A length of 6 or more only enables the button. For example, "abc12" has content
                // but length 5, so the button stays disabled, while "abc123" enables it. The full
                // format rule is applied later, in isInputValid.
                if (isHasContent && getPassword().length() >= 6) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init_password;
    }

    @Override
    protected InitPasswordPresenterImpl createPresenter() {
        return new InitPasswordPresenterImpl(this);
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void showTipMsg(String msg) {
        // Dismisses loading first because the presenter also reports its result here, after
        // onViewClicked has shown the loading state.
        dismissLoading();
        showEmptyToast(msg);
    }

    /**
     * 提交密码
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Loading starts only after validation passes; on failure isInputValid has already shown
        // the tip.
        if (isInputValid()) {
            showLoading();
            presenter.submit(account, userId, accessToken, refreshToken, authorize);
        }
    }

    /**
     * 判断输入参数是否合法
     *
     * @return 输入参数合法返回true，反之返回false
     */
    private boolean isInputValid() {
        if (!Validations.matchesPassword(getPassword())) {
            // Sets the field's selected state to mark it on failure; nothing in this class clears
            // it again.
            mEtPassword.setSelected(true);
            showTipMsg(getString(R.string.password_format_error));
            return false;
        }
        return true;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
