package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.SensorData;

import java.util.List;

/**
 * 提取传感器数据列表类型
 * 用于Gson反序列化JSON为传感器数据列表
 */
final class SensorDataListType extends TypeToken<List<SensorData>> {
}
