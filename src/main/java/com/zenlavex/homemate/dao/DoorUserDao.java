/*
 * Stores and looks up door lock users in the doorUser table through one shared instance built on
 * the base DAO. The two record lookups find the user behind an unlock record. For a temporary user
 * they take one created at or before the record time; otherwise they take one of the record's own
 * type. In both cases a deleted row is accepted only if it was deleted at or after the record
 * time. The list query folds rows that share an authorizedId into one entry whose types list
 * collects their types, and adds at most one temporary user matching the device's available
 * authorization. getSingleData seeds each row's types list with its own type, which that folding
 * depends on.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.core.product.ProductManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoorUserDao extends AbstractBaseDao<DoorUserData> {

    /**
     * Type value marking a temporary user; the record lookups compare value4 against it, and the
     * list and rename methods treat rows of this type separately.
     */
    public static final int TYPE_TMP_USER = 4;

    private static DoorUserDao ourInstance = new DoorUserDao();

    private DoorUserDao() {
        tableName = "doorUser";
    }

    public static DoorUserDao getInstance() {
        return ourInstance;
    }

    /**
     * The order clause puts the newest createTime first; neither delFlag nor type is filtered.
     */
    public DoorUserData getDoorUser(String deviceId, int authorizedId) {
        DoorUserData doorUserData;
        String where = String.format("%s=? and %s=? order by %s desc", "deviceId", "authorizedId", "createTime");
        String[] whereArgs = new String[]{deviceId, "" + authorizedId};
        doorUserData = getData(where, whereArgs);
        return doorUserData;
    }

    /**
     * Looks up by doorUserId alone, with no delFlag filter.
     */
    public DoorUserData getDoorUser(String doorUserId) {
        DoorUserData doorUserData;
        String where = String.format("%s=? ", "doorUserId");
        String[] whereArgs = new String[]{doorUserId};
        doorUserData = getData(where, whereArgs);
        return doorUserData;
    }

    public DoorUserData getDoorUserByRecord(MessageLast messageLast) {
        DoorUserData data = null;
        //value4=4表示临时用户
        String where = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc", "deviceId", "authorizedId", "type", "createTime", "createTime");
        String[] whereArgs = new String[]{messageLast.getDeviceId(), String.valueOf(messageLast.getValue2()),
                String.valueOf(TYPE_TMP_USER), String.valueOf(messageLast.getCreateTime())};
        // Any other type uses the record's value4 as the type column, drops the createTime bound
        // and orders by updateTime descending instead.
        if (messageLast.getValue4() != TYPE_TMP_USER) {
            where = String.format("%s=? and %s=? and %s=? order by %s desc", "deviceId", "authorizedId", "type", "updateTime");
            whereArgs = new String[]{messageLast.getDeviceId(), String.valueOf(messageLast.getValue2()),
                    messageLast.getValue4() + ""};
        }

        List<DoorUserData> doorUserDatas = getListData(where, whereArgs, true);
        // Takes the first row in query order that is either live (delFlag 0) or was deleted
        // (delFlag 1) at or after the record's createTime; other delFlag values are skipped.
        // Example: record at 1000, rows a deleted one with updateTime 900 then a live one: the
        // first is skipped and the live row is returned; with no qualifying row the result is
        // null.
        for (DoorUserData doorUserData : doorUserDatas) {
            if (doorUserData.getDelFlag() == 0) {
                data = doorUserData;
                break;
            } else if (doorUserData.getDelFlag() == 1) {
                if (doorUserData.getUpdateTime() >= messageLast.getCreateTime()) {
                    data = doorUserData;
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Same lookup as the MessageLast overload, taking deviceId, value2 as authorizedId, value4 as
     * type and createTime from the status record; both must be changed together to stay
     * consistent.
     */
    public DoorUserData getDoorUserByRecord(StatusRecord statusRecord) {
        DoorUserData data = null;
        //value4=4表示临时用户
        String where = String.format("%s=? and %s=? and %s=? and %s <=? order by %s desc", "deviceId", "authorizedId", "type", "createTime", "createTime");
        String[] whereArgs = new String[]{statusRecord.getDeviceId(), String.valueOf(statusRecord.getValue2()),
                String.valueOf(TYPE_TMP_USER), String.valueOf(statusRecord.getCreateTime())};
        if (statusRecord.getValue4() != TYPE_TMP_USER) {
            where = String.format("%s=? and %s=? and %s=? order by %s desc", "deviceId", "authorizedId", "type", "updateTime");
            whereArgs = new String[]{statusRecord.getDeviceId(), String.valueOf(statusRecord.getValue2()),
                    statusRecord.getValue4() + ""};
        }

        List<DoorUserData> doorUserDatas = getListData(where, whereArgs, true);
        for (DoorUserData doorUserData : doorUserDatas) {
            if (doorUserData.getDelFlag() == 0) {
                data = doorUserData;
                break;
            } else if (doorUserData.getDelFlag() == 1) {
                if (doorUserData.getUpdateTime() >= statusRecord.getCreateTime()) {
                    data = doorUserData;
                    break;
                }
            }
        }
        return data;
    }

    public List<DoorUserData> getDoorUserList(String deviceId) {
        AuthUnlockData authUnlockData;
        Map<Integer, DoorUserData> map = new LinkedHashMap<>();
        boolean blLock = ProductManager.isBLLock(DeviceDao.getInstance().getDevice(deviceId));
        // Ascending authorizedId makes the LinkedHashMap hold users in that order, and updateTime
        // descending makes the most recently updated row of each authorizedId the one kept as its
        // entry.
        String where = String.format("%s=? order by %s asc,%s desc,%s asc",
                "deviceId", "authorizedId", "updateTime", "createTime");
        String[] whereArgs = new String[]{deviceId};
        int authorizedId;
        List<DoorUserData> doorUserDatas = new ArrayList<>();
        List<DoorUserData> tmpUserList = new ArrayList<>();
        List<DoorUserData> datas = getListData(where, whereArgs);
        for (DoorUserData doorUserData : datas) {
            if (doorUserData.getType() == TYPE_TMP_USER) {
                // 只保留一个与当前可用授权匹配的临时用户
                authUnlockData = AuthUnlockDao.getInstance().getAvailableAuth(deviceId);
                if (tmpUserList.size() == 0 &&
                        authUnlockData != null && doorUserData.getAuthorizedId() == authUnlockData.getAuthorizedId()) {
                    tmpUserList.add(doorUserData);
                }
            } else {
                authorizedId = doorUserData.getAuthorizedId();
                //如果是 BL 门锁，则过滤掉 authorizedId=0 的冗余用户
                if (blLock && authorizedId == 0 &&
                        doorUserData.getType() == 0) {
                    continue;
                }
                // A later row with an authorizedId already seen is not listed on its own; its type
                // is appended to the kept row's types, e.g. rows (2, type 1) then (2, type 3)
                // become one user with types [1, 3].
                if (map.containsKey(authorizedId)) {
                    DoorUserData existUser = map.get(authorizedId);
                    existUser.getTypes().add(doorUserData.getType());
                } else {
                    map.put(authorizedId, doorUserData);
                }
            }

        }
        // Example: users with authorizedId 0 and 2 plus matching temporary user T give [user 0, T,
        // user 2]; on a BL lock whose only authorizedId 0 row has type 0 that row is dropped, the
        // map has no key 0 and T goes first.
        if (map.size() > 0) {
            doorUserDatas = new ArrayList<>(map.values());
            if (map.containsKey(0)) {// 按authorizedId升序查询，值为0的用户在第一位，临时用户放在第二位
                doorUserDatas.addAll(1, tmpUserList);
            } else {
                doorUserDatas.addAll(0, tmpUserList);
            }
        } else if (tmpUserList.size() > 0) { // 当没有其他用户时，只显示临时用户
            doorUserDatas = tmpUserList;
        }
        return doorUserDatas;
    }

    /**
     * Renames every non-temporary row with delFlag 0 for the same device and authorizedId, so all
     * types merged into one list entry get the new name.
     */
    public void updateLockName(DoorUserData doorUserData) {
        String name = doorUserData.getName();
        // 名称及条件均以参数形式传入SQL语句
        String where = String.format("%s=? and %s=? and %s=? and %s!=?",
                "deviceId",
                "authorizedId",
                "delFlag",
                "type");
        String[] whereArgs = new String[]{doorUserData.getDeviceId(),
                String.valueOf(doorUserData.getAuthorizedId()),
                String.valueOf(0),
                String.valueOf(TYPE_TMP_USER)};
        ContentValues values = new ContentValues();
        values.put("name", name);
        updateColumn(values, where, whereArgs);
    }

    /**
     * The types list is not written; it is rebuilt from the type column on read.
     */
    @Override
    public ContentValues getContentValues(DoorUserData doorUserData) {
        ContentValues values = getBaseContentValues(doorUserData);
        values.put("doorUserId", doorUserData.getDoorUserId());
        values.put("deviceId", doorUserData.getDeviceId());
        values.put("authorizedId", doorUserData.getAuthorizedId());
        values.put("type", doorUserData.getType());
        values.put("name", doorUserData.getName());
        return values;
    }

    @Override
    public DoorUserData getSingleData(Cursor cursor) {
        DoorUserData doorUserData = new DoorUserData();
        setCommonEnd(cursor, doorUserData);
        doorUserData.setDoorUserId(cursor.getString(cursor.getColumnIndex("doorUserId")));
        doorUserData.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        doorUserData.setAuthorizedId(cursor.getInt(cursor.getColumnIndex("authorizedId")));
        doorUserData.setName(cursor.getString(cursor.getColumnIndex("name")));
        doorUserData.setType(cursor.getInt(cursor.getColumnIndex("type")));
        // Starting types with the row's own type lets getDoorUserList append the types of other
        // rows that share its authorizedId.
        List<Integer> types = new ArrayList<>();
        types.add(doorUserData.getType());
        doorUserData.setTypes(types);
        return doorUserData;
    }

    @Override
    public void insertData(DoorUserData doorUserData) {
        replaceData(doorUserData);
    }
}
