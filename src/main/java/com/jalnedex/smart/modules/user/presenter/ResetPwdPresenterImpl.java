/*
 * Resets a forgotten password in three calls. getNumberVerifyCode sends a verify code for the
 * entered account. submit checks that code with UserApi and, only on a zero result, calls
 * resetPassword. resetPassword sends the new password and, on success, shows a toast and tells the
 * view through resetPasswordSuccess. Every UserApi result other than 0 is shown through
 * showErrorCode.
 */
package com.jalnedex.smart.modules.user.presenter;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.user.contract.RegisterContract;
import com.jalnedex.smart.modules.user.view.ResetPasswordActivity;
import com.jalnedex.smart.widgets.CustomerToast;

public class ResetPwdPresenterImpl extends BaseActivityPresenter<ResetPasswordActivity> implements RegisterContract.ResetPasswordPresenter {
    public ResetPwdPresenterImpl(ResetPasswordActivity registerActivity) {
        super(registerActivity);
    }

    @Override
    public void getVerifyImg() {
        showLoading();
    }
    @Override
    public void getNumberVerifyCode() {
        if (getView() == null) {
            return;
        }
        showLoading();
        // Same request as registration, but with 1 as the second argument.
        UserApi.getSmsCode(getView().getAccount(), 1, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (getView() != null) {
                    dismissLoading();
                    if (event.getResult() == 0) {
                        getView().showEmptyToast("验证码已发送");
                    } else {
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void submit() {
        if (getView() == null) {
            return;
        }
        showLoading();
        UserApi.checkSmsCode(getView().getAccount(), getView().getNumberVerifyCode(), "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (getView() != null) {
                    if (event.getResult() == 0) {
                        // The loading indicator shown by submit is left on, and resetPassword
                        // dismisses it when its own request returns.
                        resetPassword();
                    } else {
                        dismissLoading();
                        getView().showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    /**
     * Does not show loading itself, so it relies on submit having done so. It still dismisses the
     * indicator when its request returns.
     */
    @Override
    public void resetPassword() {
        if (getView() == null) {
            return;
        }
        UserApi.resetPassword(getView().getPassword(),new BaseResultListener() {

            @Override
            public void onResultReturn(BaseEvent event) {
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                // Zero means success: a success-styled toast is shown before the view's
                // resetPasswordSuccess callback.
                if (event.getResult() == 0) {
                    getView().showEmptyToast(getString(R.string.reset_password_successfully),CustomerToast.ToastType.Success);
                    getView().resetPasswordSuccess();
                } else {
                    getView().showErrorCode(event.getResult());
                }

            }
        });
    }
}
