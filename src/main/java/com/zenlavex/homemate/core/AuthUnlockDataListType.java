package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AuthUnlockData;

import java.util.List;

/**
 * 提取授权解锁数据列表类型
 * 用于Gson反序列化JSON为授权解锁数据列表
 */
final class AuthUnlockDataListType extends TypeToken<List<AuthUnlockData>> {
}
