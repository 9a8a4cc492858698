package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceBrand;

import java.util.List;

/**
 * 提取设备品牌列表类型
 * 用于Gson反序列化JSON为设备品牌列表
 */
final class DeviceBrandListType extends TypeToken<List<DeviceBrand>> {
}
