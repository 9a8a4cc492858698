package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;

import java.util.List;

/**
 * 提取App个人中心语言列表类型
 * 用于Gson反序列化JSON为App个人中心语言列表
 */
final class AppMyCenterLanguageListType extends TypeToken<List<AppMyCenterLanguage>> {
}
