/*
 * Captures the generic type List<AuthorityScene> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.AuthorityScene;

import java.util.List;

final class AuthoritySceneListToken extends TypeToken<List<AuthorityScene>> {
}
