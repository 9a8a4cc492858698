/*
 * Captures the generic type List<StatusRecord> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.StatusRecord;

import java.util.List;

final class StatusRecordListToken  extends TypeToken<List<StatusRecord>> {
}
