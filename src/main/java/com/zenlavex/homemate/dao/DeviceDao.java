/*
 * Reads, writes and deletes rows of the "device" table through the inherited base DAO helpers.
 * Family-scoped queries join userGatewayBind on uid, and several raw queries also join room and
 * floor to sort by floor and room. Most list results pass through filterBleDevices, which runs the
 * shared ChainFilter holding an UnboundLockFilter rule. Many family queries also go through the
 * overridden getListDataByMultiTable or filterDuplicateDevices, which drop repeated deviceIds and
 * unwanted products. Raw-SQL methods hold DBHelper.LOCK while a cursor is open and close it in
 * finally. Deletes remove device rows and then set delFlag 1 on linked rows in other tables
 * through deleteDevice.
 */
package com.zenlavex.homemate.dao;

import app.filter.ChainFilter;
import app.filter.lock.UnboundLockFilter;

import android.content.ContentValues;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.AllOneCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 设备表Dao
 */
public class DeviceDao extends AbstractBaseDao<Device> {

    /**
     * 家电类型设备
     */
    public static final int TYPE_DEVICE_HOME = 1;

    /**
     * itv中的tv类型
     */
    public static final int TYPE_DEVICE_TV = 3;

    /**
     * 电视类设备类型
     */
    public static final String TV_DEVICE_TYPE = "0,1,2,3,5,8,9,10,14,19,21,26,29,33,34,36,37,38,39,42,43,46,47,48,49,52,56,109";
    /**
     * Unlike the other comma lists here, this value already carries its own parentheses, so it can
     * follow an IN keyword as it stands.
     */
    public static final String TV_WIFI_DEVICE_TYPE = "(14,29,43,52)";
    /**
     * mixpad可控制的设备类型
     */
    public static final String MIXPAD_DEVICE_TYPE = "0,1,38,19,2,29,43,3,4,8,34,35,37,39,42,72,100,105,109,110,111,5,112,81,108,112,9,10";

    /*************************************单例***********************************************/
    private static DeviceDao ourInstance = new DeviceDao();

    /**
     * Returns the single instance built when the class loads, so the constructor and its filter
     * setup run only once per process.
     */
    public static DeviceDao getInstance() {
        return ourInstance;
    }

    /**
     * tableName is read by the base-class query helpers and is also spliced into several raw SQL
     * strings below, so it must be set before any query runs.
     */
    private DeviceDao() {
        tableName = "device";
        initFilter();
    }
    /*************************************单例end***********************************************/

    /**
     * 增加过滤规则
     */
    private void initFilter() {
        // The null check makes repeat calls a no-op, so UnboundLockFilter is added to the chain
        // only once even though filterBleDevices calls this on every use.
        if (null == filter) {
            filter = new ChainFilter<>();
            filter.addRule(new UnboundLockFilter());
        }
    }

    /**
     * A single chain shared by every query method of the singleton. Because initFilter only
     * creates it when it is null, all callers run the same rule set.
     */
    private ChainFilter<Device> filter;

    /**
     * 需要过滤的设备
     */
    private void filterBleDevices(List<Device> devices) {
        // The constructor has already built the chain, so this call normally does nothing. It
        // still guarantees a chain before filtering.
        initFilter();
        // The chain works on the list passed in and nothing is returned, so every caller goes on
        // to return that same list object after filtering.
        filter.filter(devices);
    }

