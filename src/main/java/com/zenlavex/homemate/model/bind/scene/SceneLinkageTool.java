/*
 * Turns scene-linkage conditions into integer condition types and back, and answers which devices
 * and condition types a scene may offer. getConditionType is the decoder: it reads a
 * LinkageCondition's linkageType, condition, statusType, value and authorizedId, plus its device
 * (looked up through DeviceDao when not given), and returns a type number.
 * getDefaultLinkageCondition and the getDefaultLinkageConditions overloads go the other way,
 * building conditions for a type with defaults from getValueByConditionType, so the two directions
 * must stay in step. The isEvent/isComplex/isStatus predicates sort conditions into
 * ConditionStatus groups, and the query helpers read the current family's devices through the
 * DAOs. The class holds no mutable state, only constants.
 */
package com.zenlavex.homemate.model.bind.scene;

import app.filter.ChainFilter;
import app.filter.gateway.EmberHubLockFilter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.db.DBTool;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.MathUtil;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :场景联动的工具类
 */

public class SceneLinkageTool {

    /**
     * Written as the authorizedId for condition type 46 in getDefaultLinkageCondition and matched
     * in getConditionType, where a lock condition with statusType 1, value 0 and this id decodes
     * as 46; both sides must use the same string.
     */
    private static final String DEFAULT_DOOR_OPEN_INSIDE_AUTHORIZEID = "-100";

    /**
     * 4 × Byte.SIZE = 32 bits. With WEEK_INDEX at 24 the week field is 32 - 24 = 8 bits wide and
     * the time field is the 24 bits below it.
     */
    public static final int DATA_LENGTH = Byte.SIZE * 4;           //    4个字节长度
    public static final int TIME_INDEX = 0;    //时间在整个字节中的开始位置。
    public static final int WEEK_INDEX = 24;   //周在整个字节中开始的位置
    /**
     * 255 is 0xFF, every bit of the 8-bit week field set; the default timer condition in
     * getDefaultTimeLinkageConditions uses the same 0xFF as its value.
     */
    public static final int DEFAULT_WEEK = 255;   //默认周
    /**
     * getDefaultLinkageCondition reads the timing varargs only when exactly this many ints are
     * passed; any other count falls back to the current time of day.
     */
    public static final int TIMING_PARAM_SIZE = 3;      //3个元素。分别是周，时，分。
    public static final int TIMING_PARAM_WEK_INDEX = 0;    //时间点参数里值为周的下标
    public static final int TIMING_PARAM_HOUR_INDEX = 1;   //时间点参数里值为小时的下标
    public static final int TIMING_PARAM_MINUTE_INDEX = 2; //时间点参数里值为分钟的下标
    public static final int CURTAIN_STATUS_OPEN_PERCENT = 20;

    /**
     * Classification order decides the result: for linkageType 0 or 3 the event test runs first,
     * then complex, then status, so a device passing more than one test is reported as the
     * earliest. Example: linkageType 0 on a device of type 26 passes isEventConditionDevice and
     * gives EVENT. Types 4, 5 and 10 give EVENT and 6 gives COMPLEX without a device lookup; a
     * null condition, a missing device or any other linkageType stays UNKNOWN.
     */
    public static ConditionStatus getConditionStatus(LinkageCondition condition) {
        ConditionStatus status = ConditionStatus.UNKNOWN;
        if (condition != null) {
            int linkageType = condition.getLinkageType();
            if (4 == linkageType || 10 == linkageType) {
                status = ConditionStatus.EVENT;
            } else if (5 == linkageType) {
                status = ConditionStatus.EVENT;
            } else if (6 == linkageType) {
                status = ConditionStatus.COMPLEX;
            } else if (3 == linkageType || linkageType == 0) {
                // When no device matches the id, each of the three predicates returns false on a
                // null device, so the status stays UNKNOWN.
                Device device = DeviceDao.getInstance().getDevice(condition.getDeviceId());
                if (isEventConditionDevice(device, condition)) {
                    status = ConditionStatus.EVENT;
                } else if (isComplexConditionDevice(device, condition)) {
                    status = ConditionStatus.COMPLEX;
                } else if (isStatusConditionDevice(device, condition)) {
                    status = ConditionStatus.STATUS;
                }
            }
        }
        return status;
    }

    /**
     * 支持联动条件的传感器模块子类型
     */
    private static List<Integer> getConditionSubTypes() {
        // Sub device types of type-93 devices that the private getSupportConditionDevices accepts.
        // The list is rebuilt on every call, so callers may change it freely.
        List<Integer> subTypes = new ArrayList<>();
        subTypes.add(46);
        subTypes.add(47);
        subTypes.add(48);
        subTypes.add(49);
        subTypes.add(26);
        subTypes.add(95);
        subTypes.add(27);
        subTypes.add(25);
        subTypes.add(54);
        subTypes.add(56);
        subTypes.add(96);
        subTypes.add(-1);
        return subTypes;
    }

    /**
     * 获取联动类型
     *
     * @param condition 联动条件
     * @return -
     */
    public static int getConditionType(LinkageCondition condition) {
        // Uses useNew false, so a condition that cannot be decoded yields 6 rather than -1; the
        // device is fetched from DeviceDao by the condition's deviceId.
        return getConditionType(condition, false);
    }

    /**
     * 目前联动的支持的单独设备类型
     *
     * @return 返回包含的设备类型
     */
    private static List<Integer> getConditionTypes() {
        // Device types that getSupportConditionDevices passes through getTypeSQL into its device
        // query; sub-typed type-93 devices are handled separately by getConditionSubTypes.
        List<Integer> types = new ArrayList<>();
        types.add(21);
        types.add(107);
        types.add(46);
        types.add(47);
        types.add(48);
        types.add(49);
        types.add(26);
        types.add(30);
        types.add(67);
        types.add(65);
        types.add(66);
        types.add(18);
        types.add(22);
        types.add(23);
        types.add(55);
        types.add(27);
        types.add(25);
        types.add(54);
        types.add(56);
        return types;
    }

    /**
     * 获取当前联动条件的事件设备的类型
     *
     * @param linkageConditionList -
     * @return -
     */
    public static List<Integer> getCurEventConditionTypes(List<LinkageCondition> linkageConditionList) {
        // Decodes each condition, costing one DeviceDao lookup apiece, and keeps the resulting
        // types found in getEventConditionTypes, in input order and with repeats. Example:
        // conditions decoding to 35, 19 and 35 give [35, 35] because 19 is not in the event list.
        // A null or empty input gives an empty list.
        List<Integer> list = getEventConditionTypes();
        List<Integer> listTemp = new ArrayList<>();
        if (!CollectionUtils.isEmpty(linkageConditionList)) {
            for (LinkageCondition linkageCondition : linkageConditionList) {
                int type = getConditionType(linkageCondition);
                if (list.contains(type)) {
                    listTemp.add(type);
                }
            }

        }
        return listTemp;
    }

    /**
     * 获取联动条件类
     *
     * @param condition     对应的设备条件
     * @param btnKeyNo      条件值，-1表示使用默认值
     * @param btnKeyAct     条件，-1表示使用默认值
     * @param linkageType   联动条件类型。
     * @param priority      优先级
     * @param relation      当前联动条件与其它联动条件的关系。
     * @param timingsObject 定时对应的参数。
     * @return -
     */
    public static LinkageCondition getDefaultLinkageCondition(Device condition, int btnKeyNo, int btnKeyAct,
                                                              int linkageType, int priority, String relation, int... timingsObject) {
        // Passes a null JSON parameter, so condition type 37 with no device cannot be built
        // through this overload: the main builder throws IllegalArgumentException when that
        // parameter is null.
        return getDefaultLinkageCondition(condition, btnKeyNo, btnKeyAct, linkageType, priority, relation, null, timingsObject);
    }

    /**
     * 获取联动条件的默认值
     *
     * @param linkageType 联动类型
     * @param condition   联动条件值
     * @param deviceId    场景关联的设备id 可能为null
     * @param statusType  状态类型
     * @param value       值
     * @param authorization 授权id
     * @return -
     */
    public static LinkageCondition getDefaultLinkageConditionByParams(int linkageType, int condition, String deviceId, int statusType
            , int value, String authorization) {
        // Sets only the six given fields; priority level, relation and uid stay at whatever
        // LinkageCondition defaults to, so callers set them afterwards (the seven-argument
        // overload adds the uid).
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(linkageType);
        linkageCondition.setCondition(condition);
        linkageCondition.setDeviceId(deviceId);
        linkageCondition.setStatusType(statusType);
        linkageCondition.setValue(value);
        linkageCondition.setAuthorizedId(authorization);
        return linkageCondition;
    }

    /**
     * 获取联动设备的默认条件值
     *
     * @param conditionDevice 条件设备，包含时间条件的设备为null
     * @param conditionType   条件类型
     * @param priority        优先级
     * @param relation        当前联动条件与其它联动条件的关系。
     * @param timings         定时对应的参数
     * @return -
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device conditionDevice, int conditionType, int priority, String relation, int... timings) {
        // The value comes from getValueByConditionType and reaches the builder as btnKeyNo.
        // Example: conditionType 33 gives 75, so the finished condition carries value 75 instead
        // of the -1 fallback path.
        return getDefaultLinkageConditions(conditionDevice, getValueByConditionType(conditionType), conditionType, priority, relation, timings);
    }

    /**
     * 获取时间条件默认值
     *
     * @return -
     */
    public static List<LinkageCondition> getDefaultTimeLinkageConditions() {
        // Builds three new conditions on each call: two with linkageType 1 (condition 3 and
        // condition 4) and one with linkageType 2 and value 0xFF. All get priority 0 and relation
        // "or", matching what getLinkageConditionPriority returns for "or".
        // getDefaultLinkageConditions appends this list to every result it builds.
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        LinkageCondition sunrise = getDefaultLinkageConditionByParams(1, 3, "", 0, 0, "");
        sunrise.setPriorityLevel(0);
        sunrise.setConditionRelation("or");
        linkageConditions.add(sunrise);

        LinkageCondition sunset = getDefaultLinkageConditionByParams(1, 4, "", 0, 0, "");
        sunset.setPriorityLevel(0);
        sunset.setConditionRelation("or");
        linkageConditions.add(sunset);

        LinkageCondition timer = getDefaultLinkageConditionByParams(2, 0, "", 0, 0xFF, "");
        timer.setPriorityLevel(0);
        timer.setConditionRelation("or");
        linkageConditions.add(timer);

        return linkageConditions;
    }

