package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;

import java.util.List;

/**
 * 提取应用产品类型语言列表类型
 * 用于Gson反序列化JSON为应用产品类型语言列表
 */
final class AppProductTypeLanguageListType extends TypeToken<List<AppProductTypeLanguage>> {
}
