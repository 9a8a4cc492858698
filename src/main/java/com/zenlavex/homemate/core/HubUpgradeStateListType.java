/*
 * Subclassing TypeToken lets Gson read the erased List<HubUpgradeState> type; the ReportHandler
 * passed in is kept as owner.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.event.gateway.HubUpgradeState;

import java.util.List;

/**
 * 提取Hub升级状态列表类型
 * 用于Gson反序列化JSON为Hub升级状态列表
 */
class HubUpgradeStateListType extends TypeToken<List<HubUpgradeState>> {
    final ReportHandler owner;

    HubUpgradeStateListType(ReportHandler parser) {
        owner = parser;
    }
}
