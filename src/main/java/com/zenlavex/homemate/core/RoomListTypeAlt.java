package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Room;

import java.util.List;

/**
 * 提取房间列表类型
 * 用于Gson反序列化JSON为房间列表
 */
final class RoomListTypeAlt extends TypeToken<List<Room>> {
}
