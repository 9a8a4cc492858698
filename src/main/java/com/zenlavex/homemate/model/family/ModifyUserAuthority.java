/*
 * Changes a user's authority in a family in one of two ways. One is a per-user authorized value
 * through RequestFactory.updateAuthorityUsers. The other is a per-device list packed into JSON by
 * getCommand and sent with sendSafely. Both go out through doRequestAsync. Their replies, and
 * async failures, come back as ModifyAuthroityUserEvent to one main-thread handler that calls
 * onModifyAuthroityUserResult and any eventDataListener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityUserEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.AuthorityJsonTool;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyUserAuthority extends BaseRequest {

    /**
     * Builds the device-level request here rather than through a dedicated factory method. userId,
     * familyId and the list converted by AuthorityJsonTool go into one JSON object, sent with 260,
     * the same number onAsyncException posts.
     */
    public CommandRequest getCommand(String userId, String familyId, List<AuthorityChangeDevice> authorityChangeDeviceList) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);//被赋权人ID。
            json.put("familyId", familyId);
            json.put("dataList", AuthorityJsonTool.getModifyAuthorityDeviceJsonArray(authorityChangeDeviceList));//赋权数据
            return RequestFactory.sendSafely(mContext, json, 260, RequestFactory.noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Reached only when building the JSON throws, after the error is printed and logged.
        return null;
    }

    public void modifyUserAuthority(String userId, String familyId, int authorized, List<AuthorityChangeUser> authorityChangeUserList) {
        CommandRequest request = RequestFactory.updateAuthorityUsers(userId, familyId, authorized, authorityChangeUserList);
        doRequestAsync(mContext, this, request);
    }

    public void modifyUserDeviceAuthority(String userId, String familyId, List<AuthorityChangeDevice> authorityChangeDeviceList) {
        CommandRequest request = getCommand(userId, familyId, authorityChangeDeviceList);
        // Whatever getCommand returned, including null, is handed to doRequestAsync unchanged.
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Only eventId and errorCode come from the failure. The serial string is not passed on.
        EventBus.getDefault().post(new ModifyAuthroityUserEvent(260, eventId, errorCode));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ModifyAuthroityUserEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY) {
                // Both entry points share this handler. This instance stays registered after the
                // reply until stopRequestMessage is called.
                stopRequest(serial);
                int result = event.getResult();
                // When isUpdateData returns true, neither callback runs.
                if (isUpdateData(serial, result)) return;
                onModifyAuthroityUserResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onModifyAuthroityUserResult(BaseEvent event);
}
