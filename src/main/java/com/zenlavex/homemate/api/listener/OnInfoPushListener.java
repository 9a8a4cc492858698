package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.model.push.InfoPushMsg;

/**
 * 信息推送监听
 */
public interface OnInfoPushListener {

    /**
     * @param infoPushMsg 推送的信息
     */
    void onInfoPush(InfoPushMsg infoPushMsg);
}
