/*
 * Captures the generic type List<AppSettingLanguage> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppSettingLanguage;

import java.util.List;

final class AppSettingLanguageListToken extends TypeToken<List<AppSettingLanguage>> {
}
