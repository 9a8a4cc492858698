/*
 * Captures the generic type List<MessageLast> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.MessageLast;

import java.util.List;

final class MessageLastListToken extends TypeToken<List<MessageLast>> {
}
