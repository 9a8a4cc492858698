/*
 * Persists room state in "ViHome_SPF": the selected room id per user and family, a room image url
 * per family, the selected list index per user, and the whole room list per user as Gson JSON.
 * Small helpers build each key from a fixed prefix and underscores. Save methods skip the write on
 * a null context or an empty id. Getters return fixed defaults instead.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomCache {

    //当前选中的房间
    private final static String roomStoreKey = "roomStore";
    //房间的具体信息
    private final static String roomsStoreKey = "roomsStore";
    //当前选中房间的下标
    private final static String roomsSelectIndexKey = "roomsStore_select_index";
    //房间图片
    private final static String roomImgUrlKey = "roomImgUrlCache";

    /**
     * 保存房间信息
     */
    public static void saveRoomStore(Context context, String uid, String familyId, String roomId) {
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(familyId)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        // Example: uid "u1" and family "f1" give the key "roomStore_u1_f1".
        editor.putString(roomStorePrefKey(uid + "_" + familyId), roomId);
        editor.commit();
    }

    public static void saveRoomImgUrl(Context context, String familyId, String roomImgUrl){
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        // Stored under a key that has only the family id, so every user of a family shares one
        // image url.
        editor.putString(roomImgUrlPrefKey(familyId), roomImgUrl);
        editor.commit();
    }

    /**
     * 获得列表中当前的下标
     */
    public static int getRoomsSelectIndex(Context context, String uid) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // The uid is not checked here. An empty uid reads "roomsStore_select_index_", which
        // saveRoomsSelectIndex never writes, so the result is 0.
        return preferences.getInt(roomsSelectIndexPrefKey(uid), 0);
    }

    private static String roomImgUrlPrefKey(String familyId){
        // Shares the roomStore prefix. The doubled underscore, as in "roomStore__f1", keeps it
        // apart from "roomStore_<uid>_<familyId>" keys, because saveRoomStore refuses an empty
        // uid.
        return roomStoreKey + "_" +  "_" + familyId;
    }

    private static String roomsSelectIndexPrefKey(String prefix) {
        return roomsSelectIndexKey + "_" + prefix;
    }

    //房间信息key获得
    private static String roomStorePrefKey(String prefix) {
        return roomStoreKey + "_" + prefix;
    }

    /**
     * 获得房间store
     */
    public static String getRoomStore(Context context, String uid, String familyId) {
        // The fallback is the current family id from FamilyManager. It is returned both when there
        // is no context and when no room was saved for this user and family.
        String defaultRoomId = FamilyManager.getCurrentFamilyId();
        if (context == null) {
            return defaultRoomId;
        }
        SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return preferences.getString(roomStorePrefKey(uid + "_" + familyId), defaultRoomId);
    }

    /**
     * 获得房间图片
     */
    public static String getRoomImgUrl(Context context, String familyId){
        // "allRoom" is returned when there is no context or no url has been saved for the family.
        String defaultImgUrl = "allRoom";
        if (context == null) {
            return defaultImgUrl;
        }
        SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return preferences.getString(roomImgUrlPrefKey(familyId), defaultImgUrl);
    }

    //房间数据key获得
    private static String roomsStorePrefKey(String prefix) {
        return roomsStoreKey + "_" + prefix;
    }

    /**
     * 保存房间信息
     */
    public static void saveRooms(Context context, String uid, List<Room> rooms) {
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // The whole list is serialized and replaces the earlier value; it is not merged with it.
        String roomsJson = gson.toJson(rooms);
        editor.putString(roomsStorePrefKey(uid), roomsJson);
        editor.commit();
    }

    /**
     * 获得房间信息
     */
    public static List<Room> getRooms(Context context, String uid) {
        List<Room> rooms = new ArrayList<>();
        if (context == null) {
            return rooms;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key reads as "", which skips parsing and leaves the empty list.
        String roomsJson = sharedPreferences.getString(roomsStorePrefKey(uid), "");
        if (!TextUtils.isEmpty(roomsJson)) {
            // RoomListTypeToken carries the generic List<Room> type, which a class literal cannot
            // express because of erasure.
            rooms = gson.fromJson(roomsJson, new RoomListTypeToken().getType());
        }
        return rooms;
    }

    /**
     * 保存当前列表中选中的下标
     */
    public static void saveRoomsSelectIndex(Context context, String uid, int selectIndex) {
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putInt(roomsSelectIndexPrefKey(uid), selectIndex);
        editor.commit();
    }

}
