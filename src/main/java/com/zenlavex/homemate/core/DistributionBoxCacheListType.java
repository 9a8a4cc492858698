package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;

import java.util.List;

/**
 * 提取配电箱缓存列表类型
 * 用于Gson反序列化JSON为配电箱缓存列表
 */
final class DistributionBoxCacheListType extends TypeToken<List<DistributionBoxCacheData>> {
}
