/*
 * Removes a family member on the server. When the reply's result is 0, it also deletes that member
 * locally, using the id the reply carries. deleteFamilyUsers sends the request asynchronously.
 * Server replies and locally posted errors arrive as DeleteFamilyUserEvent on the main thread,
 * where the handler filters by serial, stops the request and unregisters, then updates the
 * database and notifies the subclass and listener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyUserEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 删除家涵成员
 */
public abstract class DeleteFamilyUsers extends BaseRequest {

    public DeleteFamilyUsers() {
    }

    /**
     * 删除家庭成员
     *
     * @param familyUserId 家庭成员Id
     */
    public void deleteFamilyUsers(String familyUserId) {
        CommandRequest commandRequest = RequestFactory.deleteFamilyUsers(familyUserId);
        doRequestAsync(mContext, this, commandRequest);
    }

    /**
     * 删除家庭成员回调
     *
     * @param baseEvent 删除家庭成员事件
     */
    public abstract void onDeleteFamilyMembersResult(BaseEvent baseEvent);

    /**
     * Cancels the pending request and detaches from events, for when the result is no longer
     * wanted.
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        // Error event built with command 202, the failed serial and no member id.
        EventBus.getDefault().post(new DeleteFamilyUserEvent(new BaseEvent(202, serial, uid, result), null));
    }

    public final void onEventMainThread(DeleteFamilyUserEvent deleteFamilyUserEvent) {
        long serial = deleteFamilyUserEvent.getSerial();
        // Replies to other requests, told apart by serial, are skipped.
        if (!needProcess(serial)) {
            return;
        }
        if (deleteFamilyUserEvent.getCmd() == Cmd.VIHOME_CMD_DELETE_FAMILY_USERS) {
            stopRequest(serial);
            unregisterEvent(this);
            if (isUpdateData(serial, deleteFamilyUserEvent.getResult())) {
                return;
            }
            // The local delete uses the member id from the reply event, since this class keeps no
            // copy of the id it sent.
            if (deleteFamilyUserEvent.getResult() == 0) {
                FamilyUsersDao.getInstance().deleteFamilyUserByFamilyUserId(deleteFamilyUserEvent.getFamilyUserId());
            }
            onDeleteFamilyMembersResult(deleteFamilyUserEvent);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(deleteFamilyUserEvent);
            }
        }
    }
}
