/*
 * Captures the generic type List<MessageSecurity> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.MessageSecurity;

import java.util.List;

final class MessageSecurityListToken extends TypeToken<List<MessageSecurity>> {
}
