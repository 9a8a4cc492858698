/*
 * Decides whether a room counts as a family's default room, and builds the family's default room
 * ids into an SQL value list. A room is default by convention when its id is empty, "0" or equal
 * to the family uid. It is also default when its type is -1, or when DeviceDao lists its id among
 * the family's default rooms. The String overload applies the convention check itself, then loads
 * the Room through RoomDao and defers to the Room overload.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RoomDao;

import java.util.List;

public class FloorAndRoomTool {
	/**
	 * 将默认房间ID转换成对应的SQL语句，其中用"'"将blobyId括起来，每个blobyId之间用","隔开，最后sql的格式为：
	 * '20030000000000000000000000000000','20010000000000000000000000000000'
	 * 
	 * @param uid
	 * @return
	 */
	public static String getDefaultRoomIdsSql(String uid) {
		StringBuffer sBuffer = new StringBuffer();
		// For example, ids a and b yield 'a','b', and an empty list yields an empty string. Only
		// the last id gets no trailing comma.
		List<String> blobyIds = DeviceDao.getInstance().getDefaultRoomIdsByFamilyId(uid);
		int size = blobyIds.size();
		for (int i = 0; i < size; i++) {
			String blobyId = blobyIds.get(i);
			if (i == size - 1) {
				sBuffer.append("'" + blobyId + "'");
			} else {
				sBuffer.append("'" + blobyId + "',");
			}

		}
		return sBuffer.toString();
	}

	/**
	 * 是否是默认房间
	 * 
	 * @param room
	 * @param uid
	 * @return true 表示默认房间，false表示非默认房间
	 */
	public static boolean isDefaultRoom(Room room, String uid) {
		if (room != null) {
            // The cheap checks run first, so the DAO is queried only when they fail.
            if (-1 == room.getRoomType() || isDefaultRoomByConvention(uid, room.getRoomId())) {
                return true;
            }
            List<String> defaultRoomIds = DeviceDao.getInstance().getDefaultRoomIdsByFamilyId(uid);
            if (defaultRoomIds.contains(room.getRoomId())) {
                return true;
            }
            return false;
		}
        MyLogger.kLog().w("room is null");
		// A null room is treated as default.
		return true;
	}

    /**
     * 此roomId是否为默认房间
     *
     * @param uid
     * @param roomId
     * @return
     */
	public static boolean isDefaultRoomByConvention(String uid, String roomId) {
        // Uses StringUtil.isEqual to compare against the empty string, "0" and the uid.
        return StringUtil.isEqual("", roomId) || StringUtil.isEqual("0", roomId) || StringUtil.isEqual(uid, roomId);
    }

    /**
	 * 
	 * @param roomId
	 * @param uid
	 * @return 是否是默认房间
	 */
	public static boolean isDefaultRoom(String roomId, String uid) {

        if (roomId != null) {
            if (isDefaultRoomByConvention(uid, roomId)) {
                return true;
            }
        } else {
            // A null id counts as not default, unlike a null Room.
            return false;
        }

		Room room = RoomDao.getInstance().selRoomById(roomId);
		// If the lookup yields null, the Room overload reports the room as default.
		return isDefaultRoom(room, uid);
	}

}
