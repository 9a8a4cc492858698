package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppMyCenter;

import java.util.List;

/**
 * 提取App个人中心列表类型
 * 用于Gson反序列化JSON为App个人中心列表
 */
final class AppMyCenterListType extends TypeToken<List<AppMyCenter>> {
}
