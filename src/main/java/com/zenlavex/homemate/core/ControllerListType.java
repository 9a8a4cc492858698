package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.ControllerData;

import java.util.List;

/**
 * 提取控制器数据列表类型
 * 用于Gson反序列化JSON为控制器数据列表
 */
final class ControllerListType extends TypeToken<List<ControllerData>> {
}
