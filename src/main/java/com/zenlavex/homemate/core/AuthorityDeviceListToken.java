/*
 * Captures the generic type List<AuthorityDevice> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;

import java.util.List;

final class AuthorityDeviceListToken extends TypeToken<List<AuthorityDevice>> {
}
