/*
 * Sends an enable or disable debug command to one hub and reports the reply's result code through
 * onDebugResult, on success or failure alike. Each call stores the uid and the command code before
 * sending, so only the latest request's uid is reported.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * 网关远程调试命令.<br/>
 */

public class HostRemoteDebug extends BaseRequest {

    public void enableDebug(String uid) {
        debug(uid, "EnableDebug");
    }

    public void disableDebug(String uid) {
        debug(uid, "DisableDebug");
    }

    /**
     * 开启或关闭调试.
     *
     * @param uid    网关uid
     * @param action EnableDebug、DisableDebug
     */
    private void debug(String uid, String action) {
        mUid = uid;
        // The command is built with the config from getOnlyLocalConfig(true).
        CommandRequest command = RequestFactory.sendCommandToUid(mContext, uid, action,
                RequestConfig.getOnlyLocalConfig(true));
        // Keeps the sent command's code in the inherited cmd field before sending.
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        // Result processing stops before the hook runs; the success path below does the same.
        stopProcessResult();
        onDebugResult(mUid, baseEvent.getResult());
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        stopProcessResult();
        onDebugResult(mUid, baseEvent.getResult());
    }

    /**
     * Empty by default; override it to receive the uid and result code.
     */
    public void onDebugResult(String uid, int result) {

    }

    private String mUid;
}
