/*
 * A Gson type token that captures List<UserGatewayBind> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.UserGatewayBind;

import java.util.List;

final class UserGatewayBindListToken extends TypeToken<List<UserGatewayBind>> {
}
