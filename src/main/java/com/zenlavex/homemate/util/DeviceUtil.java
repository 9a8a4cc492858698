/*
 * Holds fixed tables of numeric device-type codes, builds comma-joined SQL fragments from them,
 * and tests single codes or devices against fixed sets; it also deletes a device with its related
 * local rows and derives online state. getDeviceTypes is the central table: most list, SQL and
 * membership helpers call it with one of the int selector constants, then return its array, join
 * it through getTypeSQL, or scan it. deleteSingleDevice calls deleteLinkageByDeviceId and
 * delRemoteBindByBindDeviceId first, then gathers sibling rows and deletes each one. The class
 * keeps no state of its own. All data comes from DAOs, FamilyManager, FamilyCache, UserCache and
 * the app settings table, so results can change with the current family or user.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.utils.BleDeviceUtil;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.CustomChannelDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.ThemeDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备相关的辅助工具类
 */
public class DeviceUtil {

    /**
     * 家庭设备
     */
    public static final int HOME_DEVICES = 0;

    /**
     * Selector key for getDeviceTypes. getRecentUseDeviceTypes passes the literal 11, which equals
     * this value, to build its exclusion list. Selector keys must stay distinct because they are
     * case labels in one switch.
     */
    public static final int OTHER_DEVICE = 11;
    /**
     * 安防设备
     */
    public static final int SECURITY_DEVICE = 10;

    /**
     * Selector for the four-value list 46, 47, 48, 49. isMagnetic and isSubDeviceMagnetic test the
     * same four values directly rather than calling getDeviceTypes.
     */
    public static final int MAGNETIC = 9;

    /**
     * Selector for a seven-value list. Its first five entries are the same as selector 4 without
     * 116 and 10, and 2 and 29 are added.
     */
    public static final int WIDGET_NEED_SOCKET_LAMP = 8;
    /**
     * 家庭不显示的设备
     */
    public static final int DEVICE_HOME_NOT_SHOW = 6;
    /**
     * Private selector, read only by getScenePanelDeviceTypes. Its list is close to
     * SCENE_BIND_DEVICES, but it has its own order and entries.
     */
    private static final int SCENE_PANEL_DEVICES = 17;
    /**
     * Selector used by isSecurityMessage. It has the SECURITY_SUB_DEVICE values without 95, plus
     * 55 and 93.
     */
    public static final int SECURITY_MESSAGE = 13;

    /**
     * Selector for 96, -1 and -2. The negative codes also appear in
     * getAuthorityNotShowDeviceTypes.
     */
    public final static int OTHER_SUB_DEVICE = 14;

    /**
     * hub下所有设备
     */
    public final static int HUB_ALL_DEVICES = 2;
    /**
     * 联动设备中 OR的条件设备
     */
    private static final int LINKAGE_CONDITION_DEVICE_OR = 15;
    /**
     * 联动设备中 AND的条件设备
     */
    private static final int LINKAGE_CONDITION_DEVICE_AND = 23;

    /**
     * 布防和撤防的设备
     */
    public static final int DEVICE_CAN_ARM = 12;
    /**
     * 绑定场景的设备
     */
    private static final int SCENE_BIND_DEVICES = 16;

    /**
     * 适用于的Mixpad的设备
     */
    public static final int MIXPAD_DEVICES = 18;

    /**
     * 适用于Widget下的设备
     */
    public static final int WIGDET_DEVICES = 19;

    /**
     * Selector whose list is the OTHER_DEVICE list without 114.
     */
    public static final int OTHER_DEVICE_EXCLUDE_MIXPAD = 22;

    /**
     *   安防子设备type集合
     */
    public static final int SECURITY_SUB_DEVICE = 21;

    /**
     * MixPad下快捷控制的设备
     */
    public static final int MIXPAD_FAST_CONTROL_DEVICE = 20;

    /**
     * 绑定到Mixpad或Hub类型的设备
     */
    public static final int MIXPAD_AND_HUB = 25;

    /**
     * 绑定到Mixpad C Linux版本的设备
     */
    public static final int MIXPAD_C_DEVICES = 24;

    /**
     * 适用于MixpadOneGeneration的设备
     */
    public static final int MIXPAD_1ST = 26;

    /**
     * 删除设备及其消息、红外码和常用模式
     *
     * @param familyId
     * @param deviceId
     */
    public static void delDevice(String familyId, String deviceId) {
        // A null or empty id returns before any DAO is touched, so no rows are deleted.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // The device row is deleted first. The later deletes use only the id string, so they run
        // even when no device row existed.
        DeviceDao deviceDao = DeviceDao.getInstance();
        deviceDao.delDeviceById(deviceId);
        // Messages are scoped to the user stored in UserCache for the application context. The
        // notification list is scoped to FamilyCache's current family, not to the familyId
        // argument.
        String userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        MessageDao messageDao = new MessageDao();
        messageDao.delMessagesByUserIdAndDeviceId(userId, deviceId);

        //删除通知列表的设备
        MessageCommonDao.getInstance().delMessageCommonsByFamilyIdAndDeviceId(FamilyCache.getCurrentFamilyId(), deviceId);
        // IR codes bound to the device and its frequently used modes go last. Both are keyed only
        // by deviceId.
        KKIrDao.getInstance().delIrByBindDeviceId(deviceId);
        new FrequentlyModeDao().deleteFrequentlyMode(deviceId);

    }

    /**
     * 根据绑定设备的deviceId删除Zigbee设备绑定的遥控器关系.
     *
     * @param deviceId 绑定设备的deviceId
     */
    public static void delRemoteBindByBindDeviceId(String deviceId) {
        // Same guard as delDevice: a null or empty id skips the log and the delete.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The log line records each removal so remote-bind deletions can be traced.
        MyLogger.wlog().i("删除Zigbee设备，同时删除对应的遥控器绑定；delete device deviceId = " + deviceId);
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        remoteBindDao.delRemoteBindByBindDeviceId(deviceId);
    }

    /**
     * <b>功能描述：</b>删除联动
     *
     * @param context
     * @param mDeviceId
     */
    public static void deleteLinkageByDeviceId(Context context, String mDeviceId) {
        // There is no empty-id check here. The value goes straight into three column deletes on
        // the "deviceId" column: linkage outputs, linkage conditions and scene binds, in that
        // order.
        MyLogger.hlog().d("deleteLinkageByDeviceId:::mDeviceId:" + mDeviceId);
        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
        linkageOutputDao.deleteDataByColumn("deviceId", mDeviceId);
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        linkageConditionDao.deleteDataByColumn("deviceId", mDeviceId);
        SceneBindDao sceneBindDao = new SceneBindDao();
        sceneBindDao.deleteDataByColumn("deviceId", mDeviceId);
    }

