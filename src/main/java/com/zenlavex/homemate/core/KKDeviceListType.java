package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.KKDevice;

import java.util.List;

/**
 * 提取KK设备列表类型
 * 用于Gson反序列化JSON为KK设备列表
 */
final class KKDeviceListType extends TypeToken<List<KKDevice>> {
}
