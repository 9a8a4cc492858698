/*
 * A second Gson type token that also captures List<Timing> for JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Timing;

import java.util.List;

final class TimingListTypeToken extends TypeToken<List<Timing>> {
}
