/*
 * Captures the generic type List<AppNaviTabLanguage> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;

import java.util.List;

final class AppNaviTabLanguageListToken extends TypeToken<List<AppNaviTabLanguage>> {
}
