/*
 * Sends a remote-key trigger, given key number and action, through a local-only request, and
 * passes the success or failure event to onKeyTriggerResult after the base class has handled it.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

/**
 *  按键触发事件
 */
public class SendKeyTriggerAction extends BaseRequest {

    public static final String KEY_NO = "keyNo";// 按钮编号
    public static final String KEY_ACTION = "keyAction";// 按钮动作

    public SendKeyTriggerAction() {
    }

    public void keyTrigger(String uid, String keyUid, int keyNo, int keyAction) {
        // Sets the inherited cmd field on each call, before the request is built and sent.
        cmd = 120;
        CommandRequest request = RequestFactory.triggerRemoteKey(mContext, uid, keyUid, keyNo, keyAction, RequestConfig.getOnlyLocalConfig());
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onKeyTriggerResult(event);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        onKeyTriggerResult(event);
    }

    /**
     * Hook for subclasses, called for both success and failure after the base handling; empty
     * here.
     */
    public void onKeyTriggerResult(BaseEvent event) {
    }


}
