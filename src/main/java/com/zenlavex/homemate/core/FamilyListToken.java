/*
 * Captures the generic type List<Family> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Family;

import java.util.List;

final class FamilyListToken extends TypeToken<List<Family>> {
}
