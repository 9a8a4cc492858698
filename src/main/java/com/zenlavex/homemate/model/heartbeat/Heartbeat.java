/*
 * Sends heartbeat commands, either to the server or to a single hub, and sorts the replies by uid.
 * Replies arrive as HeartbeatEvent on the main thread. They are handled only if the serial passes
 * needProcess and the command is VIHOME_CMD_HB. Events whose uid belongs to a hub go to
 * onHubHeartbeatResult. All others count as server replies: when successful they record the time
 * in HeartbeatCache, and then they go to onServerHeartbeatResult. Both result methods are empty
 * hooks for subclasses.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.HeartbeatEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * @Description: 心跳包请求
 */

public class Heartbeat extends BaseRequest {
    private Context context;
    /**
     * Read once at construction and used for every hub heartbeat this object sends.
     */
    private String userName;

    public Heartbeat(Context context) {
        this.context = context;
        this.userName = UserCache.getCurrentUserName(context);
    }

    @Override
    protected final void onAsyncException(String uid, long reSerial, int errorCode) {
        // Failures are posted on the event bus as a HeartbeatEvent with error result 10283 and the
        // failed request's serial and uid.
        EventBus.getDefault().post(new HeartbeatEvent(32, reSerial, 10283, uid));
    }

    public final void onEventMainThread(HeartbeatEvent event) {
        long reSerial = event.getSerial();
        int result = event.getResult();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_HB) {
            stopRequest(reSerial);
            String uid = event.getUid();
            // Only a uid that ProductManager knows as a hub marks a hub reply. An empty or non-hub
            // uid is treated as the server's reply.
            if (!TextUtils.isEmpty(uid) && ProductManager.getInstance().isHubByUid(uid)) {
                onHubHeartbeatResult(result, uid);
            } else {
                if (event.isSuccess()) {
                    // Only successful server replies update the stored time that
                    // HeartBeatHelper.isMorethanHeartbeatTime compares against.
                    HeartbeatCache.saveHeartbeatCallbackSuccessTime(UserCache.getCurrentUserId(mContext));
                }
                onServerHeartbeatResult(result);
            }
        } else {
            MyLogger.commLog().e("Serial not equal." + "reSerial:" + reSerial + ",this:" + this);
        }
    }

    public void onServerHeartbeatResult(int result) {

    }

    public void onHubHeartbeatResult(int result, String uid) {

    }


    public void startHubHeartbeat(String uid, RequestConfig requestConfig) {
        MyLogger.kLog().d();
        CommandRequest commandRequest = RequestFactory.hubHeartbeat(context, uid, userName);
        RequestConfig requestConfigNew = commandRequest.getRequestConfig();
        // With no config given, the factory's config is kept and only its state is set to 1.
        // Otherwise the factory config is merged with the given one by compatRequestConfig, and
        // the result replaces it.
        if (requestConfig == null) {
            requestConfigNew.state = 1;
        } else {
            requestConfigNew = RequestConfig.compatRequestConfig(requestConfigNew, requestConfig);
            commandRequest.setRequestConfig(requestConfigNew);
        }
        doRequestAsync(context, this, commandRequest);
    }

    public void startServerHeartbeat(RequestConfig config) {
        CommandRequest commandRequest = RequestFactory.serverHeartbeat(context);
        RequestConfig requestConfigNew = commandRequest.getRequestConfig();
        // Same pattern as the hub heartbeat, but here the default state is 2.
        if (config == null) {
            requestConfigNew.state = 2;
        } else {
            requestConfigNew = RequestConfig.compatRequestConfig(requestConfigNew, config);
            commandRequest.setRequestConfig(requestConfigNew);
        }
        doRequestAsync(context, this, commandRequest);
    }

    public void stopHeartbeat() {
        unregisterEvent(this);
        stopRequest();
    }
}
