package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 请求结果监听，请求完成后返回对应的结果事件
 */
public interface EventDataListener {

    /**
     * 返回请求结果
     *
     * @param event 结果事件，event.getResult()为0表示成功
     */
    void onResultReturn(BaseEvent event);
}
