/*
 * A Gson type token subclass that captures List<Room>, so RoomCache.getRooms can turn the stored
 * JSON array back into rooms.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Room;

import java.util.List;

final class RoomListTypeToken extends TypeToken<List<Room>> {
}
