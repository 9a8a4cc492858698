/*
 * Captures the generic type List<ChannelCollection> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.ChannelCollection;

import java.util.List;

final class ChannelCollectionListToken extends TypeToken<List<ChannelCollection>> {
}
