/*
 * Gson type token for List<String>, storing the ReportHandler passed to its constructor.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 提取字符串列表类型
 * 用于Gson反序列化JSON为字符串列表
 */
class StringListType extends TypeToken<List<String>> {
    final ReportHandler owner;

    StringListType(ReportHandler parser) {
        owner = parser;
    }
}
