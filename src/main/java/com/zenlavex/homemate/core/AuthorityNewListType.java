package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.model.family.AuthorityNew;

import java.util.List;

/**
 * 提取新版权限列表类型
 * 用于Gson反序列化JSON为新版权限列表
 */
final class AuthorityNewListType extends TypeToken<List<AuthorityNew>> {
}
