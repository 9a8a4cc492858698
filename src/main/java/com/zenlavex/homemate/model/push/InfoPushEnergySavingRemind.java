package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * Description:
 *
 * @description:节能建议
 */
public class InfoPushEnergySavingRemind extends CommonInfoPushMsg {
}
