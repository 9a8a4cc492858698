/*
 * A Gson type token that captures List<StandardIr> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.StandardIr;

import java.util.List;

final class StandardIrListToken extends TypeToken<List<StandardIr>> {
}
