/*
 * Helpers for scene and linkage screens that read device, gateway and linkage-condition records
 * through the DAO singletons and answer capability questions. An action's command string decides
 * how its device is looked up. Hub software versions fetched through GatewayDao are passed to
 * SceneLinkageOperateTool to decide double-click, cascade and multi-condition support. Sensor type
 * lists are built either from the device types present under a uid or from the devices referenced
 * by a security's linkage conditions. All methods are static and keep no state between calls.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageResult;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 连动场景消息
 */
public class LibIntelligentSceneTool {

    private static final String LOCK = "LibIntelligentSceneTool";

    /**
     * 复制场景列表
     *
     * @param scenes 场景列表
     * @return
     */
    public static List<Scene> filterScenes(List<Scene> scenes) {
        // Returns a new list holding the same scene objects in the same order; a null or empty
        // input gives an empty list, never null.
        List<Scene> filteredScenes = new ArrayList<Scene>();
        if (scenes != null && !scenes.isEmpty()) {
            for (Scene scene : scenes) {
                scene.getOnOffFlag();
                filteredScenes.add(scene);
            }
        }
        return filteredScenes;
    }

    /**
     * 获取执行设备
     *
     * @param action 连动输出
     * @return
     */
    public static Device getDeviceByAction(Action action) {
        // A null action yields null without touching the database.
        if (action == null) {
            return null;

        }
        Device device;
        String deviceId = action.getDeviceId();
        String command = action.getCommand();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // The three music commands are resolved with getDeviceByTypeAndIr using type 57 and the
        // action's deviceId; every other command looks the device up by id directly.
        if (isMusicByCommand(command)) {
            device = deviceDao.getDeviceByTypeAndIr(57, deviceId);
        } else {
            device = deviceDao.getDevice(deviceId);
        }
        return device;
    }

    /**
     * True only for the three exact, case-sensitive strings; a null command gives false because
     * equals is called on the literals.
     */
    public static boolean isMusicByCommand(String command) {
        return "hope play".equals(command) || "hope pause".equals(command)
                || "hope order play".equals(command);
    }

    /**
     * Same exact-match test as isMusicByCommand, against the three security command strings; null
     * gives false.
     */
    public static boolean isSecurityByCommand(String command) {
        return "outside security".equals(command) || "inside security".equals(command)
                || "cancel security".equals(command);
    }

    /**
     * Looks only at the first condition: the list counts as new when that condition has no
     * linkageConditionId yet. Null or empty lists give false.
     */
    public static boolean isNewCondition(List<LinkageCondition> conditions) {
        boolean isNew = false;
        if (conditions != null && !conditions.isEmpty()) {
            LinkageCondition condition = conditions.get(0);
            isNew = StringUtil.isEmpty(condition.getLinkageConditionId());
        }
        return isNew;
    }

    /**
     * Orders keys by the Integer values they map to in baseMap, ascending. For example, with {5→3,
     * 7→1}, compare(5, 7) returns 1. If either key is missing from the map, the pair compares as
     * equal (0).
     */
    static class ByValueComparator implements Comparator<Integer> {
        HashMap<Integer, Integer> baseMap;

        public ByValueComparator(HashMap<Integer, Integer> baseMap) {
            this.baseMap = baseMap;
        }

