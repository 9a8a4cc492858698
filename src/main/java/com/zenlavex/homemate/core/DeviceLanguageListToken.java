/*
 * Captures the generic type List<DeviceLanguage> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.DeviceLanguage;

import java.util.List;

final class DeviceLanguageListToken extends TypeToken<List<DeviceLanguage>> {
}