    /**
     * Removes a device and, for a hub-attached device with an extAddr, every row that shares its
     * uid and extAddr. It also removes each row's linkage outputs, linkage conditions, scene
     * binds, messages, IR codes and frequent modes. Custom channels, IR data, remote binds and the
     * theme are cleared only for the device passed in. A null device returns at once. Type 107
     * also goes through BleDeviceUtil.deleteDeviceData.
     */
    public static void deleteSingleDevice(Context context, Device device) {
        if (device == null) {
            return;
        }
        // deviceIds serves as the duplicate check. needDeleteDevice holds the matching Device
        // objects in the same order, and the final loop iterates over it.
        ArrayList<String> deviceIds = new ArrayList<>();
        ArrayList<Device> needDeleteDevice = new ArrayList<>();
        // These four cleanups run only for the passed device, before any sibling rows are
        // collected.
        deleteLinkageByDeviceId(context, device.getDeviceId());
        delRemoteBindByBindDeviceId(device.getDeviceId());
        CustomChannelDao.getInstance().deleteAll(device.getDeviceId());
        DeviceIrDao.getInstance().delDeviceIr(device.getDeviceId());

        deviceIds.add(device.getDeviceId());
        needDeleteDevice.add(device);
        String uid = device.getUid();
        String extAddr = device.getExtAddr();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Sibling collection happens only when ProductManager reports the uid as a hub and extAddr
        // is non-empty. Otherwise needDeleteDevice keeps just the passed device.
        boolean isHub = ProductManager.getInstance().isHubByUid(uid);

        if (isHub && !TextUtils.isEmpty(extAddr)) {
            List<Device> devices = deviceDao.getDevicesByExtAddr(uid, extAddr);
            // The stored row is read again rather than trusting the argument. When the row is
            // already gone, no siblings are collected and only the passed device is processed.
            Device deleteDevice = deviceDao.getDevice(device.getDeviceId());
            if (deleteDevice != null) {
                // When the stored row's appDeviceId is 65535, only this device is deleted.
                // isDeviceOnline also treats appDeviceId 65535 as a special case and reports it
                // online.
                if (deleteDevice.getAppDeviceId() != 65535) {
                    for (Device deviceBo : devices) {
                        // The contains check keeps the passed device from being added twice if the
                        // extAddr query returns it. Example: rows A, B and C share uid and
                        // extAddr, and A (appDeviceId 1) is deleted; deviceIds becomes [A, B, C]
                        // and all three are deleted in the loop.
                        if (deviceBo != null && !deviceIds.contains(deviceBo.getDeviceId())) {
                            deviceIds.add(deviceBo.getDeviceId());
                            needDeleteDevice.add(deviceBo);
                        }
                    }
                }
            }
        }

        // The theme is removed only for the passed device id, not for siblings.
        ThemeDao themeDao = ThemeDao.getInstance();
        themeDao.delTheme(device.getDeviceId());
        // Type 107 also needs BleDeviceUtil.deleteDeviceData, which gets both the extAddr and the
        // blueExtAddr. It uses the current family from FamilyManager.
        if (device.getDeviceType() == 107) {
            String familyId = FamilyManager.getCurrentFamilyId();
            String deviceId = device.getDeviceId();
            BleDeviceUtil.deleteDeviceData(context, familyId, deviceId, device.getExtAddr(), device.getBlueExtAddr());
        }

        MessageDao messageDao = new MessageDao();
        LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
        SceneBindDao sceneBindDao = new SceneBindDao();
        // Logs the full id list before deletion, so the set of affected rows can be traced.
        MyLogger.commLog().e("Need to delete devices " + deviceIds);
        // userId here comes from the passed context, unlike delDevice, which uses the application
        // context.
        String userId = UserCache.getCurrentUserId(context);
        // For the passed device, the linkage and scene-bind deletes repeat those already done by
        // deleteLinkageByDeviceId. For sibling rows they are the only such deletes. Each row is
        // deleted with its own uid, appDeviceId, type and model, but with the passed device's
        // extAddr.
        for (Device bo : needDeleteDevice) {
            String deviceId = bo.getDeviceId();
            //删除联动
            linkageOutputDao.deleteDataByColumn("deviceId", deviceId);
            //删除联动条件
            LinkageConditionDao.getInstance().deleteDataByColumn("deviceId", deviceId);
            //删除场景绑定关系
            sceneBindDao.deleteDataByColumn("deviceId", deviceId);
            //删除设备
            deviceDao.delete(bo.getUid(), extAddr, bo.getDeviceId(), bo.getAppDeviceId(), bo.getDeviceType(), bo.getModel());
            messageDao.delMessagesByUserIdAndDeviceId(userId, deviceId);
            KKIrDao.getInstance().delIrByBindDeviceId(deviceId);
            new FrequentlyModeDao().deleteFrequentlyMode(deviceId);
        }
    }

    /**
     * 新建一个默认的设备状态
     *
     * @param device
     * @return
     */
    public static DeviceStatus getDefaultDeviceStatus(Device device) {
        // device must be non-null. uid, deviceId and groupId are copied, all four values are set
        // to 0, and online is set to 1, so a freshly made default status reads as online.
        DeviceStatus deviceStatus = new DeviceStatus();
        deviceStatus.setUid(device.getUid());
        deviceStatus.setDeviceId(device.getDeviceId());
        deviceStatus.setGroupId(device.getGroupId());
        deviceStatus.setValue1(0);
        deviceStatus.setValue2(0);
        deviceStatus.setValue3(0);
        deviceStatus.setValue4(0);
        deviceStatus.setOnline(1);
        return deviceStatus;
    }

    /**
     * 获取设备的创建时间，wifi设备优先取绑定关系的创建时间
     *
     * @param device
     * @return
     */
    public static long getDeviceCreateTime(Device device) {
        // A null device yields 0. For a model that ProductManager calls wifi, a bind createTime
        // above 0 from UserGatewayBindDao wins. Example: bind time 0 falls through to
        // device.getCreateTime().
        long createTime = 0L;
        if (device != null) {
            if (ProductManager.getInstance().isWifiDeviceByModel(device.getModel())) {
                long bindCreateTime = UserGatewayBindDao.getInstance().getCreateTime(device.getUid());
                if (bindCreateTime > 0L) {
                    return bindCreateTime;
                }
            }
            createTime = device.getCreateTime();
        }
        return createTime;
    }

