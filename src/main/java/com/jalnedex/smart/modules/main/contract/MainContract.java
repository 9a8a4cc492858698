/*
 * Declares the main screen's view and presenter interfaces, where the presenter lists the startup
 * steps: permissions, family and home lists, intercom, XLink and camera-token login.
 */
package com.jalnedex.smart.modules.main.contract;

import com.jalnedex.smart.base.BaseContract;

public interface MainContract {
    interface View<Presenter> extends BaseContract.BaseView {

    }

    interface Presenter <View>extends BaseContract.BasePresenter{
        void checkPermission();
        void getFamilyMemberList();
        void getHomeList();
        void loginDongSDK();
        void start();
        void authXLink();
        void getEZAccessToken();
        void getRLHomeList();
        void loginRL(String userName);
    }
}
