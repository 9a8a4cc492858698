/*
 * Adds a camera by serial number in a chain of asynchronous steps. The Danale presenter checks the
 * device's status first. If it can be added, the device is unbound from the home platform, then
 * bound again as a camera of the current family. Only after that bind succeeds is it registered
 * with Danale under the alias. Each rejected status or nonzero retval ends in addFail, and only
 * the Danale add result ends in addSuccess. The alias and model ID are kept in fields because the
 * later steps run inside callbacks.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.util.Log;

import com.danale.smartlink.DanaleAddDeviceResult;
import com.danale.smartlink.DanaleCheckDeviceStateResult;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 小欧添加：
 */
public class XiaoOuAddBiz implements DanaleAddDeviceResult, DanaleCheckDeviceStateResult {
    private static final String TAG = XiaoOuAddBiz.class.getSimpleName();
    private AddDevicePresenterImpl danaleAddDevicePresenter;
    private Context mContext;
    private String mUserName;
    private OnXiaoOuAddCallBack mOnXiaoOuAddCallBack;
    private String mAlia;
    private String modelId;
    private String familyId;
    private String globalAccessToken;
    private  DeviceBind deviceBind;
    private DeviceUnbind deviceUnbind;

    /**
     * The family ID and Danale access token are read once here, so a family switch after
     * construction is not picked up. The presenter reports back to this object, and initData must
     * build the listeners before any status callback arrives, because onDeviceCanAdd uses
     * deviceUnbind.
     */
    public XiaoOuAddBiz(Context context, String mUserName, OnXiaoOuAddCallBack onXiaoOuAddCallBack) {
        this.mContext = context;
        this.mUserName = mUserName;
        familyId = FamilyManager.getCurrentFamilyId();
        globalAccessToken = DanaleSharePreference.getDanaleAccessTokenByFamilyId(mContext, familyId);
        danaleAddDevicePresenter = new AddDevicePresenterImpl();
        danaleAddDevicePresenter.setDanaleAddDeviceResult(this);
        danaleAddDevicePresenter.setDanaleCheckDeviceStateResult(this);
        mOnXiaoOuAddCallBack = onXiaoOuAddCallBack;
        initData();
    }


    /**
     * This is the last step of the chain, reached only from a successful bind with the alias
     * stored by addXiaoOu.
     */
    private void addDanaleDevice(String devSN, String aliasName) {
        mAlia = aliasName;
        danaleAddDevicePresenter.addDevice(devSN, aliasName);
    }

    /**
     * 获取摄像头类型
     */
    private int getCameraTypeByModel(String productId) {
        // A null, empty or unmatched product ID gives 3. For example, an ID that ProductManager
        // recognises as SC30PT gives 5.
        int cameraType = 3;
        if (!StringUtil.isEmpty(productId)) {
            if (ProductManager.isSC20PTCamera(productId)) {
                cameraType = 4;
            } else if (ProductManager.isSC30PTCamera(productId)) {
                cameraType = 5;
            }
        }
        return cameraType;
    }

    /**
     * Builds the two listeners that chain the steps. A retval of 0 moves to the next step, and any
     * other value reports failure and stops the chain.
     */
    private void initData() {

        deviceBind = new DeviceBind() {
            @Override
            public void onBindResult(String uid, long newTime, int retval, UserGatewayBind userGatewayBind) {
                if (retval == 0) {
                    Log.i(TAG, uid + "绑定365成功");
                    addDanaleDevice(uid, mAlia);
                } else {
                    mOnXiaoOuAddCallBack.addFail();
                }
            }
        };

        deviceUnbind = new DeviceUnbind() {
            @Override
            public void onUnbindResult(String uid, long newTime, int retval) {
                if (retval == 0) {
                    // The bind uses the stored modelId both as a value in its own right and to
                    // derive the camera type, together with the family token captured at
                    // construction.
                    deviceBind.bindCamera(mContext, uid, mUserName, "", getCameraTypeByModel(modelId), modelId, globalAccessToken);
                    Log.i(TAG, uid + "解绑365成功");
                } else {
                    mOnXiaoOuAddCallBack.addFail();
                }
            }
        };

    }

    /**
     * Returns at once, and the outcome reaches the callback later. The alias and modelId must be
     * set here before the status check, because the callbacks read them.
     */
    public void addXiaoOu(String devSN, String aliasName,String modelId) {
        this.mAlia = aliasName;
        this.modelId = modelId;
        danaleAddDevicePresenter.checkDevStatus(devSN);
    }

    @Override
    public void onAddDevFailed(String s, String s1) {
        mOnXiaoOuAddCallBack.addFail();
    }

    @Override
    public void onAddDevSuccess(String s) {
        mOnXiaoOuAddCallBack.addSuccess();
    }

    /**
     * A device this user has already added is reported as a failure, the same as one owned by
     * someone else.
     */
    @Override
    public void onDeviceAddedByMyself() {
        mOnXiaoOuAddCallBack.addFail();
    }

    @Override
    public void onDeviceAddedByOther(String s, String s1) {
        mOnXiaoOuAddCallBack.addFail();

    }

    @Override
    public void onDeviceCanAdd(String devSN) {

        // This is the only status result that moves the chain forward, starting with the platform
        // unbind.
        deviceUnbind.unBind(mContext, devSN);

    }

    @Override
    public void onDeviceIdIllegal() {
        mOnXiaoOuAddCallBack.addFail();

    }

    @Override
    public void onDeviceOffline(String s) {
        mOnXiaoOuAddCallBack.addFail();

    }

    @Override
    public void onDeviceStatusCheckFailed(String s) {
        mOnXiaoOuAddCallBack.addFail();
    }

}
