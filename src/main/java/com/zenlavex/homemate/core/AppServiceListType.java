package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppService;

import java.util.List;

/**
 * 提取App服务列表类型
 * 用于Gson反序列化JSON为App服务列表
 */
final class AppServiceListType extends TypeToken<List<AppService>> {
}
