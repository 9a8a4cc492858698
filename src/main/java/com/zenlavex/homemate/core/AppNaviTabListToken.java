/*
 * Captures the generic type List<AppNaviTab> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppNaviTab;

import java.util.List;

final class AppNaviTabListToken extends TypeToken<List<AppNaviTab>> {
}
