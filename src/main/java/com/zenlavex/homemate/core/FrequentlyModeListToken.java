/*
 * Captures the generic type List<FrequentlyMode> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.FrequentlyMode;

import java.util.List;

final class FrequentlyModeListToken extends TypeToken<List<FrequentlyMode>> {
}
