/*
 * Singleton data access for the room table. It covers room lookups by id, floor or family, updates
 * of single columns, and inserts that keep the display order. Family-wide queries join room with
 * floor through floorId, because a room reaches its family only through its floor. The name
 * lookups build small maps from a key to floor name plus room name, and getRoomItems marks whether
 * the family has more than one live floor. Multi-step reads and writes hold DBHelper.LOCK, and
 * getRoomItems also wraps its two queries in one transaction.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.item.RoomItem;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDao extends AbstractBaseDao<Room> {
    /**
     * Created eagerly when the class loads. The private constructor means every caller shares this
     * one instance.
     */
    private static RoomDao ourInstance = new RoomDao();

    private RoomDao() {
        tableName = "room";
    }

    public static RoomDao getInstance() {
        return ourInstance;
    }

    /**
     * 删除楼层下所有房间
     */
    public void delAllRoomByFloorId(String floorId) {
        if (StringUtil.isEmpty(floorId)) {
            return;
        }
        // Removes every room row with this floorId, whether or not it is flagged deleted.
        String where = String.format("%s=? ", "floorId");
        deleteData(where, new String[]{floorId});
    }

    /**
     * 删除房间
     */
    public void delRoom(String roomId) {
        if (StringUtil.isEmpty(roomId)) {
            return;
        }
        String where = String.format("%s=? ", "roomId");
        deleteData(where, new String[]{roomId});
    }

    /**
     * Builds a map with at most one entry: the given key maps to the floor name followed directly
     * by the room name. For example, floor "1F" and room "Kitchen" give "1FKitchen". If the room
     * is not found, or either name is null, the map is empty.
     */
    public Map<String, String> getRoomAndFloorNames(String familyId, String roomId, String familyId_floorId) {
        Map<String, String> map = new HashMap<>();
        String[] floorRoom = selFloorNameAndRoomName(roomId, familyId);
        String floorName;
        if (floorRoom != null && floorRoom.length == 2 && floorRoom[0] != null && floorRoom[1] != null) {
            floorName = floorRoom[0] + floorRoom[1];
        } else {
            floorName = "";
        }
        if (!TextUtils.isEmpty(floorName)) {
            map.put(familyId_floorId, floorName);
        }
        return map;
    }

    /**
     * 查询楼层信息
     *
     * @param familyId 多套房子ID信息
     * @return
     */
    public Map<String, RoomItem> getRoomItems(String familyId) {
        Map<String, RoomItem> roomMap = new HashMap<>();
        if (TextUtils.isEmpty(familyId)) {
            return roomMap;
        }
        synchronized (DBHelper.LOCK) {
            // The transaction spans both queries below, so the floor count and the room list are
            // read together. It is ended only in the second block's finally clause.
            beginTransaction();
            boolean multiFloors = false;
            {
                String keyName = "count(*)";
                // Counts the family's floors whose delFlag is 0. With two or more, every RoomItem
                // gets multiFloors true, so callers can tell whether the floor name needs to be
                // shown.
                String SQL_FORMAT = "select " + keyName + " from " + "floor" + " where "
                        + "familyId" + " = ? and " + "delFlag" + " = " + 0;
                String[] selectionArgs = {familyId};
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(SQL_FORMAT, selectionArgs);
                    if (cursor.moveToFirst()) {
                        int count = cursor.getInt(0);
                        multiFloors = count > 1;
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
            {
                String keyName = "floorName";
                // Returns every live room on a live floor of the family. floorName comes from the
                // floor side of the same row.
                String querySql = "select * from " + tableName + "," + "floor" + " where "
                        + tableName + "." + "delFlag" + " = " + 0 + " and "
                        + "floor" + "." + "delFlag" + " = " + 0 + " and "
                        + tableName + "." + "floorId" + " = " + "floor" + "." + "floorId"
                        + " and " + "floor" + "." + "familyId" + " = ?";
                Cursor cursor = null;
                try {
                    cursor = getDB().rawQuery(querySql, new String[]{familyId});
                    while (cursor.moveToNext()) {
                        Room room = getSingleData(cursor);
                        String floorName = getString(cursor, keyName);
                        if (room == null) {
                            continue;
                        }
                        RoomItem roomItem = new RoomItem();
                        roomItem.setRoom(room);
                        roomItem.setFloorName(floorName);
                        roomItem.setMultiFloors(multiFloors);
                        // The map is keyed by roomId, so if a roomId appears more than once, the
                        // last row read wins.
                        roomMap.put(room.getRoomId(), roomItem);
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                    endTransaction();
                }
            }
        }
        return roomMap;
    }

    /**
     * 得到楼层和房间的关联
     *
     * @param familyId
     * @param floorId
     * @param roomId
     * @return
     */
    public Map<String, String> getRoomNameAndFloorName(String familyId, String floorId, String roomId) {
        // Unlike the other lookups, this returns null rather than an empty map when any id is
        // empty.
        Map<String, String> map = null;
        if (StringUtil.isEmpty(familyId) || StringUtil.isEmpty(floorId) || StringUtil.isEmpty(roomId)) {
            return map;
        }
        // The result key joins the two ids with an underscore. For example, family "f1" and floor
        // "fl2" give "f1_fl2".
        String familyId_floorId = familyId + "_" + floorId;
        map = getRoomAndFloorNames(familyId, roomId, familyId_floorId);
        return map;
    }

    /**
     * Maps each roomId used by the devices to its floor name plus room name. Rooms that
     * FloorAndRoomTool treats as the family's default room are left out, and so are devices with
     * an empty deviceId.
     */
    public Map<String, String> getRoomNameAndFloorNames(List<Device> deviceList, String familyId) {
        Map<String, String> map = new HashMap<>();
        if (deviceList == null || deviceList.isEmpty()) {
            return map;
        }
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            for (Device device : deviceList) {
                boolean defaultRoom = FloorAndRoomTool.isDefaultRoom(device.getRoomId(), familyId);
                if (!defaultRoom) {
                    // Avoids a second lookup for a room that is already resolved. A room whose
                    // lookup produced no name is not in the map, so it is looked up again for the
                    // next device in that room.
                    if (map.containsKey(device.getRoomId())) {
                        continue;
                    }
                    try {
                        if (!TextUtils.isEmpty(device.getDeviceId())) {
                            String key = device.getRoomId();
                            Map<String, String> floorAndRoomNames = getRoomAndFloorNames(familyId, device.getRoomId(), key);
                            if (floorAndRoomNames != null) {
                                map.putAll(floorAndRoomNames);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    } finally {
                        closeCursor(cursor);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 插入新房间
     *
     * @param room
     */
    public void insRoom(Room room) {
        // The new room is placed after the last live room on its floor. For example, a highest
        // sequence of 4 gives the new room 5. The increment is skipped at Integer.MAX_VALUE, so
        // the value cannot overflow to a negative number.
        String selection = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] selectionArgs = {room.getFloorId(), String.valueOf(0)};
        int sequence = getMaxFieldValue("sequence", selection, selectionArgs);
        if (sequence != Integer.MAX_VALUE) {
            sequence++;
        }
        room.setSequence(sequence);
        // insertData may still replace this sequence with the one stored for an existing live row
        // that has the same roomId.
        insertData(room);
    }

    /**
     * 查询所有房间
     * @param familyId
     * @return
     */
    public List<Room> selAllRooms(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<>();
        }
        // Joins room to floor through floorId. Rooms are ordered by floor sequence, then room
        // sequence, then creation time.
        return super.getListDataByMultiTable("floor", "floorId", "floorId", "floor" + ".familyId=? order by floor.sequence,room.sequence,room.createTime asc", new String[]{familyId});
    }

    /**
     * Runs the full id query and counts the list it returns, so its rows are the same as those of
     * selFamilyAllRoomIds.
     */
    public int selFamilyAllRoomCount(String familyId) {
        return selFamilyAllRoomIds(familyId).size();
    }

    public List<String> selFamilyAllRoomIds(String familyId) {
        String key = "roomId";
        String selectionSql = " %s=? ";
        selectionSql = String.format(selectionSql, "familyId");
        // Only familyId is filtered, with no delFlag condition, so rooms flagged deleted are
        // included.
        return getListSingleDataByMultiTable(key, "floor", "floorId"
                , "floorId", selectionSql, new String[]{familyId});
    }

    /**
     * 个人房间
     *
     * @param familyId
     * @return
     */
    public Room selFamilyDefaultRoom(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // A roomType of -1 marks the personal room. If more than one matches, the first row
        // returned is used.
        List<Room> roomList = super.getListDataByMultiTable("floor", "floorId", "floorId"
                , "floor" + ".familyId=? and room.roomType=-1", new String[]{familyId});
        if (roomList != null && roomList.size() > 0) {
            return roomList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询楼层ID
     *
     * @param roomId
     * @return
     */
    public String selFloorIdBy(String roomId) {
        String key = "floorId";
        String selection = String.format("%s=? ", "roomId");
        String[] selectionArgs = {roomId};
        return getArraySingleData(key, selection, selectionArgs);
    }

    /**
     * 查询
     *
     * @param roomId
     * @param familyId
     * @return
     */
    public String[] selFloorNameAndRoomName(String roomId, String familyId) {
        // Returns null when roomId is null. Otherwise it returns a two-element array holding floor
        // name and room name, both left null when no room matches in that family.
        Cursor cursor = null;
        if (roomId == null) {
            MyLogger.kLog().e("roomId: null");
            return null;
        }
        String[] floorRoom = new String[2];
        String tableNames = String.format("%s,%s", "floor", "room");
        String keys = String.format("%s,%s", "floorName", "roomName");
        // Joins floor and room through floorId, limits the floor to the family, and picks the room
        // by id. The arguments are bound in that order: familyId, then roomId.
        String selection = String.format("%s.%s = ? AND %s.%s=%s.%s AND %s.%s = ?",
                "floor", "familyId",
                "floor", "floorId", "room", "floorId",
                "room", "roomId");
        String[] selectionArgs = {familyId, roomId};
        synchronized (DBHelper.LOCK) {
            try {
                cursor = query(tableNames, keys, selection, selectionArgs);
                if (cursor != null && cursor.moveToFirst()) {
                    String floorName = getString(cursor, "floorName");
                    String roomName = getString(cursor, "roomName");
                    floorRoom[0] = floorName;
                    floorRoom[1] = roomName;
                }
            } finally {
                closeCursor(cursor);
            }
        }
        return floorRoom;
    }

    /**
     * 查询房间
     *
     * @param roomId
     * @return
     */
    public Room selRoomById(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        String selection = String.format("%s=? ", "roomId");
        String[] selectionArgs = {roomId};
        return getData(selection, selectionArgs);
    }


    public List<String> selRoomIdsByFloor(String floorId) {
        String key = "roomId";
        // Only rooms whose delFlag is 0 are listed.
        String selection = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] selectionArgs = {floorId, String.valueOf(0)};
        return getArrayListData(key, selection, selectionArgs);
    }

    public String selRoomNameByRoomId(String roomId) {
        String key = "roomName";
        String selection = String.format("%s=? ", "roomId");
        String[] selectionArgs = {roomId};
        return getArraySingleData(key, selection, selectionArgs);
    }


    /**
     * 查询指定楼层的房间
     *
     * @param floorId
     * @return
     */
    public List<Room> selRoomsByFloor(String floorId) {
        if (TextUtils.isEmpty(floorId)) {
            return new ArrayList<>();
        }
        // The ordering is appended to the selection string, so getListData's where clause also
        // carries the order by sequence, then createTime.
        String selection = String.format("%s=? order by %s,%s asc", "floorId", "sequence", "createTime");
        String[] selectionArgs = {floorId};
        return getListData(selection, selectionArgs);
    }

    /**
     * 查询有设备的房间
     *
     * @return
     */
    public List<Room> selRoomsHasDevices() {
        // Keeps live rooms that at least one live device points to, ordered by sequence.
        String sql = String.format("select * from %s where %s in (%s) and %s=? order by %s asc",
                tableName, "roomId", "select roomId from device where delFlag = 0", "delFlag", "sequence");
        return getListDataByOriginalSql(sql, new String[]{String.valueOf(0)});
    }

    /**
     * 根据旧的floorId, 更新room的floorId
     *
     * @param oldFloorId
     * @param newFloorId
     */
    public void updOldFloorFloorId(String oldFloorId, String newFloorId) {
        // Moves every room on the old floor, with any delFlag, to the new floor in one update.
        ContentValues values = new ContentValues();
        values.put("floorId", newFloorId);
        String where = "floorId" + "=? ";
        super.updateColumn(values, where, new String[]{oldFloorId});
    }

    public void updRoomFloorId(String roomId, String floorId) {
        // Does nothing unless both ids are non-empty.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(floorId)) {
            ContentValues listContentValues = new ContentValues();
            listContentValues.put("floorId", floorId);
            String listWhere = "roomId" + "=? ";
            super.updateColumn(listContentValues, listWhere, new String[]{roomId});
        }
    }

    /**
     * 修改房间url
     * 修改房间名
     */
    public void updRoomUrlAndName(String imgUrl, String roomName, String roomId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("imgUrl", imgUrl);
        contentValues.put("roomName", roomName);
        String listWhere = "roomId" + "=? ";
        super.updateColumn(contentValues, listWhere, new String[]{roomId});
    }

    /**
     * 更新房间在首页的顺序(房间list排序)
     *
     * @param sequence 房间的顺序
     * @param roomId   房间的id号
     */
    public void updateRoomSequence(String sequence, String roomId) {
        final String where = String.format("%s= ?", "roomId");
        String args[] = {roomId};
        ContentValues contentValues = new ContentValues();
        // The sequence is stored exactly as the string the caller passes in.
        contentValues.put("sequence", sequence);
        super.updateColumn(contentValues, where, args);
    }

    /**
     * 修改房间url
     */
    public void updateRoomUrl(String imgUrl, String roomId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("imgUrl", imgUrl);
        String listWhere = "roomId" + "=? ";
        super.updateColumn(contentValues, listWhere, new String[]{roomId});
    }

    public long updateRooms(List<Room> rooms) {
        // Passes the list straight to the base class's bulk update and returns its result.
        return updateListData(rooms);
    }

    @Override
    public ContentValues getContentValues(Room room) {
        // The base values are extended with the room's own columns.
        ContentValues values = getBaseContentValues(room);
        values.put("roomId", room.getRoomId());
        values.put("floorId", room.getFloorId());
        values.put("roomName", room.getRoomName());
        values.put("roomType", room.getRoomType());
        values.put("sequence", room.getSequence());
        // An empty image url is left out of the values, so it is not written as an empty string.
        if (!StringUtil.isEmpty(room.getImgUrl())) {
            values.put("imgUrl", room.getImgUrl());
        }
        return values;
    }


    @Override
    public Room getSingleData(Cursor cursor) {
        Room room = new Room();
        // The common base fields are filled by setCommonEnd, and the room-specific columns are
        // read by name after that.
        setCommonEnd(cursor, room);
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        room.setSequence(sequence);
        String imageUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        room.setImgUrl(imageUrl);
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        room.setRoomId(roomId);
        String roomName = cursor.getString(cursor.getColumnIndex("roomName"));
        room.setRoomName(roomName);
        String floorId = cursor.getString(cursor.getColumnIndex("floorId"));
        room.setFloorId(floorId);
        int roomType = cursor.getInt(cursor.getColumnIndex("roomType"));
        room.setRoomType(roomType);
        return room;
    }

    @Override
    public void insertData(Room room) {
        if (room == null) {
            MyLogger.llog().e("RoomDao room is null ~");
            return;
        }
        // Looks up the live stored row with the same roomId.
        String selection = String.format("%s=? and %s=? ", "roomId", "delFlag");
        String[] selectionArgs = {room.getRoomId(), String.valueOf(0)};
        int index = super.getArraySingleIntData("sequence", selection, selectionArgs);
        // A stored sequence is kept, so re-inserting a known room does not change its position.
        // The value -1 is treated as "no stored value".
        if (index != -1) {
            room.setSequence(index);
        }
        String imgUrl = super.getArraySingleData("imgUrl", selection, selectionArgs);
        // A stored non-empty image url likewise replaces the one on the incoming room.
        if (!StringUtil.isEmpty(imgUrl)) {
            room.setImgUrl(imgUrl);
        }
        // The row is written with replace semantics, so an existing row with the same key is
        // overwritten rather than duplicated.
        super.replaceData(room);
    }

}
