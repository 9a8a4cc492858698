/*
 * Sends a factory-reset command for a wireless device, or for a Wi-Fi device or hub when no device
 * ID is given. On success it removes the reset target from local storage, then passes the result
 * code to the subclass's onDeviceResetResult. resetMixPad stores the device ID that the success
 * handler reads later, so the two share that field across one asynchronous request.
 */
package com.zenlavex.homemate.model.device;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

/**
 * 设备恢复出厂设置请求。
 */
public abstract class DeviceReset extends BaseRequest {

    /**
     * 恢复出厂设置成功，如果是无线产品，会将其从数据库中删除
     * @param event
     */
    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        // mDeviceId holds whatever the last resetMixPad call stored. An empty or null ID means the
        // reset was for the Wi-Fi device or hub named by the event's UID.
        if (TextUtils.isEmpty(mDeviceId)) {
            //删除Wi-Fi设备或主机
            GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
        } else {
            //删除本地设备
            DeviceDao.getInstance().delDeviceByDeviceId(mDeviceId);
        }
        //回调恢复出厂设置结果
        onDeviceResetResult(event.getResult());
    }

    /**
     * 恢复出厂设置失败
     * @param event
     */
    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        //回调恢复出厂设置结果
        onDeviceResetResult(event.getResult());
    }

    private String mDeviceId;

    /**
     * 恢复出厂设置
     *
     * @param deviceId 设备ID，当设备ID不为空时，为无线设备恢复出厂设置。
     *                 当设备为空，则为wifi设备或网关恢复出厂设置。
     */
    public void resetMixPad(String uid, String deviceId) {
        // Stored before the request starts so the success handler can choose the cleanup path.
        mDeviceId = deviceId;
        CommandRequest command = RequestFactory.resetDevice(mContext, uid, deviceId,
                RequestConfig.getOnlyLocalConfig(true));
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
        return;
    }

    /**
     * 恢复出厂结果回调，由子类实现，并在此回调处理恢复出厂设置成功失败
     * @param result 结果码
     */
    public abstract void onDeviceResetResult(int result);

}
