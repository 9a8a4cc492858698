package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.group.DeviceGroup;

import java.util.List;

/**
 * 提取设备组列表类型
 * 用于Gson反序列化JSON为设备组列表
 */
final class DeviceGroupListType extends TypeToken<List<DeviceGroup>> {
}
