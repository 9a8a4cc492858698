/*
 * Sends a family invitation to the server asynchronously and routes the reply back to a subclass
 * callback. Each inviteFamily overload builds a CommandRequest through RequestFactory and passes
 * it, with this instance, to doRequestAsync. Replies, and failures built locally by
 * onAsyncException, arrive as an InviteFamilyEvent in the EventBus main-thread handler. That
 * handler stops the matching request and unregisters this instance before it calls
 * onInviteFamilyResult and then any eventDataListener. Two overloads turn an optional DoorUserBind
 * into a small JSON object that goes out with the request.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.InviteFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InviteFamily extends BaseRequest {
    public void inviteFamily(String userid, String familyId, String familyUserId, int admin,
                             List<Room> rooms, List<Device> devices) {
        CommandRequest request = RequestFactory.inviteFamily(userid, familyId, familyUserId, admin, rooms, devices);
        doRequestAsync(mContext, this, request);
    }

    public void inviteFamily(String userid, String familyId, String familyUserId, int admin,
                             List<Room> rooms, List<Device> devices, List<Scene> scenes) {
        CommandRequest request = RequestFactory.inviteFamily(userid, familyId, familyUserId, admin, rooms, devices, scenes);
        doRequestAsync(mContext, this, request);
    }

    public void inviteFamily(String userid, String familyId, String familyUserId, int admin,
                             List<Room> rooms, List<Device> devices, DoorUserBind doorUserBind) {
        // An empty object is still passed when doorUserBind is null, so the factory gets a
        // non-null json either way. A JSONException from put is only logged, and the request goes
        // out with whatever fields were already set.
        JSONObject json = new JSONObject();
        if (doorUserBind != null) {
            try {
                json.put("extAddr", doorUserBind.getExtAddr());
                json.put("authorizedId", doorUserBind.getAuthorizedId());
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
            }
        }
        CommandRequest request = RequestFactory.inviteFamily(userid, familyId, familyUserId, admin, rooms, devices, json);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onAsyncException(String serial, long eventId, int errorCode) {
        // Posts an InviteFamilyEvent that holds eventId and errorCode. That is the type
        // onEventMainThread subscribes to, so the failure passes the same serial and command
        // checks as a server reply.
        EventBus.getDefault().post(new InviteFamilyEvent(new BaseEvent(176, eventId, serial, errorCode), null, null));
    }

    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }

    public void inviteFamily(String userid, String familyId, String familyUserId, int admin,
                             List<Room> rooms, List<Device> devices, List<Scene> scenes, DoorUserBind doorUserBind) {
        // Uses the same JSON handling as the DoorUserBind overload above, but sends through
        // inviteFamilyFull so the scenes list is included too.
        JSONObject json = new JSONObject();
        if (doorUserBind != null) {
            try {
                json.put("extAddr", doorUserBind.getExtAddr());
                json.put("authorizedId", doorUserBind.getAuthorizedId());
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
            }
        }
        CommandRequest request = RequestFactory.inviteFamilyFull(userid, familyId, familyUserId, admin, rooms, devices, scenes, json);
        doRequestAsync(mContext, this, request);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(InviteFamilyEvent event) {
        long eventId = event.getSerial();
        // EventBus delivers every posted InviteFamilyEvent to every registered subscriber. Events
        // whose serial needProcess rejects, or that carry another command, are ignored here.
        if (needProcess(eventId)) {
            int cmd = event.getCmd();
            if (cmd == Cmd.VIHOME_CMD_FAMILY_INVITE) {
                // The request is stopped and this instance unregistered before isUpdateData is
                // checked. This instance therefore gets no further InviteFamilyEvent posts, even
                // when handling ends early below.
                stopRequest(eventId);
                unregisterEvent(this);
                int errorCode = event.getResult();
                if (isUpdateData(eventId, errorCode)) return;
                // The subclass callback runs before the optional listener, and both receive the
                // same event for success and failure alike.
                onInviteFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    public abstract void onInviteFamilyResult(BaseEvent event);
}
