/*
 * Drives WiFi pairing of a device through the hiflying multicast smart-link library and then binds
 * the paired device to the user's current room and family. The constructor takes the shared linker
 * and sets its timeout; start registers callbacks and begins broadcasting the network credentials,
 * stop halts it, and a completed link tells the fragment it can bind. bindDevice posts the device
 * to the server and reports success or the error code back to the fragment.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.add.AddAnJelDeviceFragment;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.utils.LogUtils;

public class AddAnJelDevicePresenterImpl extends SingleBasePresenter<AddAnJelDeviceFragment> implements DeviceContract.AddAnJelDevicePresenter {
    private static final String TAG = "AddAnJelDevicePresenterImpl";
    private MulticastSmartLinker multicastSmartLinker;
    private static final int TIME=100000;

    public AddAnJelDevicePresenterImpl(AddAnJelDeviceFragment mView) {
        this.mView = mView;
        // The linker is a library singleton, so the timeout and listener set here affect every
        // user of that instance.
        multicastSmartLinker = MulticastSmartLinker.getInstance();
        multicastSmartLinker.setTimeoutPeriod(TIME);
    }

    @Override
    public void onDestroy() {
        multicastSmartLinker = null;
    }

    @Override
    public void start(String key, String ssid) {
        try {
            // The listener must be registered before start so that completion is not missed.
            multicastSmartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
                @Override
                public void onLinked(SmartLinkedModule smartLinkedModule) {
                    LogUtils.e(TAG, "onLinked" + GsonUtils.toJsonString(smartLinkedModule));
                }

                @Override
                public void onCompleted() {
                    LogUtils.e(TAG, "onCompleted");
                    if (mView != null) {
                        // Only completion notifies the view; individual link events and timeouts
                        // are just logged.
                        mView.pairSuccess();//配对成功回调，可进行设备进行绑定
                    }
                }

                @Override
                public void onTimeOut() {
                    LogUtils.e(TAG, "onTimeOut");
                }
            });
            // The method receives key then ssid, but the linker is given ssid then key.
            multicastSmartLinker.start(mView.getActivity(), ssid, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // The null check is needed because onDestroy clears the field.
        if (multicastSmartLinker!=null) {
            multicastSmartLinker.stop();
        }
    }

    @Override
    public void bindDevice(RLDevice device) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        Room currentRoom = HomeMateManager.getInstance().getCurrentRoom();
        // The server callback checks mView because the fragment may be gone by the time it
        // returns; 200 is the only success code.
        new DeviceModel().bindDevice(currentRoom.getRoomId(), family.getFamilyId(), device, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String s, String errorMsg) {
                if (mView != null) {
                    if (code == 200) {
                        mView.bindSuccess();
                    } else {
                        mView.showError(code, errorMsg);
                    }
                }
            }
        });
    }
}
