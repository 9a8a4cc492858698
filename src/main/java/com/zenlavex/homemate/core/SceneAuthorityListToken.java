/*
 * Captures the generic type List<SceneAuthority> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.SceneAuthority;

import java.util.List;

final class SceneAuthorityListToken extends TypeToken<List<SceneAuthority>> {
}
