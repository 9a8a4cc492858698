/*
 * Sends an unbind command for one device and, on a matching reply, removes that device's local
 * data. unBind stores the context that the handler later passes to GatewayTool.clearGateway. Async
 * failures are posted as DeviceUnbindEvent carrying the command tag, serial and result, so they
 * reach the same handler. Subclasses override onUnbindResult, which is called for both success and
 * failure.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeviceUnbindEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

/**
 * 用户解除绑定设备
 *
 */
public class DeviceUnbind extends BaseRequest {
    private static final String TAG = DeviceUnbind.class.getSimpleName();

    private Context mContext;

    /**
     * 用户解除绑定设备
     */
    public void unBind(Context context, String userName) {
        // Kept for the reply handler, which uses it to clear the gateway after a successful
        // unbind.
        mContext = context;
        CommandRequest command = RequestFactory.unbindDevice(context, userName);
        MyLogger.commLog().d("unBind()-command:" + command);
        doRequestAsync(context, this, command);
    }

    @Override
    protected final void onAsyncException(String cmdTag, long serial, int result) {
        DeviceUnbindEvent userBindingEvent =
                new DeviceUnbindEvent(cmdTag, 72, serial, result);
        EventBus.getDefault().post(userBindingEvent);
    }

    public final void onEventMainThread(DeviceUnbindEvent event) {
        long serial = event.getSerial();
        boolean result = needProcess(serial);
        if (result && event.getCmd() == Cmd.VIHOME_CMD_DUB) {
            stopRequest();
            unregisterEvent(this);
            String extAddr = event.getUid();
            // Local cleanup runs only on result 0; other results go straight to onUnbindResult.
            if (event.getResult() == 0) {
                DeviceDao deviceDao = DeviceDao.getInstance();
                if (extAddr != null) {
                    // The event's uid is used as the extAddr column value to find the local device
                    // row.
                    Device device = deviceDao.getDeviceByColumn("extAddr", extAddr);
                    //锁码解绑需删除数据库数据
                    boolean isLock = ProductManager.isBLELockOrWiFiC1Lock(device);
                    // For lock devices, authorisation and status records are deleted by deviceId
                    // before the device row is removed, because the deviceId is read from that
                    // row.
                    if (isLock) {
                        AuthUnlockDao.getInstance().delAuthUnlock(device.getDeviceId(),false);
                        StatusRecordDao.getInstance().delStatusRecordByDeviceId(device.getDeviceId());
                    }
                    deviceDao.delDeviceByUid(extAddr);
                }
                // Runs on every success, including when the event carries no uid and no device row
                // was touched.
                GatewayTool.clearGateway(mContext, FamilyManager.getCurrentFamilyId(), extAddr);
            }
            // Called for every handled result, success or not, after any cleanup.
            onUnbindResult(event.getUid(), serial, event.getResult());
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * {@link com.zenlavex.homemate.event.DeviceUnbindEvent#getResult()}
     */
    public void onUnbindResult(String uid, long serial, int result) {

    }
}