        @Override
        public int compare(Integer arg0, Integer arg1) {
            if (!baseMap.containsKey(arg0) || !baseMap.containsKey(arg1)) {
                return 0;
            }

            // The < comparison unboxes both values, but equality uses equals because == on Integer
            // objects compares references outside the small cached range.
            if (baseMap.get(arg0) < baseMap.get(arg1)) {
                return -1;
            } else if (baseMap.get(arg0).equals(baseMap.get(arg1))) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Treats scene types 0 and 1 as system scenes; LibSceneTool.isSystemScene applies the same
     * test.
     */
    public static boolean isSystemScene(int sceneType) {
        return sceneType == 0 || sceneType == 1;
    }

    /**
     * 获取连动输出设备
     *
     * @param linkage 连动
     * @return
     */
    public static List<LinkageResult> getDeviceTypeList(Linkage linkage) {
        List<LinkageResult> results;
        // A null linkage, or one whose id is "-1", gets a single placeholder LinkageResult instead
        // of a database query, so callers receive exactly one entry in that case.
        if (linkage != null && !"-1".equals(linkage.getLinkageId())) {
            LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
            results = linkageOutputDao.selLinkageResultByLinkageId(linkage.getLinkageId());
        } else {
            results = new ArrayList<LinkageResult>();
            results.add(new LinkageResult("", 0, 1, "", -1));
        }
        return results;
    }

    /**
     * 获取主机的软件版本，非主机或主机不存在时返回空字符串
     */
    public static String getHubVersion(String uid) {
        // Non-hub uids and hubs without a stored Gateway row both return "" rather than null.
        if (ProductManager.getInstance().isHubByUid(uid)) {
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
            if (gateway != null) {
                return gateway.getSoftwareVersion();
            }
        }
        return "";
    }

    public static List<Integer> getSensorDeviceTypeList(String uid) {
        List<Integer> deviceTypes = new ArrayList<Integer>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Each hasDevice call checks for a device of one type under this uid; the four types 46 to
        // 49 are folded into one flag.
        boolean includeInfraredSensor = deviceDao.hasDevice(uid, 26);
        boolean includeDoorMagnetSensor = deviceDao.hasDevice(uid, 46)
                || deviceDao.hasDevice(uid, 47)
                || deviceDao.hasDevice(uid, 48)
                || deviceDao.hasDevice(uid, 49);
        boolean includeGasSensor = deviceDao.hasDevice(uid, 27);
        boolean includeSOSSensor = deviceDao.hasDevice(uid, 55);
        boolean includeOldJiGuang = deviceDao.hasDevice(uid, 25);
        boolean includePwSensor = deviceDao.hasDevice(uid, 54);

        // The result holds at most one entry per group, in the order 26, 46, 27, 55, 54. Any of
        // 46–49 is reported as 46, and 25 or 55 is reported as 55. Example: a uid with devices of
        // types 48 and 25 yields [46, 55].
        if (includeInfraredSensor) {
            deviceTypes.add(26);
        }
        if (includeDoorMagnetSensor) {
            deviceTypes.add(46);
        }
        if (includeGasSensor) {
            deviceTypes.add(27);
        }
        if (includeSOSSensor || includeOldJiGuang) {
            deviceTypes.add(55);
        }
        if (includePwSensor) {
            deviceTypes.add(54);
        }
        return deviceTypes;
    }

    /**
     * 根据安防信息判断支持哪些传感器
     *
     * @param security
     * @return
     */
    public static List<Integer> getSensorDeviceTypeList(Security security) {
        List<Integer> deviceTypes = new ArrayList<Integer>();
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<LinkageCondition> linkageConditions = new ArrayList<LinkageCondition>();
        // Conditions are fetched with the securityId used as the linkage id; a security with no
        // conditions yields an empty list.
        linkageConditions = linkageConditionDao.selLinkageConditionsByLinkageId(security.getSecurityId());
        if (!linkageConditions.isEmpty()) {
            Device device;
            int deviceType;
            // Device types are collected in condition order without duplicates, skipping
            // conditions whose device no longer exists.
            for (LinkageCondition linkageCondition : linkageConditions) {
                device = deviceDao.getDevice(linkageCondition.getDeviceId());
                if (device == null) {
                    // 联动条件设备不存在，继续判断下一个
                    continue;
                }
                deviceType = device.getDeviceType();
                if (deviceTypes.contains(deviceType)) {
                    // 联动条件设备已经存在，继续判断下一个
                    continue;
                }

                // Together, the four nested checks skip any type from 46–49 once any type of that
                // group is already in the list. Only the first one met is kept, under its own
                // number rather than 46. Example: conditions on devices of types 47 then 46 give
                // [47].
                if (!(deviceTypes.contains(46)
                        && (deviceType == 46 || deviceType == 47
                        || deviceType == 48 || deviceType == 49))) {
                    if (!(deviceTypes.contains(47)
                            && (deviceType == 46 || deviceType == 47
                            || deviceType == 48 || deviceType == 49))) {
                        if (!(deviceTypes.contains(48)
                                && (deviceType == 46 || deviceType == 47
                                || deviceType == 48 || deviceType == 49))) {
                            if (!(deviceTypes.contains(49)
                                    && (deviceType == 46 || deviceType == 47
                                    || deviceType == 48 || deviceType == 49))) {
                                // Type 26 is left out when the security's secType is 0; for any
                                // other secType it is added like other types.
                                if (security.getSecType() != 0
                                        || deviceType != 26) {
                                    deviceTypes.add(deviceType);
                                }
                            }
                        }
                    }
                }
            }
        }
        return deviceTypes;
    }

    /**
     * 根据固件版本判断是否支持独立开关双击
     *
     * @param devices 该联动条件或输出选取的设备列表
     * @return true:至少有一个独立开关支持双击; false:没有独立开关支持双击
     */
    public static boolean hasAlloneSupportDoubleClick(List<Device> devices) {
        // Null or empty device lists give false.
        if (CollectionUtils.isEmpty(devices)) {
            return false;
        }
        Gateway gateway;
        for (Device device : devices) {
            // Devices whose uid has no stored gateway are skipped. The loop returns true at the
            // first gateway whose software version SceneLinkageOperateTool accepts for double
            // click.
            gateway = GatewayDao.getInstance().selGatewayByUid(device.getUid());
            if (gateway == null) {
                continue;
            }
            if (SceneLinkageOperateTool.isAlloneSupportDoubleClick(gateway.getSoftwareVersion())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportCascadeCondition(String uid) {
        // An empty or null uid, a uid that is not a hub, a hub with no Gateway row, or a version
        // that SceneLinkageOperateTool rejects all give false.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        ProductManager productManager = ProductManager.getInstance();
        if (productManager.isHubByUid(uid)) {
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
            if (gateway != null) {
                if (SceneLinkageOperateTool.isSupportCascadeCondition(gateway.getSoftwareVersion())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<String> getNotSupportCascadeConditionUids() {
        // Walks the current family's hub uids and collects those whose stored gateway version
        // lacks cascade support. Hubs with no Gateway row are left out of the result rather than
        // counted as unsupported, and a null or empty uid list gives an empty list.
        List<String> curUids = FamilyManager.getCurrentFamilyHubUids();
        List<String> uids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(curUids)) {
            for (String uid : curUids) {
                Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                if (gateway != null) {
                    if (!SceneLinkageOperateTool.isSupportCascadeCondition(gateway.getSoftwareVersion())) {
                        uids.add(uid);
                    }
                }
            }
        }
        return uids;
    }

    /**
     * Same checks as isSupportCascadeCondition, but against
     * SceneLinkageOperateTool.isSupportMultiCondition.
     */
    public static boolean isSupportMultiCondition(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        ProductManager productManager = ProductManager.getInstance();
        if (productManager.isHubByUid(uid)) {
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);

            if (gateway != null) {
                if (SceneLinkageOperateTool.isSupportMultiCondition(gateway.getSoftwareVersion())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static List<String> getNotSupportMultiConditionUids() {
        // Mirrors getNotSupportCascadeConditionUids for multi-condition support; hubs without a
        // Gateway row are likewise omitted.
        List<String> curUids = FamilyManager.getCurrentFamilyHubUids();
        List<String> uids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(curUids)) {
            for (String uid : curUids) {
                Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                if (gateway != null) {
                    if (!SceneLinkageOperateTool.isSupportMultiCondition(gateway.getSoftwareVersion())) {
                        uids.add(uid);
                    }
                }
            }
        }

        return uids;
    }
}
