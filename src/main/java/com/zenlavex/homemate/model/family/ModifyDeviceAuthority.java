/*
 * Sends a batch of device authority changes for one user in one family and returns the server
 * reply to onModifyAuthroityDeviceResult and any eventDataListener. The list goes to
 * RequestFactory.modifyAuthorityDevices as given. Replies and async failures both arrive as
 * ModifyAuthroityDeviceEvent on the main thread and pass the same serial and command checks.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityDeviceEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class ModifyDeviceAuthority extends BaseRequest {
    public void modifyDeviceAuthority(String userId, String familyId, List<AuthorityChangeDevice> authorityChangeDeviceList) {
        CommandRequest request = RequestFactory.modifyAuthorityDevices(userId, familyId, authorityChangeDeviceList);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Only eventId and errorCode from the failure go into the event. The serial string
        // argument is dropped.
        EventBus.getDefault().post(new ModifyAuthroityDeviceEvent(237, eventId, errorCode));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ModifyAuthroityDeviceEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE) {
                // Registration is kept after the reply. The owner calls stopRequestMessage to
                // unregister.
                stopRequest(serial);
                int result = event.getResult();
                // When isUpdateData returns true, neither callback runs.
                if (isUpdateData(serial, result)) return;
                onModifyAuthroityDeviceResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onModifyAuthroityDeviceResult(BaseEvent event);
}
