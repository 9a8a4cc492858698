/*
 * Captures the generic type List<FamilyInvite> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.FamilyInvite;

import java.util.List;

final class FamilyInviteListToken extends TypeToken<List<FamilyInvite>> {
}
