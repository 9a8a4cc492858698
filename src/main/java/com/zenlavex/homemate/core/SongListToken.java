/*
 * Captures the generic type List<Song> so Gson can deserialize typed lists.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.model.device.music.Song;

import java.util.List;

final class SongListToken extends TypeToken<List<Song>> {
}
