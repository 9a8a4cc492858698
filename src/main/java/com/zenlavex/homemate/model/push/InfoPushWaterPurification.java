package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * Description:
 *
 * @description:净水检测
 */
public class InfoPushWaterPurification extends CommonInfoPushMsg {
}
