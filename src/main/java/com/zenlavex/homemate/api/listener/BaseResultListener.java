package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 接口调用结果监听
 */
public interface BaseResultListener extends EventDataListener {

    /**
     * 返回结果及单个数据的监听
     */
    interface DataListener {

        /**
         * @param event 结果事件
         * @param data  返回的数据，失败时可能为null
         */
        void onResultReturn(BaseEvent event, Object data);
    }

    /**
     * 返回结果及多个数据的监听
     */
    interface DataListListener {

        /**
         * @param event 结果事件
         * @param datas 返回的数据，失败时可能为null
         */
        void onResultReturn(BaseEvent event, Object[] datas);
    }
}
