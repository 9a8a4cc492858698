/*
 * A Gson type token that captures List<Gateway> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Gateway;

import java.util.List;

final class GatewayListToken extends TypeToken<List<Gateway>> {
}
