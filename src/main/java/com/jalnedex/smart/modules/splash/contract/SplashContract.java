/*
 * Callbacks a splash presenter uses to tell its view where to go after auto-login: the main
 * screen, the login screen, or the no-home case.
 */
package com.jalnedex.smart.modules.splash.contract;

import com.jalnedex.smart.base.BaseContract;

/**
 * 启动页：隐私协议确认后自动登录，再按结果进入主页、登录页或无家庭弹框
 */
public interface SplashContract {

    interface View extends BaseContract.BaseView {

        /**
         * 自动登录结果：true 进入主页，false 进入登录页
         */
        void showAutoLogin(boolean isLogin);

        /**
         * 登录成功但没有家庭
         */
        void withoutHome();
    }
}
