/*
 * Captures the generic type List<WarningMember> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.WarningMember;

import java.util.List;

final class WarningMemberListToken extends TypeToken<List<WarningMember>> {
}
