/*
 * Captures List<String> as a Gson type token for reading offline hub uid lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 提取离线主机uid列表类型
 * 用于Gson反序列化JSON为离线主机uid列表
 */
class OfflineHubListType extends TypeToken<List<String>> {
    OfflineHubListType(ReportHandler parser) {
    }
}
