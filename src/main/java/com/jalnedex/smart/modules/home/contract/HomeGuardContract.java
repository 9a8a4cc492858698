/*
 * Declares the contracts for arming and disarming home security: a tab view and presenter that
 * also handle guarded-device counts, and a smaller guard view and presenter. Presenters report
 * outcomes by calling defenceUI, withdrawDefenceUI or showErrorCode on the view.
 */
package com.jalnedex.smart.modules.home.contract;

import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;

import java.util.List;

public interface HomeGuardContract {

    interface TabGuardView extends BaseContract.BaseView {
        void getDeviceCount(int count);
        void getOfflineDeviceCount(int count);
        void defenceUI();
        void withdrawDefenceUI();
    }

    interface TabGuardPresenter extends BaseContract.BasePresenter {
        void setDefence(int status);
        void getGuardStatus();
        void getSensorData(Device device);
        /**
         * Unlike the other members, returns its data directly instead of through a view callback.
         */
        List<LogGroupMultiItem> getMessageSecurityList();
    }


    interface HomeGuardView extends BaseContract.BaseView {
        void showErrorCode(int result);
        void defenceUI();
        void withdrawDefenceUI();
    }

    interface HomeGuardPresenter extends BaseContract.BasePresenter {
        void setDefence(int status);
    }

    /**
     * Empty defaults let a caller override only the callbacks it needs; HomeGuardPresenterImpl
     * holds this type as its view.
     */
    public abstract class HomeGuardImpl implements HomeGuardContract.HomeGuardView {
        @Override
        public void showErrorCode(int result) {
        }

        @Override
        public void defenceUI() {
        }

        @Override
        public void withdrawDefenceUI() {
        }
    }
}
