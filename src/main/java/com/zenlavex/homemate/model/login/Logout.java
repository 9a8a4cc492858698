/*
 * Sends logout commands for the server, a gateway, or both, and reports each outcome to subclasses
 * through onLogout and to an optional eventDataListener. Requests are built by RequestFactory and
 * sent with doRequestAsync from BaseRequest. Replies arrive as LogoutEvents on the main thread and
 * are matched against the serials held in mSerials. A failed send is reposted by onAsyncException
 * as a LogoutEvent, so success and failure both go through onEventMainThread. Once no serial is
 * left in mSerials, the instance stops its request and unregisters from the event bus.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LogoutEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * @Description :登出。发送更新用户类型命令。
 */
public class Logout extends BaseRequest {
    private Context context;

    public Logout(Context context) {
        this.context = context;
    }

    /**
     * With both arguments set, two separate requests go out and onLogout should fire once for
     * each. The gateway request takes its username from UserCache, not from the username passed
     * here.
     */
    public void logout(String username, String uid) {
        if (!StringUtil.isEmpty(username)) {
            logoutServer(username);
        }
        if (!StringUtil.isEmpty(uid)) {
            logoutGateway(uid, 0);
        }
        if (StringUtil.isEmpty(username) && StringUtil.isEmpty(uid)) {
            // With nothing to send, onLogout is called at once with serial 0 and result 0, and
            // eventDataListener is not called.
            onLogout(uid, 0L, 0);
        }
    }

    /**
     * 只登出中心，网关不登出。
     * @param username
     */
    public void logoutServer(String username) {
        logout(username, null, 0);
    }

    public void logoutGateway(String uid, int specialType) {
        logout(UserCache.getCurrentUserName(context), uid, specialType);
    }

    public void logoutGateway(String username, String uid, int specialType) {
        logout(username, uid, specialType);
    }

    /**
     * 接收登出结果事件。
     * @param logoutEvent
     */
    public final void onEventMainThread(LogoutEvent logoutEvent) {
        long reSerial = logoutEvent.getSerial();
        int cmd = logoutEvent.getCmd();
        // The command and the serial are both matched. 56 is also what onAsyncException posts, so
        // failures land here too.
        if (cmd == Cmd.VIHOME_CMD_LO && mSerials.contains(reSerial)) {
            // Unregistering before the callbacks, once no request is left, keeps later LogoutEvents
            // from reaching this instance.
            mSerials.remove(reSerial);
            if (mSerials.isEmpty()) {
                stopRequest();
                unregisterEvent(this);
            }
            onLogout(logoutEvent.getUid(), reSerial, logoutEvent.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(logoutEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:"
                    + reSerial + ",serial:" + this.mSerials);
        }
    }



    /**
     * @param username 可以为null
     * @param uid 可以为null
     * @param specialType
     */
    private void logout(String username, String uid, int specialType) {
        CommandRequest commandRequest = RequestFactory.logout(context, username, uid, specialType);
        RequestConfig requestConfig = commandRequest.getRequestConfig();
        // Example: logoutServer(name) passes a null uid, giving state 2 and, with specialType 0,
        // type 1; logoutGateway(uid, 0) gives state 1 and type 1.
        if (StringUtil.isEmpty(uid)) {//没有uid时只登出服务器
            requestConfig.state = 2;
        } else {
            requestConfig.state = 1;
        }
        // Only specialType 1 yields type 0; every other value, including the 0 passed by
        // logout(username, uid), yields type 1.
        requestConfig.type = specialType == 1 ? 0 : 1;
        doRequestAsync(context, this, commandRequest);
    }

    /**
     * 异步出现异常。
     * @param uid
     * @param serial
     * @param errorCode
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        LogoutEvent logoutEvent = new LogoutEvent(uid, 56, serial, errorCode);
        EventBus.getDefault().post(logoutEvent);
    }

    /**
     * 登出结果
     * @param uid
     * @param serial
     * @param result
     */
    protected void onLogout(String uid, long serial, int result) {
    }
}
