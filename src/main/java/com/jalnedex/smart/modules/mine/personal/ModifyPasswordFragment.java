/*
 * Lets the user change the account password: the current password, a new one and its repetition
 * are collected, and only the current and new ones are passed to the presenter. The submit button
 * is enabled only while all three fields hold text. A click then checks the new password's format
 * and that both new entries agree before calling the presenter. The three getters also serve as
 * the view contract's way of reading the fields. On success, modifyPassword shows a dialog whose
 * button logs the user out and restarts at the login screen.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mine.presenter.ModifyPasswordPresenterImpl;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.TipDialog;

public class ModifyPasswordFragment extends BaseSingleFragment<ModifyPasswordPresenterImpl> implements LoginContract.ModifyPasswordView{

    @BindView(R.id.et_new_password_agin)
    EditText mAginEtPassword;
    @BindView(R.id.et_new_password)
    EditText mNewEtPassword;
    @BindView(com.symevel.business.R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    public static Fragment getInstance() {
        return new ModifyPasswordFragment();
    }

    @Override
    protected ModifyPasswordPresenterImpl createPresenter() {
        return new ModifyPasswordPresenterImpl();
    }

    @Override
    protected void onViewCreated() {
        // The utility watches all three fields and reports through allHasContent; the listener
        // adds checkEditText as a second non-empty check before it enables submit.
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(mBtnSubmit);
        buttonEnableUtil.addEditText(mEtPassword);
        buttonEnableUtil.addEditText(mAginEtPassword);
        buttonEnableUtil.addEditText(mNewEtPassword);
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean hasContent) {
                if (hasContent && checkEditText()) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.modifyPassword));
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return mNewEtPassword.getText().toString();
    }

    @Override
    public String getAgainPassword() {
        return mAginEtPassword.getText().toString();
    }

    /**
     * Returns true only when none of the three fields is empty; TextUtils.isEmpty treats spaces as
     * content, so a field holding "  " passes.
     */
    public boolean checkEditText() {
        if (TextUtils.isEmpty(getPassword())) {
            return false;
        }
        if (TextUtils.isEmpty(getNewPassword())) {
            return false;
        }
        if (TextUtils.isEmpty(getAgainPassword())) {
            return false;
        }
        return true;
    }

    @Override
    public void showTipMsg(String tipMsg) {
        showEmptyToast(tipMsg);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The repeated entry is not sent; it is used only for the match check in isInputValid.
        if (isInputValid()) {
            mPresenter.modifyPassword(getPassword(), getNewPassword());
        }
    }

    /**
     * Format is checked before agreement, so a malformed new password reports only the format
     * error even when the two entries also differ. The current password's format is not checked
     * here.
     */
    private boolean isInputValid() {
        if (!Validations.matchesPassword(getNewPassword())) {
            mNewEtPassword.setSelected(true);
            showTipMsg(getString(R.string.password_format_error));
            return false;
        }
        // Exact, case-sensitive comparison: "Abc123" against "abc123" fails and shows the mismatch
        // tip.
        if (!getNewPassword().equals(getAgainPassword())) {
            showTipMsg("两次输入新密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void modifyPassword() {
        // Logout happens only when the dialog's button is clicked, not when the dialog appears.
        new TipDialog.Builder(getContext()).setMessage("密码修改成功,重新登录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the session at the API using the cached user name, then clears the
                // manager's session, before login is opened.
                UserApi.logout(UserCache.getCurrentUserName(getContext()));
                HomeMateManager.getInstance().logout();
                Intent intent = LoginActivity.buildIntent(getContext());
                // NEW_TASK with CLEAR_TASK removes the activities already in the task, so Back
                // from login cannot return to screens of the signed-out account.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishActivity();
            }
        }).create().show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_password;
    }
}
