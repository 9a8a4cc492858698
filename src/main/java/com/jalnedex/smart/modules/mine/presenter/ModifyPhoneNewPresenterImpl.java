/*
 * Drives binding a new phone number for the current user in three steps. getVerifyCode requests an
 * SMS code. checkCode verifies the code the view holds and, on success, calls modifyPhone
 * directly, which binds the number and reports the result to the view. Each step shows a loading
 * state before its UserApi call and hides it in the callback, then shows a toast, an error code or
 * the success result. checkCode and modifyPhone both read the phone from the view, so the view
 * must still hold the number the code was sent to.
 */
package com.jalnedex.smart.modules.mine.presenter;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.personal.BindNewPhoneFragment;
import com.jalnedex.smart.widgets.CustomerToast;

public class ModifyPhoneNewPresenterImpl extends SingleBasePresenter<BindNewPhoneFragment> implements PersonalContract.ModifyPhonePresenter {
    @Override
    public void getVerifyCode(String phone) {
        // An invalid number stops here with a toast, so no request is sent and no loading state is
        // left showing.
        if (!Validations.matchesPhoneNumber(phone)) {
            mView.showEmptyToast("请输入正确的手机号");
            return;
        }
        mView.showLoading();
        UserApi.getSmsCode(phone, 4, "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // The result can arrive after the view has detached; the null check skips all UI
                // work in that case.
                if (mView != null) {
                    mView.hideLoading();
                    if (baseEvent.isSuccess()) {
                        mView.showEmptyToast("发送短信验证码成功", CustomerToast.ToastType.Success);
                    } else {
                        mView.showErrorCode(baseEvent.getResult());
                    }
                }
            }
        });
    }

    @Override
    public void checkCode() {
        String phone = mView.getPhone();
        String code = mView.getCode();
        // Only the code's format is checked; the phone is taken from the view as it stands,
        // without validation.
        if (!Validations.matchesValidateCode(code)) {
            mView.showEmptyToast("请输入正确格式的验证码");
            return;
        }
        mView.showLoading();
        UserApi.checkSmsCode(phone,code,"86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (mView != null) {
                    mView.hideLoading();
                    if (mView != null) {
                        if (baseEvent.isSuccess()) {
                            // A verified code leads straight into binding, with no further user
                            // action.
                            modifyPhone();
                        } else {
                            mView.showErrorCode(baseEvent.getResult());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void modifyPhone() {
        // Reads the phone from the view again at call time rather than keeping the value used when
        // the code was requested.
        mView.showLoading();
        UserApi.userBind(2, mView.getPhone(), "", "86", new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (mView != null) {
                    mView.hideLoading();
                    if (mView != null) {
                        if (!baseEvent.isSuccess()) {
                            mView.showErrorCode(baseEvent.getResult());
                        } else {
                            // modifySuccess is reached only when the bind call reports success.
                            mView.modifySuccess();
                        }
                    }
                }
            }
        });
    }

    /**
     * The presenter keeps no state of its own, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }

}
