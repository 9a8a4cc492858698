/*
 * A Gson type token that captures List<DeviceIr> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceIr;

import java.util.List;

final class DeviceIrListToken extends TypeToken<List<DeviceIr>> {
}
