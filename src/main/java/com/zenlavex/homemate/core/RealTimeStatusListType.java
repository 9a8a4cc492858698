package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.RealTimeStatus;

import java.util.List;

/**
 * 提取实时状态列表类型
 * 用于Gson反序列化JSON为实时状态列表
 */
final class RealTimeStatusListType extends TypeToken<List<RealTimeStatus>> {
}
