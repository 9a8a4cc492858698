/*
 * Declares presenter and view interfaces for camera devices and a water purifier. Camera
 * presenters identify a camera by its serial string and pass Calendar start and end times for
 * alarm and recording queries, while playback methods take the EZPlayer to act on. Views receive
 * EZ SDK beans, CameraRecordFileBean lists or CameraDeviceInfo. Every presenter here extends
 * BaseContract.BasePresenter, while no view extends a base type.
 */
package com.jalnedex.smart.modules.device.contract;

import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.model.CameraRecordFileBean;
import com.jalnedex.smart.modules.device.model.PurifyDevice;
import com.jalnedex.smart.modules.device.model.RLCurrencyDevice;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.Calendar;
import java.util.List;

public interface RLDeviceContract {

    interface CameraControlPresenter extends BaseContract.BasePresenter {

        void getAlarmList(String deviceSerial, Calendar startTime, Calendar endTime);

    }

    interface CameraPresenter extends BaseContract.BasePresenter {

        void getCameraRecordList(String deviceSerial, Calendar startTime, Calendar stopTime);

        void getStorageStatus(String deviceSerial);

        /**
         * Unlike getCameraRecordList, takes a page number along with the time range;
         * CameraView.getRecordList receives a list of record file beans, and getRecordFail takes
         * no error detail.
         */
        void getRecordList(String deviceSerial, int page, Calendar startTime, Calendar stopTime);

        void getDeviceStatus(String deviceSerial);
    }

    interface CameraView {

        void getCameraInfo(EZDeviceInfo ezDeviceInfo);

        void getStorageStatusList(List<EZStorageStatus> ezStorageStatusList);

        void getRecordList(List<CameraRecordFileBean> cloudRecordLogList);

        void getRecordFail();

        void nextDay();

        void preDay();

        void initRecycleView();

    }


    interface CameraControlView {

        void getDevice(RLDevice rlDevice);

        void initLogRecycleView();

        void initSurfaceView();

        void getAlarmList(List<EZAlarmInfo> ezAlarmInfoList);

    }

    interface CameraPlayPresenter extends BaseContract.BasePresenter {


        void setVideoLevel(EZPlayer player, int videoLevel);

        void startRecord(EZPlayer player);

        void stopRecord(EZPlayer player);

        void takePhoto(EZPlayer player);

        /**
         * checkPermissions returns its answer directly, while requestPermission takes the
         * permission names, a showSetting flag and the player.
         */
        boolean checkPermissions();

        void requestPermission(String[] permissions, boolean showSetting, EZPlayer player);
    }

    interface CameraPlayView {

        void showToast(String content, CustomerToast.ToastType toastType);

        void startUI();

        void stopUI();

        void playSuccess();

        /**
         * Failure carries an int error code and a status string, while playSuccess takes nothing.
         */
        void playFail(int errorCode, String statusStr);

        void startRecord();

        void stopRecord();
    }


    interface CameraSDSettingPresenter extends BaseContract.BasePresenter {

        void queryStorage(String deviceSerial);

        void getRecordMode(String serial, String channelId);

        /**
         * Takes the device number, channel and an int setting;
         * CameraSDSettingView.setRecordModeSuccess takes an int of the same name, and formatResult
         * reports formatting with a single boolean.
         */
        void setRecord(String deviceNum, String channelId, int setValue);

        void format(String deviceNum, int storageIndex);

        void storageFail(String serial);
    }

    interface PurifyWaterDevicePresenter extends BaseContract.BasePresenter {

        void getDeviceDetail(String deviceId);

        /**
         * Identifies the property by an int index; the paired view gets the device as an
         * RLCurrencyDevice parameterised with PurifyDevice.
         */
        void controlDevice(String deviceId, int propertyIndex);
    }

    interface PurifyWaterDeviceView {

        void getDeviceDetail(RLCurrencyDevice<PurifyDevice> rlCurrencyDevice);

    }

    interface CameraSDSettingView {

        void getStorageStatus(EZStorageStatus ezStorageStatus);

        void getRecordMode(CameraDeviceInfo cameraDeviceInfo);

        void setRecordModeSuccess(int setValue);

        void formatResult(boolean baseException);
    }


    interface CameraSurfaceSettingPresenter extends BaseContract.BasePresenter {

        void getCameraLightStatus(String deviceSerial);

        void setCameraLight(String deviceSerial, int status);

        /**
         * Takes only the serial, with no target value, unlike the int status given to
         * setCameraLight; CameraDeviceInfo is received both by this view and by
         * CameraSDSettingView.
         */
        void setSurfaceMirror(String deviceSerial);
    }

    interface CameraSurfaceSettingView {

        void showDialog();

        void hideDialog();

        void getCameraLightStatus(CameraDeviceInfo cameraDeviceInfo);
    }

}
