/*
 * Pairs presenters and views for authorising a lock user, revoking an authorisation and lock alarm
 * settings, and each view extends BaseView. authLock returns nothing itself, while
 * AddUserLockView.authLockUserSuccess receives the AuthUnlockData, and saveSetting takes an int
 * limit with an authId string.
 */
package com.jalnedex.smart.modules.device.contract;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;

import java.util.List;

public interface GateLockContract {

    interface UserAuthLockPresenter {

        void cancelAuth(Device device, AuthUnlockData authUnlockData);
    }

    interface UserAuthLockView extends BaseView {

        void cancelAuthSuccess();
    }


    interface AddUserLockPresenter {

        void authLock(Device device, String roomName, String userName, int index, int authType);
    }

    interface AddUserLockView extends BaseView {

        void authLockUserSuccess(AuthUnlockData authUnlockData);
    }


    interface GateLockAlarmPresenter {

        void getFamilyMemberList();

        void saveSetting(int limit, String authId);
    }

    interface GateLockAlarmView extends BaseView {

        void getFamilyMemberList(List<ListItem> items);

        void saveSuccess();
    }

}
