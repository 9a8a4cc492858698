/*
 * Stores the key entries of infrared remotes in the "kkIr" table: frequency, pulse, codes, key
 * type, fid, display order and an optional bound device. Callers delete keys by id or bound
 * device, rename keys, clear a pulse, change the order, and list keys sorted by sequence then
 * createTime. checkPower assembles a device's power key from the power entry of the device it is
 * bound to, and KKDeviceDao uses the getIrKeys lists to fill a remote's key list.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.KKIr;

import java.util.List;

/**
 * 红外遥控按键数据
 */
public class KKIrDao extends AbstractBaseDao<KKIr> {

    /**
     * Created eagerly when the class loads.
     */
    private static KKIrDao ourInstance = new KKIrDao();

    public static KKIrDao getInstance() {
        return ourInstance;
    }

    private KKIrDao() {
        tableName = "kkIr";
    }

    /**
     * 根据绑定的设备id 删除
     *
     * @param bindDeviceId 绑定到遥控器的设备id
     */
    public void delIrByBindDeviceId(String bindDeviceId) {
        String where = String.format("%s=? ",
                "bindDeviceId");
        super.deleteData(where, new String[]{bindDeviceId});
    }

    /**
     * 根据kkIrId 删除
     *
     * @param kkIrId
     */
    public void delIrByIrId(String kkIrId) {
        String where = String.format("%s=? ",
                "kkIrId");
        super.deleteData(where, new String[]{kkIrId});
    }

    /**
     * 更新按键名称
     *
     * @param kkIrId
     */
    public void updateKKIrName(String kkIrId, String name) {
        String where = String.format("%s=?",
                "kkIrId");
        String[] whereArgs = new String[]{kkIrId};
        // Read-modify-write: the stored row is loaded, both fName and fKey take the new name, and
        // every column is written back; an unknown kkIrId changes nothing.
        KKIr kkIr = super.getData(where, whereArgs);
        if (kkIr != null) {
            kkIr.setfName(name);
            kkIr.setfKey(name);
            super.updateColumn(getContentValues(kkIr), where, whereArgs);
        }
    }

    /**
     * 将KKIr数据里的Pluse字段置空
     *
     * @param kkIrId
     */
    public void deleteKKIrPluse(String kkIrId) {
        String where = String.format("%s=?", "kkIrId");
        String[] whereArgs = new String[]{kkIrId};
        KKIr kkIr = super.getData(where, whereArgs);
        if (kkIr != null) {
            // All columns are rewritten with pluse set to null.
            kkIr.setPluse(null);
            super.updateColumn(getContentValues(kkIr), where, whereArgs);
        }
    }

    /**
     * 是否已学习
     *
     * @param deviceId 设备id
     */
    public boolean sunDeviceIsLearned(String deviceId) {
        // The order by clause rides on the where text and only existence is tested; length(pluse)
        // > 0 excludes both null and empty pulses, so a key counts as learned only with a stored
        // pulse.
        String where = String.format("%s=? and length(%s) > 0 order by %s asc",
                "deviceId",
                "pluse",
                "createTime");
        return super.isDataExist(where, new String[]{deviceId});
    }

    /**
     * 根据遥控器rid和deviceId 获取按键
     *
     * @param rid
     * @param deviceId 设备id
     * @return 按键的数据集
     */
    public List<KKIr> getIrKeys(int rid, String deviceId) {
        String sql = String.format("%s=? and %s=? order by %s asc, %s asc",
                "rid",
                "deviceId",
                "sequence",
                "createTime");

        // rid is bound as text, e.g. 12 becomes "12".
        return super.getListData(sql, new String[]{rid + "", deviceId});
    }

    /**
     * 根据遥控器deviceId获取按键
     *
     * @param deviceId 设备
     * @return 按键的数据集
     */
    public List<KKIr> getIrKeys(String deviceId) {
        // Same order as the rid form but across every remote of the device.
        String where = String.format("%s=? order by %s asc, %s asc",
                "deviceId",
                "sequence",
                "createTime");

        return super.getListData(where, new String[]{deviceId});
    }

