package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DayStatus;

import java.util.List;

/**
 * 提取日状态列表类型
 * 用于Gson反序列化JSON为日状态列表
 */
final class DayStatusListType extends TypeToken<List<DayStatus>> {
}
