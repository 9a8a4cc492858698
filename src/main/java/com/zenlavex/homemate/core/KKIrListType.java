package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * 提取KK红外码列表类型
 * 用于Gson反序列化JSON为KK红外码列表
 */
final class KKIrListType extends TypeToken<List<KKIr>> {
}
