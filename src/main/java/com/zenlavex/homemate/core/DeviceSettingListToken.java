/*
 * Captures the generic type List<DeviceSetting> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceSetting;

import java.util.List;

final class DeviceSettingListToken extends TypeToken<List<DeviceSetting>> {
}
