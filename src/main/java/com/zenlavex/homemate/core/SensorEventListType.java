package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.SensorEvent;

import java.util.List;

/**
 * 提取感应器事件列表类型
 * 用于Gson反序列化JSON为感应器事件列表
 */
final class SensorEventListType extends TypeToken<List<SensorEvent>> {
}
