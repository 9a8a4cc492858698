/*
 * Sends a request to restore a deleted family and delivers the reply, or a locally built error, to
 * the abstract onRecoveryFamilyResult and then to any eventDataListener. recoveryFamily sends
 * asynchronously. onAsyncException posts a send failure as a RecoveryFamilyEvent on the EventBus,
 * so errors reach the same main-thread handler as server replies.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.RecoveryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 恢复家庭请求
 */
public abstract class AbstractRecoveryFamily extends BaseRequest {


    public AbstractRecoveryFamily() {
    }

    /**
     * 发送恢复家庭的请求
     *
     * @param familyId 家庭id
     */
    public void recoveryFamily(String userId, String familyId) {
        CommandRequest commandRequest = RequestFactory.recoverFamily(userId, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 恢复家庭回调
     *
     * @param baseEvent
     */
    public abstract void onRecoveryFamilyResult(BaseEvent baseEvent);

    /**
     * Cancels pending requests and unregisters from the event bus; call it when no reply is wanted
     * any more.
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The error carries command 256 and the failed serial, so the handler below sees it as a
        // reply to this request.
        EventBus.getDefault().post(new RecoveryFamilyEvent(new BaseEvent(256, serial, result)));
    }

    /**
     * 处理恢复家庭的结果
     *
     * @param recoveryFamilyEvent
     */
    public final void onEventMainThread(RecoveryFamilyEvent recoveryFamilyEvent) {
        long serial = recoveryFamilyEvent.getSerial();
        // Events whose serial this request does not accept are ignored.
        if (!needProcess(serial)) {
            return;
        }
        if (recoveryFamilyEvent.getCmd() == Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED) {
            stopRequest(serial);
            unregisterEvent(this);
            // If isUpdateData returns true for this serial and result, handling stops here and
            // neither callback runs.
            if (isUpdateData(serial, recoveryFamilyEvent.getResult())) {
                return;
            }
            onRecoveryFamilyResult(recoveryFamilyEvent);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(recoveryFamilyEvent);
            }
        }
    }
}
