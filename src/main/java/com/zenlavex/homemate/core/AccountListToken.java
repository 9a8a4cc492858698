/*
 * Captures the generic type List<Account> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Account;

import java.util.List;

final class AccountListToken extends TypeToken<List<Account>> {
}
