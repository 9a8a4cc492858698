/*
 * Captures the generic type List<SensorHourData> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.SensorHourData;

import java.util.List;

final class SensorHourDataListToken extends TypeToken<List<SensorHourData>> {
}
