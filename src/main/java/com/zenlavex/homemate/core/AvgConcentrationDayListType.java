package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationDay;

import java.util.List;

/**
 * 提取日平均浓度列表类型
 * 用于Gson反序列化JSON为日平均浓度列表
 */
final class AvgConcentrationDayListType extends TypeToken<List<AvgConcentrationDay>> {
}
