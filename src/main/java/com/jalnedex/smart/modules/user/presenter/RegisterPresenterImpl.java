/*
 * Registers a new account in two steps. getNumberVerifyCode asks UserApi to send a verify code to
 * the entered account. submit registers that account with the code and the MD5 of the password. On
 * success it passes the returned user id to submitJalnedex, which registers it with UserModel and,
 * on code 200, opens LoginActivity for the account and closes this screen.
 */
package com.jalnedex.smart.modules.user.presenter;

import android.content.Intent;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.MD5;
import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.modules.user.contract.RegisterContract;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.modules.user.view.RegisterActivity;

/**
 * des 注册事件的实现
 */

public class RegisterPresenterImpl extends BaseActivityPresenter<RegisterActivity> implements RegisterContract.RegisterPresenter {
    private UserModel mUserModel = new UserModel();

    public RegisterPresenterImpl(RegisterActivity registerActivity) {
        super(registerActivity);

    }

    @Override
    public void getVerifyImg() {
        
    }

    @Override
    public void getNumberVerifyCode() {
        // Each of these entry points returns early when there is no view, since the account is
        // read from it.
        if (getView() == null) {
            return;
        }
        showLoading();
        // Requests the code with 0 as the second argument, where ResetPwdPresenterImpl passes 1. A
        // zero result shows the sent toast; anything else shows the error code.
        UserApi.getSmsCode(getView().getAccount(), 0, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                dismissLoading();
                if (getView() != null) {
                    int result = event.getResult();
                    if (result == 0) {
                        getView().showEmptyToast("验证码已发送");
                    } else {
                        getView().showErrorCode(result);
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
        // The loading indicator stays on across both steps. It is dismissed here only on failure;
        // otherwise submitJalnedex's callback dismisses it.
        UserApi.registerByPhoneNumber(getView().getAccount(), getView().getNumberVerifyCode(), "86", MD5.encryptMD5(getView().getPassword()), new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                if (getView() == null) {
                    return;
                }
                if (event.getResult() == 0) {
                    // The payload must be the new user id as a String, and the cast throws for any
                    // other type.
                    String userId = (String) data;
                    submitJalnedex(userId);
                } else {
                    dismissLoading();
                    int result = event.getResult();
                    getView().showErrorCode(result);
                }
            }
        });

    }

    @Override
    public void submitJalnedex(String userId) {
        if (getView() == null) {
            return;
        }
        mUserModel.register(getView().getAccount(), userId, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String data, String msg) {
                dismissLoading();
                if (getView() != null) {
                    if (code == 200) {
                        //打开登录界面
                        Intent intent = LoginActivity.buildIntent(getContext(), getView().getAccount(), false);
                        getView().startActivity(intent);
                        finish();
                    } else {
                        // A non-200 code keeps the user on this screen with the error shown.
                        getView().showErrorCode(code);
                    }
                }
            }
        });
    }
}
