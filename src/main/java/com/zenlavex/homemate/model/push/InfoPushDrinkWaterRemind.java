package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * Description:
 *
 * @description:喝水提醒
 */
public class InfoPushDrinkWaterRemind extends CommonInfoPushMsg {
}