    /**
     * 获取设备的在线状态，key为deviceId
     *
     * @param devices
     * @param deviceStatuses
     * @return
     */
    public static synchronized Map<String, Boolean> getDeviceOOs(List<Device> devices, List<DeviceStatus> deviceStatuses) {
        // Static synchronized, so concurrent callers share the class lock and run one at a time.
        // The map stays empty when devices is null or when deviceStatuses is null or empty, even
        // though the IR and allone branches never read that list.
        Map<String, Boolean> onlineMap = new HashMap<>();
        if (devices != null && deviceStatuses != null && !deviceStatuses.isEmpty()) {
            DeviceStatusDao deviceStatusDao = DeviceStatusDao.getInstance();
            // Only the first Device with a given deviceId is evaluated. Devices with a null
            // deviceId are skipped and get no entry.
            Set<String> handledDeviceIds = new HashSet<>();
            for (Device device : devices) {
                String uid = device.getUid();
                String deviceId = device.getDeviceId();
                if (deviceId != null && !handledDeviceIds.contains(deviceId)) {
                    handledDeviceIds.add(deviceId);
                    boolean isIrDevice = isIrDevice(device);
                    // online becomes false only when the stored online value is exactly 0. Any
                    // other value, such as 1 or 2, maps to true.
                    boolean online = true;
                    // IR devices use the status looked up by uid and extAddr, not the passed list.
                    // If that status is null, the device gets no key at all. continue skips the
                    // later branches.
                    if (isIrDevice) {
                        DeviceStatus deviceStatus = deviceStatusDao.selIrDeviceStatus(uid, device.getExtAddr());
                        if (deviceStatus != null) {
                            if (deviceStatus.getOnline() == 0) {
                                online = false;
                            }
                            onlineMap.put(deviceId, online);
                        }
                        continue;
                    }
                    // Allone or RF-hub sub-devices use the status of their uid, again only from
                    // the DAO. A missing row leaves the device out of the map.
                    if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                        DeviceStatus deviceStatus = deviceStatusDao.selAlloneStatus(uid);
                        if (deviceStatus != null) {
                            if (deviceStatus.getOnline() == 0) {
                                online = false;
                            }
                            onlineMap.put(deviceId, online);
                        }
                        continue;
                    }
                    // All other devices take the first non-null status in the passed list whose
                    // deviceId matches. Without a match the device is absent from the map, so
                    // callers must handle a missing key apart from false.
                    for (DeviceStatus deviceStatus : deviceStatuses) {
                        if (deviceStatus == null || !deviceId.equals(deviceStatus.getDeviceId())) {
                            continue;
                        }
                        if (deviceStatus.getOnline() == 0) {
                            online = false;
                        }
                        onlineMap.put(deviceId, online);
                        break;
                    }
                    onlineMap.containsKey(deviceId);
                }
            }
            handledDeviceIds.clear();
            return onlineMap;
        }
        return onlineMap;
    }

    /**
     * Returns the device types.
     *
     * @param type
     * @return
     */
    public static int[] getDeviceTypes(int type, int... exceptTypes) {
        // Builds the code list for one selector constant and returns it as a new int array. An
        // unknown selector hits default and yields an empty array. exceptTypes is applied only in
        // the HOME_DEVICES case and ignored for every other selector. The HOME_DEVICES result
        // depends on whether the current family is an admin family, and the MIXPAD_C_DEVICES
        // result is read from the settings table on each call.
        List<Integer> list = new ArrayList<Integer>();
        switch (type) {
            case HOME_DEVICES:
                list.add(22);
                list.add(23);
                list.add(129);
                list.add(65);
                list.add(66);
                list.add(18);
                list.add(14);
                list.add(1);
                list.add(102);
                list.add(0);
                list.add(38);
                list.add(19);
                list.add(116);
                list.add(43);
                list.add(2);
                list.add(29);
                //管理员家庭才显示的设备
                if (FamilyManager.isAdminFamilyByCurrentFamily()) {
                    // These nine codes are added only when FamilyManager reports the current
                    // family as admin. getAuthorityNotShowDeviceTypes lists all nine.
                    list.add(67);
                    list.add(30);
                    list.add(11);
                    list.add(62);
                    list.add(15);
                    list.add(63);
                    list.add(50);
                    list.add(132);
                    list.add(51);
                }
                list.add(8);
                list.add(52);
                list.add(77);
                list.add(78);
                list.add(5);
                list.add(58);
                list.add(7);
                list.add(32);
                list.add(6);
                list.add(59);
                list.add(60);
                list.add(33);
                list.add(36);
                list.add(34);
                list.add(70);
                list.add(73);
                list.add(74);
                list.add(75);
                list.add(76);
                list.add(126);
                list.add(127);
                list.add(42);
                list.add(35);
                list.add(4);
                list.add(37);
                list.add(110);
                list.add(3);
                list.add(109);
                list.add(39);
                list.add(111);
                list.add(128);
                list.add(57);
                list.add(64);
                list.add(104);
                list.add(9);
                list.add(10);
                list.add(17);
                list.add(20);
                list.add(101);
                list.add(108);
                list.add(112);
                list.add(106);
                list.add(105);
                list.add(107);
                list.add(119);
                list.add(146);
                list.add(118);
                list.add(120);
                list.add(125);
                list.add(135);
                list.add(136);
                list.add(137);
                list.add(143);
                list.add(19999012);
                list.add(19999002);
                list.add(19999001);
                list.add(139);
                list.add(19999013);
                list.add(19999013);
                list.add(19999014);
                list.add(19999015);
                list.add(145);
                list.add(142);
                list.add(141);
                list.add(144);
                list.add(145);
                //去掉需要排除的类型
                if (exceptTypes != null && exceptTypes.length > 0) {
                    // Each excepted code is boxed so that list.remove(Object) removes by value.
                    // remove(int) would remove by index instead. Example: getDeviceTypes(0, 108)
                    // returns the home list without 108, and an excepted code not in the list is
                    // skipped by the contains check.
                    for (int i : exceptTypes) {
                        Integer type2 = new Integer(i);
                        if (list.contains(type2)) {
                            list.remove(type2);
                        }
                    }
                }
                break;
            // Literal selector 1 has no named constant. getSecurityControlListTypes uses it to
            // return 14, 25, 26, 27.
            case 1:
                list.add(14);
                list.add(25);
                list.add(26);
                list.add(27);
                break;
            case HUB_ALL_DEVICES:
                list.add(5);
                list.add(6);
                list.add(7);
                list.add(32);
                list.add(33);
                list.add(43);
                list.add(29);
                list.add(30);
                list.add(52);
                list.add(57);
                break;
            // Literal selector 3, read by getDeviceSensorListTypes and getDeviceSensorSQL. It
            // holds the same five codes that isSensorDevice tests.
            case 3:
                list.add(26);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                break;
            // Literal selector 4, read by getZigbeeLampsTypes. It is the getZigbeeLampsExcludeSQL
            // list plus 10.
            case 4:
                list.add(0);
                list.add(1);
                list.add(102);
                list.add(19);
                list.add(38);
                list.add(116);
                list.add(10);
                break;
            // Literal selector 5 has no named constant and is not referenced elsewhere in this
            // class.
            case 5:
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                list.add(26);
                list.add(44);
                list.add(45);
                list.add(107);
                list.add(21);
                list.add(62);
                list.add(15);
                list.add(50);
                list.add(132);
                list.add(51);
                list.add(16);
                list.add(11);
                list.add(25);
                list.add(54);
                list.add(22);
                list.add(27);
                list.add(23);
                list.add(55);
                list.add(56);
                list.add(30);
                break;
            case DEVICE_HOME_NOT_SHOW:
                list.add(44);
                list.add(45);
                list.add(113);
                break;
            // Literal selector 7 has no named constant and is not referenced elsewhere in this
            // class.
            case 7:
                list.add(25);
                list.add(54);
                list.add(22);
                list.add(27);
                list.add(23);
                list.add(55);
                list.add(56);
                list.add(26);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                break;
            case WIDGET_NEED_SOCKET_LAMP:
                list.add(0);
                list.add(1);
                list.add(102);
                list.add(19);
                list.add(38);
                list.add(2);
                list.add(29);
                break;
            case MAGNETIC:
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                break;
            case SECURITY_DEVICE:
                list.add(14);
                list.add(21);
                list.add(107);
                list.add(26);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                list.add(27);
                list.add(25);
                list.add(55);
                list.add(54);
                list.add(56);
                list.add(115);
                list.add(125);
                list.add(130);
                break;
            case OTHER_DEVICE:
                list.add(16);
                list.add(81);
                list.add(93);
                list.add(114);
                break;
            //布防消息接受的设备
            case DEVICE_CAN_ARM:
                list.add(56);
                list.add(55);
                list.add(27);
                list.add(25);
                list.add(54);
                break;
            case SECURITY_MESSAGE:
                list.add(26);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                list.add(27);
                list.add(25);
                list.add(55);
                list.add(54);
                list.add(56);
                list.add(93);
                break;
            case OTHER_SUB_DEVICE:
                list.add(96);
                list.add(-1);
                list.add(-2);
                break;
            // The AND case has no break, so it appends its own 31 codes and then runs into the OR
            // case's 26 codes. AND results are a superset of OR results, and a code in both parts,
            // such as 108, appears twice.
            case LINKAGE_CONDITION_DEVICE_AND:
                list.add(0);
                list.add(1);
                list.add(102);
                list.add(2);
                list.add(29);
                list.add(43);
                list.add(53);
                list.add(19);
                list.add(38);
                list.add(116);
                list.add(4);
                list.add(34);
                list.add(35);
                list.add(37);
                list.add(39);
                list.add(42);
                list.add(72);
                list.add(100);
                list.add(105);
                list.add(109);
                list.add(110);
                list.add(111);
                list.add(36);
                list.add(108);
                list.add(112);
                list.add(3);
                list.add(8);
                list.add(9);
                list.add(10);
                list.add(118);
                list.add(144);
                //没有break，AND条件设备也包含OR条件设备
            case LINKAGE_CONDITION_DEVICE_OR:
                list.add(30);
                list.add(67);
                list.add(56);
                list.add(26);
                list.add(93);
                list.add(21);
                list.add(107);
                list.add(130);
                list.add(25);
                list.add(27);
                list.add(55);
                list.add(66);
                list.add(54);
                list.add(65);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                list.add(18);
                list.add(22);
                list.add(114);
                list.add(129);
                list.add(23);
                list.add(108);
                list.add(141);
                list.add(142);
                break;
            // Private selector, read only by getSceneBindDeviceTypes, which returns the
            // comma-joined form.
            case SCENE_BIND_DEVICES:
                list.add(0);
                list.add(1);
                list.add(102);
                list.add(2);
                list.add(3);
                list.add(109);
                list.add(4);
                list.add(5);
                list.add(6);
                list.add(7);
                list.add(8);
                list.add(9);
                list.add(10);
                list.add(17);
                list.add(19);
                list.add(29);
                list.add(32);
                list.add(33);
                list.add(34);
                list.add(70);
                list.add(73);
                list.add(74);
                list.add(75);
                list.add(76);
                list.add(126);
                list.add(127);
                list.add(35);
                list.add(36);
                list.add(19999002);
                list.add(37);
                list.add(110);
                list.add(38);
                list.add(39);
                list.add(111);
                list.add(42);
                list.add(43);
                list.add(52);
                list.add(57);
                list.add(58);
                list.add(59);
                list.add(60);
                list.add(64);
                list.add(104);
                list.add(77);
                list.add(78);
                list.add(108);
                list.add(112);
                list.add(105);
                list.add(106);
                list.add(115);
                list.add(119);
                list.add(146);
                list.add(118);
                list.add(116);
                list.add(120);
                list.add(19999012);
                list.add(19999001);
                list.add(139);
                list.add(19999013);
                list.add(141);
                list.add(142);
                list.add(144);
                list.add(145);
                break;
            // Differs from SCENE_BIND_DEVICES: here 102 sits near the end, and 57, 105, 106, 115
            // and 120 are absent.
            case SCENE_PANEL_DEVICES:
                //场景面板支持的设备
                list.add(0);
                list.add(1);
                list.add(2);
                list.add(3);
                list.add(109);
                list.add(4);
                list.add(5);
                list.add(6);
                list.add(7);
                list.add(8);
                list.add(9);
                list.add(10);
                list.add(17);
                list.add(19);
                list.add(29);
                list.add(32);
                list.add(33);
                list.add(34);
                list.add(70);
                list.add(73);
                list.add(74);
                list.add(75);
                list.add(76);
                list.add(126);
                list.add(127);
                list.add(35);
                list.add(36);
                list.add(19999002);
                list.add(37);
                list.add(110);
                list.add(38);
                list.add(39);
                list.add(42);
                list.add(111);
                list.add(43);
                list.add(52);
                list.add(58);
                list.add(59);
                list.add(60);
                list.add(64);
                list.add(104);
                list.add(77);
                list.add(78);
                list.add(102);
                list.add(108);
                list.add(111);
                list.add(112);
                list.add(118);
                list.add(116);
                list.add(119);
                list.add(146);
                list.add(19999001);
                list.add(19999012);
                list.add(139);
                list.add(19999013);
                list.add(141);
                list.add(142);
                list.add(144);
                list.add(145);
                break;
            // The default MixPad list, used when the device is neither Linux C nor first
            // generation. Its first 36 entries equal the whole MIXPAD_1ST list, and it adds 11
            // more codes from 19999012 to 145.
            case MIXPAD_DEVICES:
                list.add(0);
                list.add(1);
                list.add(-2);
                list.add(38);
                list.add(19);
                list.add(2);
                list.add(29);
                list.add(43);
                list.add(3);
                list.add(4);
                list.add(8);
                list.add(34);
                list.add(70);
                list.add(73);
                list.add(74);
                list.add(75);
                list.add(76);
                list.add(126);
                list.add(127);
                list.add(35);
                list.add(37);
                list.add(39);
                list.add(42);
                list.add(105);
                list.add(108);
                list.add(109);
                list.add(110);
                list.add(111);
                list.add(5);
                list.add(36);
                list.add(19999002);
                list.add(112);
                list.add(9);
                list.add(10);
                list.add(102);
                list.add(52);
                list.add(19999012);
                list.add(19999001);
                list.add(139);
                list.add(19999013);
                list.add(19999014);
                list.add(19999015);
                list.add(146);
                list.add(141);
                list.add(142);
                list.add(144);
                list.add(145);
                break;
            case WIGDET_DEVICES:
                list.add(0);
                list.add(1);
                list.add(2);
                list.add(10);
                list.add(19);
                list.add(29);
                list.add(38);
                list.add(43);
                list.add(116);
                list.add(102);
                break;
            // Short list of six codes. It is not read by any other method in this class.
            case MIXPAD_FAST_CONTROL_DEVICE:
                list.add(1);
                list.add(43);
                list.add(29);
                list.add(2);
                list.add(9);
                list.add(10);
                break;
            case SECURITY_SUB_DEVICE:
                list.add(26);
                list.add(46);
                list.add(47);
                list.add(48);
                list.add(49);
                list.add(27);
                list.add(25);
                list.add(54);
                list.add(56);
                list.add(95);
                break;
            case OTHER_DEVICE_EXCLUDE_MIXPAD:
                list.add(16);
                list.add(81);
                list.add(93);
                break;
            // Filled from getMixPadLinuxCSupportDeviceType, so the result follows the settings
            // table. When the setting cannot be read, it falls back to that method's four
            // defaults.
            case MIXPAD_C_DEVICES:
                List<Integer> mixPadLinuxCSupportDevicesType = getMixPadLinuxCSupportDeviceType();
                list.addAll(mixPadLinuxCSupportDevicesType);
                break;
            // Four codes for MIXPAD_AND_HUB. Three of them (44, 45, 113) also make up
            // DEVICE_HOME_NOT_SHOW.
            case MIXPAD_AND_HUB:
                list.add(114);
                list.add(113);
                list.add(44);
                list.add(45);
                break;
            // The first-generation list: exactly the first 36 codes of MIXPAD_DEVICES, in the same
            // order.
            case MIXPAD_1ST:
                list.add(0);
                list.add(1);
                list.add(-2);
                list.add(38);
                list.add(19);
                list.add(2);
                list.add(29);
                list.add(43);
                list.add(3);
                list.add(4);
                list.add(8);
                list.add(34);
                list.add(70);
                list.add(73);
                list.add(74);
                list.add(75);
                list.add(76);
                list.add(126);
                list.add(127);
                list.add(35);
                list.add(37);
                list.add(39);
                list.add(42);
                list.add(105);
                list.add(108);
                list.add(109);
                list.add(110);
                list.add(111);
                list.add(5);
                list.add(36);
                list.add(19999002);
                list.add(112);
                list.add(9);
                list.add(10);
                list.add(102);
                list.add(52);
                break;
            // An unmatched selector leaves the list empty, so the method returns a zero-length
            // array.
            default:
                break;
        }

        // Unboxes the list into a primitive array in list order, which keeps duplicates and the
        // appended order.
        int size = list.size();
        int[] type2 = new int[size];
        for (int i = 0; i < size; i++) {
            type2[i] = list.get(i);
        }
        return type2;
    }


    /**
     * 获取Android MixPad Linux C支持的设备类型
     *
     * @return
     */
    public static List<Integer> getMixPadLinuxCSupportDeviceType() {
        // 从AppSetting中读取支持的设备类型
        String deviceType = null;
        // Looks up the settings row keyed by Constant.SOURCE and "Android". When that row or its
        // keyParam is absent, the four defaults below are used.
        AppSettingDao appSettingDao = new AppSettingDao();
        AppSetting appSetting = appSettingDao.getAppSettingInfo(Constant.SOURCE, "Android");
        if (appSetting != null) {
            String keyParam = appSetting.getKeyParam();
            if (!TextUtils.isEmpty(keyParam)) {
                try {
                    // Two levels of JSON. keyParam's "linuxCSupportedKey" is read with optString,
                    // so either a nested object or a string holding JSON text works, because
                    // org.json turns a non-string value into its JSON text. Inside it,
                    // "deviceType" holds a JSON array. Example:
                    // {"linuxCSupportedKey":{"deviceType":[1,5]}} gives [1, 5].
                    JSONObject object = new JSONObject(keyParam);
                    String linuxCSupportedKey = object.optString("linuxCSupportedKey");
                    JSONObject tmp = new JSONObject(linuxCSupportedKey);
                    deviceType = tmp.optString("deviceType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        List<Integer> result = null;
        if (deviceType != null) {
            // The deviceType text is parsed by the project's Json helper into a list of Integer.
            result = Json.get().toList(deviceType, Integer[].class);
        } else {
            // 读取不到设备类型时返回默认的类型
            result = new ArrayList<Integer>();
            // Fallback list [1, 5, 34, 52], used when the setting, its keyParam or its JSON cannot
            // be read.
            result.add(1);
            result.add(5);
            result.add(34);
            result.add(52);
        }

        return result;
    }



    /**
     * 返回对应的设备类型的sql语句
     *
     * @param type
     * @return
     */
    public static String getTypeSQL(int type) {
        // Joins the selector's codes with commas, with no spaces or parentheses, so the text fits
        // inside IN (...). Example: selector 4 gives "0,1,102,19,38,116,10". An empty array gives
        // "".
        StringBuffer sb = new StringBuffer();
        int[] types = getDeviceTypes(type);
        int length = types.length;
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                sb.append(types[i]);
            } else {
                sb.append(types[i] + ",");
            }
        }
        return sb.toString();
    }

    /**
     * 把设备类型拼接成sql语句
     *
     * @param types
     * @return
     */
    public static String getTypeSQL(int[] types) {
        // Same join as the selector version but takes the array directly. A null array throws
        // NullPointerException at types.length.
        StringBuffer sb = new StringBuffer();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                sb.append(types[i]);
            } else {
                sb.append(types[i] + ",");
            }
        }
        return sb.toString();
    }

    /**
     * The leading space lets the text be appended straight after a WHERE clause.
     */
    public static String getOrderBySQL() {
        return " ORDER BY " + "createTime DESC";
    }

    /**
     * 查询设备的排序字段
     *
     * @return
     */
    public static String getSortSQL() {
        // Column list only, with no ORDER BY keyword, padded with spaces on both sides so it can
        // sit between other SQL words.
        return " createTime,appDeviceId,extAddr,endpoint ";
    }

    /**
     * 获取Zigbee灯的设备类型
     *
     * @return
     */
    public static int[] getZigbeeLampsTypes() {
        // Returns the seven codes of literal selector 4.
        return getDeviceTypes(4);
    }

    /**
     * 获取Zigbee灯SQl
     *
     * @return
     */
    public static String getZigbeeLampsSQL() {
        // Comma-joined form of getZigbeeLampsTypes, for example "0,1,102,19,38,116,10".
        return getTypeSQL(getZigbeeLampsTypes());
    }


    /**
     * 需要排除的灯类设备类型SQL
     *
     * @return
     */
    public static String getZigbeeLampsExcludeSQL() {

        // Same as selector 4 without 10, giving "0,1,102,19,38,116".
        List<Integer> list = new ArrayList<Integer>();
        list.add(0);
        list.add(1);
        list.add(102);
        list.add(19);
        list.add(38);
        list.add(116);
        int size = list.size();
        int[] type2 = new int[size];
        for (int i = 0; i < size; i++) {
            type2[i] = list.get(i);
        }
        return getTypeSQL(type2);
    }


    public static String getSwitchRelayNotLampsSQL() {
        // Yields "-2,10,24,26,11". It is getNotLampsSQL with -2 prepended.
        List<Integer> list = new ArrayList<Integer>();
        list.add(-2);
        list.add(10);
        list.add(24);
        list.add(26);
        list.add(11);
        int size = list.size();
        int[] type2 = new int[size];
        for (int i = 0; i < size; i++) {
            type2[i] = list.get(i);
        }
        return getTypeSQL(type2);
    }


    /**
     * 除了灯，其他都显示
     *
     * @return
     */
    public static String getNotLampsSQL() {
        // Yields "10,24,26,11".
        List<Integer> list = new ArrayList<Integer>();
        list.add(10);
        list.add(24);
        list.add(26);
        list.add(11);
        int size = list.size();
        int[] type2 = new int[size];
        for (int i = 0; i < size; i++) {
            type2[i] = list.get(i);
        }
        return getTypeSQL(type2);
    }


    /**
     * Builds a 14-code exclusion set from ten fixed codes plus the OTHER_DEVICE list (16, 81, 93,
     * 114), applies it to the home list, and prepends -2. The result always starts with -2.
     */
    public static int[] getRecentUseDeviceTypes() {
        int[] recentdeviceTypes = getDeviceTypes(11);

        // 108, 112, 64 and 104 are always in the home list. 62, 15, 63, 50, 132 and 51 are there
        // only for admin families, so removing them matters only then. Codes absent from the home
        // list, such as 16, are skipped.
        int[] x = new int[]{108, 112, 64, 104, 62, 15, 63, 50, 132, 51};

        int[] xy = new int[x.length + recentdeviceTypes.length];
        System.arraycopy(x, 0, xy, 0, x.length);
        System.arraycopy(recentdeviceTypes, 0, xy, x.length, recentdeviceTypes.length);
        final int[] homeDeviceTypes = getDeviceTypes(0, xy);
        final int[] a = new int[]{-2};
        final int[] type = new int[a.length + homeDeviceTypes.length];
        System.arraycopy(a, 0, type, 0, a.length);
        System.arraycopy(homeDeviceTypes, 0, type, a.length, homeDeviceTypes.length);
        return type;
    }


    /**
     * 获取OR联动条件的设备类型
     *
     * @return
     */
    public static int[] getORLinkageConditionDeviceTypes() {
        // Returns the 26 OR-only codes.
        return getDeviceTypes(LINKAGE_CONDITION_DEVICE_OR);
    }

    public static String getORLinkageConditionDeviceTypeSQL() {
        // Comma-joined form of the OR codes.
        return getTypeSQL(getORLinkageConditionDeviceTypes());
    }


    /**
     * 获取AND联动条件的设备类型
     *
     * @return
     */
    public static int[] getANDLinkageConditionDeviceTypes() {
        // Returns the 31 AND codes followed by all 26 OR codes, because of the fall-through in
        // getDeviceTypes.
        return getDeviceTypes(LINKAGE_CONDITION_DEVICE_AND);
    }

    public static String getANDLinkageConditionDeviceTypeSQL() {
        // Comma-joined form of the AND codes, including the OR codes that follow them.
        return getTypeSQL(getANDLinkageConditionDeviceTypes());
    }


    /**
     * 获取安防设备类型
     *
     * @return
     */
    public static int[] getSecurityTypes() {
        // Returns the 16 SECURITY_DEVICE codes. isSecurityDevice scans this list.
        return getDeviceTypes(SECURITY_DEVICE);
    }

    /**
     * 获取安防控制列表的设备类型
     *
     * @return
     */
    public static int[] getSecurityControlListTypes() {
        return getDeviceTypes(1);
    }

    /**
     * 获取传感器列表的设备类型
     *
     * @return
     */
    public static int[] getDeviceSensorListTypes() {
        return getDeviceTypes(3);
    }

    /**
     * True for 22, 23 and the five codes of isNewFiveSensorDevice, so seven values in all.
     */
    public static boolean isNew6SensorDevice(int value) {
        if (value == 23 || value == 22
                || isNewFiveSensorDevice(value)) {
            return true;
        }
        return false;
    }

    /**
     * True for exactly the five codes in DEVICE_CAN_ARM: 25, 27, 54, 55 and 56.
     */
    public static boolean isNewFiveSensorDevice(int value) {
        if (value == 25
                || value == 27
                || value == 54
                || value == 55
                || value == 56) {
            return true;
        }
        return false;
    }

    /**
     * Same comma join as getTypeSQL applied to selector 3, giving "26,46,47,48,49".
     */
    public static String getDeviceSensorSQL() {

        int[] sensorDevice = getDeviceSensorListTypes();

        StringBuffer stringBuffer = new StringBuffer();
        int size = sensorDevice.length;
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                stringBuffer.append(sensorDevice[i]);
            } else {
                stringBuffer.append(sensorDevice[i] + ",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Although the parameter is named userRole, the switch uses group-member keys 1 to 6.
     * getGroupMemberSQL passes its groupMember value here. An unknown key gives an empty array.
     * Example: key 3 gives [0], which getGroupMemberSQL turns into "0".
     */
    public static int[] getGroupMemberType(int userRole) {
        List<Integer> list = new ArrayList<>();
        switch (userRole) {
            case 1:
                list.add(2);
                list.add(29);
                list.add(43);
                break;
            case 2:
                list.add(1);
                list.add(102);
                list.add(10);
                list.add(0);
                list.add(38);
                list.add(19);
                break;
            case 3:
                list.add(0);
                break;
            case 4:
                list.add(38);
                break;
            case 5:
                list.add(19);
                break;
            case 6:
                list.add(4);
                list.add(8);
                list.add(34);
                list.add(35);
                list.add(42);
                list.add(75);
                list.add(105);
                list.add(126);
                list.add(127);
                break;
            default:
                break;
        }

        int size = list.size();
        int[] type = new int[size];
        for (int i = 0; i < size; i++) {
            type[i] = list.get(i);
        }
        return type;
    }

    public static String getGroupMemberSQL(int groupMember) {
        return getTypeSQL(getGroupMemberType(groupMember));
    }

    /**
     * 判断是否安防控制设备
     *
     * @param device
     * @param deviceType
     * @return
     */
    public static boolean isSecurityDevice(Device device, int deviceType) {

        // Code 95 counts only when device is non-null. Otherwise only the 16 SECURITY_DEVICE codes
        // count. Example: (null, 95) returns false and (null, 14) returns true.
        if (device != null) {
            if (deviceType == 95) {
                return true;
            }
        }
        int[] types = getSecurityTypes();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            if (deviceType == types[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否安防消息
     *
     * @param deviceType
     * @return
     */
    public static boolean isSecurityMessage(int deviceType) {
        // -1 returns false at once. Other codes are scanned against the 11 SECURITY_MESSAGE codes.
        if (deviceType == -1) {
            return false;
        }
        int[] types = getDeviceTypes(SECURITY_MESSAGE);
        int length = types.length;
        for (int i = 0; i < length; i++) {
            if (deviceType == types[i]) {
                return true;
            }
        }
        return false;
    }

    //获取家庭设备的Sql语句
    public static String getHomeDeviceTypeSQL() {
        // Same text as getTypeSQL(HOME_DEVICES). Because the home list checks the current family's
        // admin status, the SQL can differ between families.
        int[] deviceTypes = getDeviceTypes(HOME_DEVICES);
        StringBuffer stringBuffer = new StringBuffer();
        int size = deviceTypes.length;
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                stringBuffer.append(deviceTypes[i]);
            } else {
                stringBuffer.append(deviceTypes[i] + ",");
            }
        }

        return stringBuffer.toString();
    }

    /**
     * hub智能关联界面不显示的设备
     *
     * @return
     */
    public static List<Integer> getHubBindNotShowDeviceTypes() {
        // A new mutable list is built on each call, so callers may change it without affecting
        // other callers.
        List<Integer> list = new ArrayList<>();
        list.add(113);
        list.add(115);
        list.add(14);
        list.add(114);
        list.add(128);
        list.add(140);
        return list;
    }

    /**
     * 当前家庭是否有支持T1的hub
     *
     * @return
     */
    public static boolean hasHubSupportT1() {
        // Returns true at the first current-family hub uid that ProductManager reports as
        // supporting T1. An empty list returns false.
        List<String> currentFamilyHubUids = FamilyManager.getCurrentFamilyHubUids();
        if (!CollectionUtils.isEmpty(currentFamilyHubUids)) {
            for (String uid : currentFamilyHubUids) {
                if (ProductManager.isHubSupprotT1(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取Android MixPad支持的设备类型
     *
     * @return
     */
    public static boolean isMixpadSupportDevice(Device device) {
        // The list is picked from the device itself: Linux C first, then first generation,
        // otherwise MIXPAD_DEVICES. A match on code 5 is passed to isMixpadSupportAcDevice. Any
        // other match returns true.
        if (device == null) return false;
        int[] mixpadSupportDevices;
        if (ProductManager.isMixPadLinuxC(device)) {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_C_DEVICES);
        } else if (ProductManager.getInstance().isMixPadOneGeneration(device)) {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_1ST);
        } else {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_DEVICES);
        }
        int length = mixpadSupportDevices.length;
        for (int i = 0; i < length; i++) {
            int deviceType = mixpadSupportDevices[i];
            if (device.getDeviceType() == deviceType) {
                if (deviceType == 5) {
                    return isMixpadSupportAcDevice(device);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 获取Android MixPad支持的设备类型
     *
     * @return
     */
    public static boolean isMixpadSupportDevice(Device mixpad, Device device) {
        // Same rule as the one-argument overload, but the list is picked from the mixpad argument
        // and the type is tested on device. Example: a first-generation mixpad and a device of
        // type 19999012 return false, because that code exists only in MIXPAD_DEVICES.
        if (mixpad == null || device == null) return false;
        int[] mixpadSupportDevices;
        if (ProductManager.isMixPadLinuxC(mixpad)) {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_C_DEVICES);
        } else if (ProductManager.getInstance().isMixPadOneGeneration(mixpad)) {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_1ST);
        } else {
            mixpadSupportDevices = getDeviceTypes(MIXPAD_DEVICES);
        }
        int length = mixpadSupportDevices.length;
        for (int i = 0; i < length; i++) {
            int deviceType = mixpadSupportDevices[i];
            if (device.getDeviceType() == deviceType) {
                if (deviceType == 5) {
                    return isMixpadSupportAcDevice(device);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是MixPad支持的空调设备，只支持RF和Allone下的
     *
     * @return
     */
    public static boolean isMixpadSupportAcDevice(Device device) {
        // device must be non-null. Type 5 is supported only when ProductManager reports it as an
        // RF or Allone device. Every other type returns false.
        boolean isSupport = device.getDeviceType() == 5;
        if (device.getDeviceType() == 5
                && !ProductManager.isRFDevice(device)
                && !ProductManager.isAllonDevice(device)) {
            isSupport = false;
        }
        return isSupport;
    }

    public static boolean isMixPadSeRelay(Device device) {
        boolean isSeRelay = false;
        // Only type 1 is checked. It counts when DeviceDescDao's flag for its model is 3 or 4,
        // which costs one DAO read per call.
        if (device != null && device.getDeviceType() == 1) {
            DeviceDescDao deviceDescDao = new DeviceDescDao();
            int deviceFlag = deviceDescDao.selDeviceFlag(device.getModel());
            if (deviceFlag == 3 || deviceFlag == 4) {
                isSeRelay = true;
            }
        }
        return isSeRelay;
    }

    /**
     * MixPad是否不支持按键绑定该设备
     *
     * @param device
     * @return
     */
    public static boolean isMixPadNotSupportKeyBindDevice(Device device) {
        // True only for 19999014 and 19999015. A null device returns false.
        if (device != null) {
            int deviceType = device.getDeviceType();
            return deviceType == 19999014 ||
                    deviceType == 19999015;
        }
        return false;
    }

    /**
     * 得到设备联动factor的类型
     * @param
     * @return
     */
    public static int getLinkageFactorByDeviceType(int deviceType) {
        // 25, 26 and 27 map to factor 3. Every other code returns -1.
        int result = -1;
        if (deviceType == 26
                || deviceType == 27
                || deviceType == 25) {
            result = 3;
        }
        return result;
    }

    /**
     * 判断设备是否在hub或者mixpad上的设备。
     * 主要是用来区别红外HUB和rfHub红外这两中情况
     *
     * @param device
     * @return
     */
    public static boolean isIrDevice(Device device) {
        // An IR type (5, 6, 7, 32, 33) counts only when the device is not an Allone or RF-hub
        // device and its appDeviceId is neither 65533 nor 768. isAcPanel treats those two
        // appDeviceIds as AC panels. Example: type 5 with appDeviceId 768 returns false.
        if (device == null) return false;
        int type = device.getDeviceType();
        return !(ProductManager.isAllonOrRfHubDevice(device)
                || device.getAppDeviceId() == 65533
                || device.getAppDeviceId() == 768)
                && isIrDeviceByDeviceType(type);
    }

    /**
     * 根据设备类型来判断红外设备。type为（5，6，7，32，33）
     *
     * @param type
     * @return
     */
    public static boolean isIrDeviceByDeviceType(int type) {
        // Type-only check with no device context. isIrDevice(Device) adds the appDeviceId and hub
        // exclusions on top.
        return type == 6
                || type == 5
                || type == 7
                || type == 32
                || type == 33;
    }

    /**
     * 是否是红外或wifi空调类设备
     *
     * @param device
     * @return
     */
    public static boolean isIrOrWifiAC(Device device) {
        // device must be non-null. Returns the IR type set plus 36, with no hub or appDeviceId
        // exclusions.
        int deviceType = device.getDeviceType();
        return deviceType == 6
                || deviceType == 5
                || deviceType == 36
                || deviceType == 7
                || deviceType == 32
                || deviceType == 33;
    }

    /**
     * 根据deviceId判断是否是红外设备
     *
     * @param device
     * @return
     */
    public static boolean isIrDevice(String familyId, String device) {
        // The answer comes from DeviceDao's own rule for the given id, not from
        // isIrDeviceByDeviceType.
        DeviceDao deviceDao = DeviceDao.getInstance();
        return deviceDao.isIrDevice(device);
    }


    /**
     * 是否可使用实时上报的在线离线状态
     *
     * @param deviceType
     * @return
     */
    public static boolean isUseRealOnlineStatusDevice(int deviceType) {
        // Lists 22 codes whose online state is taken from live reports.
        return deviceType == 14
                || deviceType == 21
                || deviceType == 107
                || deviceType == 26
                || deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49
                || deviceType == 27
                || deviceType == 25
                || deviceType == 55
                || deviceType == 54
                || deviceType == 56
                || deviceType == 16
                || deviceType == 93
                || deviceType == 114
                || deviceType == 64
                || deviceType == 104
                || deviceType == 19999013
                || deviceType == 19999014
                || deviceType == 19999015
                || deviceType == 132;
    }

    public static String getSceneBindDeviceTypes() {
        // Returns comma-joined text, not an array, for SCENE_BIND_DEVICES.
        return getTypeSQL(SCENE_BIND_DEVICES);
    }

    public static String getScenePanelDeviceTypes() {
        // Comma-joined text for the private SCENE_PANEL_DEVICES selector.
        return getTypeSQL(SCENE_PANEL_DEVICES);
    }

    public static String getWidgetDeviceTypes() {
        // Comma-joined text for WIGDET_DEVICES, giving ten codes.
        return getTypeSQL(WIGDET_DEVICES);
    }


    /**
     * A new list on each call. It holds all nine codes that HOME_DEVICES adds only for admin
     * families, plus the OTHER_SUB_DEVICE codes (96, -1, -2) and others.
     */
    public static List<Integer> getAuthorityNotShowDeviceTypes() {
        List<Integer> notShowDeviceTypes = new ArrayList<>();
        notShowDeviceTypes.add(67);
        notShowDeviceTypes.add(30);
        notShowDeviceTypes.add(11);
        notShowDeviceTypes.add(62);
        notShowDeviceTypes.add(15);
        notShowDeviceTypes.add(16);
        notShowDeviceTypes.add(50);
        notShowDeviceTypes.add(132);
        notShowDeviceTypes.add(51);
        notShowDeviceTypes.add(135);
        notShowDeviceTypes.add(136);
        notShowDeviceTypes.add(137);
        notShowDeviceTypes.add(143);
        notShowDeviceTypes.add(63);
        notShowDeviceTypes.add(81);
        notShowDeviceTypes.add(114);
        notShowDeviceTypes.add(96);
        notShowDeviceTypes.add(-1);
        notShowDeviceTypes.add(-2);
        notShowDeviceTypes.add(140);
        return notShowDeviceTypes;
    }

    /**
     * Reads the device by id. A missing row returns false, and only type 16 returns true.
     */
    public static boolean isAllowZigbeeDeviceOfflineByDeviceId(String deviceId) {
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        return device != null && device.getDeviceType() == 16;
    }

    /**
     * 是否是可以布防的设备
     *
     * @param device
     * @return
     */
    public static boolean isCanArm(Device device) {
        // Scans the five DEVICE_CAN_ARM codes. A null device returns false.
        if (device != null) {
            int type = device.getDeviceType();
            int[] canArmDevice = getDeviceTypes(DEVICE_CAN_ARM);
            for (int i = 0; i < canArmDevice.length; i++) {
                if (type == canArmDevice[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps each item in single quotes, doubles any quote inside it, and separates items with
     * commas. Example: ["a", "b'c"] gives "'a','b''c'". A null element becomes 'null' through
     * String.valueOf. A null or empty list gives "".
     */
    public static String getStringSql(List<String> curtainCos) {
        StringBuffer stringBuffer = new StringBuffer();
        if (curtainCos != null && curtainCos.size() != 0) {
            int size = curtainCos.size();
            // 查询SQL: select... IN ( 'A','B' ...); 单引号需要转义
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append("'");
                    stringBuffer.append(String.valueOf(curtainCos.get(i)).replace("'", "''"));
                    stringBuffer.append("'");
                } else {
                    stringBuffer.append("'");
                    stringBuffer.append(String.valueOf(curtainCos.get(i)).replace("'", "''"));
                    stringBuffer.append("'");
                    stringBuffer.append(",");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 支持定时设置的设备类型
     *
     * @return
     */
    public static String getSupportTimingSettingDeviceType() {
        // Twenty-nine codes are kept as strings and handed to SqlUtils.getInSQL, which produces
        // the SQL form.
        List<String> deviceTypes = new ArrayList<>();
        deviceTypes.add("5");
        deviceTypes.add("7");
        deviceTypes.add("33");
        deviceTypes.add("52");
        deviceTypes.add("58");
        deviceTypes.add("77");
        deviceTypes.add("78");
        deviceTypes.add("119");
        deviceTypes.add("146");
        deviceTypes.add("43");
        deviceTypes.add("29");
        deviceTypes.add("101");
        deviceTypes.add("4");
        deviceTypes.add("34");
        deviceTypes.add("70");
        deviceTypes.add("73");
        deviceTypes.add("74");
        deviceTypes.add("75");
        deviceTypes.add("76");
        deviceTypes.add("126");
        deviceTypes.add("127");
        deviceTypes.add("35");
        deviceTypes.add("42");
        deviceTypes.add("109");
        deviceTypes.add("110");
        deviceTypes.add("111");
        deviceTypes.add("116");
        deviceTypes.add("102");
        deviceTypes.add("139");
        return SqlUtils.getInSQL(deviceTypes);
    }

    /**
     * 获取设备在线状态
     *
     * @param context
     * @param familyId
     * @param deviceId
     * @return 0 表示设备不在线，1表示在线，2表示设备或其状态不存在。
     */
    public static int isDeviceOnline(Context context, String familyId, String deviceId) {
        // No row for the id returns 2 before any type or status check.
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        if (device == null) {
            return 2;
        }
        int deviceType = device.getDeviceType();
        int appDeviceId = device.getAppDeviceId();
        // These types and appDeviceIds report 1 without reading any status. Example: a device of
        // type 16 with no status row still returns 1.
        if (deviceType == 16
                || deviceType == 21
                || deviceType == 28
                || deviceType == 14
                || appDeviceId == 6
                || appDeviceId == 254
                || appDeviceId == 65535) {
            return 1;
        }
        // An IR device reports the status of the device of type 11 that shares its extAddr in this
        // family. When no such device is found, 2 is returned.
        if (isIrDevice(device)) {
            //红外设备使用所属主机的状态
            Device hostDevice = deviceDao.getDeviceByExtAddrAndDeviceType(familyId, device.getExtAddr(), 11);
            if (hostDevice == null) {
                return 2;
            }
            deviceId = hostDevice.getDeviceId();
        }

        // Reads the status by deviceId. For an IR device, that id has been replaced by the host's
        // id, so the host's online value is returned.
        DeviceStatusDao deviceStatusDao = DeviceStatusDao.getInstance();
        DeviceStatus deviceStatus = deviceStatusDao.selDeviceStatus(deviceId);
        if (deviceStatus == null) {
            return 2;
        }
        // The stored online value is returned as is. The value 2 is used only when the device, its
        // host or its status row is missing.
        return deviceStatus.getOnline();

    }

    /**
     * 根据设备界面消息数据里面的ptoperty找到设备的mode和获取mode的值
     *
     * @param property
     * @return
     */
    public static boolean isProperty(String property) {
        // True for a non-empty property that OrderUtil does not classify as an IR or scene order
        // and that is neither "all alarm" nor "all disalarm".
        return !StringUtil.isEmpty(property)
                && !OrderUtil.isIrOrder(property)
                && !OrderUtil.isSceneOrder(property)
                && !property.equals("all alarm")
                && !property.equals("all disalarm");
    }

    /**
     * 是否是窗帘,
     *
     * @param deviceType
     * @return
     */
    public static boolean isCurtain(int deviceType) {
        // Twenty-one codes. Every code in isCurtainPercent and isScreen is also in this set.
        return deviceType == 3
                || deviceType == 109
                || deviceType == 4
                || deviceType == 8
                || deviceType == 34
                || deviceType == 70
                || deviceType == 73
                || deviceType == 74
                || deviceType == 75
                || deviceType == 76
                || deviceType == 126
                || deviceType == 127
                || deviceType == 35
                || deviceType == 39
                || deviceType == 42
                || deviceType == 111
                || deviceType == 37
                || deviceType == 106
                || deviceType == 105
                || deviceType == 110
                || deviceType == 118;
    }


    /**
     * 是否是百分比窗帘
     *
     * @param deviceType
     * @return
     */
    public static boolean isCurtainPercent(int deviceType) {
        // Six codes, all of them also in isCurtain.
        return deviceType == 4
                || deviceType == 34
                || deviceType == 35
                || deviceType == 109
                || deviceType == 110
                || deviceType == 111;
    }

    /**
     * 是否是传感器设备
     *
     * @param deviceType
     * @return
     */
    public static boolean isSensorDevice(int deviceType) {
        // Same five codes as selector 3.
        return deviceType == 26
                || deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49;
    }

    /**
     * Same four codes as the MAGNETIC selector.
     */
    public static boolean isMagnetic(int deviceType) {
        return deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49;
    }

    public static boolean isSubDeviceMagnetic(int deviceType) {
        // Identical test to isMagnetic.
        return deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49;
    }

    public static boolean isLinkedDevice(int deviceType) {
        // Literal-first equality on four codes.
        return 23 == deviceType
                || 22 == deviceType
                || 18 == deviceType
                || 26 == deviceType;
    }


    public static boolean isNotSet(int deviceType) {
        // True only for 255.
        return 255 == deviceType;
    }

    /**
     * 是否是设备是被删除的
     *
     * @param deviceType
     * @return
     */
    public static boolean isDeviceDeleted(int deviceType) {
        // Despite the parameter name, the value is compared with 26 and 30.
        return deviceType == 26
                || deviceType == 30;
    }

    /**
     * 是否是设备离线的结果
     *
     * @param result
     * @return
     */
    public static boolean isDeviceOffline(int result) {
        // The argument is a result code, not a device type. Four codes count as the device being
        // offline.
        return result == 8
                || result == 10373
                || result == 10372
                || result == 142;
    }

    /**
     * 判断是否是幕布类设备
     *
     * @param deviceType
     * @return
     */
    public static boolean isScreen(int deviceType) {
        return deviceType == 3
                || deviceType == 109
                || deviceType == 73;
    }

    public static boolean isSensor(int deviceType) {
        // Seventeen codes. They include the isSensorDevice five, the isNewFiveSensorDevice five,
        // and 22, 23, 24, 28, 65, 66 and 93.
        return deviceType == 22
                || deviceType == 23
                || deviceType == 24
                || deviceType == 26
                || deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49
                || deviceType == 28
                || deviceType == 25
                || deviceType == 27
                || deviceType == 54
                || deviceType == 55
                || deviceType == 56
                || deviceType == 65
                || deviceType == 66
                || deviceType == 93;
    }

    /**
     * 是否是空调面板
     *
     * @param device
     * @return
     */
    public static boolean isAcPanel(Device device) {
        if (device == null) {
            return false;
        }
        int deviceType = device.getDeviceType();
        // True for appDeviceId 65533 or 768, or type 36. isIrDevice(Device) excludes the same two
        // appDeviceIds.
        return device.getAppDeviceId() == 65533
                || deviceType == 36
                || device.getAppDeviceId() == 768;
    }

    /**
     * 是否是配电箱
     *
     * @param device
     * @return
     */
    public static boolean isDistributionBox(Device device) {
        if (device == null) {
            return false;
        }
        // True for 64 or 104. A null device returns false.
        return device.getDeviceType() == 64
                || device.getDeviceType() == 104;
    }

    /**
     * 该指令是否不执行默认回复
     *
     * @param order
     * @return
     */
    public static boolean isControlNoDefaultResponeByOrder(String order) {
        // Putting the literal first makes a null order return false instead of throwing.
        return "ac control".equals(order);
    }

    /**
     * 超级智能开关的名称按当前语言转换
     *
     * @param deviceType
     * @param name
     * @return
     */
    public static String translateString(int deviceType, String name) {
        // Applies only to five codes, a non-empty name and a name containing the phrase. The
        // phrase is six characters long, so suffixStart points just past it. Text before the
        // phrase is not kept. Example: "超级智能开关1" in English becomes "MixSwitch1".
        if ((deviceType == 135 || deviceType == 136 || deviceType == 137 || deviceType == 143 || deviceType == 132)
                && !TextUtils.isEmpty(name)
                && name.contains("超级智能开关")) {
            String localLanguage = PhoneUtil.getLocalLanguage(ViHomeApplication.getAppContext());
            int suffixStart = name.indexOf("超级智能开关") + 6;
            StringBuffer stringBuffer = new StringBuffer();
            if ("en".equals(localLanguage)) {
                stringBuffer.append("MixSwitch");
            } else if ("zh_TW".equals(localLanguage)) {
                stringBuffer.append("超級智慧開關");
            } else {
                // For any language other than en or zh_TW, the original name is returned
                // unchanged.
                return name;
            }
            // The check is always true once indexOf has found the phrase, because the index plus
            // six cannot pass the length. An empty suffix appends nothing.
            if (suffixStart <= name.length()) {
                stringBuffer.append(name.substring(suffixStart, name.length()));
            }
            return stringBuffer.toString();
        }
        return name;
    }

    public static List<Device> getEnergyDevices(String userId, String familyId) {
        MyLogger.kLog().d("familyId:" + familyId);
        ArrayList<Device> energyRemindDevices = new ArrayList<>();

        // Outside the reminder window the method returns an empty list without any DB reads.
        boolean energyRemindTime = DateUtil.isEnergyRemindTime();
        //不在节能提醒时间内，直接退出
        if (!energyRemindTime) {
            return energyRemindDevices;
        }

        MessagePushDao dao = new MessagePushDao();
        MessagePush parentsMessagePush = dao.getParentsMessagePushByType(familyId, 11);
        // When the family's type-11 parent push record has isPush 1, an empty list is returned. A
        // missing record falls through to the lamp query.
        if (parentsMessagePush != null && parentsMessagePush.getIsPush() == 1) {
            return energyRemindDevices;
        }

        DeviceDao deviceDao = DeviceDao.getInstance();
        // The DAO's list of lamps with status on is returned directly, not copied into
        // energyRemindDevices.
        List<Device> statusOnLampDevices = deviceDao.getStatusOnLampDeviceList(familyId);
        MyLogger.kLog().d("energyRemindDevices:" + statusOnLampDevices);
        return statusOnLampDevices;
    }

    /**
     * 根据Endpoint得到DeviceType
     *
     * @param endpointSet
     * @return
     */
    public static int getDeviceTypeByEndpointSet(String endpointSet) {
        int deviceType = -1;
        if (!TextUtils.isEmpty(endpointSet)) {
            // Only the part before the first "@" is read. Its third comma field is the type.
            // Example: "1,2,38@3,4,5" gives 38.
            String[] endpointSets = endpointSet.split("@");
            if (endpointSets != null && endpointSets.length > 0) {
                String[] split = endpointSets[0].split(",");
                // Fewer than three fields leaves -1.
                if (split != null && split.length >= 3) {
                    try {
                        deviceType = Integer.parseInt(split[2]);
                    } catch (NumberFormatException e) {
                        MyLogger.kLog().e(e);
                    }
                }
            }
        }
        return deviceType;
    }

    public static int getRFSonCurtainOpenOrder(Device device) {
        // The order code is swapped for devices that ProductManager reports as opposite, so open
        // and close always get different codes.
        if (ProductManager.isRFSonCurtainOpposite(device)) {
            return 380001;
        } else {
            return 380000;
        }
    }


    public static int getRFSonCurtainCloseOrder(Device device) {
        // Mirror of getRFSonCurtainOpenOrder: for any device, the two methods return the two codes
        // in swapped roles.
        if (ProductManager.isRFSonCurtainOpposite(device)) {
            return 380000;
        } else {
            return 380001;
        }
    }
}
