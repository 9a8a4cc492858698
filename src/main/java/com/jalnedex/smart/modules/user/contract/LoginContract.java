/*
 * Groups the view and presenter interfaces for the account screens: password login, splash
 * auto-login, login with number and image verify codes, setting an initial password and changing a
 * password. Each view interface here extends BaseContract.BaseView. Only the init-password and
 * modify-password presenters extend BaseContract.BasePresenter.
 */
package com.jalnedex.smart.modules.user.contract;

import android.graphics.Bitmap;

import com.jalnedex.smart.base.BaseContract;

public interface LoginContract {
    interface LoginView extends BaseContract.BaseView {
        String getAccount();

        String getPassword();

        boolean isLoginEnable();

        /**
         * Receives the final outcome from LoginPresenterImpl after the backend login or
         * registration.
         */
        void login(boolean isSuccess);

        void dealLogout();
    }

    interface LoginPresenter {
        void onClickLogin();

        /**
         * Takes a password that is already hashed. LoginPresenterImpl passes it straight to
         * HomeMateModel.login, unlike onClickLogin, which hashes the view's password itself.
         */
        void login(String userName,String md5Password);

        void onDestroy();

        void showError(int error);

        void register(String userId);
    }

    /**
     * SplashPresenterImpl calls initSecreteDialog first. That call may lead to start, which ends
     * in loginSuccess or loginFail.
     */
    interface SplashPresenter {
        void start();

        void loginFail();

        void loginSuccess();

        void initSecreteDialog();

        void onDestroy();

    }

    interface LoginWithVerifyView extends BaseContract.BaseView {
        String getAccount();

        String getNumberVerifyCode();

        String getImageVerifyCode();

        String getOpenId();

        String getThirdAccessToken();

        void sendNumberVerifyCodeResult(boolean isSuccess);

        void setVerifyImg(Bitmap bitmap);

        void setVerifyImgVisible(boolean isShow);
    }

    interface LoginWithVerifyPresenter {
        void onClickLogin();

        void getNumberVerifyCode();

        void getVerifyImg();
    }

    interface InitPasswordView extends BaseContract.BaseView {

        String getPassword();
    }

    interface InitPasswordPresenter extends BaseContract.BasePresenter {

        void submit(String account,int accountType, String password, String pwdAgain, String verifyCode);


    }

    interface ModifyPasswordView extends BaseContract.BaseView {

        String getPassword();

        String getNewPassword();

        String getAgainPassword();

        void modifyPassword();
    }

    interface ModifyPasswordPresenter extends BaseContract.BasePresenter {

        void modifyPassword(String password, String newPassword);

    }
}
