/*
 * Sends an account write-off request with an empty JSON payload. Success and failure both end in
 * handle(), which detaches this request from events and reports one result code through the
 * overridable onAccountWrittenOffResult.
 */
package com.zenlavex.homemate.model.account;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

/**
 * 注销账号。
 */
public class AccountWrittenOff extends BaseRequest {

    /**
     * 请求内容为空对象
     */
    @Override
    protected final JSONObject getRequestObject() {
        return new JSONObject();
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    /**
     * @param event 主线程返回成功event
     */
    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    /**
     * 处理账号注销事件
     *
     * @param event 发送账号注销的事件
     */
    private void handle(BaseEvent event) {
        // Runs on both the success and failure paths, so this instance is detached before the
        // subclass hook runs.
        unregisterEvent(this);
        // Defaults to 1 when no event is delivered, so the hook still gets a non-zero code.
        int result = 1;
        if (event != null) {
            result = event.getResult();
        }
        onAccountWrittenOffResult(result);
    }

    public void onAccountWrittenOffResult(int result) {
    }

    public void request() {
        // Command 343 is built with the application context. The cmd field is taken from the built
        // request before the asynchronous send.
        CommandRequest commandRequest = RequestFactory.buildWithAppContext(343, getRequestObject());
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, this, commandRequest);
    }

}
