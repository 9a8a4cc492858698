/*
 * Confirms the user's current phone number. getVerifyCode asks for an SMS code to be sent to a
 * given phone. checkCode first checks the format of the entered code locally, then asks the server
 * to check it against the phone shown in the view. Both calls show loading until a result arrives
 * and ignore results once mView is null.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.personal.ConfirmCurrentPhoneFragment;
import com.jalnedex.smart.widgets.CustomerToast;

public class ConfirmCurrentPhonePresenterImpl extends SingleBasePresenter<ConfirmCurrentPhoneFragment>
        implements PersonalContract.ConfirmPhonePresenter {
    @Override
    public void getVerifyCode(String phone) {
        mView.showLoading();
        UserApi.getSmsCode(phone, 3, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    // Success is read from event.isSuccess() here rather than by comparing the
                    // result with 0.
                    if (event.isSuccess()) {
                        mView.showEmptyToast("发送短信验证码成功",
                                CustomerToast.ToastType.Success);
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void checkCode() {
        mView.showLoading();
        String phone = mView.getPhone();
        String code = mView.getCode();
        // A badly formatted code is rejected without a network call. Loading must be hidden here
        // because no callback will hide it.
        if (!Validations.matchesValidateCode(code)) {
            mView.hideLoading();
            mView.showEmptyToast("请输入正确格式的验证码");
            return;
        }
        // Phone and code are read from the view when checkCode is called, not passed in by the
        // caller.
        UserApi.checkSmsCode(phone, code, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (mView != null) {
                    mView.hideLoading();
                    if (event.isSuccess()) {
                        mView.checkCodeSuccess();
                    } else {
                        mView.showErrorCode(event.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
