/*
 * Sends the user's reply to a family invitation and reports the result to a subclass.
 * startResponse builds the command from the familyId and status and sends it. Async failures are
 * posted as FamilyMemberResponseEvent so they reach the same handler. For a matching serial and
 * the invite-response command, the handler stops the request, unregisters, calls
 * onFamilyMemberResponseResult, then notifies any listener. Unlike some sibling requests, it has
 * no isUpdateData step.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.FamilyMemberResponseEvent;

import de.greenrobot.event.EventBus;

/**
 * 接收家庭邀请的回复
 *
 */
public abstract class FamilyMemberResponse extends BaseRequest {

    private Context mContext;

    public FamilyMemberResponse(Context context) {
        this.mContext = context;
    }

    @Override
    protected final void onAsyncException(String cmdTag, long serial, int result) {
        FamilyMemberResponseEvent familyMemberResponseEvent = new FamilyMemberResponseEvent(178, serial, result);
        EventBus.getDefault().post(familyMemberResponseEvent);
    }

    public final void onEventMainThread(FamilyMemberResponseEvent event) {
        long serial = event.getSerial();
        boolean result = needProcess(serial);
        if (result && event.getCmd() == Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE) {
            stopRequest(serial);
            unregisterEvent(this);
            // The subclass callback runs before the optional listener, for every result code.
            onFamilyMemberResponseResult(serial, event.getResult());
            if (eventDataListener!= null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);

        }
    }

    public void startResponse(String familyId, int status) {
        // The status value goes to RequestFactory as given, with no check here.
        CommandRequest command = RequestFactory.handleFamilyInviteById(mContext, familyId, status);
        doRequestAsync(mContext, this, command);
    }

    /**
     * {@link com.zenlavex.homemate.event.FamilyMemberResponseEvent#getResult()}
     */
    public abstract void onFamilyMemberResponseResult(long serial, int result);
}
