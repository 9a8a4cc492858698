package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;

import java.util.List;

/**
 * 提取设备列表类型
 * 用于Gson反序列化JSON为设备列表
 */
final class DeviceListType extends TypeToken<List<Device>> {
}
