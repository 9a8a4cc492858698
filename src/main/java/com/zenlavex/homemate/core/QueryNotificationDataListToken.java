/*
 * Captures the generic type List<QueryNotificationData> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.QueryNotificationData;

import java.util.List;

final class QueryNotificationDataListToken extends TypeToken<List<QueryNotificationData>> {
}