    /**
     * 获取按键1数据，并带上电源数据的频率和脉冲
     *
     * @param deviceId 设备id
     */
    public KKIr checkPower(String deviceId) {
        String where = String.format("%s=? and %s=? and %s=? ",
                "deviceId",
                "keyType",
                "fid");

        // keyType and fid are both bound as "1".
        KKIr t = super.getData(where, new String[]{deviceId, "1", "1"});
        if (t != null) {
            // Only the returned object gets the power entry's freq and pluse; nothing is written
            // back, and without a power entry the row's own values stay.
            KKIr power = getPowerData(t);
            if (power != null) {
                //使用电源数据的频率和脉冲
                t.setFreq(power.getFreq());
                t.setPluse(power.getPluse());
            }
        }
        return t;
    }

    /**
     * 获取电源数据
     *
     * @param kkIr 按键1数据
     * @return 绑定设备的电源数据
     */
    public KKIr getPowerData(KKIr kkIr) {
        String where = String.format("%s=? and %s=? and %s=? ",
                "deviceId",
                "keyType",
                "fid");
        // Matches the row whose deviceId equals the given key's bindDeviceId, with keyType "0" and
        // fid "1"; the argument must not be null.
        return super.getData(where, new String[]{kkIr.getBindDeviceId(), "0", "1"});
    }

    /**
     * 修改 按键顺序
     *
     * @param kkIrId   按键的唯一id
     * @param sequence 按键顺序
     */
    public void updateSequence(String kkIrId, String sequence) {
        String where = String.format("%s= ?", "kkIrId");
        // Only the sequence column changes, so the other fields of the row stay as stored.
        ContentValues values = new ContentValues();
        values.put("sequence", sequence);
        super.updateColumn(values, where, new String[]{kkIrId});
    }

    @Override
    public ContentValues getContentValues(KKIr kkIr) {
        // Column names here must match those read in getSingleData for a row to round-trip.
        ContentValues values = getBaseContentValues(kkIr);
        values.put("rid", kkIr.getRid());
        values.put("kkIrId", kkIr.getKkIrId());
        values.put("fid", kkIr.getFid());
        values.put("fKey", kkIr.getfKey());
        values.put("freq", kkIr.getFreq());
        values.put("fName", kkIr.getfName());
        values.put("format", kkIr.getFormat());
        values.put("pluse", kkIr.getPluse());
        values.put("scode", kkIr.getScode());
        values.put("dcode", kkIr.getDcode());
        values.put("keyType", kkIr.getKeyType());
        values.put("bindDeviceId", kkIr.getBindDeviceId());
        values.put("deviceId", kkIr.getDeviceId());
        values.put("sequence", kkIr.getSequence());
        return values;
    }

    @Override
    public KKIr getSingleData(Cursor cursor) {
        KKIr kkIr = new KKIr();
        setCommonEnd(cursor, kkIr);
        kkIr.setKkIrId(cursor.getString(cursor.getColumnIndex("kkIrId")));
        kkIr.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
        kkIr.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
        kkIr.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        kkIr.setfKey(cursor.getString(cursor.getColumnIndex("fKey")));
        kkIr.setfName(cursor.getString(cursor.getColumnIndex("fName")));
        kkIr.setFormat(cursor.getInt(cursor.getColumnIndex("format")));
        kkIr.setKeyType(cursor.getInt(cursor.getColumnIndex("keyType")));
        kkIr.setPluse(cursor.getString(cursor.getColumnIndex("pluse")));
        kkIr.setScode(cursor.getString(cursor.getColumnIndex("scode")));
        kkIr.setDcode(cursor.getString(cursor.getColumnIndex("dcode")));
        kkIr.setBindDeviceId(cursor.getString(cursor.getColumnIndex("bindDeviceId")));
        kkIr.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        kkIr.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        return kkIr;
    }

    @Override
    public void insertData(KKIr kkIr) {
        // Inserts go through replaceData.
        super.replaceData(kkIr);
    }
}
