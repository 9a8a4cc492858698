/*
 * Reads and writes infrared command rows in the deviceIr table through one shared instance,
 * turning each DeviceIr entity into column values in getContentValues and back in getSingleData.
 * Lookups go by command id, by device id plus command, or list all of a device's commands ordered
 * by sequence then command. Each one builds a where clause with ? placeholders and a matching
 * argument array for the inherited AbstractBaseDao helpers. Plain inserts go to replaceData, while
 * updateData and updateSequence target one row by deviceIrId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.DeviceIr;

import java.util.List;

/**
 * Description:红外记录表操作
 */
public class DeviceIrDao extends AbstractBaseDao<DeviceIr> {

    /**
     * Created eagerly when the class loads; with the private constructor, every caller shares this
     * instance, and tableName is set before any helper runs.
     */
    private static DeviceIrDao ourInstance = new DeviceIrDao();

    public static DeviceIrDao getInstance() {
        return ourInstance;
    }

    private DeviceIrDao() {
        tableName = "deviceIr";
    }

    /**
     * 根据红外指令Id，删除特定的红外指令。
     *
     * @param deviceIrId 红外指令Id
     */
    public void delDeviceIr(String deviceIrId) {
        String whereClause = String.format("%s=? ", "deviceIrId");
        String[] whereArgs = new String[]{deviceIrId};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 根据设备Id和命令获取红外指令设备实体
     *
     * @param deviceId 设备Id
     * @param commend  命令
     * @return 红外指令设备实体
     */
    public DeviceIr selDeviceIr(String deviceId, String commend) {
        // Placeholders bind in order, so the argument array must list deviceId before the command.
        String selection = String.format("%s=? and %s=?", "deviceId", "command");
        String[] selectionArgs = new String[]{deviceId, commend};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据红外指令Id查询红外指令。
     *
     * @param deviceIrId 红外指令Id
     * @return 红外指令
     */
    public DeviceIr selDeviceIrByUidAndDeviceIrId(String deviceIrId) {
        String selection = String.format("%s=? ", "deviceIrId");
        String[] selectionArgs = new String[]{deviceIrId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据设备Id获取红外指令设备实体列表，按序号和命令排序
     *
     * @param deviceId 设备Id
     * @return 红外指令设备实体
     */
    public List<DeviceIr> selDeviceIrs(String deviceId) {
        // The order by clause rides inside the selection string and runs after the where test;
        // rows with equal sequence fall back to command order.
        String selection = String.format("%s=? order by %s asc, %s asc", "deviceId", "sequence", "command");
        String[] selectionArgs = new String[]{deviceId};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 根据设备Id和命令获取keyName
     *
     * @param command  commend
     * @param deviceId deviceId
     * @return keyName
     */
    public String selKeyNameByCommand(String command, String deviceId) {
        // Only the keyName column is read. The method takes command first but binds deviceId
        // first, to match the placeholder order in the selection.
        String columns = "keyName";
        String selection = String.format("%s=? and %s=?", "deviceId", "command");
        String[] selectionArgs = new String[]{deviceId, command};
        return super.getArraySingleData(columns, selection, selectionArgs);
    }

    /**
     * 数据更新
     *
     * @param deviceIr 继承设备信息的红外指令实体
     */
    public void updateData(DeviceIr deviceIr) {
        String whereClause = String.format("%s=? ", "deviceIrId");
        String[] whereArgs = new String[]{deviceIr.getDeviceIrId()};
        // Passes the entity plus a deviceIrId match to the base insertData overload instead of a
        // column update.
        super.insertData(deviceIr, whereClause, whereArgs);
    }

    /**
     * 更新序列
     *
     * @param deviceIrDevice 红外指令Id
     * @param sequence       需要的位置
     */
    public void updateSequence(String deviceIrDevice, String sequence) {
        String whereClause = String.format("%s= ?", "deviceIrId");
        String[] whereArgs = new String[]{deviceIrDevice};
        ContentValues values = new ContentValues();
        // Only the sequence column changes, and the value is stored as the given string.
        values.put("sequence", sequence);
        super.updateColumn(values, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(DeviceIr deviceIr) {
        ContentValues values = getBaseContentValues(deviceIr);

        values.put("deviceIrId", deviceIr.getDeviceIrId());
        values.put("deviceId", deviceIr.getDeviceId());
        values.put("command", deviceIr.getCommand());
        // A null key name is left out of the values instead of being written as null.
        if (deviceIr.getKeyName() != null)
            values.put("keyName", deviceIr.getKeyName());
        values.put("deviceAddress", deviceIr.getDeviceAddress());
        values.put("length", deviceIr.getLength());
        values.put("ir", deviceIr.getIr());
        values.put("sequence", deviceIr.getSequence());
        return values;
    }

    @Override
    public DeviceIr getSingleData(Cursor cursor) {
        DeviceIr deviceIr = new DeviceIr();

        // The base class fills the shared columns first, then the infrared-specific columns are
        // read.
        super.setCommonEnd(cursor, deviceIr);

        deviceIr.setDeviceIrId(cursor.getString(cursor.getColumnIndex("deviceIrId")));

        deviceIr.setCommand(cursor.getString(cursor.getColumnIndex("command")));

        // The ir payload is read as raw bytes, not text.
        deviceIr.setIr(cursor.getBlob(cursor.getColumnIndex("ir")));

        deviceIr.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));

        deviceIr.setDeviceAddress(cursor.getString(cursor.getColumnIndex("deviceAddress")));

        deviceIr.setLength(cursor.getInt(cursor.getColumnIndex("length")));

        deviceIr.setKeyName(cursor.getString(cursor.getColumnIndex("keyName")));

        deviceIr.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));

        return deviceIr;
    }

    @Override
    public void insertData(DeviceIr deviceIr) {
        // Plain inserts are routed to the base replaceData.
        super.replaceData(deviceIr);
    }
}
