/*
 * Login screen that collects an account and password and hands them to LoginActivityPresenter,
 * which validates them, calls the server and reports back through showUserNameOrPasswordError.
 * initView looks up every view before asking the presenter to prefill the account, because that
 * callback writes into etUsername and the error views. A click on the login area forwards the raw
 * text of both fields to presenter.login. A click on the account link only shows an informational
 * dialog.
 */
package cn.aldevia.h5container.modules.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldevia.h5container.R;
import cn.aldevia.h5container.base.activity.BaseActivity;
import cn.aldevia.h5container.common.utils.DialogUtil;
import cn.aldevia.h5container.common.utils.IntentUtil;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity<LoginActivityPresenter> implements LoginActivityContract.View, View.OnClickListener {

    /**
     * Underline views below the two inputs: the background turns red to mark the field in error
     * and goes back to the neutral colour when errors are cleared.
     */
    View inputUsernameLine;
    View inputPasswordLine;
    /**
     * Error labels switch between VISIBLE and INVISIBLE, never GONE, so they keep their space and
     * the layout does not shift when a message appears.
     */
    TextView tvErrorUsername;
    TextView tvErrorPassword;
    EditText etUsername;
    EditText etPassword;
    RelativeLayout rlLogin;

    /**
     * 打开登录页面
     */
    public static void open(Context context) {
        // Builds an explicit intent with no extras, so the screen always starts with whatever
        // account the presenter loads from UserManager.
        Intent intent = new Intent(context, LoginActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dsbrige_activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        inputUsernameLine = findViewById(R.id.line_input_username);
        inputPasswordLine = findViewById(R.id.line_input_password);
        tvErrorUsername = (TextView) findViewById(R.id.tv_error_username);
        tvErrorPassword = (TextView) findViewById(R.id.tv_error_password);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        rlLogin = (RelativeLayout) findViewById(R.id.layout_login);
        rlLogin.setOnClickListener(this);
        findViewById(R.id.tv_get_account).setOnClickListener(this);
        // Must come after the findViewById calls above: the presenter immediately calls setAccount
        // and showUserNameOrPasswordError(0, null), and both use these fields.
        presenter.initUserNameAndPassword();
        // Moves the cursor to the end of the prefilled account text instead of leaving it at
        // position 0.
        etUsername.setSelection(etUsername.getText().length());
        // Tints the login button with the same red that marks an error underline.
        rlLogin.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#CE042C")));
    }

    @Override
    protected LoginActivityPresenter createPresenter() {
        return new LoginActivityPresenter(this);
    }

    public void setAccount(String account) {
        etUsername.setText(account);
    }

    public void setPassword(String password) {
        etPassword.setText(password);
    }

    /**
     * 显示账号或密码的错误提示
     *
     * @param type 0 清除提示，1 账号错误，2 密码错误，3 账号和密码都错误
     */
    @Override
    public void showUserNameOrPasswordError(int type, String message) {
        // A type outside 0 to 3 matches no case and leaves the current error state untouched. For
        // type 3 the same message is shown under both fields.
        switch (type) {
            case 0:
                inputUsernameLine.setBackgroundColor(getResources().getColor(R.color.color_C9CED4));
                inputPasswordLine.setBackgroundColor(getResources().getColor(R.color.color_C9CED4));
                tvErrorUsername.setVisibility(View.INVISIBLE);
                tvErrorPassword.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvErrorUsername.setVisibility(View.VISIBLE);
                tvErrorUsername.setText(message);
                tvErrorPassword.setVisibility(View.INVISIBLE);
                inputUsernameLine.setBackgroundColor(Color.parseColor("#CE042C"));
                inputPasswordLine.setBackgroundColor(getResources().getColor(R.color.color_C9CED4));
                break;
            case 2:
                tvErrorUsername.setVisibility(View.INVISIBLE);
                tvErrorPassword.setVisibility(View.VISIBLE);
                tvErrorPassword.setText(message);
                inputUsernameLine.setBackgroundColor(getResources().getColor(R.color.color_C9CED4));
                inputPasswordLine.setBackgroundColor(Color.parseColor("#CE042C"));
                break;
            case 3:
                tvErrorUsername.setVisibility(View.VISIBLE);
                tvErrorPassword.setVisibility(View.VISIBLE);
                tvErrorUsername.setText(message);
                tvErrorPassword.setText(message);
                inputUsernameLine.setBackgroundColor(Color.parseColor("#CE042C"));
                inputPasswordLine.setBackgroundColor(Color.parseColor("#CE042C"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read as strings when the click happens. Empty input is passed on as ""
        // and rejected by the presenter, not here.
        switch (v.getId()) {
            case R.id.layout_login:
                presenter.login(etUsername.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.tv_get_account: {
                DialogUtil.alert(this, R.string.text_tips, R.string.text_get_account_tips, R.string.text_know).show();
            }
            break;
        }
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
