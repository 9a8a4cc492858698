/*
 * Backs the device settings screen. It unbinds a device through DeviceModel, and reads a camera's
 * firmware version or starts its upgrade through EZOpenSDK on a child thread. It refreshes one
 * device by reloading the whole device list of the current family and picking out the matching
 * entry. Results go to the inherited mView after a null check, and the version and refresh
 * callbacks can run off the main thread.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.bo.Family;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.setting.RLDeviceSettingFragment;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceVersion;

import java.util.List;

public class RLDeviceSettingPresenterImpl extends SingleBasePresenter<RLDeviceSettingFragment> implements DeviceContract.RLDeviceSettingPresenter {
    /**
     * Created once in the constructor and shared by unbindDevice and getDeviceSetting.
     */
    private DeviceModel deviceModel;
    public RLDeviceSettingPresenterImpl() {
        deviceModel=new DeviceModel();
    }

    @Override
    public void unbindDevice(String deviceId) {
        mView.showLoading();
        deviceModel.unbindDevice(deviceId, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String result, String msg) {
                if(mView!=null){
                    mView.hideLoading();
                    if (code == 200) {
                        mView.unbindSuccess();
                    } else {
                        // On failure only the code is shown. The server message in msg is dropped.
                        mView.showErrorCode(code);
                    }
                }
            }
        });
    }
    @Override
    public void getCameraVersion(final RLDevice device) {
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getCameraVersion runs on the child thread. If the SDK throws, the error is
                    // only printed and the view hears nothing.
                    EZDeviceVersion deviceVersion= EZOpenSDK.getInstance().getDeviceVersion(device.getDeviceSerial());
                        if(mView!=null){
                            mView.getCameraVersion(deviceVersion);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getDeviceSetting(final RLDevice device) {
        // The current family is used without a null check, so a current family must be selected
        // before this is called.
        Family family=HomeMateManager.getInstance().getCurrentFamily();
        deviceModel.getDeviceList(family.getFamilyId(), new OnResultCallBack<List<RLDevice>>() {
            @Override
            public void onResult(List<RLDevice> result) {
                // The whole fetched list is cached in JalnedexManager before any matching. The
                // cache is updated even if the device is missing or the view is gone.
                JalnedexManager.getInstance().putDeviceData(result);
                for(RLDevice modify:result){
                    // Devices are matched by deviceId and the loop stops at the first match. If no
                    // entry matches, modifySuccess is never called.
                    if(modify.getDeviceId().equals(device.getDeviceId())){
                        if(mView!=null){
                            mView.modifySuccess(modify);
                        }
                        break;
                    }
                }
            }
            // A failed list fetch is ignored, and the view gets no callback.
            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void upgradeCamera(final RLDevice device) {
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The upgrade is fire-and-forget: no success or error reaches the view.
                    EZOpenSDK.getInstance().upgradeDevice(device.getDeviceSerial());
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
