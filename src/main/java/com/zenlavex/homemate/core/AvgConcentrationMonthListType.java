package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;

import java.util.List;

/**
 * 提取月平均浓度列表类型
 * 用于Gson反序列化JSON为月平均浓度列表
 */
final class AvgConcentrationMonthListType extends TypeToken<List<AvgConcentrationMonth>> {
}
