/*
 * Changes a family member's admin value on the server through RequestFactory.setFamilyAdmin. The
 * reply goes to onModifyAdminResult and any eventDataListener on the main thread. No local data is
 * written here, so subclasses must react through the callback.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAdminAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public abstract class ModifyAdminAuthority extends BaseRequest {

    public void modifyAdminAuthority(String userId, String familyId, int admin) {
        CommandRequest request = RequestFactory.setFamilyAdmin(userId, familyId, admin);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // This event is built directly from the number, eventId and errorCode rather than wrapping
        // a BaseEvent. The serial string is not passed on.
        EventBus.getDefault().post(new ModifyAdminAuthroityEvent(231, eventId, errorCode));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ModifyAdminAuthroityEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY) {
                // This instance stays registered after the reply. Call stopRequestMessage to
                // remove it.
                stopRequest(serial);
                int result = event.getResult();
                // When isUpdateData returns true, both callbacks are skipped.
                if (isUpdateData(serial, result)) return;
                onModifyAdminResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onModifyAdminResult(BaseEvent event);
}
