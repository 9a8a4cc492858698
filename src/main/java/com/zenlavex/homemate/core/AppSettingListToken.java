/*
 * Captures the generic type List<AppSetting> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppSetting;

import java.util.List;

final class AppSettingListToken extends TypeToken<List<AppSetting>> {
}
