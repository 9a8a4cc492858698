/*
 * Cancels a temporary-password unlock authorization over Bluetooth. It shows a loading state and
 * sends a BleCancelUnLockRequest for the device and authorization. When the listener reports back,
 * it hides loading and tells the fragment either that cancellation worked or which error code came
 * back.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.lock.ble.BleCancelUnLockRequest;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.detail.gatelock.GateLockTemporaryPasswordFragment;

/**
 * 取消门锁临时密码授权
 */
public class AuthLockUserPresenterImpl extends SingleBasePresenter<GateLockTemporaryPasswordFragment> implements GateLockContract.UserAuthLockPresenter {

    /**
     * The callback reports through this field, set by the constructor.
     */
    private GateLockTemporaryPasswordFragment iView;

    public AuthLockUserPresenterImpl(GateLockTemporaryPasswordFragment iView) {
        this.iView = iView;
    }

    /**
     * 取消授权
     */
    @Override
    public void cancelAuth(Device device, AuthUnlockData authUnlockData) {
        iView.showLoading();
        BleCancelUnLockRequest request = new BleCancelUnLockRequest();
        // The listener is attached before request runs, since it is the only route the result has
        // back to iView.
        request.setOnBleCancelUnlockListener(new BleCancelUnLockRequest.OnBleCancelUnlockListener() {
            @Override
            public void onCacelResult(int result) {
                // Loading ends on every result, before either outcome is shown.
                iView.hideLoading();
                // 0 表示取消成功，其他结果显示错误码
                if (result == 0) {
                    iView.cancelAuthSuccess();
                } else {
                    iView.showErrorCode(result);
                }
            }
        });
        request.request(device, authUnlockData);
    }
}
