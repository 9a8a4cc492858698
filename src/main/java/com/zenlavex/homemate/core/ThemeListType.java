package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Theme;

import java.util.List;

/**
 * 提取主题列表类型
 * 用于Gson反序列化JSON为主题列表
 */
final class ThemeListType extends TypeToken<List<Theme>> {
}
