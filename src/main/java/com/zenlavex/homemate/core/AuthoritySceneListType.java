/*
 * Subclassing TypeToken lets Gson read the erased List<AuthorityScene> type; the ReportHandler
 * passed in is kept as owner.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.AuthorityScene;

import java.util.List;

/**
 * 提取权限场景列表类型
 * 用于Gson反序列化JSON为权限场景列表
 */
class AuthoritySceneListType extends TypeToken<List<AuthorityScene>> {
    final ReportHandler owner;

    AuthoritySceneListType(ReportHandler parser) {
        owner = parser;
    }
}
