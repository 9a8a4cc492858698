package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.energy.EnergyUploadDay;

import java.util.List;

/**
 * 提取能耗上传日数据列表类型
 * 用于Gson反序列化JSON为能耗上传日数据列表
 */
final class EnergyUploadDayListType extends TypeToken<List<EnergyUploadDay>> {
}