    /**
     * 获取联动条件为对应设备的设备列表
     *
     * @param linkageConditionType 联动条件类型
     * @return -
     */
    public static List<Device> getDeviceByConditionType(int linkageConditionType) {
        // Merges two queries for the current family. The first selects devices whose type is in
        // getDeviceTypes (passed through DBTool.getINSql, with empty ordering). The second selects
        // type-93 devices and keeps those whose sub type is in getSensorModuleDeviceTypes.
        // Example: condition type 5 yields devices of type 26 plus type-93 devices with sub type
        // 26, while type 1 gets no type-93 devices because it has no module sub types. The list
        // returned by the DAO is added to directly.
        List<Device> deviceList;
        String familyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        deviceList = deviceDao.getDevicesByDeviceTypes(familyId, DBTool.getINSql(getDeviceTypes(linkageConditionType)), "");
        List<Device> deviceList2 = deviceDao.getDevicesByDeviceType(familyId, 93);
        List<Integer> subTypes = getSensorModuleDeviceTypes(linkageConditionType);
        for (Device device : deviceList2) {
            if (subTypes.contains(device.getSubDeviceType())) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }

    /**
     * 根据所有的联动条件获取联动设备条件的列表
     *
     * @param linkageConditions 所有的联动条件
     * @return -
     */
    public static List<LinkageCondition> getDeviceConditions(List<LinkageCondition> linkageConditions) {
        // Keeps, in order, the conditions whose linkageType is one of getDeviceLinkageTypes; a
        // null or empty input gives an empty list, never null.
        List<LinkageCondition> deviceConditions = new ArrayList<>();
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            List<Integer> linkageTypeList = getDeviceLinkageTypes();
            for (LinkageCondition condition : linkageConditions) {
                if (linkageTypeList.contains(condition.getLinkageType())) {
                    deviceConditions.add(condition);
                }
            }
        }
        return deviceConditions;
    }

    /**
     * 联动条件类型为设备类型
     *
     * @return 联动条件类型为设备类型列表
     */
    public static List<Integer> getDeviceLinkageTypes() {
        // Rebuilt on each call; getDeviceConditions tests membership with contains on this list.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
        list.add(8);
        list.add(9);
        list.add(10);
        return list;
    }

    /**
     * 根据联动条件类型获取设备列表
     *
     * @param linkageConditionType -
     * @return -
     */
    public static List<Integer> getDeviceTypes(int linkageConditionType) {
        // Maps a condition type to the device types it can come from; paired types such as 3/4 or
        // 12/13 share a device type because getConditionType tells them apart by value. An unknown
        // type gives an empty list, which getDeviceByConditionType then passes to DBTool.getINSql
        // as is. Example: 9 and 32 both give [30].
        List<Integer> deviceTypes = new ArrayList<>();
        switch (linkageConditionType) {
            case 1:
                deviceTypes.add(21);
                deviceTypes.add(107);
                deviceTypes.add(125);
                break;
            case 36:
                deviceTypes.add(107);
                deviceTypes.add(125);
                break;
            case 3:
            case 4:
                deviceTypes.add(46);
                deviceTypes.add(47);
                deviceTypes.add(48);
                deviceTypes.add(49);
                break;
            case 5:
                deviceTypes.add(26);
                break;
            case 7:
                deviceTypes.add(23);
                break;
            case 8:
                deviceTypes.add(22);
                break;
            case 9:
            case 32:
                deviceTypes.add(30);
                break;
            case 10:
            case 11:
                deviceTypes.add(55);
                break;
            case 12:
            case 13:
                deviceTypes.add(27);
                break;
            case 14:
            case 15:
                deviceTypes.add(25);
                break;
            case 16:
            case 17:
                deviceTypes.add(54);
                break;
            case 18:
                deviceTypes.add(56);
                break;
            case 19:
            case 20:
                deviceTypes.add(18);
                break;
            case 28:
                deviceTypes.add(67);
                break;
            case 29:
                deviceTypes.add(65);
                break;
            case 30:
            case 31:
                deviceTypes.add(66);
                break;
            case 33:
            case 34:
                deviceTypes.add(108);
                break;
            default:
                break;
        }
        return deviceTypes;
    }

