package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.MonthStatus;

import java.util.List;

/**
 * 提取月状态列表类型
 * 用于Gson反序列化JSON为月状态列表
 */
final class MonthStatusListType extends TypeToken<List<MonthStatus>> {
}
