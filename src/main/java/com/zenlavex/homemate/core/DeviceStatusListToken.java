/*
 * A Gson type token that captures List<DeviceStatus> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceStatus;

import java.util.List;

final class DeviceStatusListToken extends TypeToken<List<DeviceStatus>> {
}
