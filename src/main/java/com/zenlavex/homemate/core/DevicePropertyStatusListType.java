package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.device.DevicePropertyStatus;

import java.util.List;

/**
 * 提取设备属性状态列表类型
 * 用于Gson反序列化JSON为设备属性状态列表
 */
final class DevicePropertyStatusListType extends TypeToken<List<DevicePropertyStatus>> {
}
