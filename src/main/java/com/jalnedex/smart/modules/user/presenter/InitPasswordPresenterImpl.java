/*
 * Connects InitPasswordActivity to the shared presenter base. The constructor hands the activity
 * to BaseActivityPresenter, which supplies the view access, and the class answers to
 * LoginContract.InitPasswordPresenter.
 */
package com.jalnedex.smart.modules.user.presenter;

import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.view.InitPasswordActivity;

public class InitPasswordPresenterImpl extends BaseActivityPresenter<InitPasswordActivity> implements LoginContract.InitPasswordPresenter {

    public InitPasswordPresenterImpl(InitPasswordActivity view) {
        super(view);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void submit(String account, int accountType, String verifyCode, String pwd, String pwdAgain) {
    }

}
