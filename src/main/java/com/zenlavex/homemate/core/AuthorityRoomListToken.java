/*
 * Captures the generic type List<AuthorityRoom> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;

import java.util.List;

final class AuthorityRoomListToken extends TypeToken<List<AuthorityRoom>> {
}
