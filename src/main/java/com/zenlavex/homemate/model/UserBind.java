/*
 * Sends a code with a kind tag, user name and country code to the server, and reports the reply
 * through onUserBindResult with the reply serial and result code. Transport failures are posted as
 * a UserBindEvent so they reach the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.UserBindEvent;

import de.greenrobot.event.EventBus;

/**
 * 用户绑定
 */
public abstract class UserBind extends BaseRequest {
    private static final String TAG = UserBind.class.getSimpleName();
    /**
     * This field hides the inherited context, so every request built here uses the application
     * context, not the constructor argument.
     */
    private Context mContext;

    public UserBind(Context context) {
        mContext = ViHomeApplication.getAppContext();
    }

    public void startUserBind(int tag, String code, String userName, String countryCode) {
        CommandRequest request = RequestFactory.sendVerifyCodeByKind(mContext, tag, code, userName, countryCode);
        request.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, request);
    }

    public final void onEventMainThread(UserBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_UB) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onUserBindResult(reSerial, event.getResult());
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            String log = "onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials;
            MyLogger.commLog().e(log);
        }
    }

    @Override
    protected final void onAsyncException(String jsonData, long serial, int errorCode) {
        // The failure event reuses the request serial and the error code.
        UserBindEvent event = new UserBindEvent(67, serial, errorCode);
        EventBus.getDefault().post(event);

    }

    public abstract void onUserBindResult(long reSerial, int errorCode);

}
