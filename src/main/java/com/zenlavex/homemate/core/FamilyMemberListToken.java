/*
 * Captures the generic type List<FamilyMember> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.FamilyMember;

import java.util.List;

final class FamilyMemberListToken extends TypeToken<List<FamilyMember>> {
}
