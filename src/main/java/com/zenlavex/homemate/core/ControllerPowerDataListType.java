package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.ControllerPowerData;

import java.util.List;

/**
 * 提取控制器电源数据列表类型
 * 用于Gson反序列化JSON为控制器电源数据列表
 */
final class ControllerPowerDataListType extends TypeToken<List<ControllerPowerData>> {
}
