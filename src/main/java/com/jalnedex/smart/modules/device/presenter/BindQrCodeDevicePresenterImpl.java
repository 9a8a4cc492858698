/*
 * Binds a scanned device to the current room of the current family. It reads both from
 * HomeMateManager and refuses with a toast when either is missing. Otherwise it calls DeviceModel
 * behind a loading indicator and reports success, or the server's error message, to the activity.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.add.BindQrCodeDeviceActivity;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.widgets.CustomerToast;

/**
 * 扫码添加的后台设备(摄像头)：绑定到当前家庭的当前房间
 */
public class BindQrCodeDevicePresenterImpl extends BaseActivityPresenter<BindQrCodeDeviceActivity> implements DeviceContract.AddQrCodeDevicePresenter {

    private DeviceModel mDeviceModel = new DeviceModel();

    public BindQrCodeDevicePresenterImpl(BindQrCodeDeviceActivity view) {
        super(view);
    }

    @Override
    public void bindDevice(RLDevice device) {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        Room currentRoom = HomeMateManager.getInstance().getCurrentRoom();
        // Without both a family and a room, no request is sent and no loading is shown.
        if (family == null || currentRoom == null) {
            getView().showEmptyToast("请先选择家庭和房间", CustomerToast.ToastType.Fail);
            return;
        }
        showLoading();
        mDeviceModel.bindDevice(currentRoom.getRoomId(), family.getFamilyId(), device, new OnHttpResultCallBack<String>() {
            @Override
            public void onResult(int code, String s, String errorMsg) {
                // Loading is dismissed before the view check, so it ends even if the activity has
                // gone while the request ran.
                dismissLoading();
                if (getView() == null) {
                    return;
                }
                // 只有200算绑定成功
                if (code == 200) {
                    getView().bindDeviceSuccess();
                } else {
                    getView().showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After onDestroy, mDeviceModel is null, so bindDevice must not be called again.
        mDeviceModel = null;
    }
}
