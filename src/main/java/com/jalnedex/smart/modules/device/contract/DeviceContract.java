/*
 * Groups the presenter and view interfaces for device screens: detail control, settings, gate-lock
 * history, sub-devices, the product catalogue, several add-device flows, Modbus configuration and
 * RLDevice settings. Presenter methods take the Device, RLDevice or plain identifiers to act on,
 * and most return void. The matching view interfaces declare callbacks that receive results such
 * as record lists, version lists or error codes. Base types vary by pair: some presenters extend
 * BaseContract.BasePresenter and some extend nothing, and views extend IView, BaseView,
 * BaseContract.BaseView or nothing.
 */
package com.jalnedex.smart.modules.device.contract;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.ap.EntityDevice;
import com.zenlavex.homemate.ap.EntityWifi;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.model.device.queryDeviceVersion.DeviceNewVersionInfo;
import com.zenlavex.homemate.model.gateway.bindstatus.HubBindStatus;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.base.IView;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.device.model.LogGroupMultiItem;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.videogo.openapi.bean.EZDeviceVersion;

import java.util.List;

public interface DeviceContract {


    interface DeviceDetailPresenter {

        /**
         * Takes the same six-argument list as commonControl, with each int passed separately,
         * whereas commonDeviceControl, colorTempLight and dimmingLight carry the target state in
         * one DeviceStatus.
         */
        void deviceControl(Device device, String action, int time, int direction, int mode, int speed);

        void commonDeviceControl(Device device, String action, DeviceStatus status);

        /**
         * 色温灯控制
         */
        void colorTempLight(Device device, DeviceStatus status);

        /**
         * 调光灯控制
         */
        void dimmingLight(Device device, DeviceStatus status);

        void commonControl(Device device, String action, int time, int direction, int mode, int speed);

        /**
         * Identifies the device by serialId and uid strings rather than a Device, as deviceClose
         * does; DeviceDetailView declares argument-free openSuccess and closeSuccess callbacks
         * beside these calls.
         */
        void deviceOpen(String serialId, String uid);

        void deviceClose(String serialId, String uid);

        /**
         * Paged by pageIndex here and by pageNo in getLocalSensorData, while refreshSensorData
         * takes no page and getMoreSensorData takes a page size with no sensor type;
         * DeviceDetailView.getSensorRecord receives grouped LogGroupMultiItem entries, the same
         * list type GateLockView.getLockHistory receives.
         */
        void getSensorRecord(Device device, int sensorType, int pageIndex);

        void getLocalSensorData(Device device, int sensorType, int pageNo);

        void refreshSensorData(Device device, int sensorType);

        /**
         * 窗帘开
         */
        void curtainOpen(Device device);

        /**
         * 窗帘停
         */
        void curtainStop(Device device);

        /**
         * 窗帘关
         */
        void curtainClose(Device device);

        void curtainPercent(Device device, int percent);

        /**
         * 获取传感器更多数据
         */
        void getMoreSensorData(Device device, int pageSize);
    }


    interface DeviceDetailView extends IView {

        void closeSuccess();

        void openSuccess();

        void getSensorRecord(List<LogGroupMultiItem> items);

        void stopSuccess();

    }


    interface DeviceSettingPresenter {

        void getDeviceSetting(String uid);

        void loadLockData();

        /**
         * Needs a Context, as unbindGateLock and unbindZigBeeDevice do; the ZigBee variant takes
         * deviceId, uid, zigbeeNo and deviceType as separate values instead of a Device.
         */
        void unbindDevice(Context context, String uid);

        void getDeviceUpgradeVersion(Device device);

        void toggleDevice(Device device);

        void clearLog(Device device);

        void unbindGateLock(Context context, Device device);

        void unbindZigBeeDevice(Context context, String deviceId, String uid, String zigbeeNo, int deviceType);
    }


    interface DeviceSettingView extends BaseView {

        void unbindSuccess();

        void modifySuccess(RLDevice device);

        void upgrade(List<DeviceNewVersionInfo> deviceVersionInfo);

        /**
         * Gives the view a bare int error code with no message, unlike ModBusConfigDeviceView,
         * whose configFail takes an errno and whose showDialog takes a message string.
         */
        void showError(int errorCode);
    }


    interface GateLockPresenter extends BaseContract.BasePresenter {

        void getLockHistory(Device device, int pageIndex);

        boolean isAlarm(StatusRecord statusRecord);

