/*
 * Captures the generic type List<QRCode> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.QRCode;

import java.util.List;

final class QRCodeListToken extends TypeToken<List<QRCode>> {
}
