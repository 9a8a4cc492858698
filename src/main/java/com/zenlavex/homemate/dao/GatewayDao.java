/*
 * Persists gateway rows in the "gateway" table through one shared instance built on the base DAO.
 * Single fields such as model, software version, hub name and version ID are read by uid without
 * building a Gateway, while whole gateways are read by uid or by a list of uids. Full writes,
 * including updGateway, go through insertData, which stamps the current user name and keeps the
 * stored software version when the incoming one is empty, then replaces the row. Deleting a
 * gateway first resets its cached update time. getContentValues and getSingleData map the columns
 * both ways.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关数据库操作类
 */
public class GatewayDao extends AbstractBaseDao<Gateway> {

    /**
     * Eager single instance; the private constructor leaves getInstance as the only way to reach
     * it.
     */
    private static GatewayDao ourInstance = new GatewayDao();

    public static GatewayDao getInstance() {
        return ourInstance;
    }

    private GatewayDao() {
        // tableName names the table for the inherited helpers and also qualifies the uid column in
        // getGateways.
        tableName = "gateway";
    }

    /**
     * 根据网关id或用户名获取网关
     *
     * @param value 网关id或用户名
     * @param isUid value是ＵＩＤ还是ｕｓｅｒＮａｍｅ
     * @return 最后创建的网关
     */
    private Gateway selGatewayBuUidOrUserName(String value, boolean isUid) {
        // An empty value returns null before any query runs.
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        // The flag picks the column matched against: uid when true, userName otherwise.
        String whereClause = String.format("%s= ? ", isUid ? "uid" : "userName");
        // 按创建时间倒序，取最后创建的网关
        whereClause += String.format(" order by %s desc ", "createTime");
        String[] whereArgs = new String[]{value};
        return getData(whereClause, whereArgs);
    }

    /**
     * 移除网关
     *
     * @param uid     网关ID
     */
    public void delGateway(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The update-time cache for this uid is reset before its rows are removed.
        UpdateTimeCache.resetUpdateTime(context, uid);
        String whereClause = String.format("%s = ? ", "uid");
        String[] whereArgs = new String[]{uid};
        // The delete runs as SQL built by getDeleteSql with the uid bound, removing every row with
        // that uid.
        super.executeSql(getDeleteSql(whereClause), whereArgs);
    }

    /**
     * 获取网关列表
     *
     * @param uids 网关ID列表
     * @return 网关列表
     */
    public List<Gateway> getGateways(List<String> uids) {
        List<Gateway> gateways = new ArrayList<>();
        if (CollectionUtils.isEmpty(uids)) {
            return gateways;
        }
        // One placeholder per uid, comma-separated; three uids give "?,?,?" and the clause
        // "gateway.uid IN (?,?,?)", with the uids bound in list order.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < uids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        String[] whereArgs = uids.toArray(new String[uids.size()]);
        return getListData(String.format("%s.%s IN (%s)", tableName, "uid", placeholders), whereArgs);
    }

    /**
     * 根据网关ID获取网关
     *
     * @param uid 网关Id
     * @return 本地网关
     */
    public Gateway selGatewayByUid(String uid) {
        return selGatewayBuUidOrUserName(uid, true);
    }

    public String selHubName(String uid) {
        // An empty uid is logged and returns null; otherwise the homeName column of the matching
        // row is returned.
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
            return null;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        return getArraySingleData("homeName", whereClause, whereArgs);
    }

    /**
     * 获取网关型号
     *
     * @param uid 网关ID
     * @return 如果网关存在则返回，否则为null
     */
    public String selModel(String uid) {
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
            return null;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        // Same single-column read as selHubName, for the model column.
        return getArraySingleData("model", whereClause, whereArgs);
    }

    /**
     * 获取网关软件版本
     *
     * @param uid 网关ID
     */
    public String selSoftwareVersion(String uid) {
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null.");
            return null;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        // insertData also calls this to recover the stored version when a gateway arrives without
        // one.
        return getArraySingleData("softwareVersion", whereClause, whereArgs);
    }

    /**
     * 获取本地网关的版本号
     *
     * @param uid 网关Id
     * @return 网关版本号
     */
    public int selVersionId(String uid) {
        // An empty uid is logged and returns -1 without querying.
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("selVersionId()-uid is null.");
            return -1;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        return getArraySingleIntData("versionID", whereClause, whereArgs);
    }


    /**
     * 修改网关
     *
     * @param gateway 网关
     */
    public void updGateway(Gateway gateway) {
        // Updates and inserts share one path: the row is replaced through insertData, so its user
        // name and software version rules apply here too.
        insertData(gateway);
    }

