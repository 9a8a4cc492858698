package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DoorUserData;

import java.util.List;

/**
 * 提取门锁用户数据列表类型
 * 用于Gson反序列化JSON为门锁用户数据列表
 */
final class DoorUserDataListType extends TypeToken<List<DoorUserData>> {
}
