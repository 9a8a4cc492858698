/*
 * Runs the SMS-code login for LoginWithVerifyActivity. It reads the account and code from the view
 * and calls UserModel. It shows the loading indicator before each request and dismisses it in both
 * callbacks. A successful login starts SplashActivity, and any failure message is passed to the
 * view's showTipMsg.
 */
package com.jalnedex.smart.modules.user.presenter;

import android.content.Intent;

import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.bean.User;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.modules.splash.view.SplashActivity;
import com.jalnedex.smart.modules.user.contract.LoginContract;
import com.jalnedex.smart.modules.user.view.LoginWithVerifyActivity;

public class LoginWithVerifyPresenterImpl extends BaseActivityPresenter<LoginWithVerifyActivity>
        implements LoginContract.LoginWithVerifyPresenter {

    private UserModel mUserModel;

    public LoginWithVerifyPresenterImpl(LoginWithVerifyActivity view) {
        super(view);
        mUserModel = new UserModel();
    }

    @Override
    public void onClickLogin() {
        showLoading();
        // The view itself is passed as the first argument along with the account and code. On
        // success SplashActivity is started rather than a specific screen, so the splash flow
        // chooses the next screen again.
        mUserModel.verifyCodeLogin(getView(), getView().getAccount(), getView().getNumberVerifyCode(), new OnResultCallBack<User>() {
            @Override
            public void onResult(User user) {
                dismissLoading();
                Intent intent = new Intent(getContext(), SplashActivity.class);
                getView().startActivity(intent);
            }

            @Override
            public void onFailed(String s) {
                dismissLoading();
                getView().showTipMsg(s);
            }
        });
    }

    @Override
    public void getNumberVerifyCode() {
        showLoading();
        // Requests a code of type CODELOGIN. The returned string is ignored on success, because
        // the resend countdown is already started by the activity before this call.
        mUserModel.getVerifyCode(getView().getAccount(), EnumConstants.VerifyCodeType.CODELOGIN.getValue(), new OnResultCallBack<String>() {
            @Override
            public void onResult(String s) {
                dismissLoading();
            }

            @Override
            public void onFailed(String s) {
                dismissLoading();
                getView().showTipMsg(s);
            }
        });
    }

    @Override
    public void getVerifyImg() {
        showLoading();
    }

}
