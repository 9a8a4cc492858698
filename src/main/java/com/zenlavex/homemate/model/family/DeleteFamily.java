/*
 * Deletes a family on the server. On success it removes the family from the local database, then
 * calls the subclass and any listener. deleteFamily keeps the family id in a field, because the
 * reply handler needs it to find the row to delete; a later call overwrites it. Send failures are
 * posted as DeleteFamilyEvent, so they go through the same main-thread handler as replies.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

/**
 * 删除家庭请求
 */
public abstract class DeleteFamily extends BaseRequest {

    /**
     * Set by deleteFamily before sending and read back on a successful reply; it is public, so
     * callers can read which family was targeted.
     */
    public String familyId;//用于记录删除的家庭

    public DeleteFamily() {
    }

    public void deleteFamily(String userId, String familyId) {
        // Passes a null RequestConfig when the caller supplies none.
        deleteFamily(userId, familyId, null);
    }

    public void deleteFamily(String userId, String familyId, RequestConfig requestConfig) {
        // The id is stored right after the request is built and before it is sent, so the handler
        // can rely on it.
        CommandRequest commandRequest = RequestFactory.deleteFamily(userId, familyId, requestConfig);
        this.familyId = familyId;
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 删除家庭回调
     *
     * @param baseEvent 删除家庭事件
     */
    public abstract void onDeleteFamilyResult(BaseEvent baseEvent);

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // The error event carries command 175 and the failed serial.
        EventBus.getDefault().post(new DeleteFamilyEvent(new BaseEvent(175, serial, uid, result)));
    }

    public final void onEventMainThread(DeleteFamilyEvent deleteFamilyEvent) {
        long serial = deleteFamilyEvent.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (deleteFamilyEvent.getCmd() == Cmd.VIHOME_CMD_DELETE_FAMILY) {
            // The request is stopped and events unregistered before the isUpdateData check, so
            // later duplicates are not handled.
            stopRequest(serial);
            unregisterEvent(this);
            if (isUpdateData(serial, deleteFamilyEvent.getResult())) {
                return;
            }
            // Only success deletes the local row, using the remembered familyId; the subclass is
            // called in either case.
            if (deleteFamilyEvent.isSuccess()) {
                FamilyDao.getInstance().deleteFamily(familyId);
            }

            onDeleteFamilyResult(deleteFamilyEvent);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(deleteFamilyEvent);
            }
        }
    }
}