    /**
     * 获取联动条件中门磁联动条件
     *
     * @param linkageConditions 所有联动条件
     * @return 门磁联动条件
     */
    public static LinkageCondition getDoorSensorCondition(List<LinkageCondition> linkageConditions) {
        // Returns the first condition whose linkageType is exactly 0 and which decodes to 3 or 4;
        // a linkageType 3 condition is not considered even though getConditionType decodes 0 and 3
        // alike. Each candidate costs one DeviceDao lookup, and null is returned when nothing
        // matches or the list is empty.
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            for (LinkageCondition linkageCondition : linkageConditions) {
                if (linkageCondition.getLinkageType() == 0) {
                    switch (getConditionType(linkageCondition)) {
                        case 3:
                        case 4:
                            return linkageCondition;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return 联动条件事件相关
     */
    public static List<Integer> getEventConditionTypes() {
        // Condition types counted as events by getCurEventConditionTypes, which only tests
        // membership, so order here has no effect.
        List<Integer> list = new ArrayList<>();
        list.add(35);
        list.add(41);
        list.add(42);
        list.add(37);
        list.add(9);
        list.add(32);
        list.add(28);
        list.add(18);
        list.add(23);
        list.add(1);
        list.add(5);
        list.add(23);
        list.add(21);
        list.add(36);
        list.add(46);
        return list;
    }

    /**
     * 返回出门迎宾联动条件 的提醒文本
     *
     * @param familyId   家庭id
     * @param userIdList 用户id列表
     * @param emoji      追加在末尾的文本
     * @return -
     */
    public static String getExitListContent(String familyId, List<String> userIdList, String emoji) {
        // Wraps the users' display names in double quotes, joined by commas with no spaces, then
        // appends emoji. Example: two users shown as A and B with emoji "!" give "\"A,B\"!". An
        // empty or null list gives just the emoji. Each user costs one FamilyUsersDao lookup, and
        // its result goes straight to BindTool.getFamilyUserShowText.
        StringBuilder stringBuilder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(userIdList)) {
            stringBuilder.append("\"");
            int count = userIdList.size();
            for (int i = 0; i < count; i++) {
                String userId = userIdList.get(i);
                stringBuilder.append(BindTool.getFamilyUserShowText(FamilyUsersDao.getInstance()
                        .getFamilyMemberByUserId(familyId, userId)));
                if (i < count - 1) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append("\"");
        }
        stringBuilder.append(emoji);
        return stringBuilder.toString();
    }

    /**
     * 获取联动条件的优先级
     *
     * @return -
     */
    public static int getLinkageConditionPriority(String conditionRelation) {
        /**如果是或则优先级为0*/
        int priority = 0;
        // Comparing from the literal side keeps a null relation from throwing; "and" gives 1,
        // while "or", null and any other text give 0.
        if ("or".equals(conditionRelation)) {
            priority = 0;
        } else if ("and".equals(conditionRelation)) {
            priority = 1;
        }
        return priority;
    }

    /**
     * 获取默认的包含位置的条件
     *
     * @param dataJsonObject -
     * @return -
     */
    @SuppressWarnings("unchecked")
    private static List<LinkageCondition> getLocationLinkageCondition(int linkageType, JSONObject dataJsonObject) {
        // Reads the "jsonData" array from dataJsonObject and parses it with Gson into
        // LinkageCondition objects. A JsonSyntaxException is logged and an empty list returned, so
        // callers never get null from a parse error. The results are appended after the main
        // condition by getDefaultLinkageConditions for types 38 and 39.
        List<LinkageCondition> linkageConditionList = new ArrayList<>();
        JSONArray jsonArray = dataJsonObject.optJSONArray("jsonData");
        List<LinkageCondition> linkageConditionList2;
        try {
            linkageConditionList2 = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<LinkageCondition>>() {
            }.getType());
            linkageConditionList.addAll(linkageConditionList2);
        } catch (JsonSyntaxException e) {
            MyLogger.kLog().e(e);
        }
        return linkageConditionList;
    }

    /**
     * 获取锁条件的状态类型
     *
     * @param conditionType 条件类型
     * @return -
     */
    private static int getLockStatusType(int conditionType) {
        // Gives the encoded lock statusType for condition types 36, 48 and 49/50; 49 and 50 share
        // one encoding and getConditionType splits them by value (2 gives 49, 1 gives 50),
        // matching the defaults from getValueByConditionType. Every other type gives -1, which
        // getDefaultLinkageCondition ignores because it only applies a positive result, so those
        // conditions keep statusType 1.
        int statusType;
        switch (conditionType) {
            case 36:
                statusType = MathUtil.getIntByBinaryString(1, 5, 3, 5, 2, 3);
                break;
            case 48:
                statusType = MathUtil.getIntByBinaryString(1, 5, 2, 5, 2, 3);
                break;
            case 49:
            case 50:
                statusType = MathUtil.getIntByBinaryString(2, 5, 0, 5, 2, 3);
                break;
            default:
                statusType = -1;
                break;
        }
        return statusType;
    }

    /**
     * 获取主条件类型
     *
     * @param linkageCondition 联动条件
     * @return -
     */
    public static int getMainConditionType(LinkageCondition linkageCondition) {
        // Collapses a condition into a top-level group. linkageType 4 gives 35 and 5 gives 37. For
        // 6 or 7, condition 7 or 9 gives 38 and anything else gives 39. For 10, condition 11 gives
        // 41 and anything else 42. Every other linkageType, including device linkage types 0 and
        // 3, gives 51. A null condition gives 6. Example: linkageType 7 with condition 2 gives 39.
        int mainType = 6;
        if (linkageCondition != null) {
            int linkageType = linkageCondition.getLinkageType();
            int condition = linkageCondition.getCondition();
            switch (linkageType) {
                case 4:
                    mainType = 35;
                    break;
                case 5:
                    mainType = 37;
                    break;
                case 6:
                case 7:
                    switch (condition) {
                        case 7:
                        case 9:
                            mainType = 38;
                            break;
                        default:
                            mainType = 39;
                            break;
                    }
                    break;
                case 10:
                    mainType = condition == 11 ? 41 : 42;
                    break;
                default:
                    mainType = 51;
                    break;
            }
        }
        return mainType;
    }

    /**
     * 根据联动条件类型获取传感器模块类型SubDeviceType
     *
     * @param linkageConditionType 联动条件类型
     * @return -
     */
    public static List<Integer> getSensorModuleDeviceTypes(int linkageConditionType) {
        // Sub types of type-93 devices that can carry a condition type. It differs from
        // getDeviceTypes in places: 18 and 23 both map to 56, and 21/22, 24/25 and 26/27 exist
        // only here. Types with no module form, such as 1, 7 or 8, give an empty list, so
        // getDeviceByConditionType adds no type-93 devices for them.
        List<Integer> subTypeList = new ArrayList<>();
        switch (linkageConditionType) {
            case 3:
            case 4:
                subTypeList.add(46);
                subTypeList.add(47);
                subTypeList.add(48);
                subTypeList.add(49);
                break;
            case 5:
                subTypeList.add(26);
                break;
            case 12:
            case 13:
                subTypeList.add(27);
                break;
            case 14:
            case 15:
                subTypeList.add(25);
                break;
            case 16:
            case 17:
                subTypeList.add(54);
                break;
            case 18:
            case 23:
                subTypeList.add(56);
                break;
            case 21:
            case 22:
                subTypeList.add(95);
                break;
            case 24:
            case 25:
                subTypeList.add(96);
                break;
            case 26:
            case 27:
                subTypeList.add(-1);
                break;
            default:
                break;
        }
        return subTypeList;
    }

    /**
     * 目前联动的支持的设备
     *
     * @return 返回包含的设备列表
     */
    @Deprecated
    private static List<Device> getSupportConditionDevices() {
        // Queries the current family's devices of the types in getConditionTypes, joined by
        // getTypeSQL and ordered by DeviceUtil.getOrderBySQL. It then appends type-93 devices
        // whose sub type is listed in getConditionSubTypes.
        List<Device> deviceList;
        String familyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        deviceList = deviceDao.getDevicesByDeviceTypes(familyId, getTypeSQL(getConditionTypes()), DeviceUtil.getOrderBySQL());
        List<Device> deviceList2 = deviceDao.getDevicesByDeviceType(familyId, 93);
        List<Integer> subTypes = getConditionSubTypes();
        if (!CollectionUtils.isEmpty(deviceList2)) {
            for (Device device : deviceList2) {
                if (subTypes.contains(device.getSubDeviceType())) {
                    deviceList.add(device);
                }
            }
        }
        return deviceList;
    }

    /**
     * 支持的联动类型
     *
     * @param familyId 家庭Id
     * @return -
     */
    @Deprecated
    public static List<Integer> getSupportConditionTypes(String familyId) {
        // Forwards with filterFlag false to the two-argument version, which does the per-type DAO
        // checks.
        return getSupportConditionTypes(familyId, false);
    }

    /**
     * 获取设备支持的联动条件类型
     *
     * @param device 设备
     * @return 设备支持的联动类型
     */
    public static List<Integer> getSupportConditionTypesByDevice(Device device) {
        // Lists the condition types one device can offer, chosen by its device type, or by sub
        // type for type 93. Most branches are fixed lists. Types 30, 107/125, 108/141 and 129 also
        // ask ProductManager or LibIntelligentSceneTool about the specific device. Any unlisted
        // type offers 43 and 44 only when isStatusConditionDevice accepts it. A null device or a
        // type with no match gives an empty list.
        List<Integer> supportTypeList = new ArrayList<>();
        if (device != null) {
            int deviceType = device.getDeviceType();
            switch (deviceType) {
                case 18:
                    supportTypeList.add(19);
                    break;
                case 30:
                    supportTypeList.add(9);
                    // hasAlloneSupportDoubleClick takes a list, so the single device is wrapped;
                    // 32 is added only when that check reports support.
                    List<Device> list = new ArrayList<>();
                    list.add(device);
                    if (LibIntelligentSceneTool.hasAlloneSupportDoubleClick(list)) {
                        supportTypeList.add(32);
                    }
                    break;
                case 93:
                    int subtype = device.getSubDeviceType();
                    if (subtype == 56) {
                        supportTypeList.add(18);
                        supportTypeList.add(23);
                    } else if (subtype == 95) {
                        supportTypeList.add(21);
                        supportTypeList.add(22);
                    } else if (subtype == 26) {
                        supportTypeList.add(5);
                    } else if (subtype == 25) {
                        supportTypeList.add(14);
                        supportTypeList.add(15);
                    } else if (subtype == 27) {
                        supportTypeList.add(12);
                        supportTypeList.add(13);
                    } else if (subtype == 54) {
                        supportTypeList.add(16);
                        supportTypeList.add(17);
                    } else if (subtype == 46 || subtype == 47 || subtype == 48 || subtype == 49) {
                        supportTypeList.add(3);
                        supportTypeList.add(4);
                    } else if (subtype == 96) {
                        supportTypeList.add(24);
                        supportTypeList.add(25);
                    } else if (subtype == -1) {
                        supportTypeList.add(26);
                        supportTypeList.add(27);
                    }
                    break;
                case 114:
                    supportTypeList.add(8);
                    supportTypeList.add(7);
                    break;
                case 118:
                    supportTypeList.add(64);
                    supportTypeList.add(66);
                    supportTypeList.add(65);
                    break;
                case 107:
                case 125:
                    supportTypeList.add(1);
                    // Lock devices always offer 1. If the first ProductManager model check
                    // matches, they also get 46, 47, 49 and 50. Otherwise, if the second model
                    // check fails, they get 36 and 46 through 50. If the second check matches, the
                    // list stays [1].
                    if (ProductManager.getInstance().isZenlavexC1ProLockByDevice(device)) {
                        supportTypeList.add(46);
                        supportTypeList.add(47);
                        supportTypeList.add(49);
                        supportTypeList.add(50);
                    } else if (!ProductManager.getInstance().isZenlavexC1Lock(device.getModel())) {
                        supportTypeList.add(36);
                        supportTypeList.add(46);
                        supportTypeList.add(47);
                        supportTypeList.add(48);
                        supportTypeList.add(49);
                        supportTypeList.add(50);
                    }
                    break;
                case 144:
                    supportTypeList.add(67);
                    supportTypeList.add(68);
                    break;
                case 108:
                case 141:
                    // The ProductManager check picks between two threshold pairs: 8 and 7 for
                    // matching devices, 33 and 34 for the rest. This is the same split
                    // getConditionType makes when it decodes statusType 3 and 4 for these device
                    // types.
                    if (ProductManager.getInstance().isXinFengJiNuo(device)) {
                        supportTypeList.add(43);
                        supportTypeList.add(44);
                        supportTypeList.add(8);
                        supportTypeList.add(7);
                    } else {
                        supportTypeList.add(43);
                        supportTypeList.add(44);
                        supportTypeList.add(33);
                        supportTypeList.add(34);
                    }
                    break;
                case 129:
                    supportTypeList.add(33);
                    // 33, 8 and 7 are always offered for type 129, while 34 is added only when
                    // ProductManager.isZigbeeAirmonitor accepts the device.
                    if (ProductManager.isZigbeeAirmonitor(device)) {
                        supportTypeList.add(34);
                    }
                    supportTypeList.add(8);
                    supportTypeList.add(7);
                    break;
                case 130:
                case 21:
                    supportTypeList.add(1);
                    break;
                case 142:
                    supportTypeList.add(43);
                    supportTypeList.add(44);
                    supportTypeList.add(8);
                    supportTypeList.add(7);
                    break;
                case 22:
                    supportTypeList.add(8);
                    break;
                case 23:
                    supportTypeList.add(7);
                    break;
                case 25:
                    supportTypeList.add(14);
                    supportTypeList.add(15);
                    break;
                case 26:
                    supportTypeList.add(5);
                    break;
                case 27:
                    supportTypeList.add(12);
                    supportTypeList.add(13);
                    break;
                case 46:
                case 47:
                case 48:
                case 49:
                    supportTypeList.add(3);
                    supportTypeList.add(4);
                    break;
                case 54:
                    supportTypeList.add(16);
                    supportTypeList.add(17);
                    break;
                case 55:
                    supportTypeList.add(10);
                    supportTypeList.add(11);
                    break;
                case 56:
                    supportTypeList.add(18);
                    break;
                case 65:
                    supportTypeList.add(29);
                    break;
                case 66:
                    supportTypeList.add(30);
                    supportTypeList.add(31);
                    break;
                case 67:
                    supportTypeList.add(28);
                    break;
                default:
                    // isStatusConditionDevice is called without a condition, so only its fixed
                    // type list applies here; the condition-dependent device types are handled by
                    // earlier cases.
                    if (isStatusConditionDevice(device)) {
                        supportTypeList.add(43);
                        supportTypeList.add(44);
                    }
            }
        }
        return supportTypeList;
    }

    /**
     * 获取支持条件的设备，区分联动模式，
     *
     * @return -
     */
    public static List<Device> getSupportDevices(int conditionType, String conditionDeviceId, List<Device> actionDevices) {
        // Loads the scene-bindable devices from the room query keyed by conditionDeviceId, ordered
        // by DeviceUtil. When action devices are given, it removes devices already used as
        // actions, unless the condition type is 3 or the device falls in the listed categories and
        // is not ProductManager.isVrvAc. parseDeviceByType then filters the result whether or not
        // that step ran. Example: with condition type 5, an action device of type 29 stays and an
        // action device of an unlisted type is dropped.
        List<Device> deviceList;
        DeviceDao deviceDao = DeviceDao.getInstance();
        String familyId = FamilyManager.getCurrentFamilyId();
        deviceList = deviceDao.getDevicesByRoom(familyId, conditionDeviceId,
                DeviceUtil.getSceneBindDeviceTypes(), DeviceUtil.getOrderBySQL(), true);
        if (!CollectionUtils.isEmpty(deviceList) && !CollectionUtils.isEmpty(actionDevices)) {
            // Collects the action devices' ids once, skipping repeats, so each room device below
            // is checked against the action ids by list membership.
            List<String> deviceIds = new ArrayList<>();
            for (Device device : actionDevices) {
                if (!deviceIds.contains(device.getDeviceId())) {
                    deviceIds.add(device.getDeviceId());
                }
            }
            List<Device> devices = new ArrayList<>();
            // Tracks ids already emitted so a device the room query returns twice appears once in
            // the result.
            Set<String> addIds = new HashSet<>();
            for (Device device : deviceList) {
                String deviceId = device.getDeviceId();
                if (addIds.contains(deviceId)) {
                    continue;
                }
                // Condition type 3 keeps every room device, even ones already used as actions.
                if (conditionType == 3) {
                    devices.add(device);
                    addIds.add(deviceId);
                    continue;
                }
                if (!deviceIds.contains(deviceId)) {
                    devices.add(device);
                    addIds.add(deviceId);
                    continue;
                }
                //已作为执行设备时，只保留以下设备
                if (BindTool.isSecurity(device)
                        || DeviceUtil.isIrOrWifiAC(device)
                        || ProductManager.isAlloneOrRfHubSunDevice(device)
                        || device.getDeviceType() == 29
                        || device.getDeviceType() == 43
                        || ProductManager.isWifiCurtain(device.getModel())) {
                    // Even within the kept categories, a device that ProductManager.isVrvAc
                    // accepts is left out.
                    if (!ProductManager.isVrvAc(device)) {
                        devices.add(device);
                        addIds.add(deviceId);
                    }
                }
            }
            deviceList = devices;
        }
        // Runs for both branches, so the type-based removals apply even when no action devices
        // were given or the room list was empty.
        return parseDeviceByType(conditionType, deviceList);
    }

    /**
     * 获取支持的联动条件类型
     *
     * @return -
     */
    public static List<Integer> getSupportLinkageConditionTypes() {
        // Fixed types 35, 41 and 42 come first. 38 and 39 are added only when
        // Conf.isSupportLocationAutomation allows it, 37 only when the phone language is "zh", and
        // 51 always last.
        List<Integer> list = new ArrayList<>();
        list.add(35);
        list.add(41);
        list.add(42);
        if (Conf.isSupportLocationAutomation()) {
            list.add(38);
            list.add(39);
        }
        //仅中文环境支持
        if ("zh".equals(PhoneUtil.getLocalLanguage(ViHomeApplication.getContext()))) {
            list.add(37);
        }
        list.add(51);
        return list;
    }

    /**
     * 获取联动条件值的时间
     *
     * @param data 联动条件
     * @return 定时的时间
     */
    public static int getTimingConditionTime(int data) {
        // Reads the part of data between TIME_INDEX (0) and WEEK_INDEX (24), the counterpart of
        // the seconds argument written by getTimingConditionValue.
        return MathUtil.getIntByBinaryString(TIME_INDEX, WEEK_INDEX, data);
    }

    /**
     * 根据周和时间点转换成定时条件的值
     *
     * @param week   周
     * @param second 当天开始到定时的时间点的一天中的经过的秒数
     * @return -
     */
    public static int getTimingConditionValue(int week, int second) {
        // Passes the seconds with width WEEK_INDEX (24) and the week with width DATA_LENGTH -
        // WEEK_INDEX (8). Example: week 255 at 07:30 passes 7 × 3600 + 30 × 60 = 27000 seconds,
        // and the largest second of a day, 86399, is well under 2^24 = 16777216.
        return MathUtil.getIntByBinaryString(second, WEEK_INDEX, week, DATA_LENGTH - WEEK_INDEX);
    }

    /**
     * 获取联动条件值的周
     *
     * @param data 联动条件
     * @return -
     */
    public static int getTimingConditionWeek(int data) {
        // Reads the part of data between WEEK_INDEX (24) and DATA_LENGTH (32), the counterpart of
        // the week argument written by getTimingConditionValue.
        return MathUtil.getIntByBinaryString(WEEK_INDEX, DATA_LENGTH, data);
    }

    /**
     * 组装字符串sql，例子 22，24，45，66
     *
     * @param types -
     * @return -
     */
    private static String getTypeSQL(List<Integer> types) {
        // Joins the types with commas and no spaces or quotes. Example: [22, 24, 45] gives
        // "22,24,45". A null or empty list gives an empty string.
        String typeSQL = "";
        if (!CollectionUtils.isEmpty(types)) {
            StringBuffer sql = new StringBuffer();
            int count = types.size();
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    sql.append(types.get(i));
                } else {
                    sql.append(types.get(i) + ",");
                }
            }
            typeSQL = sql.toString();
        }
        return typeSQL;
    }

    /**
     * 执行组是否有时间条件
     *
     * @param linkageConditionList 执行组
     * @return -
     */
    public static boolean hasTimeCondition(List<LinkageCondition> linkageConditionList) {
        // Stops at the first condition with linkageType 4 or 10; priority level is not considered,
        // and a null or empty list gives false.
        boolean hasTime = false;
        if (!CollectionUtils.isEmpty(linkageConditionList)) {
            for (LinkageCondition linkageCondition : linkageConditionList) {
                if (4 == linkageCondition.getLinkageType() || 10
                        == linkageCondition.getLinkageType()) {
                    hasTime = true;
                    break;
                }
            }
        }
        return hasTime;
    }

    /**
     * 判断是否有时间触发条件。
     *
     * @param linkageConditionList 联动条件
     * @return -
     */
    public static boolean hasTimeTriggerCondition(List<LinkageCondition> linkageConditionList) {
        // Both tests must hold on the same condition: priority level 1 and linkageType 9. A
        // linkageType 9 condition at priority 0 does not count.
        boolean result = false;
        if (!CollectionUtils.isEmpty(linkageConditionList)) {
            for (LinkageCondition linkageCondition : linkageConditionList) {
                if (linkageCondition.getPriorityLevel() == 1
                        && linkageCondition.getLinkageType() == 9) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否包含人体感应和亮度传感条件
     *
     * @param set 条件类型set
     * @return -
     */
    private static boolean isBodyLuminanceCondition(Set<Integer> set) {
        // Needs both 19 and 5 in the set; a null set gives false.
        return set != null && set.contains(19) && set.contains(5);
    }

    /**
     * 是否复杂条件
     *
     * @param linkageCondition 联动条件
     * @return -
     * @see LinkageCondition
     */
    public static boolean isComplexCondition(LinkageCondition linkageCondition) {
        // Only linkageType 6, or a device condition (0 or 3) whose device passes
        // isComplexConditionDevice, is complex. linkageType 7 is not, although
        // getMainConditionType groups 6 and 7 together.
        boolean complex = false;
        if (linkageCondition == null) {
            return complex;
        }
        int linkageType = linkageCondition.getLinkageType();
        if (6 == linkageType) {
            complex = true;
        } else if (3 == linkageType || linkageType == 0) {
            Device device = DeviceDao.getInstance().getDevice(linkageCondition.getDeviceId());
            complex = isComplexConditionDevice(device, linkageCondition);
        }
        return complex;
    }

    /**
     * 设备是否属于复杂条件
     * <p>
     * 部分设备会受条件值的影响，所以需要传递condition
     *
     * @param device 条件设备
     * @return -
     * @see LinkageCondition
     */
    public static boolean isComplexConditionDevice(Device device, LinkageCondition... linkageCondition) {
        // Only the first vararg condition is used. Most listed device types are complex outright.
        // For 107 and 142 with a condition, the decoded type decides; without one,
        // LibIntelligentSceneTool.isSupportCascadeCondition on the device's uid decides. Types
        // 108/141 are complex without a condition, and with one they depend on the ProductManager
        // check and the decoded type. Example: a 107 device with a condition decoding to 48 is
        // complex, while one decoding to 1 is not.
        boolean complex = false;
        LinkageCondition condition = null;
        if (linkageCondition != null && linkageCondition.length > 0) {
            condition = linkageCondition[0];
        }
        if (device != null) {
            switch (device.getDeviceType()) {
                case 93:
                    int subDeviceType = device.getSubDeviceType();
                    if (subDeviceType == 96
                            || subDeviceType == 25
                            || subDeviceType == 27
                            || subDeviceType == 54
                            || subDeviceType == 46 || subDeviceType == 47
                            || subDeviceType == 48 || subDeviceType == 49
                            || subDeviceType == -1) {
                        complex = true;
                    }
                    break;
                case 18:
                case 25:
                case 27:
                case 114:
                case 129:
                case 22:
                case 23:
                case 54:
                case 55:
                case 65:
                case 66:
                case 46:
                case 47:
                case 48:
                case 49:
                    complex = true;
                    break;
                case 107:
                    if (condition != null) {
                        // Decoding uses useNew false, so an unrecognised lock condition gives 6,
                        // which is not in the complex set.
                        int conditionType = getConditionType(condition, device, false);
                        if (conditionType == 48
                                || conditionType == 49 || conditionType == 50) {
                            complex = true;
                        }
                    } else if (LibIntelligentSceneTool.isSupportCascadeCondition(device.getUid())) {
                        complex = true;
                    }
                    break;
                case 108:
                case 141:
                    if (condition != null) {
                        int conditionType = getConditionType(condition, device, false);
                        if (ProductManager.getInstance().isXinFengJiNuo(device)) {
                            if (conditionType == 8
                                    || conditionType == 7) {
                                complex = true;
                            }
                        } else {
                            if (conditionType == 33
                                    || conditionType == 34) {
                                complex = true;
                            }
                        }
                    } else {
                        complex = true;
                    }
                    break;
                case 142:
                    if (condition != null) {
                        int conditionType = getConditionType(condition, device, false);
                        if (conditionType == 8
                                || conditionType == 7) {
                            complex = true;
                        }
                    } else if (LibIntelligentSceneTool.isSupportCascadeCondition(device.getUid())) {
                        complex = true;
                    }
                    break;
            }
        }
        return complex;
    }

    /**
     * 是否事件条件
     *
     * @param linkageCondition 联动条件
     * @return -
     */
    public static boolean isEventCondition(LinkageCondition linkageCondition) {
        // linkageTypes 4, 5 and 10 are events without any lookup; 0 and 3 depend on the device
        // from DeviceDao; every other type, and a null condition, gives false.
        boolean event = false;
        if (linkageCondition == null) {
            return event;
        }
        int linkageType = linkageCondition.getLinkageType();
        if (4 == linkageType || 10 == linkageType || 5 == linkageType) {
            event = true;
        } else if (3 == linkageType || linkageType == 0) {
            Device device = DeviceDao.getInstance().getDevice(linkageCondition.getDeviceId());
            event = isEventConditionDevice(device, linkageCondition);
        }
        return event;
    }

    /**
     * 设备是否属于事件条件
     * <p>
     * 部分设备会受条件值的影响，所以需要传递condition
     *
     * @param device           条件设备
     * @param linkageCondition -
     * @return -
     * @see LinkageCondition
     */
    public static boolean isEventConditionDevice(Device device, LinkageCondition... linkageCondition) {
        // Uses only the first vararg condition. Types 21, 26, 56, 67 and 130 are always events.
        // Type 30 is an event unless ProductManager.isWifiRemoteControlCircle matches. Type 93
        // goes by sub type. Type 107 is an event when its condition decodes to 1, 36 or 46, and
        // also when no condition is given at all, unlike the complex and status checks, which then
        // consult cascade support.
        boolean enent = false;
        LinkageCondition condition = null;
        if (linkageCondition != null && linkageCondition.length > 0) {
            condition = linkageCondition[0];
        }
        if (device != null && device != null) {
            switch (device.getDeviceType()) {
                case 21:
                case 26:
                case 56:
                case 67:
                case 130:
                    enent = true;
                    break;
                case 30:
                    if (!ProductManager.isWifiRemoteControlCircle(device)) {
                        enent = true;
                    }
                    break;
                case 93:
                    int subtype = device.getSubDeviceType();
                    if (subtype == 56
                            || subtype == 95
                            || subtype == 26) {
                        enent = true;
                    }
                    break;
                case 107:
                    if (condition != null) {
                        int conditionType = getConditionType(condition, device, false);
                        if (conditionType == 1
                                || conditionType == 36
                                || conditionType == 46) {
                            enent = true;
                        }
                    } else {
                        enent = true;
                    }
                    break;
            }

        }
        return enent;
    }

    /**
     * 是否相同的联动条件，用来和选中的条件比较
     *
     * @param device               条件设备
     * @param linkageConditionType 联动类型
     * @param conditionType        条件类型
     * @param linkageCondition     联动条件
     * @return -
     */
    public static boolean isSameCondition(Device device, int linkageConditionType, int conditionType, LinkageCondition linkageCondition) {
        // Two ways to match. With no device id and the selection being linkageType 4 with type 35,
        // any non-null condition matches without looking at its contents. Otherwise the device ids
        // must be equal and the condition, decoded against the given device, must give
        // conditionType. Example: device D with a condition for D decoding to 3 does not match a
        // conditionType of 4.
        boolean same = false;
        if (linkageCondition == null) {
            return same;
        }
        String deviceId = "";
        if (device != null) {
            deviceId = device.getDeviceId();
        }
        if ((TextUtils.isEmpty(deviceId)
                && linkageConditionType == 4 && conditionType == 35)
                || (!TextUtils.isEmpty(deviceId) && deviceId.equals(linkageCondition.getDeviceId())
                && getConditionType(linkageCondition, device, false) == conditionType)) {
            same = true;
        }
        return same;
    }

    /**
     * 是否状态条件
     *
     * @param linkageCondition 联动条件
     * @return -
     */
    public static boolean isStatusCondition(LinkageCondition linkageCondition) {
        // Only device linkage types 0 and 3 can be status conditions; the device comes from
        // DeviceDao by the condition's deviceId.
        boolean statusCondition = false;
        if (linkageCondition == null) {
            return statusCondition;
        }
        int linkageType = linkageCondition.getLinkageType();
        if (3 == linkageType || linkageType == 0) {
            Device device = DeviceDao.getInstance().getDevice(linkageCondition.getDeviceId());
            statusCondition = isStatusConditionDevice(device, linkageCondition);
        }
        return statusCondition;
    }

    /**
     * 设备是否属于状态条件
     *
     * @param device 设备
     * @return -
     * @see LinkageCondition
     */
    public static boolean isStatusConditionDevice(Device device, LinkageCondition... linkageCondition) {
        // Uses only the first vararg condition. For 107 the decoded type must be 47, and for
        // 108/141/142 it must be 43 or 44. Without a condition these types fall back to cascade
        // support for the uid. The recursion stays bounded: getConditionType returns for 107, 108,
        // 141 and 142 before it reaches its own call to this method, which it makes with no
        // condition.
        boolean isStatusCondition = false;
        LinkageCondition condition = null;
        if (linkageCondition != null && linkageCondition.length > 0) {
            condition = linkageCondition[0];
        }
        if (device != null) {
            switch (device.getDeviceType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                case 19:
                case 29:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 42:
                case 43:
                case 53:
                case 72:
                case 100:
                case 102:
                case 105:
                case 109:
                case 110:
                case 111:
                case 112:
                case 116:
                case 118:
                case 144:
                    isStatusCondition = true;
                    break;
                case 107:
                    if (condition != null) {
                        isStatusCondition = getConditionType(condition, device, false) == 47;
                    } else {
                        isStatusCondition = LibIntelligentSceneTool.isSupportCascadeCondition(device.getUid());
                    }
                    break;
                case 108:
                case 141:
                case 142:
                    if (condition != null) {
                        int conditionType = getConditionType(condition, device, false);
                        isStatusCondition = conditionType == 43 || conditionType == 44;
                    } else {
                        isStatusCondition = LibIntelligentSceneTool.isSupportCascadeCondition(device.getUid());
                    }
                    break;
                default:
                    isStatusCondition = false;
            }
        }
        return isStatusCondition;
    }

    /**
     * 解析设备
     *
     * @param conditionType 联动条件类型
     * @param deviceList    该种类型的设备
     * @return 可以用的设备
     */
    private static List<Device> parseDeviceByType(int conditionType, List<Device> deviceList) {
        // Copies the list, then walks the original by index while removing entries from the copy,
        // so the loop indices stay valid. Type 104 is removed unless conditionType is 2.
        // Distribution boxes are removed on the DistributionBoxUtil checks. Allone sub devices
        // that are learn devices stay only once KKIrDao reports them learned, and type 52 stays
        // only if ProductManager.isRFSonExcludeRemote matches. A null or empty input gives an
        // empty list.
        List<Device> parseList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            parseList.addAll(deviceList);
            int count = deviceList.size();
            // Fetched once before the loop, since every distribution box checked below compares
            // against the same id list.
            List<String> gatewayIds = DistributionBoxDao.getInstance().getGeneralGateDeviceIds();
            for (int i = 0; i < count; i++) {
                Device device = deviceList.get(i);
                if (device.getDeviceType() == 104
                        && conditionType != 2) {
                    parseList.remove(device);
                } else if (DeviceUtil.isDistributionBox(device)) {
                    if (DistributionBoxUtil.isUnableSunDistributionBox(device)) {
                        parseList.remove(device);
                    } else if (DistributionBoxUtil.isSunDistributionBox(device)) {
                        String extAddr = device.getExtAddr();
                        // For each such box, loads the devices sharing its uid and extAddr and
                        // asks DistributionBoxDao which of those ids are enabled; a box whose own
                        // id is missing from that list is removed.
                        List<Device> deviceList2 = DeviceDao.getInstance().getDevicesByExtAddr(device.getUid(), extAddr
                                , true);
                        List<String> deviceExtIds = DistributionBoxDao.getInstance().getEableDeviceId(deviceList2);
                        if (!deviceExtIds.contains(device.getDeviceId())) {
                            /**
                             * 当设备上的电压为0 时，设备不可用。
                             */
                            parseList.remove(device);
                            MyLogger.hlog().i("电压为0的设备：" + device);
                        } else if (DistributionBoxUtil.isNetLock(device)) {
                            /**
                             * 如果用户设置了禁止手机端关闭电源,则禁用
                             */
                            parseList.remove(device);
                            MyLogger.hlog().i("设置了禁止手机端关闭电源:" + device);

                        } else if (CollectionUtils.isNotEmpty(gatewayIds) && gatewayIds.contains(device.getDeviceId())) {
                            parseList.remove(device);
                        }
                    } else {
                        // A distribution box that is neither unable nor a sun box is removed only
                        // when its endpoint is 1.
                        if (device.getEndpoint() == 1) {
                            parseList.remove(device);
                        }
                    }
                } else if (ProductManager.isAlloneSunDevice(device)) {
                    // Sub devices that are not learn devices stay; learn devices stay only when
                    // KKIrDao reports them learned.
                    boolean isReturn = true;
                    if (ProductManager.isAlloneLearnDevice(device)) {
                        isReturn = KKIrDao.getInstance().sunDeviceIsLearned(device.getDeviceId());
                    }
                    if (!isReturn) {//是学习的设备，没学习过不显示。
                        parseList.remove(device);
                    }
                } else if (device.getDeviceType() == 52) {
                    if (!ProductManager.isRFSonExcludeRemote(device)) {
                        parseList.remove(device);
                    }
                }
            }
        }
        return parseList;
    }

    /**
     * 获取联动条件类型
     *
     * @param condition 联动条件
     * @param useNew    true表示未识别时返回-1
     * @return -
     */
    public static int getConditionType(LinkageCondition condition, boolean useNew) {
        // A null condition skips the lookup and yields 6, or -1 when useNew is true; a condition
        // whose device is missing gets the same default after a logged warning.
        Device device = null;
        if (condition != null) {
            device = DeviceDao.getInstance().getDevice(condition.getDeviceId());
        }
        return getConditionType(condition, device, useNew);
    }

    /**
     * 获取默认的联动条件
     *
     * @param device          条件设备。时间为null
     * @param btnKeyNo        条件值，-1表示使用默认值
     * @param btnKeyAct       条件，-1表示使用默认值
     * @param linkageType     联动条件类型。
     * @param priority        优先级
     * @param relation        当前联动条件与其它联动条件的关系。
     * @param timingJsonParam 附加参数
     * @param timingsObject   定时对应的参数。分别是周，时，分。
     * @return -
     */
    public static LinkageCondition getDefaultLinkageCondition(Device device, int btnKeyNo, int btnKeyAct,
                                                              int linkageType, int priority, String relation, JSONObject timingJsonParam, int... timingsObject) {
        // Builds one condition for a device and condition type. It always returns an object,
        // starting as linkageType 0 with the given priority and relation. A device picks its
        // condition, statusType and value by condition type or device type. With no device, types
        // 35, 37, 41 and 42 become time, linkageType 5 and linkageType 10 conditions. The
        // encodings chosen here are exactly what getConditionType decodes, so a change on one side
        // must be mirrored on the other.
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(0);
        linkageCondition.setPriorityLevel(priority);
        linkageCondition.setConditionRelation(relation);
        String authorizeId = "";
        // For smart locks and condition type 1 the authorised id is "-1,-2" when the BL-lock check
        // matches and the 9113-lock check does not, otherwise "-1". A non-empty id that is not
        // "-100" is what getConditionType decodes back to 1.
        if (ProductManager.isSmartLock(device) && linkageType == 1) {
            if (ProductManager.isBLLock(device) && !ProductManager.is9113Lock(device)) {
                authorizeId = "-1,-2";
            } else {
                authorizeId = "-1";
            }
        }
        // Type 46 overrides any id chosen above with "-100", so it always decodes back as 46.
        if (linkageType == 46) {
            authorizeId = DEFAULT_DOOR_OPEN_INSIDE_AUTHORIZEID;
        }
        // A btnKeyNo of -1 means use the default. Example: btnKeyNo -1 with condition type 8 gives
        // 30 from getValueByConditionType. Types with no default stay -1, which several branches
        // below replace with their own literal.
        int value = btnKeyNo != -1 ? btnKeyNo : getValueByConditionType(linkageType);
        if (device != null) {
            int deviceType = device.getDeviceType();
            MyLogger.wlog().i("联动设备类型 = " + deviceType);
            MyLogger.wlog().i("联动设备ID = " + device.getDeviceId());
            int condition = btnKeyAct;
            // statusType 1 is the default that the branches below keep unless they set another.
            int conditionStatusType = 1;
            int conditionValue;
            // Threshold conditions for 33 and 34 use statusType 3 and 4 with condition 4 by
            // default. getConditionType decodes statusType 3 as 33 and 4 as 34 for 114/129 devices
            // and for 108/141 devices that fail the ProductManager check. Example: value -1 with
            // type 33 stores value 75.
            if (linkageType == 33) {
                conditionValue = value == -1 ? 75 : value;
                if (condition == -1) {
                    condition = 4;
                }
                conditionStatusType = 3;
            } else if (linkageType == 34) {
                conditionValue = value == -1 ? 1000 : value;
                if (condition == -1) {
                    condition = 4;
                }
                conditionStatusType = 4;
            } else if (linkageType == 8) {
                conditionValue = value == -1 ? 30 : value;
                if (condition == -1) {
                    condition = 3;
                }
                if (deviceType == 142 || ProductManager.getInstance().isXinFengJiNuo(device)) {
                    conditionStatusType = 3;
                }
            } else if (linkageType == 7) {
                conditionValue = value == -1 ? 90 : value;
                if (condition == -1) {
                    condition = 3;
                }
                if (ProductManager.getInstance().isXinFengJiNuo(device)) {
                    conditionStatusType = 4;
                } else {
                    conditionStatusType = 2;
                }
            } else if (linkageType == 67) {
                condition = 0;
                conditionStatusType = 772;
                conditionValue = 5;
            } else if (linkageType == 68) {
                condition = 0;
                conditionStatusType = 4098;
                conditionValue = 2;
            } else if (deviceType == 30 || deviceType == 67) {
                linkageCondition.setKeyNo(1);
                linkageCondition.setUid(device.getUid());
                if (linkageType == 32) {
                    linkageCondition.setKeyAction(1);
                } else {
                    linkageCondition.setKeyAction(0);
                }
                linkageCondition.setLinkageType(3);
                linkageCondition.setAuthorizedId("");
                condition = 0;
                conditionStatusType = 0;
                conditionValue = 0;
            } else if (deviceType == 18) {
                conditionValue = value != -1 ? value : 3;
                if (condition == -1) {
                    condition = 4;
                }
            } else if (deviceType == 107 || deviceType == 125) {
                // Round trips for locks. Type 1 keeps statusType 1 with value 0 and id "-1", which
                // decodes to 1. Type 46 keeps statusType 1 because getLockStatusType(46) is -1;
                // with value 0 and id "-100" it decodes to 46. Type 47 gives value 0 with an empty
                // id, which decodes to 47. Type 49 stores the shared 49/50 statusType with value 2
                // and decodes to 49; type 50 uses value 1.
                int status = getLockStatusType(linkageType);
                if (status > 0) {
                    conditionStatusType = status;
                }
                conditionValue = value;
                condition = 0;
            } else if (deviceType == 112 || (deviceType == 36 && !ProductManager.isVrvAc(device))) {
                // Type 112, and type 36 when it is not ProductManager.isVrvAc, use one fixed
                // packed statusType; condition type 43 stores value 1 and anything else 0, which
                // getConditionType decodes as 0 for 44 and non-zero for 43.
                conditionStatusType = MathUtil.getIntByBinaryString(1, 5, 3, 5, 1, 3);
                condition = 0;
                conditionValue = linkageType == 43 ? 1 : 0;
            } else if (deviceType == 118) {
                // Type 118 decodes by condition alone: 3 gives 64, 4 gives 65, anything else 66.
                // So 64 uses condition 3, 65 uses condition 4, and 66 uses condition 2, plus a sub
                // condition.
                if (linkageType == 64) {
                    condition = 3;
                    conditionValue = 98;
                } else if (linkageType == 66) {
                    conditionValue = 98;
                    //附加一个子条件
                    LinkageCondition subCondition = getDefaultLinkageConditionByParams(0, 1,
                            device.getDeviceId(), device.getUid(), 0, 2, "");
                    subCondition.setPriorityLevel(priority);
                    subCondition.setConditionRelation(relation);
                    List<LinkageCondition> subConditions = new ArrayList<>();
                    subConditions.add(subCondition);
                    linkageCondition.setSubLinkageConditions(subConditions);
                    condition = 2;
                } else if (linkageType == 65) {
                    condition = 4;
                    conditionValue = 2;
                } else {
                    conditionValue = value;
                    condition = 0;
                }
            } else if (DeviceUtil.isCurtain(deviceType)) {
                // reversed flips the curtain encoding. Type 43 becomes condition 4 with value 80
                // when reversed, or condition 3 with value 20 otherwise. Type 44 becomes condition
                // 1 with value 80 or condition 2 with value 20. getConditionType returns 43 for
                // condition 4 (reversed) or 3 (not reversed), and 44 for anything else.
                boolean reversed = (3 == deviceType || 109 == deviceType)
                        || (deviceType == 73 && ProductManager.isAllonOrRfHubDevice(device));
                if (linkageType == 43) {
                    if (reversed) {
                        conditionValue = 80;
                        condition = 4;
                    } else {
                        condition = 3;
                        conditionValue = 20;
                    }
                } else if (linkageType == 44) {
                    if (reversed) {
                        conditionValue = 80;
                        condition = 1;
                    } else {
                        conditionValue = 20;
                        condition = 2;
                    }
                } else {
                    conditionValue = value;
                    condition = 0;
                }
            } else {
                conditionValue = value;
                condition = 0;
            }
            // Shared by every device branch: condition, device id, statusType, value and uid are
            // written last, so the branches above only choose values.
            linkageCondition.setCondition(condition);
            linkageCondition.setDeviceId(device.getDeviceId());
            linkageCondition.setStatusType(conditionStatusType);
            linkageCondition.setValue(conditionValue);
            linkageCondition.setUid(device.getUid());
            // Type 30 keeps the empty authorised id its branch set; every other device type gets
            // the id chosen at the top, which is empty unless a lock rule or type 46 applied.
            if (deviceType != 30) {
                linkageCondition.setAuthorizedId(authorizeId);
            }
        } else {
            /**
             * device 为null的情况为非设备条件
             */
            if (device == null && linkageType == 35) {
                // A time condition gets linkageType 4, which decodes as 35. With exactly three
                // timing ints (week, hour, minute) the value packs the week with hour × 3600 +
                // minute × 60. Example: {255, 7, 30} packs week 255 with 27000. Any other count
                // uses week 0 and the current hour and minute.
                linkageCondition.setLinkageType(4);
                linkageCondition.setCondition(0);
                linkageCondition.setDeviceId("");
                linkageCondition.setUid("");
                linkageCondition.setAuthorizedId(authorizeId);
                if (timingsObject != null && timingsObject.length == TIMING_PARAM_SIZE) {
                    linkageCondition.setValue(getTimingConditionValue(timingsObject[TIMING_PARAM_WEK_INDEX],
                            timingsObject[TIMING_PARAM_HOUR_INDEX] * 3600 + timingsObject[TIMING_PARAM_MINUTE_INDEX] * 60));
                } else { //默认当前一天中经过的秒的时间
                    linkageCondition.setValue(getTimingConditionValue(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 + Calendar.getInstance().get(Calendar.MINUTE) * 60));
                }
                linkageCondition.setStatusType(0);
                linkageCondition.setUid("");
            } else if (linkageType == 37) {
                // linkageType 5 needs the JSON parameter, or an IllegalArgumentException is
                // thrown. Its "condition" is kept only when it is 5 or 6; anything else, including
                // the 0 optInt returns for a missing key, becomes 5. deviceId, uid and
                // authorizedId are copied, with optString supplying empty strings for missing
                // keys.
                linkageCondition.setLinkageType(5);
                if (timingJsonParam == null) {
                    throw new IllegalArgumentException("the param jsonobject for linkagecondition ep park  must not be null");
                }
                int conditionType = timingJsonParam.optInt("condition");
                linkageCondition.setCondition(conditionType != 5 && conditionType != 6 ? 5 : conditionType);
                linkageCondition.setDeviceId(timingJsonParam.optString("deviceId"));
                linkageCondition.setUid(timingJsonParam.optString("uid"));
                linkageCondition.setAuthorizedId(timingJsonParam.optString("authorizedId"));
                linkageCondition.setValue(value);
                linkageCondition.setStatusType(0);
            } else if (linkageType == 41 || linkageType == 42) {
                // Type 41 stores condition 11 and 42 stores 12 under linkageType 10, the pair
                // getConditionType and getMainConditionType decode back; the value is left unset.
                linkageCondition.setLinkageType(10);
                linkageCondition.setCondition(linkageType == 41 ? 11 : 12);
                linkageCondition.setDeviceId("");
                linkageCondition.setUid("");
                linkageCondition.setAuthorizedId("");
                linkageCondition.setStatusType(0);
            } else {
                // Any other condition type with no device is only logged; the caller still
                // receives a linkageType 0 condition carrying just priority and relation.
                MyLogger.commLog().e("getDefaultLinkageCondition1()-device is null.");
            }
        }
        return linkageCondition;
    }

    /**
     * 获取联动设备的默认条件值
     *
     * @param conditionDevice 条件设备，包含时间条件的设备为null
     * @param conditionType   条件类型
     * @param priority        优先级
     * @param relation        当前联动条件与其它联动条件的关系。
     * @param jsonObject      附加参数
     * @param timings         定时对应的参数
     * @return -
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device conditionDevice, int conditionType, int priority, String relation,
                                                                      JSONObject jsonObject, int... timings) {
        // Derives the value from getValueByConditionType before forwarding. Example: conditionType
        // 49 gives value 2, which the lock branch stores so the condition decodes back as 49
        // rather than 50.
        return getDefaultLinkageConditions(conditionDevice, getValueByConditionType(conditionType), conditionType, priority, relation, jsonObject, timings);
    }

    /**
     * 支持的联动类型
     *
     * @param familyId   家庭Id
     * @param filterFlag 查询设备时使用的标记
     * @return -
     */
    @Deprecated
    public static List<Integer> getSupportConditionTypes(String familyId, boolean filterFlag) {
        // Builds the family's offerable types from a fixed head (35, then 38/39 and 37 when
        // allowed) followed by types unlocked by device presence. The DAO is queried per device
        // type with filterFlag passed through, so one call makes many queries. Type-93 modules add
        // types through their sub types, collected once below.
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Integer> types = new ArrayList<>();
        types.add(35);
        if (Conf.isSupportLocationAutomation()) {
            types.add(38);
            types.add(39);
        }
        if ("zh".equals(PhoneUtil.getLocalLanguage(ViHomeApplication.getContext()))) {
            types.add(37);
        }
        // Sub types of every type-93 device found, repeats included; the checks below only test
        // membership.
        List<Device> sensorModules = deviceDao.getSupportMultiCondionDevices(familyId, filterFlag, 93);
        List<Integer> subTypes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(sensorModules)) {
            for (Device device : sensorModules) {
                subTypes.add(device.getSubDeviceType());
            }
        }
        List<Device> lockDevices = deviceDao.getSupportMultiCondionDevices(familyId, filterFlag, 21, 107, 125);
        if (!CollectionUtils.isEmpty(lockDevices)) {
            // The lock list is run through a ChainFilter with one lock rule before hasLockDevice
            // and hasDoorLock are worked out from it.
            new ChainFilter<Device>().addRule(new EmberHubLockFilter()).filter(lockDevices);
        }
        boolean hasLockDevice = false;
        boolean hasDoorLock = false;
        if (!CollectionUtils.isEmpty(lockDevices)) {
            hasLockDevice = true;
            for (int i = 0; i < lockDevices.size(); i++) {
                Device device = lockDevices.get(i);
                // 36 is offered only if some 107/125 device fails the ProductManager model check,
                // which mirrors the per-device rule in getSupportConditionTypesByDevice.
                if ((device.getDeviceType() == 107 || device.getDeviceType() == 125)
                        && !ProductManager.getInstance().isZenlavexC1Lock(device.getModel())) {
                    hasDoorLock = true;
                    break;
                }
            }
        }
        boolean hasDoorSensor = deviceDao.hasDevice(familyId, filterFlag, 46, 47, 48, 49);
        boolean hasDoorSensorModule = subTypes.contains(46) || subTypes.contains(47)
                || subTypes.contains(48) || subTypes.contains(49);
        boolean hasType26 = deviceDao.hasDevice(familyId, filterFlag, 26);
        List<Device> type30Devices = deviceDao.getSupportMultiCondionDevices(familyId, filterFlag, 30);
        if (!CollectionUtils.isEmpty(type30Devices)) {
            types.add(9);
            if (LibIntelligentSceneTool.hasAlloneSupportDoubleClick(type30Devices)) {
                types.add(32);
            }
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 67)) {
            types.add(28);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 65)) {
            types.add(29);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 66)) {
            types.add(30);
            types.add(31);
        }
        if (hasLockDevice) {
            types.add(1);
        }
        if (hasDoorLock) {
            types.add(36);
        }
        if (hasDoorSensor || hasDoorSensorModule) {
            types.add(3);
            types.add(4);
        }
        if (hasType26 || subTypes.contains(26)) {
            types.add(5);
        }
        if (subTypes.contains(95)) {
            types.add(21);
            types.add(22);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 18)) {
            types.add(19);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 22)) {
            types.add(8);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 23)) {
            types.add(7);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 55)) {
            types.add(10);
            types.add(11);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 27) || subTypes.contains(27)) {
            types.add(12);
            types.add(13);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 25) || subTypes.contains(25)) {
            types.add(14);
            types.add(15);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 54) || subTypes.contains(54)) {
            types.add(16);
            types.add(17);
        }
        // A type-93 module with sub type 56 offers both 18 and 23, while a plain type-56 device
        // offers only 18. This matches getConditionType, which returns 23 only for a type-93
        // device with value 0.
        boolean hasType56 = deviceDao.hasDevice(familyId, filterFlag, 56);
        if (subTypes.contains(56)) {
            types.add(18);
            types.add(23);
        } else if (hasType56) {
            types.add(18);
        }
        if (subTypes.contains(96)) {
            types.add(24);
            types.add(25);
        }
        if (subTypes.contains(-1)) {
            types.add(26);
            types.add(27);
        }
        if (deviceDao.hasDevice(familyId, filterFlag, 108)) {
            types.add(33);
            types.add(34);
        }
        return types;
    }

    /**
     * 根据定时转换成定时条件的值
     *
     * @param timing 定时
     * @return -
     */
    public static int getTimingConditionValue(Timing timing) {
        // A null timing gives 0. Otherwise the week is packed with hour × 3600 + minute × 60, so
        // 23:59 gives 86340 seconds.
        if (timing == null) {
            return 0;
        }
        return getTimingConditionValue(timing.getWeek(), timing.getHour() * 3600 + timing.getMinute() * 60);
    }

    /**
     * Forwards with a null JSON parameter, so condition types 37, 38 and 39 cannot be built
     * through this overload.
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device conditionDevice, int value, int conditionType, int priority,
                                                                      String relation, int... timings) {
        return getDefaultLinkageConditions(conditionDevice, value, conditionType, priority, relation, null, timings);
    }

    /**
     * Decodes against the caller's device without a DAO lookup, and with useNew false.
     */
    public static int getConditionType(LinkageCondition condition, Device device) {
        return getConditionType(condition, device, false);
    }

    /**
     * 获取联动设备的默认条件列表，包含默认的时间条件
     *
     * @param conditionDevice 条件设备
     * @param value           条件值
     * @param conditionType   条件类型
     * @param priority        优先级
     * @param relation        当前联动条件与其它联动条件的关系。
     * @param jsonObject      附加参数
     * @param timings         定时对应的参数
     * @return -
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device conditionDevice, int value, int conditionType, int priority,
                                                                      String relation, JSONObject jsonObject, int... timings) {
        // Assembles the full default list in this order: the main condition built with btnKeyAct
        // -1, its sub conditions for type 66, the parsed location conditions for types 38 and 39,
        // and finally the three default time conditions. The value argument goes in as btnKeyNo,
        // so -1 still selects the builder's own defaults.
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        LinkageCondition linkageCondition = getDefaultLinkageCondition(conditionDevice, value, -1, conditionType, priority,
                relation, jsonObject, timings);
        if (linkageCondition != null) {
            linkageConditions.add(linkageCondition);
            // Type 66 needs its sub condition in the flat list as well; if the builder attached
            // none, an error is logged and the list continues without it.
            if (conditionType == 66) {
                List<LinkageCondition> subLinkageConditions = linkageCondition.getSubLinkageConditions();
                if (!CollectionUtils.isEmpty(subLinkageConditions)) {
                    linkageConditions.addAll(subLinkageConditions);
                } else {
                    MyLogger.hlog()
                            .e("\u591a\u529f\u80fd\u63a7\u5236\u76d2\u7f3a\u5c11\u4e00\u4e2a\u5927\u4e0e2\u7684\u6761\u4ef6");
                }
            }
        } else {
            MyLogger.kLog().w("linkageCondition1 is null.");
        }
        // Types 38 and 39 read their conditions from the JSON parameter's "jsonData" array, so
        // that parameter must be supplied for them.
        if (conditionType == 38 || conditionType == 39) {
            linkageConditions.addAll(getLocationLinkageCondition(conditionType, jsonObject));
        }
        linkageConditions.addAll(getDefaultTimeLinkageConditions());
        return linkageConditions;
    }

    /**
     * 获取联动条件类型
     *
     * @param condition 联动条件
     * @param device    条件设备
     * @param useNew    true表示未识别时返回-1
     * @return -
     */
    public static int getConditionType(LinkageCondition condition, Device device, boolean useNew) {
        // The result for anything undecodable is -1 when useNew is true, otherwise 6. Linkage
        // types 4, 5, 6/7 and 10 decode from the condition alone. Types 0 and 3 need the device
        // and return early from the matching branch. For a type-93 device the sub type is used in
        // place of the device type, so a module with sub type 26 decodes like a type-26 device.
        int conditionType = useNew ? -1 : 6;
        if (condition != null) {
            int linkageType = condition.getLinkageType();
            int value = condition.getValue();
            if (linkageType == 4) {
                conditionType = 35;
            } else if (linkageType == 5) {
                conditionType = 37;
            } else if (linkageType == 6 || linkageType == 7) {
                int conditionValue = condition.getCondition();
                conditionType = conditionValue == 7 || conditionValue == 9 ? 38 : 39;
            } else if (linkageType == 10) {
                conditionType = condition.getCondition() == 11 ? 41 : 42;
            } else if (linkageType == 0 || linkageType == 3) {
                if (device != null) {
                    int deviceType = device.getDeviceType();
                    if (deviceType == 93) {
                        deviceType = device.getSubDeviceType();
                    }
                    if (deviceType == 21 || deviceType == 130) {
                        return 1;
                    } else if (deviceType == 107 || deviceType == 125) {
                        // A lock statusType other than 1 is matched against the getLockStatusType
                        // encodings, with the shared 49/50 code split by value (1 gives 50, 2
                        // gives 49, other values the default). With statusType 1 the value must be
                        // 0, and the authorised id decides: empty gives 47, "-100" gives 46,
                        // anything else 1.
                        int statusType = condition.getStatusType();
                        if (statusType != 1) {
                            if (getLockStatusType(36) == statusType) {
                                return 36;
                            }
                            if (getLockStatusType(46) == statusType) {
                                return 46;
                            }
                            if (getLockStatusType(47) == statusType) {
                                return 47;
                            }
                            if (getLockStatusType(48) == statusType) {
                                return 48;
                            }
                            if (getLockStatusType(49) == statusType) {
                                if (value == 1) {
                                    return 50;
                                }
                                if (value == 2) {
                                    return 49;
                                }
                            }
                            return conditionType;
                        }
                        if (value != 0) {
                            return conditionType;
                        }
                        String authorizedId = condition.getAuthorizedId();
                        if (TextUtils.isEmpty(authorizedId)) {
                            return 47;
                        }
                        if (DEFAULT_DOOR_OPEN_INSIDE_AUTHORIZEID.equals(authorizedId)) {
                            return 46;
                        }
                        return 1;
                    } else if (deviceType == 46 || deviceType == 47 || deviceType == 48 || deviceType == 49) {
                        // Door sensors return 4 for value 0 and 3 otherwise, the inverse of
                        // getValueByConditionType's defaults (3 → 1, 4 → 0); the paired sensor
                        // types below follow the same pattern.
                        return value == 0 ? 4 : 3;
                    } else if (deviceType == 26) {
                        return 5;
                    } else if (deviceType == 22) {
                        return 8;
                    } else if (deviceType == 23) {
                        return 7;
                    } else if (deviceType == 18) {
                        return 19;
                    } else if (deviceType == 55) {
                        return value == 0 ? 11 : 10;
                    } else if (deviceType == 27) {
                        return value == 0 ? 13 : 12;
                    } else if (deviceType == 25) {
                        return value == 0 ? 15 : 14;
                    } else if (deviceType == 54) {
                        return value == 0 ? 17 : 16;
                    } else if (deviceType == 56) {
                        // Uses the real device type, not the substituted sub type, so value 0
                        // gives 23 only for a type-93 module; a plain type-56 device always gives
                        // 18.
                        return device.getDeviceType() == 93 && value == 0 ? 23 : 18;
                    } else if (deviceType == 95) {
                        return value == 0 ? 22 : 21;
                    } else if (deviceType == 96) {
                        return value == 0 ? 25 : 24;
                    } else if (deviceType == 65) {
                        return 29;
                    } else if (deviceType == 66) {
                        return value == 0 ? 31 : 30;
                    } else if (deviceType == 67) {
                        return 28;
                    } else if (deviceType == 30) {
                        // Type 30 reads only the key action: 1 gives 32 and anything else 9,
                        // matching the button branch in getDefaultLinkageCondition.
                        return condition.getKeyAction() == 1 ? 32 : 9;
                    } else if (deviceType == 108 || deviceType == 141) {
                        // For 108/141, statusType 3 and 4 give 8 and 7 when the ProductManager
                        // check matches and 33 and 34 otherwise; statusType 1 gives 43 for value 0
                        // and 44 otherwise. Any other statusType gives the default.
                        int statusType = condition.getStatusType();
                        if (3 == statusType) {
                            return ProductManager.getInstance().isXinFengJiNuo(device) ? 8 : 33;
                        }
                        if (4 == statusType) {
                            return ProductManager.getInstance().isXinFengJiNuo(device) ? 7 : 34;
                        }
                        if (1 == statusType) {
                            return value == 0 ? 43 : 44;
                        }
                        return conditionType;
                    } else if (deviceType == -1) {
                        return value == 0 ? 26 : 27;
                    } else if (deviceType == 114 || deviceType == 129) {
                        // For 114/129 statusType alone decides: 1 gives 8, 2 gives 7, 3 gives 33,
                        // 4 gives 34, anything else the default.
                        int statusType = condition.getStatusType();
                        if (1 == statusType) {
                            return 8;
                        }
                        if (2 == statusType) {
                            return 7;
                        }
                        if (3 == statusType) {
                            return 33;
                        }
                        if (4 == statusType) {
                            return 34;
                        }
                        return conditionType;
                    } else if (deviceType == 118) {
                        int conditionValue = condition.getCondition();
                        // Type 118 ignores value and status: condition 3 gives 64, 4 gives 65, any
                        // other condition 66.
                        return conditionValue == 3 ? 64 : conditionValue == 4 ? 65 : 66;
                    } else if (DeviceUtil.isCurtain(deviceType)) {
                        // Same reversed rule as the builder. Example: a type-3 curtain with
                        // condition 4 gives 43, and with condition 1 gives 44.
                        boolean reversed = (3 == deviceType || 109 == deviceType)
                                || (deviceType == 73 && ProductManager.isAllonOrRfHubDevice(device));
                        int conditionValue = condition.getCondition();
                        if (reversed ? conditionValue == 4 : conditionValue == 3) {
                            return 43;
                        }
                        return 44;
                    } else if (deviceType == 112 || (deviceType == 36 && !ProductManager.isVrvAc(device))) {
                        // Value 0 gives 44 and anything else 43, inverting the 43 → 1 and 44 → 0
                        // values the builder stores for these devices.
                        return value == 0 ? 44 : 43;
                    } else if (deviceType == 142) {
                        int statusType = condition.getStatusType();
                        // Status types 3 and 2 give 8 and 7, and status type 1 (43/44) is decoded
                        // at every priority level.
                        if (condition.getPriorityLevel() == 0) {
                            if (3 == statusType) {
                                return 8;
                            }
                            if (2 == statusType) {
                                return 7;
                            }
                            if (1 == statusType) {
                                return value == 0 ? 43 : 44;
                            }
                            return conditionType;
                        }
                        if (3 == statusType) {
                            return 8;
                        }
                        if (2 == statusType) {
                            return 7;
                        }
                        if (1 == statusType) {
                            return value == 0 ? 43 : 44;
                        }
                        return conditionType;
                    } else if (deviceType == 144) {
                        // Type 144 reads only the value; values other than 2 and 5 give the
                        // default.
                        if (value == 2) {
                            return 68;
                        }
                        if (value == 5) {
                            return 67;
                        }
                        return conditionType;
                    } else if (isStatusConditionDevice(device)) {
                        return value == 0 ? 43 : 44;
                    }
                    return conditionType;
                } else {
                    MyLogger.kLog()
                            .w("\u89e6\u53d1\u8054\u52a8\u7684\u8bbe\u5907\u4e0d\u5b58\u5728\u3002linkageCondition:"
                            + condition);
                }
            }
        }
        return conditionType;
    }

    /**
     * 获取联动条件的默认值
     *
     * @param linkageType   联动类型
     * @param condition     联动条件值
     * @param deviceId      场景关联的设备id 可能为null
     * @param uid           设备的uid
     * @param statusType    状态类型
     * @param value         值
     * @param authorization 授权id
     * @return -
     */
    public static LinkageCondition getDefaultLinkageConditionByParams(int linkageType, int condition, String deviceId,
                                                                      String uid, int statusType, int value, String authorization) {
        // Same as the six-argument builder, plus the uid.
        LinkageCondition linkageCondition = getDefaultLinkageConditionByParams(linkageType, condition, deviceId, statusType, value, authorization);
        linkageCondition.setUid(uid);
        return linkageCondition;
    }

    /**
     * 获取联动类型对应的默认值
     *
     * @param linkageConditionType 联动条件类型
     * @return -
     */
    private static int getValueByConditionType(int linkageConditionType) {
        // Default value per condition type, passed as btnKeyNo by getDefaultLinkageConditions.
        // Paired types get 0 for one side and 1 for the other, matching how getConditionType
        // decodes them. -1 means no default; getDefaultLinkageCondition then uses its own literals
        // for some types and stores -1 for the rest. Example: type 9 gives -1, and its button
        // branch overwrites the value with 0.
        int value;
        switch (linkageConditionType) {
            case 1:
            case 4:
            case 11:
            case 13:
            case 15:
            case 17:
            case 22:
            case 23:
            case 25:
            case 26:
            case 31:
            case 43:
            case 46:
            case 47:
                value = 0;
                break;
            case 3:
            case 5:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 21:
            case 24:
            case 27:
            case 29:
            case 30:
            case 36:
            case 44:
            case 48:
            case 50:
                value = 1;
                break;
            case 7:
                value = 90;
                break;
            case 8:
                value = 30;
                break;
            case 19:
            case 20:
                value = 3;
                break;
            case 33:
                value = 75;
                break;
            case 34:
                value = 1000;
                break;
            case 49:
                value = 2;
                break;
            default:
                value = -1;
                break;
        }
        return value;
    }

    /**
     * 条件是否需要选择值。
     *
     * @param conditionType 当前条件的子类型.
     * @return -
     * @see SceneLinkageTool#getConditionType(LinkageCondition)
     */
    public static boolean isConditionNeedSelectValue(int conditionType) {
        // These are the five types whose defaults from getValueByConditionType are numeric
        // thresholds: 75 for 33, 1000 for 34, 30 for 8, 90 for 7 and 3 for 19.
        return conditionType == 33
                || conditionType == 34
                || conditionType == 8
                || conditionType == 7
                || conditionType == 19;
    }
}
