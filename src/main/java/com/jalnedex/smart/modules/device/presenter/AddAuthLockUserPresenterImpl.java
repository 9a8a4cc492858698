/*
 * Requests a temporary unlock authorization for a Bluetooth lock and reports the outcome to the
 * temporary-password fragment. authLock fills a BleLockAuthUnLock from the device and the entered
 * user details, shows loading, and starts the request. The listener hides loading whatever the
 * result and shows either the returned data or the error code.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.model.lock.ble.BleLockAuthUnLockRequest;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.detail.gatelock.AddGateLockTemporaryPasswordFragment;

public class AddAuthLockUserPresenterImpl extends SingleBasePresenter<AddGateLockTemporaryPasswordFragment> implements GateLockContract.AddUserLockPresenter {

    /**
     * Kept separately from the base presenter's view field and used for every callback.
     */
    private AddGateLockTemporaryPasswordFragment iView;

    public AddAuthLockUserPresenterImpl(AddGateLockTemporaryPasswordFragment iView) {
        this.iView = iView;
    }

    /**
     * 授权临时密码
     */
    @Override
    public void authLock(Device device, String userName, String phone, int effectTime, int number) {
        iView.showLoading();
        BleLockAuthUnLock bleLockAuthUnLock = new BleLockAuthUnLock();
        bleLockAuthUnLock.setDeviceId(device.getDeviceId());
        bleLockAuthUnLock.setUid(device.getUid());
        bleLockAuthUnLock.setPhone(phone);
        bleLockAuthUnLock.setNumber(number);
        bleLockAuthUnLock.setUserName(userName);
        bleLockAuthUnLock.setEffectTime(effectTime);
        // Type 2 is fixed for this temporary-password grant.
        bleLockAuthUnLock.setType(2);

        BleLockAuthUnLockRequest bleLockAuthUnLockRequest = new BleLockAuthUnLockRequest();
        // The listener is attached before startAuthUnlock so that the result callback is
        // delivered.
        bleLockAuthUnLockRequest.setOnBleAuthUnLockListener(new BleLockAuthUnLockRequest.OnBleAuthUnLockListener() {
            @Override
            public void onAuthUnLockResult(int authLockResult, AuthUnlockData data, BaseBo baseBo) {
                iView.hideLoading();
                // A result of 0 is success; any other value is passed to the view as an error
                // code.
                if (authLockResult == 0) {
                    iView.authLockUserSuccess(data);
                } else {
                    iView.showErrorCode(authLockResult);
                }
            }
        });
        bleLockAuthUnLockRequest.startAuthUnlock(bleLockAuthUnLock);
    }
}
