package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.InviteUserEvent;

import de.greenrobot.event.EventBus;

/**
 * Invites a user by name into the family and reports only the result code through the abstract
 * onInviteUserResult. The reply or failure arrives as InviteUserEvent on the main thread. Only an
 * event with a tracked serial and the invite-user command is handled. cancel lets a caller drop a
 * pending invite before any reply arrives.
 */
public abstract class InviteUser extends BaseRequest {

    private static final String TAG = InviteUser.class.getSimpleName();

    private volatile String userName;

    /**
     * Leaves the event bus first and then stops every pending request of this instance, so no late
     * reply reaches onInviteUserResult.
     */
    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    protected final void onAsyncException(String theOtherId, long serial, int result) {
        // The failure event carries only the serial and the error code.
        EventBus.getDefault().post(new InviteUserEvent(141, serial, result));
    }

    public final void onEventMainThread(InviteUserEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        // The request is stopped and the handler unregistered before the hook runs, so each
        // matched reply is reported once.
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_INVITE_USER) {
            stopRequest(serial);
            unregisterEvent(this);
            onInviteUserResult(event.getResult());
            if(null !=eventDataListener){
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-" + "Serial not equal."
                    + "reSerial:" + serial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * 邀请加入家庭
     *
     * @param userName 某个用户
     */
    public void startInvite(String userName) {
        this.userName = userName;
        // mContext is inherited from BaseRequest, because this class declares no context of its
        // own.
        CommandRequest commandRequest = RequestFactory.inviteUserByName(mContext, userName);
        // Overrides the state value in the request config that RequestFactory built, before the
        // command is sent.
        commandRequest.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, commandRequest);
    }

    public abstract void onInviteUserResult(int result);

}
