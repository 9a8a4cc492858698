/*
 * Callback contract that receives one push message per call.
 */
package com.zenlavex.homemate.bo.infopush;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public interface InfoPushListener {
    void onInfoPush(InfoPushMsg infoPushMsg);
}
