/*
 * Drives the add-device flow for Danale cameras. It checks a device's state through
 * AddDeviceModel, sorts the answer into one outcome, and binds the device, reporting each result
 * to the listeners set through the two setters. Both requests deliver on the Android main thread,
 * so listener callbacks run there. Listeners are read when a result arrives, not when the request
 * starts, and a result meets a null check and is dropped if its listener is unset. A
 * PlatformApiError reports its error description and any other error reports its message.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.deviceinfo.AddedState;
import com.danale.sdk.platform.constant.deviceinfo.ExistedState;
import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.danale.sdk.throwable.PlatformApiError;
import com.danale.smartlink.AddDeviceModel;
import com.danale.smartlink.DanaleAddDeviceResult;
import com.danale.smartlink.DanaleCheckDeviceStateResult;
import com.danale.smartlink.IAddDevicePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 负责整体业务流程设计
 */

public class AddDevicePresenterImpl implements IAddDevicePresenter {

    /**
     * Always the SDK-backed AddDeviceModelImpl created in the constructor; no setter replaces it.
     */
    private AddDeviceModel mModel;
    private DanaleAddDeviceResult danaleAddDeviceResult;
    /**
     * Receives the outcome of checkDevStatus; it may stay null, and then outcomes are dropped.
     */
    private DanaleCheckDeviceStateResult danaleCheckDeviceStateResult;

    public AddDevicePresenterImpl() {
        mModel = new AddDeviceModelImpl();
    }

    /**
     * 处理设备状态
     *
     * @param result
     */
    private void handleStatus(DeviceAddedOnlineInfoV4 result) {
        // 先判断设备id是否存在
        if (result.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            if (danaleCheckDeviceStateResult != null) {
                danaleCheckDeviceStateResult.onDeviceIdIllegal();
            }
        } else {
            // The checks run in a fixed order, so ownership wins over online state. For example, a
            // device with OTHER_ADDED and OFFLINE gives onDeviceAddedByOther, not onDeviceOffline.
            // The online type is looked at only when the device is added by no one.
            AddedState addedState = result.getAddedState();
            if (addedState == AddedState.OTHER_ADDED) {
                if (danaleCheckDeviceStateResult != null) {
                    danaleCheckDeviceStateResult.onDeviceAddedByOther(result.getDeviceId(), result.getOwnerName());
                }
            } else if (addedState == AddedState.SELF_ADDED) {
                if (danaleCheckDeviceStateResult != null) {
                    danaleCheckDeviceStateResult.onDeviceAddedByMyself();
                }
            } else {
                OnlineType onlineType = result.getOnlineType();
                // OTHER counts the same as OFFLINE, so only the remaining online types lead to
                // onDeviceCanAdd.
                if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) {
                    if (danaleCheckDeviceStateResult != null) {
                        danaleCheckDeviceStateResult.onDeviceOffline(result.getDeviceId());
                    }
                } else {
                    if (danaleCheckDeviceStateResult != null) {
                        danaleCheckDeviceStateResult.onDeviceCanAdd(result.getDeviceId());
                    }
                }
            }

        }
    }

    /**
     * Binds the device. The UserDeviceAddResult content is never read, so any emitted result
     * counts as success and reports the device string passed in.
     */
    public void addDevice(final String device, String desc) {

        mModel
                .addDevice(device, desc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDeviceAddResult>() {
                    @Override
                    public void call(UserDeviceAddResult result) {
                        if (danaleAddDeviceResult != null) {
                            danaleAddDeviceResult.onAddDevSuccess(device);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // PlatformApiError reports its error description; any other throwable
                        // reports its message.
                        if (throwable instanceof PlatformApiError) {
                            if (danaleAddDeviceResult != null) {
                                danaleAddDeviceResult.onAddDevFailed(device, ((PlatformApiError) throwable).getErrorDescription());
                            }

                        } else if (danaleAddDeviceResult != null) {
                            danaleAddDeviceResult.onAddDevFailed(device, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Each emitted state goes through handleStatus, which reports exactly one of five outcomes.
     * Failures go to onDeviceStatusCheckFailed instead.
     */
    public void checkDevStatus(String deviceId) {
        mModel
                .checkDeviceState(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 online) {
                        handleStatus(online);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same rule as addDevice: throwables other than PlatformApiError report
                        // their message.
                        if (throwable instanceof PlatformApiError) {
                            if (danaleCheckDeviceStateResult != null) {
                                danaleCheckDeviceStateResult.onDeviceStatusCheckFailed(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else if (danaleCheckDeviceStateResult != null) {
                            danaleCheckDeviceStateResult.onDeviceStatusCheckFailed(throwable.getMessage());
                        }

                    }
                });
    }

    /**
     * Can be set before or after addDevice, as long as it is set before the result reaches the
     * main thread.
     */
    public void setDanaleAddDeviceResult(DanaleAddDeviceResult danaleAddDeviceResult) {
        this.danaleAddDeviceResult = danaleAddDeviceResult;
    }

    public void setDanaleCheckDeviceStateResult(DanaleCheckDeviceStateResult danaleCheckDeviceStateResult) {
        this.danaleCheckDeviceStateResult = danaleCheckDeviceStateResult;
    }
}
