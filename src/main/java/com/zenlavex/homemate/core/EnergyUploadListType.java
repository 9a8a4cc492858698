package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.energy.EnergyUpload;

import java.util.List;

/**
 * 提取能耗上传列表类型
 * 用于Gson反序列化JSON为能耗上传列表
 */
final class EnergyUploadListType extends TypeToken<List<EnergyUpload>> {
}