    /**
     * 获取主机下所有设备,按设备类型排序
     */
    public List<Device> getAllDevicesOrderDeviceType(String uid) {
        // Rows for one uid are sorted by deviceType ascending, so devices of the same type come
        // out next to each other.
        List<Device> deviceList = super.getListData(String.format("%s= ? order by %s ASC", "uid", "deviceType"),
                new String[]{uid});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 根据uid获取相应的设备信息
     *
     * @param uid
     * @return
     */
    public List<Device> getGatewayAllDevices(String uid) {
        // The newest updateTime comes first. The BLE filter runs after sorting and keeps the
        // relative order of whatever remains.
        List<Device> deviceList = super.getListData(String.format("%s= ? order by %s desc", "uid", "updateTime"),
                new String[]{uid});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * Loads every device of the uid, then removes two kinds of entry. The first kind is a device
     * that shares an extAddr with a deviceType 11 row and that DeviceUtil.isIrDeviceByDeviceType
     * accepts. The second kind is a device that ProductManager.isMultipleMainDevice(device, false)
     * rejects. Example: if a type-11 row has extAddr A, an IR-type child on A is dropped, while a
     * non-IR device on A stays if it passes the main-device check.
     */
    public List<Device> getZigbeeDevices(String uid) {
        List<Device> resultZigbeeList = new ArrayList<>();
        List<Device> devices = getListData(String.format("%s = ?", "uid"), new String[]{uid});
        if (CollectionUtils.isNotEmpty(devices)) {
            // The second query for type 11 rows runs only when the uid has any devices at all. It
            // is limited to the same uid, so extAddrs from other gateways never suppress a device.
            List<Device> irSunDeviceList = getListData(String.format("%s= ? and %s = ?", "uid", "deviceType"),
                    new String[]{uid, "11"});
            Set<String> set = new HashSet<String>();
            if (CollectionUtils.isNotEmpty(irSunDeviceList)) {
                for (Device irSunDeviceValue : irSunDeviceList) {
                    set.add(irSunDeviceValue.getExtAddr());
                }
            }
            for (Device device : devices) {
                if (set.contains(device.getExtAddr())) {
                    if (DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                        continue;
                    }
                }
                // This check runs for every device, including ones on a type-11 extAddr whose type
                // is not IR.
                if (!ProductManager.isMultipleMainDevice(device, false)) {
                    continue;
                }
                resultZigbeeList.add(device);
            }
            // Both collections are local to this method. Clearing them does not touch
            // resultZigbeeList, which holds its own references.
            set.clear();
            devices.clear();
        }
        // The BLE filter runs on the already reduced list, so it only sees devices that passed
        // both checks above.
        filterBleDevices(resultZigbeeList);
        return resultZigbeeList;
    }

    /**
     * 获取主机下除指定类型外的设备
     *
     * @param uid
     * @return
     */
    public List<Device> getAlloneOrRfChildDeviceByUid(String uid, int deviceType) {
        // Exactly one deviceType is excluded. It is bound as a string through "" + deviceType, so
        // 0 becomes "0".
        List<Device> deviceList = super.getListData(String.format("%s= ? and %s != ?", "uid", "deviceType"), new String[]{uid, "" + deviceType});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 获取同一主机下同型号的子设备列表，按设备类型分组排序
     *
     * @return List
     */
    public List<Device> getAlloneSunDevice(Device subDevice) {
        // The whole read and regrouping happen while DBHelper.LOCK is held. The query takes rows
        // with the same model and uid as subDevice, excluding deviceType 30.
        List<Device> devices;
        synchronized (DBHelper.LOCK) {
            devices = new ArrayList<Device>();
            String selection = String.format("%s= ? and %s =? and %s <> ?", "model", "uid", "deviceType");
            String[] selectionArgs = new String[]{subDevice.getModel(), subDevice.getUid(), "30"};
            List<Device> deviceList = super.getListData(selection, selectionArgs);

            List<Device> fans = new ArrayList<Device>();
            List<Device> airConditions = new ArrayList<Device>();
            List<Device> keyControls = new ArrayList<Device>();
            List<Device> legHelpers = new ArrayList<Device>();
            List<Device> curtains = new ArrayList<Device>();
            List<Device> dryers = new ArrayList<Device>();
            List<Device> newAirConditions = new ArrayList<Device>();
            List<Device> woodenDoors = new ArrayList<Device>();
            List<Device> lockSuns = new ArrayList<Device>();
            List<Device> otherSunDevices = new ArrayList<Device>();
            // Only ten deviceTypes are kept, and every other type falls into default and is
            // dropped. Example: rows with types [7, 5, 119, 40] come out as [119, 5, 7], because
            // curtains go first, then fans, then air conditioners, and type 40 matches no case.
            for (Device device : deviceList) {
                switch (device.getDeviceType()) {
                    case 5:
                        fans.add(device);
                        break;
                    case 7:
                        airConditions.add(device);
                        break;
                    case 32:
                        keyControls.add(device);
                        break;
                    case 58:
                        dryers.add(device);
                        break;
                    case 119:
                        curtains.add(device);
                        break;
                    case 59:
                        legHelpers.add(device);
                        break;
                    case 60:
                        newAirConditions.add(device);
                        break;
                    case 6:
                        woodenDoors.add(device);
                        break;
                    case 146:
                        lockSuns.add(device);
                        break;
                    case 33:
                        otherSunDevices.add(device);
                        break;
                    default:
                        break;
                }
            }
            // Append order fixes the output order: 119, 5, 58, 7, 32, 6, 59, 60, 146, 33. Within
            // each bucket the query order is kept. Unlike most list methods here, this result does
            // not go through filterBleDevices.
            devices.addAll(curtains);
            devices.addAll(fans);
            devices.addAll(dryers);
            devices.addAll(airConditions);
            devices.addAll(keyControls);
            devices.addAll(woodenDoors);
            devices.addAll(legHelpers);
            devices.addAll(newAirConditions);
            devices.addAll(lockSuns);
            devices.addAll(otherSunDevices);
        }
        return devices;
    }

    /**
     * 获取同一主机下指定类型的设备
     */
    public List<Device> getAlloneTvDevices(Device subDevice, int type) {

        // The order clause from DeviceUtil is written straight after the "deviceType= ?"
        // condition, so whatever it returns becomes the tail of the WHERE text.
        String alloneOrderBySql = DeviceUtil.getOrderBySQL();
        String selection = String.format("%s= ? and %s= ? %s", "uid", "deviceType", alloneOrderBySql);
        String[] selectionArgs = new String[]{subDevice.getUid(), type + ""};
        List<Device> deviceList = super.getListData(selection, selectionArgs);
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 根据deviceType根据获取该设备下拥有的子设备数
     *
     * @return int
     */
    public int getAlloneOrRfHubSonCount(int deviceType, String uid, String model) {
        // Builds one "?," per current-family uid and trims the last comma. Example: with two
        // family uids the clause is "uid in (?,?)" and the args are [deviceType, "65533", model,
        // uid, u1, u2]. When the list is empty, the parentheses stay empty and no extra args are
        // added.
        List<String> familyIdList = FamilyManager.getCurrentFamilyUids();
        StringBuilder id = new StringBuilder();
        if (!CollectionUtils.isEmpty(familyIdList))
            for (String familyId : familyIdList) {
                id.append("?,");
            }
        // The uid parameter is bound to the userName column, and the family uids fill the uid IN
        // list.
        String selection = String.format("%s= ? and %s= ? and %s = ? and %s = ? and %s in (" + (id.length() > 0 ? id.substring(0, id.length() - 1) : "") + ")", "deviceType", "appDeviceId", "model", "userName", "uid");
        List<String> args = new ArrayList<String>();
        args.add(deviceType + "");
        args.add("65533");
        args.add(model);
        args.add(uid);
        if (!CollectionUtils.isEmpty(familyIdList)) args.addAll(familyIdList);
        // The count comes from the base getDataCount. No BLE filtering applies because no rows are
        // loaded.
        return super.getDataCount(selection, args.toArray(new String[args.size()]));
    }

    /**
     * 获取指定主机下该用户的摄像头
     *
     * @param uid
     * @return
     */
    public List<Device> getCameraInfos(String uid, String userName) {
        // The empty list made here is replaced by the query result on the next statement.
        List<Device> deviceList = new ArrayList<Device>();
        // Matches userName, deviceType "14" and uid. The BLE filter is not applied here.
        String selection = String.format("%s= ? and %s= ? and %s= ? ", "userName", "deviceType", "uid");
        String[] selectionArgs = new String[]{userName, "14", uid};
        deviceList = super.getListData(selection, selectionArgs);
        return deviceList;
    }

    /**
     * 根据蓝牙地址获取最近更新的蓝牙锁
     */
    public Device getBleLockByBlueExtAddr(String blueExtAddr) {
        // Newest updateTime first, so the row getData returns for this blueExtAddr and deviceType
        // "107" is the most recently updated one.
        String selection = String.format("%s = ? and %s = ? order by %s desc", "blueExtAddr", "deviceType", "updateTime");
        return super.getData(selection, new String[]{blueExtAddr, "107"});
    }

    /**
     * 获取家庭下的Mixpad
     *
     * @param userName 家庭id
     * @return
     */
    public List<Device> getMixpads(String userName) {
        List<Device> mixpads = new ArrayList<Device>();
        // An empty argument returns the empty list without touching the database.
        if (TextUtils.isEmpty(userName)) {
            return mixpads;
        }
        // The WHERE clause tests userGatewayBind.familyId, so rows with no matching bind drop out
        // just as with an inner join. Because device.delFlag is fixed at 0, the delFlag equality
        // also requires the bind row's delFlag to be 0. The argument named userName is bound as
        // the familyId.
        String sql = String.format("select * from device left outer join userGatewayBind on device.uid = userGatewayBind.uid where userGatewayBind.familyId = ? and device.deviceType = %d and device.delFlag = %d and userGatewayBind.delFlag = device.delFlag",
                114, 0);
        String[] selectionArgs = new String[]{userName};
        android.database.Cursor cursor = null;
        // If the query throws, the error is only logged and the rows read so far are returned. The
        // cursor is closed in every case.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                while (cursor.moveToNext()) {
                    mixpads.add(getSingleData(cursor));
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return mixpads;
    }

    /**
     * 获取其他类型+其他第三方设备
     */
    public List<Device> getOtherDevices(String familyId) {
        // Matches devices whose type is in getTypeSQL(11), or whose type is 93 with a
        // subDeviceType in getTypeSQL(14). Results are sorted by deviceType, model and createTime.
        String deviceTypesSQL = DeviceUtil.getTypeSQL(11);
        String subDeviceTypesSQL = DeviceUtil.getTypeSQL(14);
        String orderBySQL = String.format("order by %s asc, %s asc, %s asc", "deviceType", "model", "createTime");
        String selection = String.format("%s = ? AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s", "familyId", "deviceType", deviceTypesSQL, "deviceType", 93, "subDeviceType", subDeviceTypesSQL, orderBySQL);
        // The overridden getListDataByMultiTable has already removed repeated deviceIds and
        // type-128 MixPad X rows. filterDuplicateDevices(…, true) then applies the main-device and
        // AirMaster checks.
        List<Device> otherDevices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        return filterDuplicateDevices(otherDevices, true);
    }

    /**
     * 获取其他类型+其他第三方设备
     */
    public List<Device> getOtherDevicesByRoom(String familyId, String roomId) {
        String deviceTypesSQL = DeviceUtil.getTypeSQL(11);
        String subDeviceTypesSQL = DeviceUtil.getTypeSQL(14);
        String orderBySQL = String.format("order by %s asc, %s asc, %s asc", "deviceType", "model", "createTime");
        /** 防止roomId传过来null**/
        String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        String selection = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s", "familyId", "roomId", roomIds, "deviceType", deviceTypesSQL, "deviceType", 93, "subDeviceType", subDeviceTypesSQL, orderBySQL);
        List<Device> otherDevices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        return filterDuplicateDevices(otherDevices, true);
    }

    /**
     * 获取其他类型+其他第三方设备（除Mixpad）
     */
    public List<Device> getOtherDevicesByRoomExcludeMixpad(String familyId, String roomId) {
        // Same query as getOtherDevicesByRoom except for the type list: getTypeSQL(22) replaces
        // getTypeSQL(11), while the type-93 sub-type list stays getTypeSQL(14).
        String deviceTypesSQL = DeviceUtil.getTypeSQL(22);
        String subDeviceTypesSQL = DeviceUtil.getTypeSQL(14);
        String orderBySQL = String.format("order by %s asc, %s asc, %s asc", "deviceType", "model", "createTime");
        /** 防止roomId传过来null**/
        String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        String selection = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s", "familyId", "roomId", roomIds, "deviceType", deviceTypesSQL, "deviceType", 93, "subDeviceType", subDeviceTypesSQL, orderBySQL);
        List<Device> otherDevices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        return filterDuplicateDevices(otherDevices, true);
    }

    /**
     * 获取指定网关在房间中的设备
     */
    public List<Device> getHubDevicesByRoom(String familyId, String roomId, String typeSQL, String orderBySQL, boolean allIds) {
        /** 防止roomId传过来null**/
        String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        // The selection has two placeholders: familyId and userGatewayBind.uid. The string passed
        // as typeSQL is bound to the second one, so this method matches devices of the one gateway
        // uid given in that argument.
        String selection = String.format("%s = ? AND %s IN (%s) AND %s.%s = ? %s", "familyId", "roomId", roomIds, "userGatewayBind", "uid", orderBySQL);
        List<Device> devices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId, typeSQL});
        return filterDuplicateDevices(devices, allIds);
    }

    /**
     * 获取Hub的子设备：mixpad
     */
    public List<Device> getMixpadAndHubDevicesByRoom(String familyId, String roomId) {
        // Delegates to the five-argument getDevicesByRoom with the getTypeSQL(25) list. allIds is
        // false, which is the flag passed on to isMultipleMainDevice in filterDuplicateDevices.
        String typeSQL = DeviceUtil.getTypeSQL(25);
        String orderBySQL = DeviceUtil.getOrderBySQL();
        return getDevicesByRoom(familyId, roomId, typeSQL, orderBySQL, false);
    }

    /**
     * 获取主机下的Mix Pad
     */
    public Device getMixPadDevice(String userName) {
        // The argument is used as a gateway uid, not a user name, and deviceType 114 is requested.
        return getDeviceByUidAndDeviceType(userName, 114);
    }

    /**
     * 根据uid和设备类型获取最近更新的设备
     */
    public Device getDeviceByUidAndDeviceType(String uid, int deviceType) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // deviceType is formatted into the SQL as an integer and only uid is bound. Sorting by
        // updateTime DESC makes getData pick the newest match. An empty uid returns null before
        // the query.
        String selection = String.format("%s = ? AND %s = %d ORDER BY %s DESC", "uid", "deviceType", deviceType, "updateTime");
        return getData(selection, new String[]{uid});
    }

    /**
     * 根据deviceId获取同一主机下Mixpad的deviceId
     */
    public String getMixPadDeviceId(String userName) {
        // The subquery finds the uid of the live row whose deviceId is the argument. The outer
        // query returns the deviceId of a live deviceType 114 row on that same uid. The parameter
        // named userName is therefore a deviceId.
        String selectDeviceIdSql = String.format("select %s from %s where %s= (select %s from %s where %s = ? and %s = %d) and %s = %d and %s=%d", "deviceId", tableName, "uid", "uid", tableName, "deviceId", "delFlag", 0, "deviceType", 114, "delFlag", 0);
        String[] selectionArgs = new String[]{userName};
        synchronized (DBHelper.LOCK) {
            String deviceId = null;
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(selectDeviceIdSql, selectionArgs);
                // Only the first matching row is read. With no match, or on an exception, the
                // method returns null.
                if (cursorMoveToFirst(cursor)) {
                    deviceId = getString(cursor, "deviceId");
                }
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
            return deviceId;
        }
    }

    /**
     * 获取Wifi设备
     */
    public List<Device> getWifiDevicesByFamilyId(String familyId, int... deviceTypes) {
        // familyId only appears in the log line. The uids queried come from
        // FamilyManager.getFamilyHubWifiDeviceList, and each uid's devices are appended in
        // createTime order.
        List<Device> allDevices = new ArrayList<Device>();
        List<String> wifiDevices = FamilyManager.getFamilyHubWifiDeviceList();
        MyLogger.commLog().d("wifiDevices:" + wifiDevices + ",familyId:" + familyId);
        if (!wifiDevices.isEmpty()) {
            for (String wifiDevice : wifiDevices) {
                String selection;
                String[] selectionArgs;
                if (deviceTypes != null && deviceTypes.length > 0) {
                    // Only the first vararg is used, so passing (5, 7) queries type 5 alone. With
                    // no varargs, every device of each uid is returned.
                    int deviceType = deviceTypes[0];
                    selection = String.format("%s=? and %s= ? order by %s asc", "uid", "deviceType", "createTime");
                    selectionArgs = new String[]{wifiDevice, deviceType + ""};
                } else {
                    selection = String.format("%s=? order by %s asc", "uid", "createTime");
                    selectionArgs = new String[]{wifiDevice};
                }
                List<Device> devices = super.getListData(selection, selectionArgs);
                allDevices.addAll(devices);
            }
        }
        filterBleDevices(allDevices);
        return allDevices;
    }

    /**
     * 获取Mixpad有权限的设备
     *
     * @param mixpadUid
     * @param first     为false时，authorityType为6的授权仅在对象为组时计入
     * @return
     */
    public List<Device> getMixpadHasAuthorityDevices(String mixpadUid, boolean first) {
        // Reads authorised objects for mixpadUid from homeMateAuthority, requiring authorityRange
        // 1 and isAuthorized 1. Each is left-joined to a live device enriched with room and floor
        // createTimes so results sort by floor, room, then device. With first true, authorityType
        // 1 and 6 both count. Otherwise type 6 counts only when its objId is a live groupId in
        // groupMember. The format arguments 0,1,1,6,1 fill delFlag, authorityRange, the two
        // authorityTypes and isAuthorized, in that order.
        List<Device> deviceList = new ArrayList<Device>();
        if (!TextUtils.isEmpty(mixpadUid)) {
            String selectSql = String.format(first
                            ? "SELECT * FROM homeMateAuthority LEFT JOIN (SELECT deviceId,device.uid AS dUid,device.delFlag as dDelFlag,deviceName,deviceType,appDeviceId,model,extAddr,endpoint,version,irDeviceId,subDeviceType,rRoomId,rCreateTime,fCreateTime,rFloorId,rRoomId,device.roomId AS dRoomId,device.createTime AS dCreateTime FROM device LEFT JOIN (SELECT roomId AS rRoomId,room.createTime AS rCreateTime,room.floorId AS rFloorId,floor.createTime AS fCreateTime FROM room LEFT JOIN floor ON room.floorId = floor.floorId) AS r ON dRoomId = rRoomId WHERE dDelFlag = %d) AS d ON d.deviceId = homeMateAuthority.objId WHERE homeMateAuthority.uid = ? AND homeMateAuthority.authorityRange = %d AND (homeMateAuthority.authorityType = %d OR homeMateAuthority.authorityType = %d) AND homeMateAuthority.isAuthorized = %d ORDER BY fCreateTime,rFloorId,rCreateTime,rRoomId,dCreateTime,deviceId  ;"
                            : "SELECT * FROM homeMateAuthority LEFT JOIN (SELECT deviceId,device.uid AS dUid,deviceName,deviceType,appDeviceId,model,extAddr,endpoint,version,irDeviceId,subDeviceType,rRoomId,rCreateTime,fCreateTime,rFloorId,rRoomId,device.roomId AS dRoomId,device.createTime AS dCreateTime FROM device LEFT JOIN (SELECT roomId AS rRoomId,room.createTime AS rCreateTime,room.floorId AS rFloorId,floor.createTime AS fCreateTime FROM room LEFT JOIN floor ON room.floorId = floor.floorId) AS r ON dRoomId = rRoomId WHERE device.delFlag = %d) AS d ON d.deviceId = homeMateAuthority.objId WHERE homeMateAuthority.uid = ? AND homeMateAuthority.authorityRange = %d AND (homeMateAuthority.authorityType = %d OR (homeMateAuthority.authorityType = %d AND homeMateAuthority.objId = (select groupId from groupMember where groupId = homeMateAuthority.objId and delFlag = 0))) AND homeMateAuthority.isAuthorized = %d ORDER BY fCreateTime,rFloorId,rCreateTime,rRoomId,dCreateTime,deviceId  ;",
                    0, 1, 1, 6, 1);

            String[] selectionArgs = new String[]{mixpadUid};
            android.database.Cursor cursor = null;
            MyLogger.kLog().v("selectSql=" + selectSql);
            MyLogger.kLog().v("mixpadUid=" + mixpadUid);
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(selectSql, selectionArgs);
                    while (cursor.moveToNext()) {
                        // The Device is filled by hand rather than through getSingleData because
                        // the subquery renames device columns (dUid, dRoomId, dCreateTime) and
                        // exposes only a subset of them.
                        Device device = new Device();
                        // The device's createTime is read from the alias dCreateTime given in the
                        // subquery, not from a plain createTime column.
                        long dCreatTime = getLong(cursor, "dCreateTime");
                        device.setCreateTime(dCreatTime);
                        int deviceType = getInt(cursor, "deviceType");
                        int endpoint = getInt(cursor, "endpoint");
                        int subDeviceType = getInt(cursor, "subDeviceType");
                        int appDeviceId = getInt(cursor, "appDeviceId");
                        String irDeviceId = getString(cursor, "irDeviceId");
                        String degDeviceId = getString(cursor, "deviceId");
                        // An authority row whose objId matches no live device has null device
                        // columns after the left join. It is skipped with a warning, so only rows
                        // backed by a device row reach the list.
                        if (TextUtils.isEmpty(degDeviceId)) {
                            MyLogger.kLog().w("Not found device.");
                            continue;
                        }
                        String deviceName = getString(cursor, "deviceName");
                        String model = getString(cursor, "model");
                        String extAddr = getString(cursor, "extAddr");
                        String version = getString(cursor, "version");
                        String dUid = getString(cursor, "dUid");
                        String dRoomId = getString(cursor, "dRoomId");

                        device.setUid(dUid);
                        device.setRoomId(dRoomId);
                        device.setDeviceId(degDeviceId);
                        device.setDeviceType(deviceType);
                        device.setAppDeviceId(appDeviceId);
                        device.setEndpoint(endpoint);
                        device.setSubDeviceType(subDeviceType);
                        device.setIrDeviceId(irDeviceId);
                        device.setDeviceName(deviceName);
                        device.setModel(model);
                        device.setExtAddr(extAddr);
                        device.setVersion(version);
                        // Only devices DeviceUtil.isMixpadSupportDevice accepts are returned,
                        // after all fields it may inspect have been set.
                        if (DeviceUtil.isMixpadSupportDevice(device)) {
                            deviceList.add(device);
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return deviceList;
    }

    /**
     * 过滤掉红外转发器下的红外子设备及非主设备
     */
    public List<Device> filterZigbeeDevices(String familyId, List<Device> deviceList) {
        // Works like getZigbeeDevices but on a list the caller supplies. The familyId argument is
        // bound to the uid column when type-11 rows are looked up. Devices sharing an extAddr with
        // those rows are dropped if their type is IR, and non-main devices are dropped too.
        List<Device> filterDeviceList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deviceList)) {
            List<Device> irDeviceList = getListData(String.format("%s= ? and %s = ?", "uid", "deviceType"),
                    new String[]{familyId, "11"});
            Set<String> extAddrSet = new HashSet<String>();
            if (CollectionUtils.isNotEmpty(irDeviceList)) {
                for (Device irSunDevice : irDeviceList) {
                    extAddrSet.add(irSunDevice.getExtAddr());
                }
            }
            for (Device device : deviceList) {
                /* RF 红外子设备都过滤掉 */
                if (extAddrSet.contains(device.getExtAddr())) {
                    if (DeviceUtil.isIrDeviceByDeviceType(device.getDeviceType())) {
                        continue;
                    }
                }
                if (!ProductManager.isMultipleMainDevice(device, false)) {
                    continue;
                }
                filterDeviceList.add(device);
            }
            extAddrSet.clear();
            // This clears the caller's own list. After the call, only the returned list holds the
            // devices, so callers must not reuse the list they passed in.
            deviceList.clear();
        }
        filterBleDevices(filterDeviceList);
        return filterDeviceList;
    }

    /**
     * 根据uid获取Hub
     */
    public Device getHubByUid(String uid) {
        // Matches the uid with any type in getTypeSQL(25), and getData yields a single device.
        String selection = String.format("%s= ? and %s IN (%s)", "uid", "deviceType", DeviceUtil.getTypeSQL(25));
        return getData(selection, new String[]{uid});
    }


    /**
     * 判断红外遥控设备是否存在
     *
     * @param deviceId
     * @return boolean
     */
    public boolean isIrDevice(String deviceId) {
        // True when some row with appDeviceId "10" has the same extAddr as the device with this
        // deviceId, provided that device is not deviceType 11. Example: device D has extAddr A and
        // type 5, and another row on A has appDeviceId 10, so the result is true.
        String selection = String.format("%s= ? and %s = (SELECT %s FROM %s WHERE %s=? and %s != ? )", "appDeviceId", "extAddr", "extAddr", "device", "deviceId", "deviceType");
        return super.isDataExist(selection, new String[]{"10", deviceId, "11"});
    }

    /**
     * 判断两个设备是否属于同一个红外转发器
     */
    public boolean isEqualIrRepeater(String deviceId, String otherDeviceId) {
        synchronized (DBHelper.LOCK) {
            // Builds the literal list "6,5,32,33". Both lookups below are limited to these
            // deviceTypes.
            String types = new StringBuilder().append(6).append(",").append(5).append(",").append(32).append(",")
                    .append(33).toString();
            boolean equal = false;
            String selection = String.format("%s = ? and %s in (%s)", "deviceId", "deviceType", types);
            // If either device is missing or has another type, its extAddr comes back empty. The
            // emptiness checks then make the result false, so two unmatched devices never count as
            // equal.
            String extAddr = super.getArraySingleData("extAddr", selection, new String[]{deviceId});
            String otherExtAddr = super.getArraySingleData("extAddr", selection, new String[]{otherDeviceId});
            if (!StringUtil.isEmpty(extAddr) && !StringUtil.isEmpty(otherExtAddr) && extAddr.equals(otherExtAddr)) {
                equal = true;
            }
            return equal;
        }
    }

    /**
     * 获取家庭中的电视类设备
     *
     * @param familyId
     * @return
     */
    public List<Device> selAllTVDevices(String familyId) {
        // Despite its name, this holds the ORDER BY clause passed to getDevicesByDeviceTypes, not
        // bound arguments.
        String selectionArgs = String.format("order by %s", "deviceType");
        return getDevicesByDeviceTypes(familyId, TV_DEVICE_TYPE, selectionArgs);
    }

    /**
     * 根据uid和model从设备表中获取设备
     */
    public Device selDeviceByUidAndModel(String uid, String model) {
        // Matches only uid and model, so when several rows share both, getData picks one of them.
        String selection = String.format("%s = ? and %s = ?", "uid", "model");
        return super.getData(selection, new String[]{uid, model});
    }

    /**
     * 获取p2p的摄像头
     *
     * @return List
     */
    public List<Device> selP2PCamera(String familyId) {
        // Joins device, cameraInfo and userGatewayBind, keeping live devices of the family that
        // have a cameraInfo row with type 0. The delFlag equalities tie all three tables to
        // device.delFlag, which is fixed at 0. GROUP BY device.deviceId collapses repeated join
        // rows into one per device. An empty familyId skips the query and returns an empty list.
        List<Device> cameras = new ArrayList<Device>();
        if (!StringUtil.isEmpty(familyId)) {
            synchronized (DBHelper.LOCK) {
                android.database.Cursor cursor = null;
                try {
                    // The placeholder order in this template must match the argument list below
                    // one for one. Moving a condition means reordering the formatted names as
                    // well.
                    String selectSql = "SELECT * FROM %s,%s,%s WHERE %s.%s = %s.%s " + "AND %s.%s = ? AND %s.%s = %s.%s AND %s.%s = %d AND %s.%s = %s.%s " + "AND %s.%s = %s.%s AND %s.%s = %d GROUP BY %s.%s";
                    selectSql = String.format(selectSql,
                            // FROM的表
                            "device", "cameraInfo", "userGatewayBind",
                            // WHERE之后的表.列
                            "device", "uid", "userGatewayBind", "uid", "userGatewayBind",
                            "familyId", "device", "deviceId", "cameraInfo", "deviceId", "cameraInfo", "type", 0,
                            "device", "delFlag",
                            "userGatewayBind", "delFlag",
                            "device", "delFlag", "cameraInfo", "delFlag", "device", "delFlag", 0,
                            "device", "deviceId");
                    cursor = getDB().rawQuery(selectSql, new String[]{familyId,});
                    while (cursor.moveToNext()) {
                        cameras.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            }
        }
        filterBleDevices(cameras);
        return cameras;
    }

    /**
     * 更新设备
     */
    public void updateDevice(Device device) {
        if (device == null) {
            return;
        }
        // Matches both uid and deviceId, so a deviceId stored under a different uid is not
        // updated. Every column from getContentValues is overwritten.
        String selection = String.format("%s= ? and %s = ? ", "uid", "deviceId");
        String[] selectArgs = new String[]{device.getUid(), device.getDeviceId()};
        super.updateColumn(getContentValues(device), selection, selectArgs);
    }

    /**
     * 根据deviceId删除设备，并将其关联数据标记为已删除
     *
     * @param deviceId
     */
    public void delDeviceByDeviceId(String deviceId) {
        // The row is read before deletion because deleteDevice needs its deviceType to choose how
        // remoteBind is matched. If no row exists, only the delete runs and no linked rows are
        // marked.
        Device device = getDevice(deviceId);
        super.deleteData(String.format("%s= ? ", "deviceId"), new String[]{deviceId});
        if (device != null) {
            deleteDevice(deviceId, device.getDeviceType());
        }
    }

    /**
     * Returns without writing when deviceId is empty or uid is null. An empty uid string is still
     * written.
     */
    public void updateDeviceByDeviceId(String deviceId, String uid) {
        if (TextUtils.isEmpty(deviceId) || uid == null) {
            return;
        }
        String selection = String.format(" %s = ? ", "deviceId");
        String[] selectArgs = new String[]{deviceId};
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        super.updateColumn(values, selection, selectArgs);
    }

    /**
     * 删除主机下的所有设备
     *
     * @param uid
     */
    public void delDeviceByUid(String uid) {
        // Removes every device row of the uid from this table only. Linked tables are not marked
        // as deleted here.
        super.deleteData(String.format("%s= ? ", "uid"), new String[]{uid});
    }

    /**
     * 增加设备
     * 1.本地设备更新时间晚于要写入的设备时不处理
     * 2.要写入的设备sequence为0时沿用本地设备的sequence
     *
     * @param device
     */
    @Override
    public void insertData(Device device) {
        // Rows without a deviceId are rejected, because deviceId is the key used both to find the
        // stored row and by every lookup in this class.
        if (TextUtils.isEmpty(device.getDeviceId())) {
            MyLogger.kLog().e("deviceId empty,not allow insert to database.");
            return;
        }
        // The stored row decides what happens next. Example: stored updateTime 1000 with incoming
        // delFlag 1 and updateTime 900 is ignored. The same incoming row with updateTime 1000 is
        // only logged as equal and then written.
        Device dbDevice = getDevice(device.getDeviceId());
        if (device.getDelFlag() == 0) {
            // Live rows are stamped with the current user name from UserCache before they are
            // stored.
            device.setUserName(UserCache.getCurrentUserName(context));
            // Only when the stored row is a BLE or WiFi C1 lock does a live row get this
            // newer-local check. Other live devices are written regardless of their updateTime.
            if (ProductManager.isBLELockOrWiFiC1Lock(dbDevice)) {
                if (dbDevice.getUpdateTime() > device.getUpdateTime()) {
                    MyLogger.kLog().d("old:" + dbDevice);
                    MyLogger.kLog().d("new:" + device);
                    MyLogger.hlog().w("本地设备更新时间大于要修改的新设备时间，不处理");
                    return;
                }
            }
            // An incoming sequence of 0 is treated as unset, so the stored sequence is carried
            // over rather than reset to 0.
            if (dbDevice != null && device.getSequence() == 0) {
                device.setSequence(dbDevice.getSequence());
            }
        } else {
            if (dbDevice != null) {
                if (dbDevice.getUpdateTime() > device.getUpdateTime()) {
                    MyLogger.kLog().d("old:" + dbDevice);
                    MyLogger.kLog().d("new:" + device);
                    MyLogger.kLog().w("本地记录更新时间大于返回的更新时间");
                    return;
                } else if (dbDevice.getUpdateTime() == device.getUpdateTime()) {
                    MyLogger.kLog().w("本地记录更新时间等于返回的更新时间");
                }
            }
        }
        MyLogger.kLog().d(device);
        // replaceData writes the whole row, so any column not filled on the incoming object is
        // replaced with whatever that object holds.
        super.replaceData(device);
    }

    @Override
    public ContentValues getContentValues(Device device) {
        // Base columns come from getBaseContentValues, then the device columns are added. The keys
        // must match the column names getSingleData reads back, or a field is lost on the round
        // trip.
        ContentValues values = getBaseContentValues(device);
        values.put("deviceId", device.getDeviceId());
        values.put("extAddr", device.getExtAddr());
        values.put("endpoint", device.getEndpoint());
        values.put("profileID", device.getProfileID());
        values.put("deviceName", device.getDeviceName());
        values.put("appDeviceId", device.getAppDeviceId());
        values.put("deviceType", device.getDeviceType());
        values.put("zoneId", device.getZoneId());
        values.put("roomId", device.getRoomId());
        values.put("irDeviceId", device.getIrDeviceId());
        values.put("company", device.getCompany());
        values.put("model", device.getModel());
        values.put("sequence", device.getSequence());
        values.put("subDeviceType", device.getSubDeviceType());
        values.put("version", device.getVersion());
        values.put("blueExtAddr", device.getBlueExtAddr());
        values.put("isPreset", device.getIsPreset());
        values.put("groupId", device.getGroupId());
        return values;
    }

    @Override
    public Device getSingleData(android.database.Cursor cursor) {
        Device device = new Device();
        // setCommonEnd fills the columns shared by all tables, and the device columns follow by
        // name. This mapper also reads joined SELECT * results, so those queries must expose these
        // column names.
        setCommonEnd(cursor, device);
        device.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        device.setEndpoint(cursor.getInt(cursor.getColumnIndex("endpoint")));
        device.setProfileID(cursor.getInt(cursor.getColumnIndex("profileID")));
        device.setAppDeviceId(cursor.getInt(cursor.getColumnIndex("appDeviceId")));
        device.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
        device.setZoneId(cursor.getInt(cursor.getColumnIndex("zoneId")));
        device.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        device.setIrDeviceId(cursor.getString(cursor.getColumnIndex("irDeviceId")));
        device.setExtAddr(cursor.getString(cursor.getColumnIndex("extAddr")));
        device.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        device.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        device.setModel(cursor.getString(cursor.getColumnIndex("model")));
        device.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        device.setSubDeviceType(cursor.getInt(cursor.getColumnIndex("subDeviceType")));
        device.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        device.setBlueExtAddr(cursor.getString(cursor.getColumnIndex("blueExtAddr")));
        device.setIsPreset(cursor.getInt(cursor.getColumnIndex("isPreset")));
        // groupId is read through the getString helper, as in the raw-query methods, rather than
        // through cursor.getColumnIndex.
        device.setGroupId(getString(cursor, "groupId"));
        return device;
    }

    /**
     * 多表查询，按deviceId去重并排除MixPad X的128类型设备
     */
    @Override
    public List<Device> getListDataByMultiTable(String joinTable, String column, String joinColumn, String selection, String[] selectionArgs) {
        // Every family-scoped query in this class goes through this override. It keeps the first
        // row for each deviceId in query order, so rows [A, B, A] become [A, B]. The BLE filter
        // then runs on the result.
        List<Device> devices = new ArrayList<>();
        List<Device> deviceList = super.getListDataByMultiTable(joinTable, column, joinColumn, selection, selectionArgs);
        if (CollectionUtils.isNotEmpty(deviceList)) {
            Set<String> deviceIds = new HashSet<>();
            for (Device device : deviceList) {
                String deviceId = device.getDeviceId();
                if (deviceIds.contains(deviceId)
                        || device.getDeviceType() == 128 && ProductManager.getInstance().isMixPadX(device.getModel())) {
                    continue;
                }
                deviceIds.add(deviceId);
                devices.add(device);
            }
        }
        filterBleDevices(devices);
        return devices;
    }

    /**
     * 根据extAddr和设备类型获取设备
     *
     * @param extAddr
     * @return device
     */
    public Device getDeviceByExtAddrAndDeviceType(String extAddr, int deviceType) {
        // No uid is given, so a match can come from any gateway.
        String selection = String.format("%s = ? and %s = ?", "extAddr", "deviceType");
        return super.getData(selection, new String[]{extAddr, deviceType + ""});
    }

    /**
     * 根据uid、extAddr和设备类型获取设备
     */
    public Device getDeviceByExtAddrAndDeviceType(String uid, String extAddr, int deviceType) {
        String selection = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        return super.getData(selection, new String[]{uid, extAddr, "" + deviceType});
    }

    /**
     * 根据uid、extAddr和endpoint获取设备
     */
    public Device getDeviceByExtAddrAndPoint(String uid, String extAddr, int endpoint) {
        // An empty extAddr returns null without a query.
        if (TextUtils.isEmpty(extAddr)) {
            return null;
        }
        String selection = String.format("%s = ? and %s = ? and %s = ?", "uid", "extAddr", "endpoint");
        return super.getData(selection, new String[]{uid, extAddr, "" + endpoint});
    }

    /**
     * 根据设备类型和irDeviceId获取设备
     */
    public Device getDeviceByTypeAndIr(int deviceType, String irDeviceId) {
        // The bound values follow the selection order: deviceType first, then irDeviceId.
        String selection = String.format("%s= ? and %s= ?", "deviceType", "irDeviceId");
        return getData(selection, new String[]{"" + deviceType, irDeviceId});
    }

    /**
     * 根据extAddr获取设备
     *
     * @param extAddr
     * @return device
     */
    public List<Device> getDevicesByExtAddr(String extAddr) {
        List<Device> deviceList = new ArrayList<Device>();
        // An empty extAddr returns an empty list without a query. Otherwise rows from every uid
        // that share the address are returned.
        if (TextUtils.isEmpty(extAddr)) {
            return deviceList;
        }
        String selection = String.format(" %s = ?", "extAddr");
        deviceList = super.getListData(selection, new String[]{extAddr});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 根据uid和extAddr获取设备，传入order时按endpoint排序
     *
     * @return device
     */
    public List<Device> getDevicesByExtAddr(String uid, String extAddr, boolean... order) {
        List<Device> deviceList = new ArrayList<Device>();
        if (TextUtils.isEmpty(extAddr)) {
            return deviceList;
        }
        String selection = String.format("%s = ? and %s = ?", "uid", "extAddr");
        String[] selectionArgs = new String[]{uid, extAddr};
        // The varargs serve only as a flag, and any value switches sorting on. Example:
        // getDevicesByExtAddr(uid, addr, false) still sorts by endpoint ascending.
        if (order != null && order.length > 0) {
            selection = String.format("%s = ? and %s = ? order by %s asc", "uid", "extAddr", "endpoint");
        }
        deviceList = super.getListData(selection, selectionArgs);
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 根据uid、extAddr和多个设备类型获取设备
     */
    public List<Device> getDevicesByExtAddrAndDeviceType(String uid, String extAddr, int... deviceTypes) {
        if (TextUtils.isEmpty(extAddr)) {
            return new ArrayList<Device>();
        }
        // Varargs [1, 19, 38] become the literal "1,19,38" inside IN (...). With no types given,
        // an empty list is returned without a query.
        if (deviceTypes != null && deviceTypes.length > 0) {
            int len = deviceTypes.length;
            StringBuffer types = new StringBuffer();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    types.append(deviceTypes[i]);
                } else {
                    types.append(deviceTypes[i] + ",");
                }
            }
            String selection = String.format("%s = ? and %s = ? and %s IN (%s)", "uid", "extAddr", "deviceType", types.toString());
            List<Device> deviceList = super.getListData(selection, new String[]{uid, extAddr});
            filterBleDevices(deviceList);
            return deviceList;
        }
        return new ArrayList<Device>();
    }

    /**
     * 根据familyId和extAddr获取设备
     */
    public List<Device> getDevicesByFamilyIdAndExtAddr(String familyId, String extAddr) {
        // Returns null, not an empty list, when familyId or extAddr is empty, so callers must
        // null-check. Otherwise results come deduplicated through getListDataByMultiTable.
        if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(extAddr)) {
            return getListDataByMultiTable("userGatewayBind", "uid", "uid",
                    String.format("%s = ? and %s = ?", "familyId", "extAddr"), new String[]{familyId, extAddr});
        }
        return null;
    }

    /**
     * 获取同一extAddr下除设备类型11以外的设备
     *
     * @param uid
     * @param extAddr
     * @return device
     */
    public List<Device> getIRSunDeviceByExtAddr(String uid, String extAddr) {
        // Returns the devices on this uid and extAddr except the deviceType 11 row itself. The BLE
        // filter is not applied here.
        List<Device> deviceList = new ArrayList<Device>();
        if (TextUtils.isEmpty(extAddr)) {
            return deviceList;
        }
        String selection = String.format("%s= ? and %s = ? and %s <> ?", "uid", "extAddr", "deviceType");
        deviceList = super.getListData(selection, new String[]{uid, extAddr, "11"});
        return deviceList;
    }

    /**
     * The counterpart of getIRSunDeviceByExtAddr: the single deviceType 11 row on that uid and
     * extAddr.
     */
    public Device getIRDeviceByExtAddr(String uid, String extAddr) {
        String selection = String.format("%s = ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        return super.getData(selection, new String[]{uid, extAddr, "11"});
    }

    /**
     * 根据deviceId获取同一extAddr下的其他设备
     */
    public List<Device> getIRDeviceByDeviceId(String deviceId) {
        // An unknown deviceId leaves the list empty. Otherwise the device's uid and extAddr select
        // its siblings, including the device itself when it is not type 11.
        List<Device> deviceList = new ArrayList<Device>();
        Device device = getDevice(deviceId);
        if (device != null) {
            deviceList = getIRSunDeviceByExtAddr(device.getUid(), device.getExtAddr());
        }
        filterBleDevices(deviceList);
        return deviceList;
    }


    /**
     * 同一主机同一extAddr下，获取特定设备类型的设备数量
     *
     * @param uid
     * @param extAddr
     * @param deviceType
     * @return
     */
    public int getDeviceCount(String uid, String extAddr, int deviceType) {
        // The count is taken after the BLE filter, so it can be lower than the number of matching
        // rows.
        String selection = String.format("%s= ? and %s = ? and %s = ?", "uid", "extAddr", "deviceType");
        List<Device> deviceList = super.getListData(selection, new String[]{uid, extAddr, "" + deviceType});
        filterBleDevices(deviceList);
        return CollectionUtils.isEmpty(deviceList) ? 0 : deviceList.size();
    }

    /**
     * 将与设备关联的表中的记录标记为已删除
     */
    private void deleteDevice(String deviceId, int deviceType) {
        String[] multiTablesDeleteData = new String[]{"deviceStatus", "timing", "sceneBind", "frequentlyMode"};
        // One args array serves every statement: "1" fills delFlag and deviceId fills the WHERE
        // clause.
        String[] selectionArgs = new String[]{"1", deviceId};
        for (String tableName : multiTablesDeleteData) {
            super.executeSql(String.format("UPDATE %s SET %s= ? where %s =?", tableName, "delFlag", "deviceId"), selectionArgs);
        }
        if (deviceType != 62 && deviceType != 132 && deviceType != 15 && deviceType != 16) {
            super.executeSql(String.format("UPDATE %s SET %s= ? where %s =? ", "remoteBind", "delFlag", "bindedDeviceId"), selectionArgs);
        } else {
            super.executeSql(String.format("UPDATE %s SET %s= ? where %s =?", "remoteBind", "delFlag", "deviceId"), selectionArgs);
        }
    }

    /**
     * 删除设备表中的deviceId的记录
     *
     * @param deviceId
     */
    public void delDeviceById(String deviceId) {
        // The stored row supplies every field delete needs. Nothing happens for an unknown
        // deviceId.
        Device device = getDevice(deviceId);
        if (device != null) {
            delete(device.getUid(), device.getExtAddr(), deviceId, device.getAppDeviceId(), device.getDeviceType(), device.getModel());
        }
    }

    /**
     * 删除一个设备
     *
     * @param uid
     * @param extAddr
     * @param deviceId
     * @param appDeviceId
     * @param deviceType
     * @param model
     */
    public void delete(String uid, String extAddr, String deviceId, int appDeviceId, int deviceType, String model) {
        // This Device is built only so the ProductManager and DeviceUtil checks can classify it.
        // By default every row of the uid on this extAddr is removed, so all endpoints of one
        // address go together.
        Device device = new Device();
        device.setUid(uid);
        device.setDeviceId(deviceId);
        device.setExtAddr(extAddr);
        device.setDeviceType(deviceType);
        device.setAppDeviceId(appDeviceId);
        device.setModel(model);
        String selection = String.format("%s= ? and %s= ?", "uid", "extAddr");
        String[] selectionArgs = new String[]{uid, extAddr};
        // With no extAddr, a non-empty deviceId and a model whose wifiFlag is 0, the match becomes
        // uid plus deviceId. The next block overrides this whenever extAddr is empty.
        if (TextUtils.isEmpty(extAddr) && !TextUtils.isEmpty(deviceId) && ProductManager.getInstance().getWifiFlagByModel(model) == 0) {
            selection = String.format("%s= ? and %s= ?", "uid", "deviceId");
            selectionArgs = new String[]{uid, deviceId};
        }
        // 这些设备只按deviceId删除
        if (DeviceUtil.isIrDevice(device) || ProductManager.isAlloneOrRfHubSunDevice(device) || TextUtils.isEmpty(extAddr)
                || ProductManager.isVrvAc(device) || DistributionBoxUtil.isAllSunDistributionBox(device)) {
            if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                AllOneCache.clearData(deviceId);
            }
            selection = String.format("%s= ? ", "deviceId");
            selectionArgs = new String[]{deviceId};
        }
        super.deleteData(selection, selectionArgs);
        // Linked-table marking always uses this one deviceId, even when the delete above removed
        // sibling rows on the same extAddr.
        deleteDevice(deviceId, deviceType);
    }

    /**
     * 按uid、extAddr、endpoint和deviceType删除设备
     */
    public void deleteNewDevice(Device device) {
        MyLogger.kLog().w("Delete device:" + device);
        // Returns silently when uid or extAddr is empty or endpoint is negative. Endpoint 0 is
        // accepted.
        if (device == null || TextUtils.isEmpty(device.getUid()) || TextUtils.isEmpty(device.getExtAddr()) || device.getEndpoint() < 0) {
            return;
        }
        // All four columns must match, so only the row for this exact address, endpoint and type
        // is removed.
        String selectionString = String.format("%s= ? and %s = ? and %s = ? and %s = ?", "uid", "extAddr", "endpoint", "deviceType");
        String[] selectionArgs = new String[]{device.getUid(), device.getExtAddr(), "" + device.getEndpoint(), "" + device.getDeviceType()};
        super.deleteData(selectionString, selectionArgs);
        deleteDevice(device.getDeviceId(), device.getDeviceType());
    }

    /**
     * 根据指定列查找最近更新的设备
     *
     * @param column
     * @return
     */
    public Device getDeviceByColumn(String column, String value) {
        // The column name is formatted straight into the SQL, so it must be a real device column
        // name. Only the value is bound.
        String selection = String.format("%s = ? order by %s desc ", column, "updateTime");
        return super.getData(selection, new String[]{value});
    }

    /**
     * 根据家庭id和deviceId查找数据
     *
     * @param deviceId
     * @return
     */
    public Device getDevice(String uid, String deviceId) {
        // The argument named uid is bound to familyId. The override already removed duplicates,
        // and filterDuplicateDevices(…, true) then drops non-main devices and AirMaster Pro/Max.
        // As a result this can return null even when a device row with that deviceId exists.
        List<Device> deviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid", String.format("%s = ? AND %s = ? ", "familyId", "deviceId"), new String[]{uid, deviceId});
        filterBleDevices(deviceList);
        deviceList = filterDuplicateDevices(deviceList, true);
        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }
        return deviceList.get(0);
    }

    /**
     * 根据deviceId查找数据
     *
     * @param deviceId
     * @return
     */
    public Device getDevice(String deviceId) {
        // An empty deviceId returns null before any query.
        if (TextUtils.isEmpty(deviceId)) return null;
        String selection = String.format("%s= ? ", "deviceId");
        return getData(selection, new String[]{deviceId});
    }

    /**
     * 根据uid和设备类型查找设备
     *
     * @return
     */
    public List<Device> getDeviceByDeviceType(String uid, int deviceType) {
        // Both values are bound as strings. The BLE filter is not applied.
        return super.getListData(String.format("%s = ? AND %s = ? ", "uid", "deviceType"), new String[]{uid, deviceType + ""});
    }

    /**
     * 更新设备房间
     */
    public void updateDeviceRoomToDefault(String oldRoomId, String newRoomId) {
        // Every row whose roomId is oldRoomId is moved, across all uids and families, since no
        // other column narrows the update.
        String selection = String.format("%s= ?", "roomId");
        String[] selectArgs = new String[]{oldRoomId};
        ContentValues values = new ContentValues();
        values.put("roomId", newRoomId);
        super.updateColumn(values, selection, selectArgs);
    }

    /**
     * 获取房间中Mixpad支持的设备
     */
    public List<Device> getMixPadSupportDevices(String familyId, String roomId, boolean isNewUI, Device mixPadDevice) {
        // The type list depends on the mixpad: getTypeSQL(24) for a Linux C model, getTypeSQL(26)
        // for a first-generation one, otherwise getTypeSQL(18). The query keeps live devices of
        // those types in roomId that are not already authorised for this mixpad uid. A device
        // qualifies if it is under one of the family's live gateway uids or is a live group.
        List<Device> devices = new ArrayList<Device>();
        if (TextUtils.isEmpty(familyId) || mixPadDevice == null) {
            return devices;
        }
        String mixpadUid = mixPadDevice.getUid();
        String deviceTypes = ProductManager.isMixPadLinuxC(mixPadDevice) ? DeviceUtil.getTypeSQL(24) :
                (ProductManager.getInstance().isMixPadOneGeneration(mixPadDevice) ? DeviceUtil.getTypeSQL(26) :
                        DeviceUtil.getTypeSQL(18));
        String selectSql = String.format("SELECT * FROM device LEFT JOIN (SELECT room.createTime AS rCreateTime,room.roomId AS rRoomId," +
                "room.sequence AS rSequence,room.floorId AS rFloorId,floor.sequence AS fSequence,floor.createTime AS fCreateTime " +
                "FROM room LEFT JOIN floor on rFloorId = floor.floorId) AS r ON device.roomId = rRoomId" +
                " where device.delFlag = %d AND deviceType in (%s) AND device.roomId = ? AND deviceId NOT IN " +
                "(SELECT objId FROM homeMateAuthority WHERE uid = ? AND homeMateAuthority.authorityRange = %d  AND homeMateAuthority.isAuthorized = %d) " +
                "AND (device.uid IN (SELECT uid FROM userGatewayBind WHERE familyId = ? AND delFlag = %d) OR " +
                "(device.uid = ? AND device.deviceId = (select groupId from groupMember where groupId = device.deviceId and delFlag = 0)))" +
                "ORDER BY fSequence,fCreateTime,rSequence,rCreateTime,device.createTime", 0,
                deviceTypes, 1, 1, 0, familyId);
        // The four ? placeholders are bound in text order: device.roomId, homeMateAuthority.uid,
        // userGatewayBind.familyId, then device.uid.
        String[] selectionArgs = new String[]{roomId, mixpadUid, familyId, familyId};
        android.database.Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selectSql, selectionArgs);
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    // && binds tighter than ||, so a clothes horse is skipped only in the old UI,
                    // while the youth clothes-horse model is always skipped.
                    if (ProductManager.isMixPadUnSupportShowAlloneOrRfDevice(device)
                            || !DeviceUtil.isMixpadSupportDevice(device)
                            || ProductManager.getInstance().isZenlavexYouthChotheShorse(device)
                            || ProductManager.getInstance().isClotheshorse(device) && !isNewUI) {
                        continue;
                    }
                    devices.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            // Returning inside the synchronized block still releases DBHelper.LOCK. The list may
            // be partial if an exception was logged.
            return devices;
        }
    }