    public void updGatewayLocalIp(String uid, String ip) {
        // Skips the update when either value is empty, so an empty address never overwrites the
        // stored localStaticIP.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(ip)) {
            return;
        }
        String whereClause = String.format("%s= ? ", "uid");
        String[] whereArgs = new String[]{uid};
        ContentValues values = new ContentValues();
        values.put("localStaticIP", ip);
        // Only localStaticIP is written; the row's other columns stay as they are.
        updateColumn(values, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(Gateway gateway) {
        ContentValues value = getBaseContentValues(gateway);
        value.put("gatewayId", gateway.getGatewayId());
        value.put("versionID", gateway.getVersionID());
        value.put("hardwareVersion", gateway.getHardwareVersion());
        value.put("softwareVersion", gateway.getSoftwareVersion());
        value.put("systemVersion", gateway.getSystemVersion());
        value.put("staticServerPort", gateway.getStaticServerPort());
        value.put("staticServerIP", gateway.getStaticServerIP());
        value.put("domainServerPort", gateway.getDomainServerPort());
        value.put("domainName", gateway.getDomainName());
        value.put("localStaticIP", gateway.getLocalStaticIP());
        value.put("localGateway", gateway.getLocalGateway());
        value.put("localNetMask", gateway.getLocalNetMask());
        value.put("dhcpMode", gateway.getDhcpMode());
        value.put("model", gateway.getModel());
        value.put("homeName", gateway.getHomeName());
        value.put("password", gateway.getPassword());
        value.put("timeZone", gateway.getTimeZone());
        value.put("dst", gateway.getDst());
        value.put("channel", gateway.getChannel());
        value.put("panID", gateway.getPanID());
        value.put("externalPanID", gateway.getExternalPanID());
        // The security key is stored under the column externalPasecurityKeyID, and getSingleData
        // reads it back from the same name.
        value.put("externalPasecurityKeyID", gateway.getSecurityKey());
        value.put("coordinatorVersion", gateway.getCoordinatorVersion());
        value.put("masterSlaveFlag", gateway.getMasterSlaveFlag());
        value.put("country", gateway.getCountry());
        value.put("countryCode", gateway.getCountryCode());
        value.put("netState", gateway.getNetState());
        value.put("mac", gateway.getMac());
        return value;
    }

    @Override
    public Gateway getSingleData(Cursor cursor) {
        Gateway gateway = new Gateway();
        // Common fields are filled first; the gateway columns below are read by name as int or
        // String, matching how getContentValues stores them.
        setCommonEnd(cursor, gateway);
        gateway.setGatewayId(cursor.getString(cursor.getColumnIndex("gatewayId")));
        gateway.setVersionID(cursor.getInt(cursor.getColumnIndex("versionID")));
        gateway.setHardwareVersion(cursor.getString(cursor.getColumnIndex("hardwareVersion")));
        gateway.setSoftwareVersion(cursor.getString(cursor.getColumnIndex("softwareVersion")));
        gateway.setCoordinatorVersion(cursor.getString(cursor.getColumnIndex("coordinatorVersion")));
        gateway.setSystemVersion(cursor.getString(cursor.getColumnIndex("systemVersion")));
        gateway.setStaticServerPort(cursor.getInt(cursor.getColumnIndex("staticServerPort")));
        gateway.setStaticServerIP(cursor.getString(cursor.getColumnIndex("staticServerIP")));
        gateway.setDomainServerPort(cursor.getInt(cursor.getColumnIndex("domainServerPort")));
        gateway.setDomainName(cursor.getString(cursor.getColumnIndex("domainName")));
        gateway.setLocalStaticIP(cursor.getString(cursor.getColumnIndex("localStaticIP")));
        gateway.setLocalGateway(cursor.getString(cursor.getColumnIndex("localGateway")));
        gateway.setLocalNetMask(cursor.getString(cursor.getColumnIndex("localNetMask")));
        gateway.setDhcpMode(cursor.getInt(cursor.getColumnIndex("dhcpMode")));
        gateway.setModel(cursor.getString(cursor.getColumnIndex("model")));
        gateway.setHomeName(cursor.getString(cursor.getColumnIndex("homeName")));
        gateway.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        gateway.setTimeZone(cursor.getString(cursor.getColumnIndex("timeZone")));
        gateway.setDst(cursor.getInt(cursor.getColumnIndex("dst")));
        gateway.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
        gateway.setPanID(cursor.getInt(cursor.getColumnIndex("panID")));
        gateway.setExternalPanID(cursor.getInt(cursor.getColumnIndex("externalPanID")));
        gateway.setSecurityKey(cursor.getString(cursor.getColumnIndex("externalPasecurityKeyID")));
        gateway.setMasterSlaveFlag(cursor.getInt(cursor.getColumnIndex("masterSlaveFlag")));
        gateway.setCountry(cursor.getString(cursor.getColumnIndex("country")));
        gateway.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
        gateway.setNetState(cursor.getInt(cursor.getColumnIndex("netState")));
        // mac is read through the getString helper, not straight from the cursor like the other
        // columns.
        gateway.setMac(getString(cursor, "mac"));
        return gateway;
    }

    public String getSoftVersion(String uid) {
        // Reads the same column as selSoftwareVersion but without the empty-uid check or log.
        return getArraySingleData("softwareVersion", "uid = ?", new String[]{uid});
    }

    @Override
    public void insertData(Gateway data) {
        // The user name always comes from the current user in UserCache, replacing whatever the
        // caller set; context is the inherited field.
        data.setUserName(UserCache.getCurrentUserName(context));
        // 未带软件版本时沿用数据库中已有的版本
        if (TextUtils.isEmpty(data.getSoftwareVersion())) {
            // The stored version is read before replaceData runs, because the replace writes this
            // object's version over the row.
            data.setSoftwareVersion(selSoftwareVersion(data.getUid()));
        }
        // The replace writes the whole row built by getContentValues.
        super.replaceData(data);
    }
}
