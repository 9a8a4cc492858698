/*
 * Declares the registration and password-reset contracts. RegisterView supplies form fields and
 * receives verify-code, error and reset results. RegisterPresenter and ResetPasswordPresenter
 * drive the verify codes and the submission.
 */
package com.jalnedex.smart.modules.user.contract;

import android.graphics.Bitmap;

public interface RegisterContract {
    interface RegisterView {

        String getAccount();

        String getNumberVerifyCode();

        String getPassword();

        String getPasswordConfirm();

        void setVerifyImg(Bitmap bitmap);

        void setVerifyImgVisible(boolean visible);

        String getImageVerifyCode();

        void showErrorMsg(String errorMsg);

        void resetPasswordSuccess();

        String getResetPsw();

        /**
         * 获取当前用户
         */
        int getCurrentUserId();

        /**
         * 验证码
         * @param isSuccess 是否成功
         */
        void sendNumberVerifyCodeResult(boolean isSuccess);
    }

    interface RegisterPresenter {

        void getVerifyImg();

        void submit();

        void getNumberVerifyCode();

        /**
         * RegisterPresenterImpl calls this after the phone registration succeeds, passing the
         * returned user id on to UserModel.register.
         */
        void submitJalnedex(String userId);
    }

    interface ResetPasswordPresenter {
        void submit();

        void getVerifyImg();

        void resetPassword();

        void getNumberVerifyCode();
    }
}
