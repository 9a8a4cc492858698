/*
 * Unbinds a third-party account on the server and, when the server reports success, deletes its
 * local third-account row. startUnbind stores the id and sends the request. The ThirdUnbindEvent
 * reply calls onUnbindResult and then any data listener, and transport failures are turned into
 * the same kind of event. Unlike ThirdRegister and ThirdVerify, there is no server-key retry.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.ThirdAccountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ThirdUnbindEvent;

import de.greenrobot.event.EventBus;

/**
 * 解绑第三方帐号
 */
public abstract class ThirdUnbind extends BaseRequest {
    private static final String TAG = ThirdUnbind.class.getSimpleName();
    /**
     * Kept from startUnbind so the reply handler knows which local row to delete.
     */
    private volatile String thirdAccountId;

    public void startUnbind(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
        doUnbind();
    }

    private void doUnbind() {
        CommandRequest request = RequestFactory.unbindThirdAccount(mContext, thirdAccountId);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, request);
    }

    public final void onEventMainThread(ThirdUnbindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ACCOUNT_UNBIND) {
            stopRequest(reSerial);
            unregisterEvent(this);
            int errorCode = event.getResult();
            // Only a zero result removes the local record; onUnbindResult is called for every
            // handled reply, successful or not.
            if (errorCode == 0) {
                ThirdAccountDao thirdAccountDao = new ThirdAccountDao();
                thirdAccountDao.delAccount(thirdAccountId);
            }
            onUnbindResult(errorCode);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            String log = "onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials;
            MyLogger.commLog().e(log);
        }
    }

    @Override
    protected final void onAsyncException(String jsonData, long serial, int errorCode) {
        // The failure event carries the original serial and error code, so it can reach the same
        // reply handler as a server answer.
        ThirdUnbindEvent event = new ThirdUnbindEvent(126, serial, errorCode);
        EventBus.getDefault().post(event);
    }

    public abstract void onUnbindResult(int errorCode);

    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }
}
