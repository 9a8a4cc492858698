/*
 * Captures the generic type List<MessagePush> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.MessagePush;

import java.util.List;

final class MessagePushListToken extends TypeToken<List<MessagePush>> {
}
