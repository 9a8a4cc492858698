/*
 * Captures the generic type List<SpecialTimingGroup> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.SpecialTimingGroup;

import java.util.List;

final class SpecialTimingGroupListToken extends TypeToken<List<SpecialTimingGroup>> {
}
