package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.energy.EnergyUploadMonth;

import java.util.List;

/**
 * 提取能耗上传月数据列表类型
 * 用于Gson反序列化JSON为能耗上传月数据列表
 */
final class EnergyUploadMonthListType extends TypeToken<List<EnergyUploadMonth>> {
}
