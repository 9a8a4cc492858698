package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.group.GroupMember;

import java.util.List;

/**
 * 提取组成员列表类型
 * 用于Gson反序列化JSON为组成员列表
 */
final class GroupMemberListType extends TypeToken<List<GroupMember>> {
}
