package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Floor;

import java.util.List;

/**
 * 提取楼层列表类型
 * 用于Gson反序列化JSON为楼层列表
 */
final class FloorListType extends TypeToken<List<Floor>> {
}
