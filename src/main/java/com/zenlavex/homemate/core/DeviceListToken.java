/*
 * Captures the generic type List<Device> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Device;

import java.util.List;

final class DeviceListToken extends TypeToken<List<Device>> {
}
