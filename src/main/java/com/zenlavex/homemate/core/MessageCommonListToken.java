/*
 * A Gson type token that captures List<MessageCommon> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.MessageCommon;

import java.util.List;

final class MessageCommonListToken extends TypeToken<List<MessageCommon>> {
}
