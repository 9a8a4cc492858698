/*
 * Captures the generic type List<TimingGroup> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.TimingGroup;

import java.util.List;

final class TimingGroupListToken extends TypeToken<List<TimingGroup>> {
}
