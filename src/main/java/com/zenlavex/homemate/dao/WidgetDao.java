/*
 * Keeps the "widget" table rows that stand for a user's device and scene shortcuts. insertDevice
 * and insertScene turn Device and Scene objects into WidgetItem rows tagged "device" or "scene" in
 * the typle column, and both write through insertData, which stores the values built by
 * getContentValues. Queries return rows by user and typle, or by user and tableId, and
 * getSingleData maps each row back to a WidgetItem. The rename, icon and delete calls change rows
 * in place, matched by deviceId, sceneNo, widgetId or typle.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.WidgetItem;

import java.util.List;

/**
 * 存储桌面列表
 */
public class WidgetDao extends AbstractBaseDao<WidgetItem> {
    /**
     * The table name is set here, before any base-class call that uses it.
     */
    public WidgetDao() {
        tableName = "widget";
    }


    /**
     * 根据数据id删除相应的数据
     *
     * @param rowId
     */
    public void deleteDataByRowId(String rowId) {
        // The rowId is matched against the widgetId column, the same key that getSingleData reads
        // back into each item.
        super.deleteData(String.format("%s=? ", "widgetId"), new String[]{rowId});
    }

    /**
     * Removes every row of the given typle, such as all "device" or all "scene" rows, for all
     * users at once.
     */
    public void deleteDataByType(String typle) {
        super.deleteData(String.format("%s=? ", "typle"), new String[]{typle});
    }

    /**
     * A null list writes nothing. Each device gives one new row, and nothing here deletes earlier
     * rows, so calling twice with the same devices adds the rows again.
     */
    public void insertDevice(String userName, List<Device> devices) {
        if (devices != null) {
            for (Device device : devices) {
                WidgetItem widgetItem = new WidgetItem();
                widgetItem.setUserName(userName);
                widgetItem.setTyple("device");
                widgetItem.setDeviceType(device.getDeviceType());
                widgetItem.setUid(device.getUid());
                widgetItem.setWidgetName(device.getDeviceName());
                widgetItem.setDeviceId(device.getDeviceId());
                widgetItem.setRoomId(device.getRoomId());
                insertData(widgetItem);
            }
        }
    }
    /**
     * Every widget row with this deviceId is renamed, whichever user it belongs to.
     */
    public void   updateName(String deviceId,String name){
        ContentValues cv = new ContentValues();
        cv.put("widgetName", name);
        super.updateColumn(cv, "deviceId=? ", new String[]{deviceId});

    }

    /**
     * Works like updateName but matches on sceneNo, so every widget for that scene takes the new
     * name.
     */
    public void updateSceneName(String sceneNo,String name){
        ContentValues cv = new ContentValues();
        cv.put("widgetName", name);
        super.updateColumn(cv, "sceneNo=? ", new String[]{sceneNo});
    }
    /**
     * Scene rows keep the scene id in tableId and the scene picture in srcId, which
     * getContentValues stores in the iconId column. deviceId and deviceType stay unset.
     */
    public void insertScene(String userName, List<Scene> scenes) {
        if (scenes != null) {
            for (Scene scene : scenes) {
                WidgetItem widgetItem = new WidgetItem();
                widgetItem.setUserName(userName);
                widgetItem.setWidgetName(scene.getSceneName());
                widgetItem.setTyple("scene");
                widgetItem.setUid(scene.getUid());
                widgetItem.setSceneNo(scene.getSceneNo());
                widgetItem.setTableId(scene.getSceneId());
                widgetItem.setSrcId(scene.getPic());
                insertData(widgetItem);
            }
        }
    }


    public List<WidgetItem> selItemByUserNameAndTyple(String userName, String typle) {
        String sel = String.format(" %s = ? and %s = ? ", "userName", "typle");
        return super.getListData(sel, new String[]{userName, typle});
    }

    /**
     * Finds one row by user and tableId; for scene rows, tableId holds the scene id set in
     * insertScene.
     */
    public WidgetItem selWidgetByUserNameAndId(String userName, String tableId) {
        String sel = String.format(" %s = ? and %s = ? ", "userName", "tableId");
        return super.getData(sel, new String[]{userName, tableId});
    }

    /**
     * Writes the iconId column directly, the same column that getContentValues fills from srcId.
     */
    public void updateIconByRowId(String iconId, String rowId) {
        ContentValues cv = new ContentValues();
        cv.put("iconId", iconId);
        super.updateColumn(cv, "widgetId=? ", new String[]{rowId});
    }

    @Override
    public ContentValues getContentValues(WidgetItem widgetItem) {
        // Field names and column names do not always match: the item's index goes to "position"
        // and its srcId goes to "iconId", and getSingleData maps them back the same way.
        ContentValues cv = getBaseContentValues(widgetItem);
        cv.put("sceneNo", widgetItem.getSceneNo());
        cv.put("widgetName", widgetItem.getWidgetName());
        cv.put("tableName", widgetItem.getTableName());
        cv.put("tableId", widgetItem.getTableId());
        cv.put("deviceId", widgetItem.getDeviceId());
        cv.put("typle", widgetItem.getTyple());
        cv.put("deviceType", widgetItem.getDeviceType());
        cv.put("uid", widgetItem.getUid());
        cv.put("position", widgetItem.getIndex());
        cv.put("iconId", widgetItem.getSrcId());
        cv.put("status", widgetItem.getStatus());
        cv.put("roomId", widgetItem.getRoomId());
        return cv;
    }

    @Override
    public WidgetItem getSingleData(Cursor cursor) {
        WidgetItem widgetItem = new WidgetItem();
        String widgetId = cursor.getString(cursor.getColumnIndex("widgetId"));
        String sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
        String widgetName = cursor.getString(cursor.getColumnIndex("widgetName"));
        String tableName = cursor.getString(cursor.getColumnIndex("tableName"));
        // tableId, deviceType and iconId are read as ints; the other columns, position included,
        // come back as strings.
        int tableId = cursor.getInt(cursor.getColumnIndex("tableId"));
        String typle = cursor.getString(cursor.getColumnIndex("typle"));
        int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
        String position = cursor.getString(cursor.getColumnIndex("position"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int iconId = cursor.getInt(cursor.getColumnIndex("iconId"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        widgetItem.setWidgetId(widgetId);
        widgetItem.setSceneNo(sceneNo);
        widgetItem.setWidgetName(widgetName);
        widgetItem.setTableName(tableName);
        widgetItem.setTableId(tableId);
        widgetItem.setTyple(typle);
        widgetItem.setDeviceType(deviceType);
        widgetItem.setIndex(position);
        widgetItem.setUid(uid);
        widgetItem.setDeviceId(deviceId);
        widgetItem.setSrcId(iconId);
        widgetItem.setStatus(status);
        widgetItem.setRoomId(roomId);
        return widgetItem;
    }

    @Override
    public void insertData(WidgetItem bo) {
        ContentValues contentValues = getContentValues(bo);
        getDB().insert(tableName, null, contentValues);
    }
}
