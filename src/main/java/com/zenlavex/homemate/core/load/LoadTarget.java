/*
 * Describes what a load covers: family, uid, device id or extAddr, table, load type and statistic
 * type. Static factories fill the fields for each load type. getUpdateTimeKey joins the non-empty
 * identity fields with "_" in a fixed order to form the key under which the last update time is
 * stored. Two targets that differ only in loadType or statisticType therefore share the same key.
 */
package com.zenlavex.homemate.core.load;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数据加载的目标对象，loadType的取值参考LoadType
 */
public class LoadTarget implements Serializable {
    /**
     * 家庭ID
     */
    public String familyId;
    /**
     * 目标对象的uid
     */
    public String uid;
    /**
     * 设备的id，如果存在，则查询当前与此设备对应的deviceId的更新时间
     */
    public String deviceId;
    /**
     * 设备的extAddr，如果存在，则拼接在更新时间的key上
     */
    public String extAddr;

    /**
     * Table to load; null for whole-family server targets, so it is absent from their key.
     */
    public String tableName;
    /**
     * 加载数据的类型参考LoadTarget内部的static配置
     *
     * @see LoadType
     */
    public int loadType;

    /**
     * 统计的类型
     */
    public int statisticType;


    /**
     * Private so that targets are built only through the static factories.
     */
    private LoadTarget() {

    }

    /**
     * Null or empty parts are skipped entirely, so they add neither text nor a separator.
     */
    private StringBuffer addKey(StringBuffer stringBuffer, String key) {
        if (!TextUtils.isEmpty(key)) {
            stringBuffer = addSplit(stringBuffer);
            stringBuffer.append(key);
        }
        return stringBuffer;
    }

    private StringBuffer addSplit(StringBuffer stringBuffer) {
        // A separator is added only after existing text, so the key never starts with "_"; for
        // example, an empty familyId with uid "u1" gives "u1".
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            stringBuffer.append("_");
        }
        return stringBuffer;
    }

    /**
     * 获取用户下相关设备的表的数据更新
     *
     * @param familyId
     * @param deviceId
     * @param tableName
     * @return
     */
    public static LoadTarget getDeviceSingleTableTarget(String familyId, String deviceId, String tableName, int statisticType, String... uids) {
        LoadTarget loadTarget = new LoadTarget();
        // Preset to empty so the key has no uid part unless exactly one uid is supplied; for
        // example, passing two uids leaves it empty.
        loadTarget.uid = "";
        loadTarget.familyId = familyId;
        loadTarget.deviceId = deviceId;
        if (uids != null) {
            int length = uids.length;
            if (length == 1) {
                loadTarget.uid = uids[0];
            }
        }
        loadTarget.tableName = tableName;
        loadTarget.loadType = LoadType.LOAD_DEVICE_SINGLE_TABLE_DATA;
        loadTarget.statisticType = statisticType;
        return loadTarget;
    }

    /**
     * 获取family下指定用户指定extAddr设备的单张表的更新
     *
     * @param familyId
     * @param uid
     * @param extAddr
     * @return
     */
    public static LoadTarget getExtAddrDeviceSingleTableTarget(String familyId, String uid, String extAddr, String tableName) {
        // deviceId stays null and statisticType stays 0, so the key holds family, uid, extAddr and
        // table.
        LoadTarget loadTarget = new LoadTarget();
        loadTarget.familyId = familyId;
        loadTarget.uid = uid;
        loadTarget.extAddr = extAddr;
        loadTarget.tableName = tableName;
        loadTarget.loadType = LoadType.LOAD_EXTADDR_DEVICE_SINGLE_TABLE_DATA;
        return loadTarget;
    }

    /**
     * 获取family下单张表的更新
     *
     * @param familyId
     * @return
     */
    public static LoadTarget getFamilySingleTableTarget(String familyId, String tableName) {
        LoadTarget loadTarget = new LoadTarget();
        loadTarget.familyId = familyId;
        loadTarget.uid = "";
        loadTarget.deviceId = null;
        loadTarget.tableName = tableName;
        loadTarget.loadType = LoadType.LOAD_FAMILY_SINGLE_TABLE_DATA;
        return loadTarget;
    }

    /**
     * 获取主机相关的单张表的数据更新
     *
     * @param familyId
     * @param uid
     * @param tableName
     * @return
     */
    public static LoadTarget getHubSingleTableTarget(String familyId, String uid, String tableName) {
        // deviceId and extAddr stay null, so the key is family, uid and table.
        LoadTarget loadTarget = new LoadTarget();
        loadTarget.familyId = familyId;
        loadTarget.uid = uid;
        loadTarget.tableName = tableName;
        loadTarget.loadType = LoadType.LOAD_HUB_SINGLE_TABLE_DATA;
        return loadTarget;
    }

    /**
     * 获取family下所有用户的所有设备的更新
     *
     * @param familyId
     * @return
     */
    public static LoadTarget getServerTarget(String familyId) {
        // Only familyId survives into the key, so every server load of one family shares one
        // stored time.
        LoadTarget loadTarget = new LoadTarget();
        loadTarget.familyId = familyId;
        loadTarget.uid = "";
        loadTarget.deviceId = null;
        loadTarget.tableName = null;
        loadTarget.loadType = LoadType.LOAD_SERVER_ALL_DATA;
        return loadTarget;
    }

    /**
     * For example, family "f1" gives the key "f1", and a null or empty family gives "".
     */
    public static String getServerUpdateTimeKey(String familyId) {
        LoadTarget serverTarget = getServerTarget(familyId);
        return serverTarget.getUpdateTimeKey();
    }


    public String getUpdateTimeKey() {
        //拼接关键字用于唯一表的key，用于保存指定表的key
        StringBuffer buffer = new StringBuffer();
        // The order here fixes the stored key format; reordering these parts would produce new
        // keys, and times saved under the old keys would no longer be found.
        buffer = addKey(buffer, familyId);
        buffer = addKey(buffer, uid);
        buffer = addKey(buffer, extAddr);
        buffer = addKey(buffer, deviceId);
        buffer = addKey(buffer, tableName);
        return buffer.toString();
    }

    @Override
    public String toString() {
        return "LoadTarget{" +
                ", familyId='" + familyId + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", tableName='" + tableName + '\'' +
                ", statisticType='" + statisticType + '\'' +
                '}';
    }

    public static class LoadType {
        /**
         * 加载服务器上属于当前用户的所有更新
         */
        public static final int LOAD_SERVER_ALL_DATA = 0;
        /**
         * 加载主机上所有更新
         */
        public static final int LOAD_HUB_ALL_DATA = 1;
        /**
         * 加载相同设备的单张表的更新
         */
        public static final int LOAD_DEVICE_SINGLE_TABLE_DATA = 2;
        /**
         * 加载相同设备的属于家庭的单张表的更新
         */
        public static final int LOAD_FAMILY_SINGLE_TABLE_DATA = 3;
        /**
         * 加载用户指定主机相关的单张表的更新
         */
        public static final int LOAD_HUB_SINGLE_TABLE_DATA = 4;
        /**
         * 加载用户相关的单张表的更新
         */
        public static final int LOAD_USER_SINGLE_TABLE_DATA = 5;

        /**
         * 加载指定extAddr设备的单张表的更新
         */
        public static final int LOAD_EXTADDR_DEVICE_SINGLE_TABLE_DATA = 6;
    }
}
