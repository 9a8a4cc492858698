/*
 * Request whose command code is set to 289 in the constructor; both result callbacks just defer to
 * BaseRequest's handling.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 转发MixPad应用请求
 *
 */
public class ForwardMixPadApp extends BaseRequest{
    public ForwardMixPadApp(){
        cmd=289;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
    }
}
