/*
 * Groups the view and presenter interfaces for the personal profile flows: avatar choice from
 * camera or gallery, phone change, phone verification and account logout. Presenters act on user
 * events, and views supply typed input through getters and receive success callbacks. Logout spans
 * two interface pairs: one for the check code and family checks, and one for the logout call
 * itself.
 */
package com.jalnedex.smart.modules.mine.contract;

import android.content.Intent;

import com.jalnedex.smart.base.BaseContract;

import java.util.List;

public interface PersonalContract {

    interface PersonalView {
        void showAvatar(String url);
    }

    interface PersonalPresenter {
        /**
         * Of the avatar steps, only dealPick receives an Intent; the others take no arguments.
         */
        void getAvatar();

        void selectPicture();

        void takeAPhoto();

        void dealCapture();

        void pickPhoto();

        void dealPick(Intent data);

        void dealCrop();
    }

    /**
     * 手机号修改
     */
    interface ModifyPhonePresenter extends BaseContract.BasePresenter {
        void getVerifyCode(String phone);

        /**
         * checkCode and modifyPhone take no arguments, while ModifyPhoneView exposes the entered
         * phone and code through getters.
         */
        void checkCode();

        void modifyPhone();
    }

    interface ModifyPhoneView {
        String getPhone();

        String getCode();

        void modifySuccess();
    }

    /**
     * 手机号验证
     */
    interface ConfirmPhonePresenter extends BaseContract.BasePresenter {
        void getVerifyCode(String phone);

        /**
         * Unlike the logout flow's checkCode(String), this checkCode takes no code argument, and
         * ConfirmPhoneView exposes getCode instead.
         */
        void checkCode();
    }

    interface ConfirmPhoneView {
        String getPhone();

        String getCode();

        void checkCodeSuccess();
    }

    interface AccountLogoutGetCheckCodeView extends BaseContract.BaseView {
        void getCheckCodeSuccess();

        /**
         * 校验成功
         */
        void checkCodeSuccess();
    }

    interface AccountLogoutGetCheckCodePresenter extends BaseContract.BasePresenter {
        void getCheckCode();

        /**
         * 校验验证码
         *
         * @param code
         */
        void checkCode(String code);

        /**
         * 获取用户是否有注册家庭
         */
        void getRegisterFamilyList();

        /**
         * 校验是否自己是否已经发起注销
         *
         * @param familyId
         */
        void checkFamily(int familyId);
    }

    interface AccountLogoutView extends BaseContract.BaseView {
        void logoutSuccess();
    }

    interface AccountLogoutPresenter extends BaseContract.BasePresenter {
        /**
         * Family ids arrive as a list here. unRegisterJalnedex takes them both as one String and
         * as a List.
         */
        void accountLogout(List<String> familyId);

        void unRegisterJalnedex(String familyIds, List<String> familyId);
    }
}
