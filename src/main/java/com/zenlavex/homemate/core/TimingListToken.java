/*
 * A Gson type token that captures List<Timing> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Timing;

import java.util.List;

final class TimingListToken extends TypeToken<List<Timing>> {
}
