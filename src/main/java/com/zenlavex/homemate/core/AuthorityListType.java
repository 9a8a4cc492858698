package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.Authority;

import java.util.List;

/**
 * 提取权限列表类型
 * 用于Gson反序列化JSON为权限列表
 */
final class AuthorityListType extends TypeToken<List<Authority>> {
}
