package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * Description:
 *
 * @description:门锁普通消息
 */
public class InfoPushDoorLockNormal extends CommonInfoPushMsg {
}
