/*
 * Sends an invite command for a user name, a state and a family id, and reports the reply through
 * the abstract onInviteFamilyMemberResult. The reply carries the serial, the result code, the
 * invite id and the invited token. Replies and failures both arrive on the main thread as
 * InviteFamilyMemberEvent and are filtered by serial and command. The request is built and sent
 * with the application-wide context.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.InviteFamilyMemberEvent;

import de.greenrobot.event.EventBus;

public abstract class InviteFamilyMember extends BaseRequest {

    private static final String TAG = InviteFamilyMember.class.getSimpleName();

    private String userName;

    /**
     * The context comes from the application object when the field is initialised, not from the
     * constructor argument.
     */
    private Context mContext = ViHomeApplication.getAppContext();

    public InviteFamilyMember(Context context) {
    }

    @Override
    protected final void onAsyncException(String theOtherId, long serial, int result) {
        // A failure is posted with empty strings for the invite id and token, so the hook gets ""
        // rather than null in that case.
        EventBus.getDefault().post(new InviteFamilyMemberEvent(93, serial, result, "", ""));
    }

    public final void onEventMainThread(InviteFamilyMemberEvent event) {
        long serial = event.getSerial();
        boolean needProcess = needProcess(serial);
        // For a matched reply, the request is stopped and the handler leaves the bus before the
        // hook and listener run. Each of them sees every result code, including failures.
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_IFM) {
            stopRequest(serial);
            unregisterEvent(this);
            onInviteFamilyMemberResult(serial, event.getResult(), event.getInviteId(), event.getInvitedToken());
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
     * 被邀请的人加入家庭
     *
     * @param userName 用户名
     */
    public void startInvite(String userName, int state, String familyId) {
        this.userName = userName;
        CommandRequest commandRequest = RequestFactory.inviteUser(mContext, userName, state, familyId);
        doRequestAsync(mContext, this, commandRequest);
    }

    public abstract void onInviteFamilyMemberResult(long serial, int result, String inviteId, String invitedToken);

}