        void getLocalLockHistory(Device device, int pageIndex);
    }

    interface GateLockView {

        void getLockHistory(List<LogGroupMultiItem> items);

    }


    interface SubDevicePresenter extends BaseContract.BasePresenter {

        void getSubDeviceList(String uid);
    }


    interface ProductPresenter<View> extends BaseContract.BasePresenter {

        void getCategoryList();

        void addDevice(CategoryBean.Product product);
    }

    interface ProductView<Presenter> extends BaseContract.BaseView {

        void getProductList(List<MultiItemEntity> list);

        void getCategoryList(List<CategoryBean> categoryLis);
    }

    interface AddAnJelDevicePresenter extends BaseContract.BasePresenter {

        /**
         * start takes a key and a uuid and stop takes nothing; the paired AddAnJelDeviceView
         * declares startPair, pairSuccess, bindSuccess and stop callbacks.
         */
        void start(String key, String uuid);

        void stop();

        void bindDevice(RLDevice device);
    }

    interface AddAnJelDeviceView {

        void startPair();

        void pairSuccess();

        void bindSuccess();

        void stop();
    }


    interface AddWifiDevicePresenter extends BaseContract.BasePresenter {


        /**
         * startBind, bindDevice and unbindDevice take no arguments, so the data they act on comes
         * from the implementation's own state rather than from the call.
         */
        void startBind();

        boolean judgeIsNewVersion(EntityDevice device);

        boolean isContainsSsid(String ssid);

        boolean isContainsFilterSSID(String ssid);

        void addEntityWifi(EntityWifi entityWifi);

        void queryDeviceStatus(HubBindStatus hubBindStatus);

        void bindDevice();

        void unbindDevice();

        void initCheckDeviceOnline();

        void countDownCheckDeviceOnline();
    }

    interface AddWifiDeviceView {

        /**
         * AddZenlaVexWifiDeviceView declares the same two methods, but only that one extends
         * BaseView and adds bindSuccess.
         */
        void startQueryStatus(List<String> list);

        void updateUI(String text);
    }


    interface AddZenlaVexWifiDeviceView extends BaseView {

        void startQueryStatus(List<String> mList);

        void updateUI(String text);

        void bindSuccess();
    }


    interface AddQrCodeDeviceView {

        void bindDeviceSuccess();
    }

    interface AddQrCodeDevicePresenter extends BaseContract.BasePresenter {

        void bindDevice(RLDevice device);
    }


    interface AddDevicePresenter extends BaseContract.BasePresenter {

        /**
         * The search takes a reset flag and a list of device type strings, while
         * AddDeviceView.searchDevice takes a single Device per call.
         */
        void searchDevice(boolean reset, List<String> deviceTypeList);


        void getReportDevice(boolean showProgress);
    }

    interface AddDeviceView {

        void searchDevice(Device device);
    }


    interface ModBusConfigPresenter extends BaseContract.BasePresenter {

        void startConfigModBus(Device device);

        void stopConfigModBus(Device device);
    }

    interface ModBusConfigDeviceView {

        void configSuccess();

        void configFail(int errno);

        void configTimeOut();

        void showDialog(String errorMessage);

        void startConfig();
    }


    /**
     * Supplies empty bodies for the four methods DeviceSettingView declares itself, so a subclass
     * overrides only the callbacks it uses; nothing inherited from BaseView gets a body here.
     */
    abstract class DeviceSettingImpl implements DeviceSettingView {

        @Override
        public void unbindSuccess() {

        }

        @Override
        public void modifySuccess(RLDevice device) {

        }

        @Override
        public void upgrade(List<DeviceNewVersionInfo> deviceVersionInfo) {

        }

        @Override
        public void showError(int errorCode) {

        }

    }

    /**
     * Parallels DeviceSettingPresenter for RLDevice objects: unbindDevice is keyed by a String,
     * and camera version lookup and upgrade each take the RLDevice.
     */
    interface RLDeviceSettingPresenter {

        void getDeviceSetting(RLDevice deviceUid);

        void unbindDevice(String deviceUid);

        void getCameraVersion(RLDevice rlDevice);

        void upgradeCamera(RLDevice rlDevice);
    }

    interface RLDeviceSettingView extends BaseView {

        void unbindSuccess();

        void modifySuccess(RLDevice device);

        void getCameraVersion(EZDeviceVersion information);

    }


}
