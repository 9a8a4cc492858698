/*
 * A Gson type token that captures List<Countdown> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Countdown;

import java.util.List;

final class CountdownListToken extends TypeToken<List<Countdown>> {
}
