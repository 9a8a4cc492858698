package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;

import java.util.List;

/**
 * 提取周平均浓度列表类型
 * 用于Gson反序列化JSON为周平均浓度列表
 */
final class AvgConcentrationWeekListType extends TypeToken<List<AvgConcentrationWeek>> {
}
