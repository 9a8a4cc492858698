/*
 * Captures the generic type List<DeviceDesc> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceDesc;

import java.util.List;

final class DeviceDescListToken extends TypeToken<List<DeviceDesc>> {
}