    /**
     * 获取家庭中Mixpad支持的设备
     */
    public List<Device> getMixPadSupportDevices(String familyId, boolean isNewUI, Device mixPadDevice) {
        // Same as the room variant without the roomId condition, so only three values are bound:
        // mixpad uid, familyId and familyId.
        List<Device> devices = new ArrayList<Device>();
        if (TextUtils.isEmpty(familyId) || mixPadDevice == null) {
            return devices;
        }
        String mixpadUid = mixPadDevice.getUid();
        String deviceTypes = ProductManager.isMixPadLinuxC(mixPadDevice) ? DeviceUtil.getTypeSQL(24) :
                (ProductManager.getInstance().isMixPadOneGeneration(mixPadDevice) ? DeviceUtil.getTypeSQL(26) :
                        DeviceUtil.getTypeSQL(18));
        String selectSql = String.format("SELECT * FROM device LEFT JOIN (SELECT room.createTime AS rCreateTime,room.roomId AS rRoomId," +
                "room.sequence AS rSequence,room.floorId AS rFloorId,floor.sequence AS fSequence,floor.createTime AS fCreateTime " +
                "FROM room LEFT JOIN floor on rFloorId = floor.floorId) AS r ON device.roomId = rRoomId" +
                " where device.delFlag = %d AND deviceType in (%s) AND deviceId NOT IN " +
                "(SELECT objId FROM homeMateAuthority WHERE uid = ? AND homeMateAuthority.authorityRange = %d  AND homeMateAuthority.isAuthorized = %d) " +
                "AND (device.uid IN (SELECT uid FROM userGatewayBind WHERE familyId = ? AND delFlag = %d) OR " +
                "(device.uid = ? AND device.deviceId = (select groupId from groupMember where groupId = device.deviceId and delFlag = 0)))" +
                "ORDER BY fSequence,fCreateTime,rSequence,rCreateTime,device.createTime", 0,
                deviceTypes, 1, 1, 0, familyId);
        String[] selectionArgs = new String[]{mixpadUid, familyId, familyId};
        android.database.Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selectSql, selectionArgs);
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    if (ProductManager.isMixPadUnSupportShowAlloneOrRfDevice(device)
                            || !DeviceUtil.isMixpadSupportDevice(device)
                            || ProductManager.getInstance().isZenlavexYouthChotheShorse(device)
                            || ProductManager.getInstance().isClotheshorse(device) && !isNewUI) {
                        continue;
                    }
                    devices.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            return devices;
        }
    }

    /**
     * 获取家庭中支持定时消息设置的设备列表
     */
    public List<Device> getTimingMessageSettingDevicesByFamilyId(String familyId) {
        // Candidates are live family devices whose type is in
        // DeviceUtil.getSupportTimingSettingDeviceType. A device is kept when its model's wifiFlag
        // from DeviceDescDao is 1, or when its deviceType is 139.
        String deviceTypes = DeviceUtil.getSupportTimingSettingDeviceType();
        String sql = String.format("select * from device,userGatewayBind where userGatewayBind.familyId = ? " + "and userGatewayBind.uid = device.uid and device.deviceType in(%s) and device.delFlag = %d and userGatewayBind.delFlag = %d",
                deviceTypes, 0, 0);
        String[] selection = new String[]{familyId};

        MyLogger.wlog().i(sql);
        List<Device> timingDevices = new ArrayList<>();
        List<Device> devices = getListDataByOriginalSql(sql, selection);
        // A new DeviceDescDao is made per call, and selWifiFlag runs once per candidate device.
        DeviceDescDao deviceDescDao = new DeviceDescDao();
        for (Device device : devices) {
            int wifiFlag = deviceDescDao.selWifiFlag(device.getModel());
            if (wifiFlag == 1) {
                timingDevices.add(device);
                continue;
            }
            if (device.getDeviceType() == 139) {
                timingDevices.add(device);
            }
        }
        filterBleDevices(timingDevices);
        return timingDevices;
    }

    /**
     * 获取Wifi直连设备
     *
     * @param uid        wifiUid
     * @param deviceType 传入时按第一个设备类型及默认appDeviceId查询
     */
    public Device getWifiDeviceByUid(String uid, int... deviceType) {
        // Without varargs, any device of the uid may be returned. With them, only the first type
        // is used, together with appDeviceId "65533".
        String selection = String.format("%s= ? ", "uid");
        String[] selectionArgs = new String[]{uid};
        if (deviceType != null && deviceType.length > 0) {
            int type = deviceType[0];
            selection = String.format("%s= ? and %s = ? and %s = ?", "uid", "deviceType", "appDeviceId");
            selectionArgs = new String[]{uid, "" + type, "65533"};
        }
        return getData(selection, selectionArgs);
    }

    /**
     * 获取家庭中的Mixpad列表
     *
     * @param familyId
     * @return
     */
    public List<Device> getFamilyMixpadDevices(String familyId) {
        // Lists deviceType 114 devices of the family, sorted by floor and room sequence and
        // createTime, then model and createTime. Each result carries the roomName, floorName and
        // floorId from the joined room and floor. An empty familyId returns an empty list without
        // a query.
        List<Device> mixpads = new ArrayList<Device>();
        if (TextUtils.isEmpty(familyId)) {
            return mixpads;
        }
        String sql = String.format("select * from device,userGatewayBind left join (select room.roomId as rRoomId,room.floorId as rFloorId,room.sequence as rSequence,room.createTime as rCreateTime,roomName,floorName,floor.sequence as fSequence,floor.createTime as fCreateTime from room left join floor on room.floorId = floor.floorId) as r on r.rRoomId = device.roomId where device.delFlag = %d and deviceType = %d and device.uid = userGatewayBind.uid and userGatewayBind.familyId = ? and userGatewayBind.delFlag = %d order by r.fSequence,r.fCreateTime,r.rFloorId,r.rSequence,r.rCreateTime,device.model,device.createTime;",
                0, 114, 0);
        String[] selection = new String[]{familyId};
        android.database.Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {

                cursor = getDB().rawQuery(sql, selection);
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    String roomName = getString(cursor, "roomName");
                    String floorName = getString(cursor, "floorName");
                    String floorId = getString(cursor, "rFloorId");
                    device.setRoomName(roomName);
                    device.setFloorName(floorName);
                    device.setFloorId(floorId);

                    //获取默认房间
                    if (StringUtil.isEmpty(device.getRoomId())) {
                        Room room = RoomDao.getInstance().selFamilyDefaultRoom(familyId);
                        if (room != null) {
                            device.setRoomName(room.getRoomName());
                            Floor floor = FloorDao.getInstance().selFloor(room.getFloorId());
                            if (floor != null) {
                                device.setFloorId(floor.getFloorId());
                                device.setFloorName(floor.getFloorName());
                            }
                        }
                    }
                    mixpads.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        // Keeps the first row for each deviceId in query order, so the SQL sorting survives
        // deduplication. Example: [M1, M2, M1] becomes [M1, M2].
        if (CollectionUtils.isNotEmpty(mixpads)) {
            int size = mixpads.size();
            List<String> deviceIds = new ArrayList<String>(size);
            List<Device> resultList = new ArrayList<Device>(size);
            for (int i = 0; i < size; i++) {
                Device mixpad = mixpads.get(i);
                String deviceId = mixpad.getDeviceId();
                if (deviceIds.contains(deviceId)) {
                    continue;
                }
                deviceIds.add(deviceId);
                resultList.add(mixpad);
            }
            deviceIds.clear();
            return resultList;
        }
        return mixpads;
    }

    /**
     * Same query, room fill-in and deduplication as getFamilyMixpadDevices, but sorted by
     * device.createTime descending so the newest device comes first.
     */
    public List<Device> getFamilyMixpadDevicesOrderByCreateTime(String familyId) {
        List<Device> mixpads = new ArrayList<Device>();
        if (TextUtils.isEmpty(familyId)) {
            return mixpads;
        }
        String sql = String.format("select * from device,userGatewayBind left join (select room.roomId as rRoomId,room.floorId as rFloorId,room.sequence as rSequence,room.createTime as rCreateTime,roomName,floorName,floor.sequence as fSequence,floor.createTime as fCreateTime from room left join floor on room.floorId = floor.floorId) as r on r.rRoomId = device.roomId where device.delFlag = %d and deviceType = %d and device.uid = userGatewayBind.uid and userGatewayBind.familyId = ? and userGatewayBind.delFlag = %d order by device.createTime desc;",
                0, 114, 0);
        String[] selection = new String[]{familyId};
        android.database.Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {

                cursor = getDB().rawQuery(sql, selection);
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    String roomName = getString(cursor, "roomName");
                    String floorName = getString(cursor, "floorName");
                    String floorId = getString(cursor, "rFloorId");
                    device.setRoomName(roomName);
                    device.setFloorName(floorName);
                    device.setFloorId(floorId);

                    //获取默认房间
                    if (StringUtil.isEmpty(device.getRoomId())) {
                        Room room = RoomDao.getInstance().selFamilyDefaultRoom(familyId);
                        if (room != null) {
                            device.setRoomName(room.getRoomName());
                            Floor floor = FloorDao.getInstance().selFloor(room.getFloorId());
                            if (floor != null) {
                                device.setFloorId(floor.getFloorId());
                                device.setFloorName(floor.getFloorName());
                            }
                        }
                    }
                    mixpads.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        if (CollectionUtils.isNotEmpty(mixpads)) {
            int size = mixpads.size();
            List<String> deviceIds = new ArrayList<String>(size);
            List<Device> resultList = new ArrayList<Device>(size);
            for (int i = 0; i < size; i++) {
                Device mixpad = mixpads.get(i);
                String deviceId = mixpad.getDeviceId();
                if (deviceIds.contains(deviceId)) {
                    continue;
                }
                deviceIds.add(deviceId);
                resultList.add(mixpad);
            }
            deviceIds.clear();
            return resultList;
        }
        return mixpads;
    }

    /**
     * 获取家庭中指定类型的设备，按房间排序
     */
    public List<Device> getMixPadDeviceByDeviceTypes(String familyId, String deviceTypes) {
        List<Device> devices = new ArrayList<Device>();
        if (!TextUtils.isEmpty(familyId)) {
            // deviceTypes is formatted straight into IN(...). The room subquery only keeps rows
            // whose room and floor are both live. Unlike most list methods here, there is no
            // deduplication and no BLE filter.
            String sql = String.format("select * from device,userGatewayBind left join(select room.roomId as rRoomId, room.floorId as rFloorId, room.createTime as rCreateTime,floor.createTime as fCreateTime from room left join floor on room.floorId = floor.floorId where room.delFlag = %d and room.delFlag = floor.delFlag) as r on r.rRoomId = device.roomId where device.uid = userGatewayBind.uid and userGatewayBind.familyId = ? and deviceType in(%s) and device.delFlag = %d and device.delFlag = userGatewayBind.delFlag order by fCreateTime,rFloorId,rCreateTime,rRoomId,device.createTime,device.deviceId;",
                    0, deviceTypes, 0);
            String[] selectionArgs = new String[]{familyId};
            android.database.Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursor.moveToNext()) {
                        devices.add(getSingleData(cursor));
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return devices;
    }

    /**
     * 获取mixpad可绑定的设备
     */
    public List<Device> getMixpadCanBeBoundDevices(String familyId, boolean isNewUI, Device mixPadDevice) {
        // Always uses the getTypeSQL(18) list whatever the mixpad model. Devices under the
        // family's live gateways and devices on the mixpad's own uid both qualify. The bound
        // values are familyId, then mixpadUid.
        List<Device> devices = new ArrayList<Device>();
        if (TextUtils.isEmpty(familyId) || mixPadDevice == null) {
            return devices;
        }
        String mixpadUid = mixPadDevice.getUid();
        String deviceTypes = DeviceUtil.getTypeSQL(18);
        String sql = String.format("SELECT * FROM device LEFT JOIN (SELECT room.createTime AS rCreateTime,room.roomId AS rRoomId," +
                "room.sequence AS rSequence,room.floorId AS rFloorId,floor.sequence AS fSequence,floor.createTime AS fCreateTime " +
                "FROM room LEFT JOIN floor on rFloorId = floor.floorId) AS r ON device.roomId = rRoomId where device.delFlag = %d AND " +
                "deviceType in (%s) AND " +
                "(device.uid IN (SELECT uid FROM userGatewayBind WHERE familyId = ? AND delFlag = %d) OR device.uid = ?) " +
                "ORDER BY fSequence,fCreateTime,rSequence,rCreateTime,device.createTime", 0,
                deviceTypes, 0, familyId);
        String[] selectionArgs = new String[]{familyId, mixpadUid};
        android.database.Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                while (cursor.moveToNext()) {
                    Device device = getSingleData(cursor);
                    // The checks run in order: custom-control allone or RF AC, then unsupported or
                    // not key-bindable on a mixpad, then a clothes horse in the old UI.
                    if (ProductManager.isAlloneOrRfAcCustomControl(device)) {
                        continue;
                    }
                    //过滤掉mixpad不支持绑定的设备
                    if (!DeviceUtil.isMixpadSupportDevice(device) || DeviceUtil.isMixPadNotSupportKeyBindDevice(device)) {
                        continue;
                    }
                    //旧界面不显示晾衣架
                    if (!isNewUI && ProductManager.getInstance().isClotheshorse(device)) {
                        continue;
                    }
                    devices.add(device);
                }
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return devices;
    }

    /**
     * 判断设备是否在该家庭中
     *
     * @param deviceType
     * @return
     */
    public boolean hasDevice(String familyId, int... deviceType) {
        // Returns false for an empty familyId or null varargs. An empty varargs array gets an
        // empty list from getDevicesByFamilyIdWidthType and so also yields false.
        boolean hasDevice = false;
        if (StringUtil.isEmpty(familyId)) return hasDevice;
        if (deviceType == null) return hasDevice;

        List<Device> deviceList = getDevicesByFamilyIdWidthType(familyId, deviceType);
        hasDevice = !deviceList.isEmpty();

        return hasDevice;
    }

    /**
     * 判断设备是否在该家庭中
     *
     * @param isOversea 为true时过滤掉不支持多条件的主机下的设备
     * @param deviceType
     * @return
     */
    public boolean hasDevice(String familyId, boolean isOversea, int... deviceType) {
        // With isOversea false this is the same as the other overload. Otherwise devices on uids
        // from LibIntelligentSceneTool.getNotSupportMultiConditionUids are removed before the
        // emptiness test.
        boolean hasDevice = false;
        if (!isOversea) {
            return hasDevice(familyId, deviceType);
        }
        if (StringUtil.isEmpty(familyId) || deviceType == null) return hasDevice;
        List<Device> deviceList = getDevicesByFamilyIdWidthType(familyId, deviceType);
        filterSupportMultiConditionDevices(LibIntelligentSceneTool.getNotSupportMultiConditionUids(), deviceList);
        hasDevice = !deviceList.isEmpty();
        return hasDevice;
    }


    /**
     * 判断楼层中是否有设备
     *
     * @param floor
     * @return
     */
    public boolean hasDevices(Floor floor) {
        // Joins device with room on roomId for one floor. Only room.delFlag is constrained, and
        // the BLE filter runs before counting. A null floor or empty floorId gives false.
        boolean hasDevice = false;
        if (floor == null || TextUtils.isEmpty(floor.getFloorId())) return hasDevice;
        String floorId = floor.getFloorId();
        String selection = "select * from device,room where device.roomId = room.roomId and room.floorId = ? and room.delFlag = 0";
        List<Device> deviceList = super.getListDataByOriginalSql(selection, new String[]{floorId});
        filterBleDevices(deviceList);
        int size = deviceList != null ? deviceList.size() : 0;
        if (size > 0) hasDevice = true;
        return hasDevice;
    }

    /**
     * 是否含有增值服务
     *
     * @param familyId
     * @return
     */
    public boolean isShowAddedService(String familyId) {
        // Starts from true and becomes false as soon as any live family device has a live
        // deviceDesc with valueAddedService 0. An empty familyId returns true without a query.
        boolean show = true;
        if (StringUtil.isEmpty(familyId)) return show;
        String selectSql = "select * from " + tableName
                + " , deviceDesc , userGatewayBind where device.model = deviceDesc.model and device.uid = userGatewayBind.uid and userGatewayBind.familyId = ? and deviceDesc.delFlag = 0 and deviceDesc.valueAddedService = 0 and userGatewayBind.delFlag = 0 and device.delFlag = 0";

        String[] selectionArgs = new String[]{familyId};
        MyLogger.kLog().d("selectSql:" + selectSql + ",selections:" + CollectionUtils.arrayToString(selectionArgs));
        List<Device> deviceList = super.getListDataByOriginalSql(selectSql, selectionArgs);
        if (deviceList.size() > 0) show = false;
        return show;
    }

    /**
     * 是否不含指定设备类型或者型号的设备
     */
    public boolean notContainDeviceTypeOrModelId(List<Integer> deviceTypes, List<String> deviceModels) {
        // Searches the whole device table, not one family. Types are checked before models, and
        // each list stops at its first hit. Null lists count as nothing found, so two nulls give
        // true.
        boolean notContain = true;
        if (deviceTypes != null) {
            for (Integer deviceType : deviceTypes) {
                Device device = getData(String.format("%s= ?", "deviceType"), new String[]{String.valueOf(deviceType)});
                if (null != device) {
                    notContain = false;
                    break;
                }
            }
        }
        if (notContain && deviceModels != null) {
            for (String model : deviceModels) {
                Device device = getData(String.format("%s= ?", "model"), new String[]{model});
                if (null != device) {
                    notContain = false;
                    break;
                }
            }
        }

        return notContain;
    }

    /**
     * 是否包含指定设备类型或者型号的设备
     */
    public boolean containDeviceTypeOrModelId(List<Integer> deviceTypes, List<String> deviceModels) {
        // The mirror of notContainDeviceTypeOrModelId: models are only checked when no type
        // matched, and two null lists give false.
        boolean contain = false;
        if (deviceTypes != null) {
            for (Integer deviceType : deviceTypes) {
                Device device = getData(String.format("%s= ?", "deviceType"), new String[]{String.valueOf(deviceType)});
                if (null != device) {
                    contain = true;
                    break;
                }
            }
        }
        if (!contain) {
            if (deviceModels != null) {
                for (String model : deviceModels) {
                    Device device = getData(String.format("%s= ?", "model"), new String[]{model});
                    if (null != device) {
                        contain = true;
                        break;
                    }
                }
            }
        }

        return contain;
    }

    public Device getBelongDevice(String model, int deviceType, String uid) {
        // Model, deviceType and uid must all match, and one row is returned.
        String selection = String.format("%s= ? and %s = ? and %s = ?", "model", "deviceType", "uid");
        String[] selectArgs = new String[]{model, "" + deviceType, uid};
        return super.getData(selection, selectArgs);
    }

    /**
     * 根据deviceId获取同一主机下Mixpad或Hub等主设备
     */
    public Device getMainDeviceBySubDeviceId(String deviceId) {
        // Uses the uid of the row with this deviceId and returns a device of type 30 or 67 on that
        // same uid.
        String selection = String.format("deviceType in (%d,%d) and uid = (select uid from device where deviceId = ?)", 30, 67);
        return getData(selection, new String[]{deviceId});
    }

    /**
     * 获取RGBW设备的主设备deviceId，没有时返回传入的deviceId
     */
    public String getRgbwMainDeviceId(String deviceId) {
        // For a sky RGBW device whose own type is not 19, the type-19 device on the same uid and
        // extAddr is its main device. Example: an RGBW endpoint of type 1 on address A returns the
        // deviceId of the type-19 row on A. In every other case, including no type-19 row, the
        // given deviceId comes back.
        Device device = getDevice(deviceId);
        Device mainDevice;
        if (ProductManager.isSkyRGBW(device) && device.getDeviceType() != 19) {
            mainDevice = getDeviceByExtAddrAndDeviceType(device.getUid(), device.getExtAddr(), 19);
        } else {
            mainDevice = null;
        }
        return mainDevice != null ? mainDevice.getDeviceId() : deviceId;
    }

    /**
     * 判断家庭中是否没有设备
     */
    public boolean isFamilyEmptyDevice(String familyId) {
        // An empty familyId counts as empty. Otherwise the live rows are counted after the BLE
        // filter.
        if (StringUtil.isEmpty(familyId)) return true;
        boolean emptyDevice = true;
        String selection = "select * from " + tableName
                + " inner join userGatewayBind on device.uid = userGatewayBind.uid where userGatewayBind.familyId = ? and userGatewayBind.delFlag = 0 and device.delFlag = 0";

        List<Device> deviceList = super.getListDataByOriginalSql(selection, new String[]{familyId});
        filterBleDevices(deviceList);
        int size = deviceList != null ? deviceList.size() : 0;
        if (size > 0) {
            emptyDevice = false;
        }
        return emptyDevice;
    }

    /**
     * 网关设备下是否含有相应设备
     */
    public boolean isHubHasDevice(String uid, int... deviceType) {
        boolean hasDevice = false;
        if (StringUtil.isEmpty(uid)) return hasDevice;
        if (deviceType == null) return hasDevice;

        // Example: types (5, 7) and uid "a'b" become "5,7" and "'a''b'" for
        // getDevicesByUidsAndTypes. An empty varargs array yields "", which that method treats as
        // nothing to find, so the result is false.
        int len = deviceType.length;
        StringBuffer types = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                types.append(deviceType[i]);
            } else {
                types.append(deviceType[i] + ",");
            }
        }
        String findUid = "'" + uid.replace("'", "''") + "'";
        List<Device> deviceList = getDevicesByUidsAndTypes(findUid, types.toString(), "");
        hasDevice = !deviceList.isEmpty();

        return hasDevice;
    }

    /***********************getDevicesByRoom****************************************************************************/

    /**
     * 获取选中房间内的所有设备,含所有子设备
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId, int sourceType) {
        String typeSQL = null;
        String orderBySQL = null;

        // TYPE_DEVICE_HOME uses the home type list with DeviceUtil's ordering. TYPE_DEVICE_TV uses
        // TV_DEVICE_TYPE sorted by deviceType.
        switch (sourceType) {
            case TYPE_DEVICE_HOME:
                typeSQL = DeviceUtil.getHomeDeviceTypeSQL();
                orderBySQL = DeviceUtil.getOrderBySQL();
                break;
            case TYPE_DEVICE_TV:
                orderBySQL = String.format("order by %s", "deviceType");
                typeSQL = TV_DEVICE_TYPE;
                break;

        }
        return getDevicesByRoom(familyId, roomId, typeSQL, orderBySQL, false);
    }

    /**
     * 获取选中房间内的所有设备,含所有子设备
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId) {
        // A null roomId lists the whole family. An empty or default roomId expands to the default
        // room ids. Results go through the override only, without filterDuplicateDevices.
        String[] selectionArgs = new String[]{familyId};

        String selection;
        if (null == roomId) {
            selection = String.format("%s = ?", "familyId");
        } else {
            String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
            selection = String.format("%s = ? AND %s IN (%s)", "familyId", "roomId", roomIds);
        }
        return getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, selectionArgs);
    }

    /**
     * 根据动态设定的typeSQL获取该房间全部的设备
     */
    public List<Device> getDevicesByRoom(String familyId, String roomId, String typeSQL, String orderBySQL, boolean allIds) {
        /** 防止roomId传过来null**/
        String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        String selection;
        // Four shapes are possible: "allRoom" drops the room condition, and an empty typeSQL drops
        // the type condition. orderBySQL is appended as given.
        if (TextUtils.isEmpty(typeSQL)) {
            if ("allRoom".equals(roomId)) {
                selection = String.format("%s = ? %s", "familyId", orderBySQL);
            } else {
                selection = String.format("%s = ? AND %s IN (%s) %s", "familyId", "roomId", roomIds, orderBySQL);
            }
        } else {
            if ("allRoom".equals(roomId)) {
                selection = String.format("%s = ? AND %s IN (%s) %s", "familyId", "deviceType", typeSQL, orderBySQL);
            } else {
                selection = String.format("%s = ? AND %s IN (%s) AND %s IN (%s) %s", "familyId", "roomId", roomIds, "deviceType", typeSQL, orderBySQL);
            }
        }
        List<Device> list = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        return filterDuplicateDevices(list, allIds);
    }

    /**
     * Builds a new list and leaves the input unchanged. A device is kept when
     * isMultipleMainDevice(device, filter) accepts it, it is not AirMaster Pro or Max, and its
     * deviceId has not been kept yet.
     */
    private ArrayList<Device> filterDuplicateDevices(List<Device> deviceList, boolean filter) {
        ArrayList<Device> resultList = new ArrayList<Device>();
        List<String> idList = new ArrayList<String>();
        for (Device device : deviceList) {
            if (ProductManager.isMultipleMainDevice(device, filter)) {
                if (!idList.contains(device.getDeviceId())) {
                    // 不显示 AirMaster Pro 和 AirMaster Max
                    if (ProductManager.isAirMasterPro(device.getModel()) || ProductManager.isAirMasterMax(device.getModel())) {
                        continue;
                    }
                    resultList.add(device);
                    idList.add(device.getDeviceId());
                }
            }
        }
        return resultList;
    }

    /***********************安防设备****************************************************************************/

    /**
     * 获取房间中的安防相关设备
     */
    public ArrayList<Device> getSecurityDevicesByRoom(String familyId, String roomId) {
        // Matches devices whose type is in getTypeSQL(10), or type 93 with a subDeviceType in
        // getTypeSQL(21). Results are sorted by deviceType, model and createTime.
        String typeSQL = DeviceUtil.getTypeSQL(10);
        String notTypeSQL = DeviceUtil.getTypeSQL(21);
        String orderBySQL = String.format("order by %s asc, %s asc, %s asc", "deviceType", "model", "createTime");
        /** 防止roomId传过来null**/
        String roomIds = (!TextUtils.isEmpty(roomId) && !FloorAndRoomTool.isDefaultRoom(roomId, familyId)) ? ("'" + roomId.replace("'", "''") + "'") : FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        String selection = String.format("%s = ? AND %s IN (%s) AND (%s IN (%s) OR (%s = %s and %s IN (%s))) %s", "familyId", "roomId", roomIds, "deviceType", typeSQL, "deviceType", 93, "subDeviceType", notTypeSQL, orderBySQL);
        List<Device> securityDevices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        return filterDuplicateDevices(securityDevices, true);
    }

    public List<Device> getFamilyAllDevice(String familyId) {
        // Inner join with both sides live. Rows go through the BLE filter but are not
        // deduplicated.
        String selection = "select * from " + tableName
                + " inner join userGatewayBind on device.uid = userGatewayBind.uid where userGatewayBind.familyId = ? and userGatewayBind.delFlag = 0 and device.delFlag = 0";
        List<Device> deviceList = super.getListDataByOriginalSql(selection, new String[]{familyId});
        filterBleDevices(deviceList);
        return deviceList;
    }

    /**
     * 获取主机下最近更新设备的extAddr
     */
    public String getExtAddrByUid(String uid) {
        // Returns the extAddr of the newest-updated device on the uid.
        return super.getArraySingleData("extAddr", String.format("%s = ? order by %s desc", "uid", "updateTime"),
                new String[]{uid});
    }

    /**
     * 获取家庭中亮着的灯的数量，不在节能提醒时间时返回0
     */
    public int getOnLightDeviceCount(String familyId) {
        // Outside the energy reminder time this returns 0 at once. Otherwise it first counts live,
        // pushed messagePush rows of type 11 for the family. Only when none exist does it count
        // distinct device ids from the on-lamp query.
        if (!DateUtil.isEnergyRemindTime()) {
            return 0;
        }
        int count = 0;
        String pushSql = String.format("select count(*) from messagePush where familyId = ? and delFlag = %s and isPush = %s and type = %s order by %s desc",
                0, 1, 11, "updateTime");
        String statusOnLampDeviceSql = getStatusOnLampDeviceSql(" DISTINCT device.deviceId ");
        MyLogger.kLog().d("selectSql:" + statusOnLampDeviceSql);
        synchronized (DBHelper.LOCK) {
            android.database.Cursor cursor = null;
            android.database.Cursor pushCursor = null;
            try {
                beginTransaction();
                pushCursor = getDB().rawQuery(pushSql, new String[]{familyId});
                // 没有已推送的提醒记录时才统计
                if (!(cursorMoveToFirst(pushCursor) && pushCursor.getInt(0) > 0)) {
                    // Bound in text order: familyId for the outer join, familyId and a fixed model
                    // string for the model-exclusion subquery, then familyId for the messagePush
                    // subquery.
                    cursor = getDB().rawQuery(statusOnLampDeviceSql,
                            new String[]{familyId, familyId, "e1b7b3a1a82b4beda41481a3943d941d", familyId});
                    if (cursor != null) {
                        count = cursor.getCount();
                        int columnCount = cursor.getColumnCount();
                        MyLogger.kLog().v("columnCount:" + columnCount + ",count:" + count);
                    } else {
                        MyLogger.kLog().w("cursor is null,fail to get device count.");
                    }
                }
                // The transaction is marked successful even when the lamp query was skipped.
                // endTransaction in finally closes it in every case.
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(pushCursor);
                closeCursor(cursor);
                endTransaction();
            }
            return count;
        }
    }

    /**
     * 获取家庭中亮着的灯
     */
    public List<Device> getStatusOnLampDeviceList(String familyId) {
        // The same SQL, but selecting device.* with no DISTINCT. Repeated deviceIds are therefore
        // removed in the loop, keeping first occurrences.
        String statusOnLampDeviceSql = getStatusOnLampDeviceSql("device.*");
        MyLogger.kLog().d("selectSql:" + statusOnLampDeviceSql);
        List<Device> devices = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                beginTransaction();
                cursor = getDB().rawQuery(statusOnLampDeviceSql,
                        new String[]{familyId, familyId, "e1b7b3a1a82b4beda41481a3943d941d", familyId});
                while (cursorMoveToNext(cursor)) {
                    Device device = getSingleData(cursor);
                    String deviceId = device.getDeviceId();
                    if (deviceIds.contains(deviceId)) {
                        continue;
                    }
                    deviceIds.add(deviceId);
                    devices.add(device);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
                endTransaction();
            }
        }
        deviceIds.clear();
        return devices;
    }

    /**
     * 拼接查询家庭中在线且开着的灯的sql
     *
     * @param columns 查询的列
     */
    public String getStatusOnLampDeviceSql(String columns) {
        // AND binds tighter than OR, so the bracket means (type in the zigbee lamp list and
        // subDeviceType outside the not-lamp list) or (type 10 and subDeviceType outside the relay
        // not-lamp list). deviceStatus must have online 1 and value1 0. Devices of the bound model
        // are excluded, except those of type 19. So are taskIds already pushed as messagePush type
        // 12.
        String sql = new StringBuffer().append("select ").append(columns).append(" from userGatewayBind,device,deviceStatus ")
                .append("where userGatewayBind.familyId = ? ").append("and userGatewayBind.delFlag = %s ")
                .append("and device.delFlag = %s ").append("and deviceStatus.delFlag = %s ")
                .append("and userGatewayBind.uid = device.uid ").append("and device.deviceId = deviceStatus.deviceId ")
                .append("and (device.deviceType in (%s) ").append("and device.subDeviceType not in (%s) ")
                .append("or device.deviceType = %s ").append("and device.subDeviceType not in (%s)) ")
                .append("and deviceStatus.online = %s ").append("and deviceStatus.value1 = %s ")
                .append("and device.deviceId not in (select device.deviceId from userGatewayBind,device where userGatewayBind.familyId = ? and userGatewayBind.uid = device.uid and device.model = ? and device.delFlag = %s and userGatewayBind.delFlag = %s and device.deviceType != %s) ")
                .append("and device.deviceId not in (select messagePush.taskId from messagePush where messagePush.familyId = ? and messagePush.isPush = %s and messagePush.type = %s and messagePush.delFlag = %s)")
                .toString();
        // The arguments fill the template in order: three delFlag 0s, the two lists for the first
        // branch, type 10 with its list, then online 1 and value1 0. After those come two subquery
        // delFlag 0s and the type 19 exception, then isPush 1, type 12 and delFlag 0.
        String selectSql = String.format(sql, 0, 0, 0, DeviceUtil.getZigbeeLampsExcludeSQL(), DeviceUtil.getNotLampsSQL(),
                10, DeviceUtil.getSwitchRelayNotLampsSQL(), 1, 0, 0, 0, 19, 1, 12, 0);
        MyLogger.kLog().d("selectSql:" + selectSql);
        return selectSql;
    }

    /**
     * 获取家庭中Zigbee灯的数量
     */
    public int selZigbeeLampCount(String familyId) {
        // The count equals the size of selZigbeeLampsDevices, so main-device and lamp sub-type
        // filtering apply.
        List<Device> deviceList = selZigbeeLampsDevices(familyId);
        int lampNum = 0;
        if (!deviceList.isEmpty()) {
            lampNum = deviceList.size();
        }
        return lampNum;
    }

    public int selZigbeeLampCountByFamilyId(String familyId) {
        // Counts every family device of types 0, 1, 19 and 38 as returned by
        // getDevicesByFamilyIdWidthType, without the main-device or sub-type checks of
        // selZigbeeLampCount.
        List<Device> deviceList = selZigbeeLamsDeviceByFamilyId(familyId);
        int lampNum = 0;
        if (!deviceList.isEmpty()) {
            lampNum = deviceList.size();
        }
        return lampNum;
    }

    /**
     * 获取Family中Lamps,包含所有子设备。
     *
     * @param familyId 家庭Id.
     * @return List
     */
    public List<Device> selZigbeeLampsDevices(String familyId) {
        List<Device> importantDevices = new ArrayList<Device>();
        String deviceTypes = DeviceUtil.getZigbeeLampsSQL();
        // DeviceUtil.getOrderBySQL() is concatenated directly after the closing parenthesis of
        // IN(...).
        String selection = String.format("%s.%s = ? AND %s.%s IN(%s)" + DeviceUtil.getOrderBySQL(), "userGatewayBind", "familyId",
                "device", "deviceType", deviceTypes);
        List<Device> devices = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
        List<String> idList = new ArrayList<String>();
        for (Device device : devices) {
            // Keeps devices accepted by isMultipleMainDevice(device, false), skips lamp-type
            // devices whose subDeviceType marks them as not lamps, and removes repeated deviceIds.
            if (ProductManager.isMultipleMainDevice(device, false)) {
                if (ProductManager.getInstance().isSubDeviceTypeNotLampDevice(device)) {
                    continue;
                }
                if (!idList.contains(device.getDeviceId())) {
                    importantDevices.add(device);
                    idList.add(device.getDeviceId());
                }
            }
        }
        return importantDevices;
    }

    /**
     * 查询家庭中的Zigbee灯
     */
    public List<Device> selZigbeeLamsDeviceByFamilyId(String familyId) {
        return getDevicesByFamilyIdWidthType(familyId, 0, 1, 19, 38);
    }

    /**
     * 获取家庭中指定类型的设备，过滤WiFi遥控器
     *
     * @param needfilter 是否过滤掉不支持多条件的主机下的设备
     */

    public List<Device> getSupportMultiCondionDevices(String familyId, boolean needfilter, int... deviceType) {
        // Chained steps: load the family devices of these types, drop WiFi remote control circles
        // into a new list, and, when needfilter is true, remove devices on uids that do not
        // support multiple conditions.
        List<Device> deviceList = filterSupportWifiRemoteControl(getDevicesByDeviceType(familyId, deviceType));
        if (needfilter) {
            List<String> notSupportMultiConditionUids = LibIntelligentSceneTool.getNotSupportMultiConditionUids();
            filterSupportMultiConditionDevices(notSupportMultiConditionUids, deviceList);
        }

        return deviceList;
    }

    /**
     * 过滤不可以添加的主机设备
     *
     * @param uids
     * @param deviceList
     */
    private void filterSupportMultiConditionDevices(List<String> uids, List<Device> deviceList) {
        // Removes in place through the iterator, which avoids ConcurrentModificationException.
        // Matching is by uid, so every device of a listed gateway is removed.
        if (!CollectionUtils.isEmpty(deviceList)) {
            for (Iterator<Device> iterator = deviceList.iterator(); iterator.hasNext(); ) {
                Device tempDevice = iterator.next();
                String uid = tempDevice.getUid();
                if (uids.contains(uid)) {
                    MyLogger.hlog().d("过滤掉低版本主机设备：" + tempDevice);
                    iterator.remove();
                    continue;
                }
            }
        }
    }

    /**
     * 过滤掉WiFi遥控器
     *
     * @param devices
     * @return
     */
    public List<Device> filterSupportWifiRemoteControl(List<Device> devices) {
        // Always returns a new list. Null or empty input gives an empty one.
        List<Device> resultList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(devices)) {
            for (Device device : devices) {
                if (!ProductManager.isWifiRemoteControlCircle(device)) {
                    resultList.add(device);
                }
            }
        }
        return resultList;
    }

    /**
     * 获取家庭中指定类型的设备，按deviceId去重
     */
    public List<Device> getDevicesByDeviceType(String familyId, int... deviceTypes) {
        // Builds the comma list, queries with DeviceUtil's ordering, and removes repeats with
        // List.contains, which relies on Device.equals. Then it applies the BLE filter. Empty
        // varargs return an empty list.
        List<Device> devices = new ArrayList<>();
        if (deviceTypes != null && deviceTypes.length > 0) {
            int len = deviceTypes.length;
            StringBuffer types = new StringBuffer();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    types.append(deviceTypes[i]);
                } else {
                    types.append(deviceTypes[i] + ",");
                }
            }
            String orderBySQL = DeviceUtil.getOrderBySQL();
            for (Device device : getDevicesByDeviceTypes(familyId, types.toString(), orderBySQL)) {
                if (!devices.contains(device)) {
                    devices.add(device);
                }
            }
            filterBleDevices(devices);
        }
        return devices;
    }

    /**
     * 获取家庭中指定类型的设备
     *
     * @param deviceTypes 逗号分隔的设备类型
     * @param orderBySQL  排序语句
     */
    public List<Device> getDevicesByDeviceTypes(String familyId, String deviceTypes, String orderBySQL) {
        ArrayList<Device> devices = new ArrayList<>();
        // An empty familyId or type list returns an empty list. orderBySQL follows the trailing
        // space of the selection directly.
        if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(deviceTypes)) {
            String selection = String.format("%s.%s = ? AND %s.%s IN (%s) ", "userGatewayBind", "familyId", tableName,
                    "deviceType", deviceTypes);
            return getListDataByMultiTable("userGatewayBind", "uid", "uid",
                    !TextUtils.isEmpty(orderBySQL) ? selection + orderBySQL : selection, new String[]{familyId});
        }
        return devices;
    }

    /**
     * 获取家庭中指定类型的设备
     */
    public List<Device> getDevicesByFamilyIdWidthType(String familyId, int... deviceTypes) {
        // Same list building as getDevicesByDeviceType, but without the equals-based pass or the
        // extra BLE filter call.
        ArrayList<Device> devices = new ArrayList<>();
        if (deviceTypes != null && deviceTypes.length > 0) {
            int len = deviceTypes.length;
            StringBuffer types = new StringBuffer();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    types.append(deviceTypes[i]);
                } else {
                    types.append(deviceTypes[i] + ",");
                }
            }
            String orderBySQL = DeviceUtil.getOrderBySQL();
            return getDevicesByDeviceTypes(familyId, types.toString(), orderBySQL);
        }
        return devices;
    }

    /**
     * 获取主机下的设备id
     */
    public List<String> getDeviceIds(String uid) {
        // Returns the deviceId column for every row of the uid.
        return getArrayListData("deviceId", String.format("%s= ? ", "uid"), new String[]{uid});
    }

    public int getDeviceType(String deviceId) {
        // Returns -1 when no device matches, or when deviceId is empty, because getDevice then
        // returns null.
        Device device = getDevice(deviceId);
        int deviceType;
        if (device != null) {
            deviceType = device.getDeviceType();
        } else {
            deviceType = -1;
        }
        return deviceType;
    }

    /**
     * 查看家庭下是否含有对应类型机型的设备数量
     */
    public int getDevicesCountByModelId(String familyId, String modelId) {
        String selection = String.format("%s = ? AND %s = ? ", "familyId", "model");
        // The count is taken after the override removed repeated deviceIds and MixPad X type-128
        // rows.
        List<Device> list = getListDataByMultiTable("userGatewayBind", "uid", "uid", selection,
                new String[]{familyId,
                        modelId});
        if (CollectionUtils.isEmpty(list)) return 0;
        return list.size();
    }

    /**
     * 获取指定家庭指定房间下的设备数量
     *
     * @return
     */
    public int getCurrentFamilyRoomsDevice(String familyId, String roomIds) {
        List<Device> devices = new ArrayList<>();
        // roomIds is spliced into IN (...) as given, so the caller must supply quoted SQL
        // literals. Only main devices with a deviceType other than -1 are counted, each deviceId
        // once.
        List<Device> deviceList = getListDataByMultiTable("userGatewayBind", "uid", "uid",
                String.format("%s = ? AND %s IN (%s)", "familyId", "roomId", roomIds), new String[]{familyId});
        List<String> idList = new ArrayList<String>();
        for (Device device : deviceList) {
            if (ProductManager.isMultipleMainDevice(device, false)) {
                if (device.getDeviceType() == -1) {
                    continue;
                }
                if (!idList.contains(device.getDeviceId())) {
                    devices.add(device);
                    idList.add(device.getDeviceId());
                }
            }
        }
        return devices.size();
    }

    /**
     * 根据familyId获取设备及设备组所在的默认房间id
     *
     * @return
     */
    public List<String> getDefaultRoomIdsByFamilyId(String familyId) {
        List<String> defaultRoomIds = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) return defaultRoomIds;
        // Collects distinct roomIds of live devices under the family's live gateways. A roomId
        // qualifies in three cases: it is not a live family room with roomType above -1, it is a
        // live family room with roomType -1, or it equals "0", '' or the familyId.
        String selection = String.format("select roomId from device where delFlag = %s and uid in (select uid from userGatewayBind where familyId = ? and delFlag = %s) and ((roomId not in (select roomId from room,floor where floor.familyId = ? and floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s and roomType > %s)) or (roomId in (select roomId from room,floor where floor.familyId = ? and floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s and roomType = %s)) or (roomId in (?,'',?)))",
                0, 0, 0, -1, 0, -1);
        // The five values fill, in order, the userGatewayBind familyId, the two floor familyIds,
        // then the "0" and familyId entries of the final IN list.
        String[] selectionArgs = new String[]{familyId, familyId, familyId, "0", familyId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selection, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    String id = getString(cursor, "roomId");
                    if (!defaultRoomIds.contains(id))
                        defaultRoomIds.add(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        //获取默认房间中DeviceGroup中的RoomId
        List<String> defaultGroupRoomIdsList = getDeviceGroupDefaultRoomIdsByFamilyId(familyId);
        // Group room ids are appended without checking, so a roomId used by both devices and
        // groups appears twice.
        if (CollectionUtils.isNotEmpty(defaultGroupRoomIdsList))
            defaultRoomIds.addAll(defaultGroupRoomIdsList);
        return defaultRoomIds;
    }

    /**
     * 获取默认房间中DeviceGroup中的RoomId
     *
     * @return
     */
    public List<String> getDeviceGroupDefaultRoomIdsByFamilyId(String familyId) {
        List<String> defaultRoomIds = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) return defaultRoomIds;
        // The same room rules as for devices, applied to live deviceGroup rows of the family. The
        // placeholders bind the deviceGroup familyId first, then the two floor familyIds, "0" and
        // familyId.
        String selection = String.format("select roomId from deviceGroup where delFlag = %s and familyId = ? and ((roomId not in (select roomId from room,floor where floor.familyId = ? and floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s and roomType > %s)) or (roomId in (select roomId from room,floor where floor.familyId = ? and floor.floorId = room.floorId and room.delFlag = floor.delFlag and room.delFlag = %s and roomType = %s)) or (roomId in (?,'',?)))",
                0, 0, -1, 0, -1);
        String[] selectionArgs = new String[]{familyId, familyId, familyId, "0", familyId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(selection, selectionArgs);
                while (cursorMoveToNext(cursor)) {
                    String id = getString(cursor, "roomId");
                    if (!defaultRoomIds.contains(id))
                        defaultRoomIds.add(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return defaultRoomIds;
    }

    /**
     * 获取同一网关下 多子设备列表
     */
    public List<Device> getDevicesByUidAndDeviceType(String uid, int deviceType) {
        // Newest createTime first. The BLE filter is not applied.
        String selection = String.format("%s = ? AND %s = ? ORDER BY %s DESC", "uid", "deviceType", "createTime");
        return super.getListData(selection, new String[]{uid, "" + deviceType});
    }

    /**
     * 获取设备列表
     */
    public List<Device> getDevicesByUidsAndTypes(String uids, String modelType, String otherSql) {
        List<Device> deviceList = new ArrayList<Device>();
        if (TextUtils.isEmpty(uids) || TextUtils.isEmpty(modelType)) return deviceList;
        // Both lists are spliced in as SQL text: uids must already be quoted, e.g. "'u1','u2'",
        // and modelType holds deviceType numbers. No values are bound, so null is passed as
        // selectionArgs.
        String selection = String.format("%s in (%s) and %s in (%s) ", "uid", uids, "deviceType", modelType);
        selection = TextUtils.isEmpty(otherSql) ? selection : selection + otherSql;
        List<Device> devices = super.getListData(selection, null);
        filterBleDevices(devices);
        return devices;
    }

    /**
     * 获取设备列表
     */
    public List<Device> getMixPadDevicesByDeviceTypes(String familyId, String deviceTypes, String orderBySql) {
        // An empty deviceTypes lists every family device. orderBySql is appended as given in both
        // cases.
        String selection = TextUtils.isEmpty(deviceTypes) ? String.format("%s = ? %s", "familyId", orderBySql) :
                String.format("%s = ? AND %s IN (%s) %s", "familyId", "deviceType", deviceTypes, orderBySql);
        return getListDataByMultiTable("userGatewayBind", "uid", "uid", selection, new String[]{familyId});
    }
}
