/*
 * Sends a request to clear a device's authorized-unlock records for a given info type and
 * classification, and forwards the reply event for that request to eventDataListener. It changes
 * no local table and only relays the result. Failures while sending are posted on the EventBus as
 * an AuthClearRecordEvent so they reach the same handler.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.lock.AuthClearRecordEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * @Description:清空授权开锁记录
 */
public class AuthClearRecordModel extends BaseRequest {

    private static AuthClearRecordModel ourInstance = new AuthClearRecordModel();

    public static AuthClearRecordModel getInstance() {
        return ourInstance;
    }

    private AuthClearRecordModel() {
    }

    /**
     * 记录清空
     *
     * @param userId   用户Id
     * @param deviceId 设备Id
     * @param infoType 操作类型
     * @param classify 信息分类
     */
    public void authClearRecord(String userId,
                                String deviceId,
                                int infoType,
                                String classify) {
        CommandRequest commandRequest = RequestFactory.clearAuthRecord(mContext, userId, deviceId, infoType, classify);
        doRequestAsync(mContext, this, commandRequest);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Posts the failure with command 114, the same value onEventMainThread filters on, so the
        // failure is not dropped.
        EventBus.getDefault().post(new AuthClearRecordEvent(114, serial, uid, result));
    }

    public final void onEventMainThread(AuthClearRecordEvent event) {
        long serial = event.getSerial();
        // Only events that carry a serial this model is waiting on and command 114 are handled.
        if (!needProcess(serial) || event.getCmd() != 114) {
            return;
        }
        stopRequest(serial);
        unregisterEvent(this);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
