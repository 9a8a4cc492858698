/*
 * Captures the generic type List<SecurityWarning> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.SecurityWarning;

import java.util.List;

final class SecurityWarningListToken extends TypeToken<List<SecurityWarning>> {
}
