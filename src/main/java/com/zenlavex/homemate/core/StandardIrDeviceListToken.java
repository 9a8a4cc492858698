/*
 * A Gson type token that captures List<StandardIrDevice> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.StandardIrDevice;

import java.util.List;

final class StandardIrDeviceListToken extends TypeToken<List<StandardIrDevice>> {
}
