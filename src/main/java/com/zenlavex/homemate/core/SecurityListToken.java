/*
 * Captures the generic type List<Security> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Security;

import java.util.List;

final class SecurityListToken extends TypeToken<List<Security>> {
}
