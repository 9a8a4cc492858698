/*
 * Captures the generic type List<AppProductType> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.AppProductType;

import java.util.List;

final class AppProductTypeListToken extends TypeToken<List<AppProductType>> {
}
