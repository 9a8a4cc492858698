package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppServiceLanguage;

import java.util.List;

/**
 * 提取App服务语言列表类型
 * 用于Gson反序列化JSON为App服务语言列表
 */
final class AppServiceLanguageListType extends TypeToken<List<AppServiceLanguage>> {
}
