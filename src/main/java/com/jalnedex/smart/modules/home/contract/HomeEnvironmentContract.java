/*
 * Pairs the presenter and view interfaces of the guard tab. The presenter loads sensor data, guard
 * status and the security message list, and sets the arm value. The view receives the two
 * arm-state UI switches, the current Security and the total and offline device counts.
 */
package com.jalnedex.smart.modules.home.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Security;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.List;

public interface HomeEnvironmentContract {

    interface TabGuardPresenter extends BaseContract.BasePresenter {

        void getSensorData(Device device);

        void getGuardStatus();

        List<LogGroupMultiItem> getMessageSecurityList();

        void setDefence(int isArm);
    }

    interface TabGuardView extends BaseContract.BaseView {

        void withdrawDefenceUI();

        void defenceUI();

        void setSecurity(Security security);

        void getDeviceCount(int deviceCount);

        void getOfflineDeviceCount(int offlineDeviceCount);
    }

}
