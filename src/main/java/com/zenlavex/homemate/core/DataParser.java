/*
 * Turns JSON arrays and objects into the app's business objects: devices, rooms, scenes, timings,
 * linkages, accounts, messages and similar. It reads with org.json and maps with Gson or the app's
 * Json helper. parseDataByType is the central dispatcher: it takes a table-type string and a
 * records array, routes them to one of the list parsers, and several of those copy a
 * caller-supplied uid onto rows. The list parsers come in three styles: bare Gson calls that let a
 * parse error or a null array reach the caller, guarded calls that fall back to an empty list, and
 * hand-written org.json loops that stop at the first bad element and keep what they had built. The
 * class holds no fields; it reads outside state only through DeviceModelCache, FamilyCache,
 * UserCache, ProductManager and the application context. The hand-built parsers share
 * parseUpdateTime to get update times in milliseconds.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppService;
import com.zenlavex.homemate.bo.AppServiceLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationDay;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;
import com.zenlavex.homemate.bo.ControllerData;
import com.zenlavex.homemate.bo.ControllerPowerData;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.DayStatus;
import com.zenlavex.homemate.bo.DeleteLinkageFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceBrand;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;
import com.zenlavex.homemate.bo.DistributionBoxData;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyInvite;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Greeting;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.MessageType;
import com.zenlavex.homemate.bo.MonthStatus;
import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.bo.QueryNotificationData;
import com.zenlavex.homemate.bo.RealTimeStatus;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.bo.SensorEvent;
import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.bo.StandardIr;
import com.zenlavex.homemate.bo.StandardIrDevice;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.bo.ThirdAccount;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.bo.authority.Authority;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.bo.authority.SceneAuthority;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;
import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.bo.energy.EnergyUpload;
import com.zenlavex.homemate.bo.energy.EnergyUploadDay;
import com.zenlavex.homemate.bo.energy.EnergyUploadMonth;
import com.zenlavex.homemate.bo.energy.EnergyUploadWeek;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.group.GroupMemberDeleteReturn;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.model.danale.DanaleAccessTokenUserNameBean;
import com.zenlavex.homemate.model.danale.ShareAccoutBean;
import com.zenlavex.homemate.model.device.music.Song;
import com.zenlavex.homemate.model.family.AuthorityNew;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.sharedPreferences.DeviceModelCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据解析工具类。
 *
 */
public class DataParser {

    /**
     * 解析设备状态列表
     *
     * @param jsonArray json数据
     * @return
     */
    public static List<DeviceStatus> parseDeviceStatusList(JSONArray jsonArray) {
        // Gson needs the full generic type from DeviceStatusListToken because List<DeviceStatus>
        // is erased at runtime. jsonArray must be non-null, since toString is called on it before
        // anything else. JSON that does not fit DeviceStatus throws JsonSyntaxException straight
        // to the caller. An empty array gives an empty list and no log lines.
        List<DeviceStatus> deviceStatuses = new Gson().fromJson(jsonArray.toString(), new DeviceStatusListToken().getType());
        // The loop only writes each status to the debug log; it does not change or filter the
        // list.
        if (CollectionUtils.isNotEmpty(deviceStatuses)) {
            for (DeviceStatus deviceStatus : deviceStatuses) {
                MyLogger.kLog().d(deviceStatus);
            }
        }
        return deviceStatuses;
    }

    /**
     * Reached through parseDataByType for the "deviceBrand" type; like the other bare Gson parsers
     * it lets a parse error propagate.
     */
    private static List<DeviceBrand> parseDeviceBrandList(JSONArray jsonArray) {
        return new Gson().fromJson(jsonArray.toString(), new DeviceBrandListType().getType());
    }

    /**
     * Rows come back exactly as Gson maps them. The "device" branch of parseDataByType fills a
     * missing uid afterwards; the cached-model override is applied only in parseDevice and
     * parseDevicesAny.
     */
    public static List<Device> parseDeviceList(JSONArray jsonArray) {
        return new Gson().fromJson(jsonArray.toString(), new DeviceListType().getType());
    }

    /**
     * 解析红外 列表
     *
     * @param jsonArray
     */
    private static List<DeviceIr> parseDeviceIrList(JSONArray jsonArray) {
        // DeviceIr rows parsed here keep whatever uid their JSON carries, whereas parseDeviceIr
        // overwrites uid with its argument.
        return new Gson().fromJson(jsonArray.toString(), new DeviceIrListToken().getType());
    }

    /**
     * Plain mapping with no post-processing; a null array or a JSON shape that does not fit throws
     * to the caller.
     */
    public static List<DistributionBoxCacheData> parseDistributionBoxCacheList(JSONArray jsonArray) {
        return new Gson().fromJson(jsonArray.toString(), new DistributionBoxCacheListType().getType());
    }

    /**
     * 解析消息推送 列表
     *
     * @param jsonArray
     */
    private static List<MessagePush> parseMessagePushList(JSONArray jsonArray) {
        // Used by parseDataByType for "messagePush" rows; the single-object counterpart
        // parseMessagePush instead reads a nested "messagePush" field.
        return new Gson().fromJson(jsonArray.toString(), new MessagePushListToken().getType());
    }

    /**
     * 解析门锁和账号绑定关系列表
     *
     * @param jsonArray
     */
    public static List<DoorUserBind> parseDoorUserBindList(JSONArray jsonArray) {
        // A null array gives a fresh empty list rather than null, so callers can iterate without a
        // null check. The same empty list is returned when the Json helper throws, after the error
        // is logged through hlog.
        if (jsonArray == null) {
            return new ArrayList<>(0);
        }
        try {
            // The Json helper takes the element type as the array class DoorUserBind[].class
            // instead of a Gson type token.
            return Json.get().toList(jsonArray.toString(), DoorUserBind[].class);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return new ArrayList<>(0);
    }

    /**
     * 解析 标准红外设备 列表
     *
     * @param jsonArray
     */
    private static List<StandardIrDevice> parseStandardIrDeviceList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "standardIrDevice"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new StandardIrDeviceListToken().getType());
    }

    /**
     * 解析 用户密码和门锁的绑定关系(好友设置里面) 列表
     *
     * @param jsonArray
     */
    public static List<DoorUserData> parseDoorUserDataList(JSONArray jsonArray) {
        // Mapping errors propagate as in the other bare Gson parsers; afterwards every row is
        // logged individually.
        List<DoorUserData> doorUserDataList = new Gson().fromJson(jsonArray.toString(), new DoorUserDataListType().getType());
        if (CollectionUtils.isNotEmpty(doorUserDataList)) {
            for (DoorUserData doorUserData : doorUserDataList) {
                MyLogger.kLog().d(doorUserData);
            }
        } else {
            MyLogger.kLog().d(doorUserDataList);
        }
        return doorUserDataList;
    }

    /**
     * 解析 标准红外 列表
     *
     * @param jsonArray
     */
    private static List<StandardIr> parseStandardIrList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "standardIr"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new StandardIrListToken().getType());
    }

    /**
     * 解析 多路盾 每天的用电量 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<EnergyUploadDay> parseEnergyUploadDayList(JSONArray jsonArray) {
        // Each energy aggregation period (total, day, week, month) has its own row class and list
        // type. This variant maps per-day rows, and a malformed array throws to the caller.
        return new Gson().fromJson(jsonArray.toString(), new EnergyUploadDayListType().getType());
    }

    /**
     * 解析用户网关绑定关系列表
     *
     * @param jsonArray
     */
    private static List<UserGatewayBind> parseUserGatewayBindList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "userGatewayBind"; the single-object form is
        // parseUserGatewayBind, which catches its own errors.
        return new Gson().fromJson(jsonArray.toString(), new UserGatewayBindListToken().getType());
    }

    /**
     * 解析 多路盾 每月的用电量 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<EnergyUploadMonth> parseEnergyUploadMonthList(JSONArray jsonArray) {
        // Per-month counterpart of parseEnergyUploadDayList; same error behaviour.
        return new Gson().fromJson(jsonArray.toString(), new EnergyUploadMonthListType().getType());
    }

    /**
     * 解析 多路盾 每周的用电量 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<EnergyUploadWeek> parseEnergyUploadWeekList(JSONArray jsonArray) {
        // Per-week counterpart of parseEnergyUploadDayList; same error behaviour.
        return new Gson().fromJson(jsonArray.toString(), new EnergyUploadWeekListType().getType());
    }

    /**
     * 解析 多路盾 用电量 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<EnergyUpload> parseEnergyUploadList(JSONArray jsonArray) {
        // Ungrouped energy rows, used by parseDataByType for "energyUpload".
        return new Gson().fromJson(jsonArray.toString(), new EnergyUploadListType().getType());
    }

    public static List<String> parseUserIdList(JSONArray jsonArray) {
        // Only the "userId" field of each element is read, as a string. An element without it
        // contributes an empty string from optString rather than being skipped.
        List<String> userIdList = new ArrayList<String>();
        // jsonArray must be non-null; its length is read once before the loop.
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = jsonObject.optString("userId");
                userIdList.add(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return userIdList;
    }

    /**
     * 解析添加成员邀请表 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<FamilyInvite> parseFamilyInviteList(JSONArray jsonArray) {
        // Plain Gson mapping of invite rows; parseDataByType uses it for "familyInvite".
        return new Gson().fromJson(jsonArray.toString(), new FamilyInviteListToken().getType());
    }

    /**
     * 解析家庭列表
     *
     * @param jsonArray
     * @return
     */
    public static List<Family> parseFamilyList(JSONArray jsonArray) {
        // Plain Gson mapping of family rows; the single family nested in a response is read by
        // parseFamily instead.
        return new Gson().fromJson(jsonArray.toString(), new FamilyListToken().getType());
    }

    /**
     * 解析授权设备列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AuthorityDevice> parseAuthorityDeviceList(JSONArray jsonArray) {
        // Rows are returned as mapped. parseCheckedAuthorityDeviceList uses a different list type
        // and also copies objId into deviceId or groupId.
        return new Gson().fromJson(jsonArray.toString(), new AuthorityDeviceListToken().getType());
    }

    /**
     * 解析授权房间列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AuthorityRoom> parseAuthorityRoomList(JSONArray jsonArray) {
        // Plain mapping of room authority rows; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new AuthorityRoomListToken().getType());
    }

    /**
     * 解析授权情景列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AuthorityScene> parseAuthoritySceneList(JSONArray jsonArray) {
        // Plain mapping of scene authority rows; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new AuthoritySceneListToken().getType());
    }

    /**
     * 解析成员列表
     *
     * @param jsonArray
     * @return
     */
    public static List<FamilyMember> parseFamilyMemberList(JSONArray jsonArray) {
        // Plain mapping of member rows, used by parseDataByType for "familyMember".
        return new Gson().fromJson(jsonArray.toString(), new FamilyMemberListToken().getType());
    }

    /**
     * 解析常用模式列表
     *
     * @param jsonArray
     * @return
     */
    public static List<FrequentlyMode> parseFrequentlyModeList(JSONArray jsonArray) {
        // The single-object form is parseFrequentlyMode; both are plain Gson mappings.
        return new Gson().fromJson(jsonArray.toString(), new FrequentlyModeListToken().getType());
    }

    /**
     * 解析组成员删除返回列表
     *
     * @param jsonArray
     * @return
     */
    public static List<GroupMemberDeleteReturn> parseGroupMemberDeleteReturnList(JSONArray jsonArray) {
        // A null or empty array returns null, not an empty list, so callers must check for null.
        // The other hand-written loops that open with this same test follow the same
        // null-versus-list rule.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<GroupMemberDeleteReturn> groupMemberDeleteReturnList = new ArrayList<GroupMemberDeleteReturn>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    GroupMemberDeleteReturn groupMemberDeleteReturn = new GroupMemberDeleteReturn();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String groupMemberId = jsonObject.optString("groupMemberId");
                    // status stays 0 when the key is absent. has() is also true for an explicit
                    // JSON null, and optInt then falls back to 0, so both cases give 0.
                    int status = 0;
                    if (jsonObject.has("status")) {
                        status = jsonObject.optInt("status");
                    }
                    groupMemberDeleteReturn.setGroupMemberId(groupMemberId);
                    groupMemberDeleteReturn.setStatus(status);
                    groupMemberDeleteReturnList.add(groupMemberDeleteReturn);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return groupMemberDeleteReturnList;
        }
        return null;
    }

    /**
     * 解析组成员列表
     *
     * @param jsonArray
     * @return
     */
    public static List<GroupMember> parseGroupMemberList(JSONArray jsonArray) {
        List<GroupMember> groupMemberList;
        try {
            // The toString call sits inside the try, so a null array's NullPointerException is
            // caught along with Gson errors. Any failure is logged and replaced by an empty raw
            // ArrayList.
            groupMemberList = new Gson().fromJson(jsonArray.toString(), new GroupMemberListType().getType());
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            groupMemberList = new ArrayList();
        }
        return groupMemberList;
    }

    /**
     * 解析设备组列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DeviceGroup> parseDeviceGroupList(JSONArray jsonArray) {
        List<DeviceGroup> deviceGroupList;
        try {
            // Same guarded pattern as parseGroupMemberList: any exception, including a null array,
            // becomes an empty list after logging.
            deviceGroupList = new Gson().fromJson(jsonArray.toString(), new DeviceGroupListType().getType());
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            deviceGroupList = new ArrayList();
        }
        return deviceGroupList;
    }

    /**
     * 解析 KKDevice 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<KKDevice> parseKKDeviceList(JSONArray jsonArray) {
        // Plain Gson mapping into KKDevice rows; parse errors reach the caller.
        return new Gson().fromJson(jsonArray.toString(), new KKDeviceListType().getType());
    }

    /**
     * 解析 KKIr 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<KKIr> parseKKIrList(JSONArray jsonArray) {
        // Plain Gson mapping into KKIr rows; parse errors reach the caller.
        return new Gson().fromJson(jsonArray.toString(), new KKIrListType().getType());
    }

    /**
     * 解析删除失败的联动列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DeleteLinkageFail> parseDeleteLinkageFailList(JSONArray jsonArray) {
        // Null or empty input returns null. For each element, uid is read as a string (empty when
        // absent) and status with optInt, so a missing or non-numeric status becomes 0.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<DeleteLinkageFail> deleteLinkageFailList = new ArrayList<DeleteLinkageFail>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DeleteLinkageFail deleteLinkageFail = new DeleteLinkageFail();
                    String uid = jsonObject.optString("uid");
                    int status = jsonObject.optInt("status");
                    deleteLinkageFail.setUid(uid);
                    deleteLinkageFail.setStatus(status);
                    deleteLinkageFailList.add(deleteLinkageFail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return deleteLinkageFailList;
        }
        return null;
    }

    /**
     * 将json数据解析成多个字符串
     *
     * @param jsonArray
     * @return
     */
    public static List<String> parseStringList(JSONArray jsonArray) {
        // Each element goes through getString, which returns the text form of any value. For
        // example, [1,"x"] gives ["1","x"]. Null or empty input returns null.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> linkageIdList = new ArrayList<String>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    String linkageId = jsonArray.getString(i);
                    linkageIdList.add(linkageId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return linkageIdList;
        }
        return null;
    }

    /**
     * 解析Message Common列表
     *
     * @param jsonArray
     * @return
     */
    public static List<MessageCommon> parseMessageCommonList(JSONArray jsonArray) {
        return new Gson().fromJson(jsonArray.toString(), new MessageCommonListToken().getType());
    }

    /**
     * 解析消息类型列表
     *
     * @param jsonArray
     * @return
     */
    public static List<MessageType> parseMessageTypeList(JSONArray jsonArray) {
        // Same null and error handling as parseDoorUserBindList: null input or any exception from
        // the Json helper gives an empty list, never null.
        if (jsonArray == null) {
            return new ArrayList<>(0);
        }
        try {
            return Json.get().toList(jsonArray.toString(), MessageType[].class);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return new ArrayList<>(0);
    }

    /**
     * 根据数据类型解析数据。
     *
     * @param type    数据类型
     * @param records 数据结果集
     * @return 列表对象
     * @throws JSONException
     */
    public static List<?> parseDataByType(Context context, String uid, String type, JSONArray records) throws JSONException {
        // list stays null when type is empty, when records is null or empty, or when no branch
        // matches the type. A null result therefore does not tell these cases apart.
        List<?> list = null;
        // 如果数据类型为空或记录为空记录数不大于0，则返回
        if (!StringUtil.isEmpty(type) && records != null && records.length() > 0) {
            // Each type string is matched with equals, so matching is exact and case-sensitive.
            if (type.equals("account")) {
                list = parseAccountList(records);
            } else if (type.equals("authorityNew")) {
                list = parseAuthorityNewList(records);
            } else if (type.equals("authority")) {
                list = parseAuthorityList(records);
            } else if (type.equals("deviceStatus")) {
                // For device status rows the caller's uid is only a default. A row whose own uid
                // is empty receives it, while rows naming a uid keep theirs; with uid empty
                // nothing is filled.
                List<DeviceStatus> deviceStatusList = parseDeviceStatusList(records);
                list = deviceStatusList;
                if (!TextUtils.isEmpty(uid)) {
                    for (DeviceStatus deviceStatus : deviceStatusList) {
                        if (TextUtils.isEmpty(deviceStatus.getUid())) {
                            deviceStatus.setUid(uid);
                        }
                    }
                }
            } else if (type.equals("deviceJoinIn")) {
                list = parseDeviceJoinInList(uid, records);
            } else if (type.equals("device")) {
                // Device rows use the same default-uid rule. The per-device log line sits inside
                // the uid check, so with an empty uid nothing is logged. The cached-model override
                // from parseDevice is not applied on this path.
                List<Device> deviceList = parseDeviceList(records);
                list = deviceList;
                if (!TextUtils.isEmpty(uid)) {
                    for (Device device : deviceList) {
                        if (TextUtils.isEmpty(device.getUid())) {
                            device.setUid(uid);
                        }
                        MyLogger.kLog().d(device);
                    }
                }
            } else if (type.equals("floor")) {
                list = parseFloorList(uid, records);
            } else if (type.equals("room")) {
                list = parseRoomList(uid, records);
                // The raw records are logged only after parseRoomList returns, so a Gson error
                // there escapes before this line runs.
                MyLogger.llog().d("ParseData RoomList:" + records);
            } else if (type.equals("scene")) {
                list = parseSceneList(uid, records);
            } else if (type.equals("sceneBind")) {
                list = parseSceneBindList(records);
            } else if (type.equals("remoteBind")) {
                list = parseRemoteBindList(records);
            } else if (type.equals("standardIrDevice")) {
                list = parseStandardIrDeviceList(records);
            } else if (type.equals("deviceIr")) {
                list = parseDeviceIrList(records);
            } else if (type.equals("standardIr")) {
                list = parseStandardIrList(records);
            } else if (type.equals("timing")) {
                // Timing rows go through parseTimingListWithUid. Unlike the device branches, it
                // overwrites every row's uid whenever uid is non-empty.
                list = parseTimingListWithUid(uid, records);
            } else if (type.equals("cameraInfo")) {
                list = parseCameraInfoList(uid, records);
            } else if (type.equals("gateway")) {
                list = parseGatewayList(uid, records);
            } else if (type.equals("userGatewayBind")) {
                list = parseUserGatewayBindList(records);
            } else if (type.equals("message")) {
                list = parseMessageList(records);
            } else if (type.equals("messageCommon")) {
                list = parseMessageCommonList(records);
            } else if (type.equals("messagePush")) {
                list = parseMessagePushList(records);
            } else if (type.equals("linkage")) {
                // Linkages are parsed element by element, so a non-object element ends the list
                // early instead of failing the whole call.
                list = parseLinkageList(uid, records);
            } else if (type.equals("linkageCondition")) {
                // An empty linkageId is passed, so condition rows whose linkageId is missing or
                // null get an empty string inserted, while rows that carry their own linkageId
                // keep it.
                list = parseLinkageConditionList(uid, "", records);
            } else if (type.equals("linkageOutput")) {
                // Output rows are also given an empty linkageId; parseLinkageOutput writes it into
                // the row only when StringUtil.isEmpty reports it non-empty.
                list = parseLinkageOutputList(uid, "", records);
            } else if (type.equals("frequentlyMode")) {
                list = parseFrequentlyModeList(records);
            } else if (type.equals("countdown")) {
                list = parseCountdownList(records);
            } else if (type.equals("authorizedUnlock")) {
                list = parseAuthUnlockDataList(records);
            } else if (type.equals("doorUser")) {
                list = parseDoorUserDataList(records);
            } else if (type.equals("dStatus")) {
                list = parseDayStatusList(records);
            } else if (type.equals("mStatus")) {
                list = parseMonthStatusList(records);
            } else if (type.equals("rStatus")) {
                list = parseRealTimeStatusList(records);
            } else if (type.equals("security")) {
                // parseSecurityList takes (records, uid), the reverse order of the other uid-aware
                // parsers, and sets uid on every row even when uid is empty.
                list = parseSecurityList(records, uid);
            } else if (type.equals("thirdAccount")) {
                // Third-party account rows get the uid only when their own is empty; see
                // parseThirdAccount.
                list = parseThirdAccountList(uid, records);
            } else if (type.equals("kkDevice")) {
                list = parseKKDeviceList(records);
            } else if (type.equals("kkIr")) {
                list = parseKKIrList(records);
            } else if (type.equals("channelCollection")) {
                list = parseChannelCollectionList(records);
            } else if (type.equals("energyUpload")) {
                list = parseEnergyUploadList(records);
            } else if (type.equals("energyUploadDay")) {
                list = parseEnergyUploadDayList(records);
            } else if (type.equals("energyUploadWeek")) {
                list = parseEnergyUploadWeekList(records);
            } else if (type.equals("energyUploadMonth")) {
                list = parseEnergyUploadMonthList(records);
            } else if (type.equals("timingGroup")) {
                // Like timings, timing groups have their uid overwritten whenever uid is
                // non-empty.
                list = parseTimingGroupList(uid, records);
            } else if (type.equals("specialTimingGroup")) {
                list = parseSpecialTimingGroupList(uid, records);
            } else if (type.equals("deviceSetting")) {
                list = parseDeviceSettingList(records);
            } else if (type.equals("statusRecord")) {
                list = parseStatusRecordList(records);
            } else if (type.equals("securityWarning")) {
                list = parseSecurityWarningList(records);
            } else if (type.equals("warningMember")) {
                list = parseWarningMemberList(records);
            } else if (type.equals("sensorDataDay")) {
                // The sensorDataDay, sensorDataWeek and sensorDataMonth types map to
                // AvgConcentration rows per day, week and month; sensorDataLast maps to SensorData
                // rows.
                list = parseAvgConcentrationDayList(records);
            } else if (type.equals("sensorDataWeek")) {
                list = parseAvgConcentrationWeekList(records);
            } else if (type.equals("sensorDataMonth")) {
                list = parseAvgConcentrationMonthList(records);
            } else if (type.equals("sensorEvent")) {
                list = parseSensorEventList(records);
            } else if (type.equals("sensorDataLast")) {
                list = parseSensorDataList(records);
            } else if (type.equals("family")) {
                list = parseFamilyList(records);
            } else if (type.equals("familyInvite")) {
                list = parseFamilyInviteList(records);
            } else if (type.equals("familyMember")) {
                list = parseFamilyMemberList(records);
            } else if (type.equals("deviceBrand")) {
                list = parseDeviceBrandList(records);
            } else if (type.equals("doorUserBind")) {
                // doorUserBind and messageType go through the Json-helper parsers, which turn null
                // or failing input into an empty list rather than an exception.
                list = parseDoorUserBindList(records);
            } else if (type.equals("messageType")) {
                list = parseMessageTypeList(records);
            } else if (type.equals("theme")) {
                list = parseThemeList(records);
            } else if (type.equals("devicePropertyStatus")) {
                list = parseDevicePropertyStatusList(records);
            } else if (type.equals("deviceGroup")) {
                list = parseDeviceGroupList(records);
            } else if (type.equals("groupMember")) {
                // deviceGroup and groupMember rows use the guarded Gson parsers, so a mapping
                // error gives an empty list for these types.
                list = parseGroupMemberList(records);
            }
        }
        return list;
    }

    /**
     * 解析报警消息列表
     *
     * @param jsonArray
     * @return
     */
    public static List<Message> parseMessageList(JSONArray jsonArray) {
        // Each element is built by hand in parseMessage. jsonArray must be non-null, and a
        // non-object element ends the loop through the outer catch, returning the messages built
        // so far.
        List<Message> messageList = new ArrayList<Message>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Message message = parseMessage(jsonObject);
                messageList.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return messageList;
    }

    /**
     * 将JSONObject解析成Account对象
     *
     * @param jsonObject JSONObject对象
     * @return Account对象，如果JSONObject为null时返回null
     * @throws JSONException
     */
    public static Account parseAccount(JSONObject jsonObject) throws JSONException {
        // A null object or any exception from the Json helper gives null. Every failure inside is
        // caught and logged, even though the signature still declares JSONException.
        if (jsonObject != null) {
            try {
                return Json.get().toObject(jsonObject.toString(), Account.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    /**
     * 拿到每个设备的最新一条报警消息列表
     *
     * @param JSONArray jsonArray
     * @return
     */
    public static List<MessageLast> parseMessageLastList(JSONArray jsonArray) {
        // Plain Gson mapping; each row is the latest message for one device.
        return new Gson().fromJson(jsonArray.toString(), new MessageLastListToken().getType());
    }

    /**
     * 将JSONObject解析成Authority对象
     *
     * @param jsonObject JSONObject对象
     * @return Authority对象，如果JSONObject为null时返回null
     * @throws JSONException
     */
    public static Authority parseAuthority(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            try {
                // Same null-in, null-out and catch-all handling as parseAccount, using the Json
                // helper for Authority.
                return Json.get().toObject(jsonObject.toString(), Authority.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    /**
     * 解析 月状态 列表
     *
     * @param JSONArray jsonArray
     * @return
     */
    public static List<MonthStatus> parseMonthStatusList(JSONArray jsonArray) {
        // Plain Gson mapping of per-month status rows, used by parseDataByType for "mStatus".
        return new Gson().fromJson(jsonArray.toString(), new MonthStatusListType().getType());
    }

    /**
     * 将json字符串解析成KKIr对象
     *
     * @param jsonObject json字符串
     * @return KKIr对象
     */
    public static KKIr parseKKIr(String jsonObject) {
        // The argument is JSON text despite its name. Gson returns null for an empty string and
        // throws JsonSyntaxException for malformed text.
        return new Gson().fromJson(jsonObject, KKIr.class);
    }

    /**
     * TAG支持多语言
     *
     * @param jsonArray
     * @return
     */
    public static List<AppNaviTabLanguage> parseAppNaviTabLanguageList(JSONArray jsonArray) {
        List<AppNaviTabLanguage> appNaviTabLanguageList;
        try {
            // Any exception, including a null array, is printed, logged and replaced by an empty
            // list, so callers always receive a list from this method.
            appNaviTabLanguageList = new Gson().fromJson(jsonArray.toString(), new AppNaviTabLanguageListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appNaviTabLanguageList = new ArrayList();
        }
        return appNaviTabLanguageList;
    }

    /**
     * 将JSONObject解析成Device对象
     *
     * @param jsonObject JSONObject对象
     * @return Device对象
     * @throws JSONException
     */
    public static Device parseDevice(String uid, JSONObject jsonObject) throws JSONException {
        Device device = new Gson().fromJson(jsonObject.toString(), Device.class);
        // The uid argument fills the device's uid only when the JSON left it empty; a device
        // naming its own uid keeps it.
        if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(device.getUid())) {
            device.setUid(uid);
        }
        // For device types that ProductManager reports as isCLH, the model cached by
        // DeviceModelCache under the uid argument replaces the parsed model; an empty cached value
        // leaves the parsed one. Example: uid "g1", cache holding "M2", device row with model "M1"
        // gives model "M2".
        if (ProductManager.getInstance().isCLH(device.getDeviceType())) {
            // 做兼容版本型号处理
            String modelId = DeviceModelCache.getModelId(ViHomeApplication.getAppContext(), uid);
            if (!StringUtil.isEmpty(modelId)) {
                device.setModel(modelId);
            }
        }
        return device;
    }

    /**
     * 底部Tag数据
     *
     * @param jsonArray
     * @return
     */
    public static List<AppNaviTab> parseAppNaviTabList(JSONArray jsonArray) {
        List<AppNaviTab> appNaviTabList;
        try {
            appNaviTabList = new Gson().fromJson(jsonArray.toString(), new AppNaviTabListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appNaviTabList = new ArrayList();
        }
        return appNaviTabList;
    }

    /**
     * 将JSONObject解析成ClotheShorseCountdown对象
     *
     * @param jsonObject JSONObject对象
     * @return ClotheShorseCountdown对象
     * @throws JSONException
     */
    public static ClotheShorseCountdown parseClotheShorseCountdown(JSONObject jsonObject) throws JSONException {
        return new Gson().fromJson(jsonObject.toString(), ClotheShorseCountdown.class);
    }

    /**
     * 解析安寓查询的通知列表 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<QueryNotificationData> parseQueryNotificationDataList(JSONArray jsonArray) {
        return new Gson().fromJson(jsonArray.toString(), new QueryNotificationDataListToken().getType());
    }

    /**
     * 将JSONObject解析成DeviceJoinIn对象
     *
     * @param jsonObject JSONObject对象
     * @return DeviceJoinIn对象
     * @throws JSONException
     */
    public static DeviceJoinIn parseDeviceJoinIn(String uid, JSONObject jsonObject) throws JSONException {
        String isUid = null;
        // isNull is true both when "uid" is absent and when it is JSON null, and either case falls
        // back to the argument. Checking first stops optString from returning the text "null" for
        // an explicit null.
        if (!jsonObject.isNull("uid")) {
            isUid = jsonObject.optString("uid");
        } else {
            isUid = uid;
        }
        // The other fields use opt* defaults: an absent joinInId or extAddr becomes an empty
        // string and absent numbers become 0.
        String joinInId = jsonObject.optString("joinInId");
        int capabilities = jsonObject.optInt("capabilities");
        int activeType = jsonObject.optInt("activeType");
        int endpointNum = jsonObject.optInt("endpointNum");
        int actualNum = jsonObject.optInt("actualNum");
        int delFlag = jsonObject.optInt("delFlag");
        String extAddr = jsonObject.optString("extAddr");

        DeviceJoinIn deviceJoinIn = new DeviceJoinIn();
        deviceJoinIn.setUid(isUid);
        deviceJoinIn.setJoinInId(joinInId);
        deviceJoinIn.setCapabilities(capabilities);
        deviceJoinIn.setActiveType(activeType);
        deviceJoinIn.setEndpointNum(endpointNum);
        // parseUpdateTime prefers updateTimeSec in seconds and otherwise converts the updateTime
        // date string, giving 0 when neither is present.
        deviceJoinIn.setUpdateTime(parseUpdateTime(jsonObject));
        deviceJoinIn.setDelFlag(delFlag);
        deviceJoinIn.setExtAddr(extAddr);
        deviceJoinIn.setActualNum(actualNum);

        return deviceJoinIn;
    }

    /**
     * 解析rsa实时状态列表
     *
     * @param jsonArray
     * @return
     */
    public static List<ControllerPowerData> parseControllerPowerDataList(JSONArray jsonArray) {
        // Plain Gson mapping of controller power rows; parse errors reach the caller.
        return new Gson().fromJson(jsonArray.toString(), new ControllerPowerDataListType().getType());
    }

    /**
     * 将JSONObject解析成Gateway对象
     *
     * @param uid
     * @param jsonObject JSONObject对象
     * @return Gateway对象
     * @throws JSONException
     */
    public static Gateway parseGateway(String uid, JSONObject jsonObject) throws JSONException {
        // A null result from the Json helper is returned unchanged. A non-null gateway with an
        // empty uid takes the argument, whatever that argument holds.
        Gateway gateway = Json.get().toObject(jsonObject.toString(), Gateway.class);
        if (gateway != null) {
            if (TextUtils.isEmpty(gateway.getUid())) {
                gateway.setUid(uid);
            }
        }
        return gateway;
    }


    /**
     * 解析二维码数据 列表
     *
     * @param jsonArray
     */
    public static List<QRCode> parseQRCodeList(JSONArray jsonArray) {
        Gson gson = new Gson();
        List<QRCode> qrCodeList;
        try {
            // JsonSyntaxException and every other exception are caught separately, but both
            // branches do the same thing: print, log through kLog and return an empty list.
            qrCodeList = gson.fromJson(jsonArray.toString(), new QRCodeListToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            qrCodeList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            qrCodeList = new ArrayList<>();
        }
        return qrCodeList;
    }


    public static List<AuthUnlockData> parseAuthUnlockDataList(JSONArray jsonArray) {
        // Plain Gson mapping, used by parseDataByType for "authorizedUnlock"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new AuthUnlockDataListType().getType());
    }

    /**
     * 解析 实时状态 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<RealTimeStatus> parseRealTimeStatusList(JSONArray jsonArray) {
        // Plain Gson mapping of real-time status rows, used for "rStatus".
        return new Gson().fromJson(jsonArray.toString(), new RealTimeStatusListType().getType());
    }

    public static List<Device> parseDevices(JSONArray jsonArray) {
        // Returns a Device list like parseDeviceList but through DeviceListToken instead of
        // DeviceListType; neither fills in uid.
        return new Gson().fromJson(jsonArray.toString(), new DeviceListToken().getType());
    }

    /**
     * 解析绑定了远程键的情景列表
     *
     * @param jsonArray
     */
    public static List<RemoteBind> parseRemoteBindList(JSONArray jsonArray) {
        // Unlike parseDoorUserBindList, there is no null guard or try block around the Json helper
        // here; each bind is then logged.
        List<RemoteBind> remoteBindList = Json.get().toList(jsonArray.toString(), RemoteBind[].class);
        for (RemoteBind remoteBind : remoteBindList) {
            MyLogger.kLog().d(remoteBind);
        }
        return remoteBindList;
    }

    /**
     * 将JSONArray解析成deviceJoinInList
     *
     * @param jsonArray
     * @return
     */
    private static List<DeviceJoinIn> parseDeviceJoinInList(String uid, JSONArray jsonArray) {
        // Each element goes through parseDeviceJoinIn, so rows whose uid is missing or null take
        // the argument. A non-object element ends the loop, and the rows parsed before it are
        // returned.
        List<DeviceJoinIn> deviceJoinInList = new ArrayList<DeviceJoinIn>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceJoinIn deviceJoinIn = parseDeviceJoinIn(uid, jsonObject);
                deviceJoinInList.add(deviceJoinIn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return deviceJoinInList;
    }

    /**
     * 解析安寓权限绑定列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SceneAuthority> parseSceneAuthorityList(JSONArray jsonArray) {
        // Plain Gson mapping of scene authority bindings; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new SceneAuthorityListToken().getType());
    }

    /**
     * 解析 空气桥 月空气质量平均统计 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AvgConcentrationMonth> parseAvgConcentrationMonthList(JSONArray jsonArray) {
        // Per-month concentration averages, used by parseDataByType for "sensorDataMonth".
        return new Gson().fromJson(jsonArray.toString(), new AvgConcentrationMonthListType().getType());
    }

    /**
     * 解析绑定失败列表
     *
     * @param jsonArray
     * @return
     */
    public static List<BindFail> parseBindFailList(JSONArray jsonArray) {
        List<BindFail> bindFailList = new ArrayList<BindFail>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BindFail bindFail = new BindFail();
                // The bind id comes only from "sceneBindId" and the result from "status".
                // parseBindFail instead falls back to "remoteBindId", reads "errorCode" and sets
                // itemId, so the two give different BindFail contents for the same JSON.
                bindFail.setBindId(jsonObject.optString("sceneBindId"));
                bindFail.setResult(jsonObject.optInt("status"));
                bindFailList.add(bindFail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return bindFailList;
    }

    /**
     * 将JSONObject解析成FrequentlyMode对象
     *
     * @param jsonObject JSONObject对象
     * @return FrequentlyMode对象
     * @throws JSONException
     */
    public static FrequentlyMode parseFrequentlyMode(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one object; a null argument throws on toString.
        return new Gson().fromJson(jsonObject.toString(), FrequentlyMode.class);
    }

    /**
     * 将JSONArray解析成情景绑定列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SceneBind> parseSceneBindList(JSONArray jsonArray) {
        // Each element goes through parseSceneBind, which logs it. A non-object element ends the
        // loop early and keeps the binds already parsed.
        List<SceneBind> sceneBindList = new ArrayList<SceneBind>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SceneBind sceneBind = parseSceneBind(jsonObject);
                sceneBindList.add(sceneBind);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return sceneBindList;
    }

    /**
     * 解析第三方账号对象
     *
     * @param uid
     * @param jsonObject 第三方账号JSONObject对象
     * @return
     * @throws JSONException
     */
    public static ThirdAccount parseThirdAccount(String uid, JSONObject jsonObject) throws JSONException {
        ThirdAccount thirdAccount = new Gson().fromJson(jsonObject.toString(), ThirdAccount.class);
        // Gson fills the object first, and the argument is used only when the JSON left uid empty.
        // Example: {"uid":""} with uid "g1" ends with "g1", while {"uid":"g2"} keeps "g2".
        if (TextUtils.isEmpty(thirdAccount.getUid())) {
            thirdAccount.setUid(uid);
        }
        return thirdAccount;
    }

    /**
     * 解析报警统计列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SecurityWarning> parseSecurityWarningList(JSONArray jsonArray) {
        // Plain Gson mapping of warning statistics, used for "securityWarning".
        return new Gson().fromJson(jsonArray.toString(), new SecurityWarningListToken().getType());
    }

    /**
     * 解析 晾衣架 全状态 列表
     *
     * @param jsonArray
     * @return
     */
    public static ArrayList<ClotheShorseAllStatus> parseClotheShorseAllStatusList(JSONArray jsonArray) {
        // The concrete ArrayList return type is kept so callers get an ArrayList directly.
        // Elements are built by parseClotheShorseAllStatus until the first non-object element.
        ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList = new ArrayList<>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ClotheShorseAllStatus clotheShorseAllStatus = parseClotheShorseAllStatus(jsonObject);
                clotheShorseAllStatusList.add(clotheShorseAllStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return clotheShorseAllStatusList;
    }

    /**
     * 解析时数据 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SensorHourData> parseSensorHourDataList(JSONArray jsonArray) {
        // Plain Gson mapping of hourly sensor rows; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new SensorHourDataListToken().getType());
    }

    /**
     * 解析 传感器实时数据 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SensorData> parseSensorDataList(JSONArray jsonArray) {
        // Used by parseDataByType for "sensorDataLast"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new SensorDataListType().getType());
    }


    /**
     * 解析 传感器事件 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<SensorEvent> parseSensorEventList(JSONArray jsonArray) {
        // Used by parseDataByType for "sensorEvent"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new SensorEventListType().getType());
    }

    private static List<ThirdAccount> parseThirdAccountList(String uid, JSONArray jsonArray) {
        // Each element goes through parseThirdAccount, which fills an empty uid from the argument.
        // The outer catch returns the accounts built before a non-object element.
        List<ThirdAccount> thirdAccountList = new ArrayList<ThirdAccount>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ThirdAccount thirdAccount = parseThirdAccount(uid, jsonObject);
                thirdAccountList.add(thirdAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return thirdAccountList;
    }

    /**
     * 获取音乐播放列表
     *
     * @param jsonArray
     * @return
     */
    public static List<Song> parseSongList(JSONArray jsonArray) {
        // Plain Gson mapping of song rows; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new SongListToken().getType());
    }

    /**
     * 解析rsa列表
     *
     * @param jsonArray
     * @return
     */
    public static List<ControllerData> parseControllerDataList(JSONArray jsonArray) {
        // Plain Gson mapping of controller rows through ControllerListType; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new ControllerListType().getType());
    }

    /**
     * 解析设备在全状态上传的操作列表
     *
     * @param jsonArray
     * @return
     */
    public static List<StatusRecord> parseStatusRecordList(JSONArray jsonArray) {
        // After mapping, each record is logged; an empty result logs nothing.
        List<StatusRecord> statusRecordList = new Gson().fromJson(jsonArray.toString(), new StatusRecordListToken().getType());
        if (CollectionUtils.isNotEmpty(statusRecordList)) {
            for (StatusRecord statusRecord : statusRecordList) {
                MyLogger.kLog().d(statusRecord);
            }
        }
        return statusRecordList;
    }

    public static RemoteBind parseRemoteBind(JSONObject jsonObject) {
        RemoteBind remoteBind = null;
        // isNull covers both an absent key and an explicit JSON null, returning null in either
        // case. Otherwise optString hands Gson the nested object's JSON text, because org.json
        // renders an object value as its string form.
        if (!jsonObject.isNull("remoteBind")) {
            remoteBind = new Gson().fromJson(jsonObject.optString("remoteBind"), RemoteBind.class);
        }
        return remoteBind;
    }

    /**
     * 获取主题列表（多语言支持）
     *
     * @param jsonArray
     * @return
     */
    public static List<Theme> parseThemeList(JSONArray jsonArray) {
        List<Theme> themeList;
        try {
            // Any exception is logged and replaced by an empty list, so callers always get a list.
            themeList = new Gson().fromJson(jsonArray.toString(), new ThemeListType().getType());
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            themeList = new ArrayList();
        }
        return themeList;
    }

    /**
     * 将JSONObject解析成Room对象
     *
     * @param jsonObject JSONObject对象
     * @return Room对象，如果JSONObject为null时返回null
     */
    public static Room parseRoom(JSONObject jsonObject) throws JSONException {
        Room room = null;
        if (jsonObject != null) {
            try {
                // A null object, or any exception from the Json helper, leaves room null after the
                // error is printed and logged.
                room = Json.get().toObject(jsonObject.toString(), Room.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return room;
    }

    /**
     * 将JSONArray解析成Timing列表
     *
     * @param jsonArray
     * @return
     */
    public static List<Timing> parseTimingList(JSONArray jsonArray) {
        // Uses TimingListTypeToken and keeps each row's uid as parsed. parseTimingListWithUid uses
        // TimingListToken and overwrites uid.
        return new Gson().fromJson(jsonArray.toString(), new TimingListTypeToken().getType());
    }

    /**
     * 解析 天状态 列表
     *
     * @param JSONArray jsonArray
     * @return
     */
    public static List<DayStatus> parseDayStatusList(JSONArray jsonArray) {
        // Plain Gson mapping of per-day status rows, used for "dStatus".
        return new Gson().fromJson(jsonArray.toString(), new DayStatusListType().getType());
    }

    /**
     * 获取报警推送列表
     *
     * @param jsonArray
     * @return
     */
    public static List<MessageSecurity> parseMessageSecurityList(JSONArray jsonArray) {
        // Plain Gson mapping of security push messages; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new MessageSecurityListToken().getType());
    }

    /**
     * 将一个JsonObject解析成Scene对象
     *
     * @param jsonObject
     * @return
     */
    public static Scene parseScene(JSONObject jsonObject) {
        Scene scene = null;
        // Maps with Gson, whereas parseSceneWithUid maps the same type through the Json helper; a
        // null object throws.
        scene = new Gson().fromJson(jsonObject.toString(), Scene.class);
        return scene;
    }

    /**
     * 解析报警用户列表
     *
     * @param jsonArray
     * @return
     */
    public static List<WarningMember> parseWarningMemberList(JSONArray jsonArray) {
        // Plain Gson mapping of warning members; warningMemberToJson goes the opposite way for one
        // member.
        return new Gson().fromJson(jsonArray.toString(), new WarningMemberListToken().getType());
    }

    /**
     * 解析彩云上传设备列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DeviceDesc> parseDeviceDescList(JSONArray jsonArray) {
        List<DeviceDesc> deviceDescList;
        Gson gson = new Gson();
        try {
            // Both catch branches print, log through kLog and fall back to an empty list, so any
            // failure yields an empty result.
            deviceDescList = gson.fromJson(jsonArray.toString(), new DeviceDescListToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceDescList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceDescList = new ArrayList<>();
        }
        return deviceDescList;
    }

    /**
     * 将JSONArray解析成AccountList
     *
     * @param jsonArray
     * @return
     */
    private static List<Account> parseAccountList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "account"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new AccountListToken().getType());
    }

    /**
     * 将JSONObject解析成Timing对象
     *
     * @param jsonObject JSONObject对象
     * @return Timing对象
     * @throws JSONException
     */
    public static Timing parseTiming(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one timing; a null object throws on toString.
        return new Gson().fromJson(jsonObject.toString(), Timing.class);
    }

    /**
     * 将JSONArray解析成AuthorityNewList
     *
     * @param jsonArray
     * @return
     */
    private static List<AuthorityNew> parseAuthorityNewList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "authorityNew".
        return new Gson().fromJson(jsonArray.toString(), new AuthorityNewListType().getType());
    }

    /**
     * 将JSONObject解析成TimingGroup对象
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static TimingGroup parseTimingGroup(JSONObject jsonObject) throws JSONException {
        TimingGroup timingGroup = null;
        // The group is built field by field so createTime, a date string, goes through
        // DateUtil.dateStrToMillisecond and updateTime through parseUpdateTime. uid is read from
        // the JSON itself, and an absent uid becomes an empty string.
        String timingGroupId = jsonObject.optString("timingGroupId");
        String name = jsonObject.optString("name");
        String uid = jsonObject.optString("uid");
        String deviceId = jsonObject.optString("deviceId");
        int isPause = jsonObject.optInt("isPause");
        String createTime = jsonObject.optString("createTime");
        int delFlag = jsonObject.optInt("delFlag");

        timingGroup = new TimingGroup();
        timingGroup.setTimingGroupId(timingGroupId);
        timingGroup.setName(name);
        timingGroup.setUid(uid);
        timingGroup.setDeviceId(deviceId);
        timingGroup.setIsPause(isPause);
        timingGroup.setCreateTime(DateUtil.dateStrToMillisecond(createTime));
        timingGroup.setUpdateTime(parseUpdateTime(jsonObject));
        timingGroup.setDelFlag(delFlag);
        return timingGroup;
    }

    /**
     * 将JSONArray解析成AuthorityList
     *
     * @param jsonArray
     * @return
     */
    private static List<Authority> parseAuthorityList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "authority".
        return new Gson().fromJson(jsonArray.toString(), new AuthorityListType().getType());
    }

    /**
     * 解析 设备设置信息 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DeviceSetting> parseDeviceSettingList(JSONArray jsonArray) {
        // Plain Gson mapping of device settings, used for "deviceSetting".
        return new Gson().fromJson(jsonArray.toString(), new DeviceSettingListToken().getType());
    }

    /**
     * 将JSONArray解析成countdownList
     *
     * @param jsonArray
     * @return
     */
    private static List<Countdown> parseCountdownList(JSONArray jsonArray) {
        // Reached only through parseDataByType for "countdown"; these rows keep their JSON uid,
        // unlike parseCountdown.
        return new Gson().fromJson(jsonArray.toString(), new CountdownListToken().getType());
    }

    /**
     * 获取绑定id
     *
     * @param uid
     * @param jsonObject
     * @return
     */
    public static String parseBindId(String uid, JSONObject jsonObject) {
        String id = "";
        String sceneBindId = "";
        // "sceneBindId" is tried first. When it is absent or empty, "remoteBindId" is used, and
        // with neither present the empty default comes back. Example: {"remoteBindId":"r7"} gives
        // "r7", while {"sceneBindId":"s1","remoteBindId":"r7"} gives "s1".
        sceneBindId = jsonObject.optString("sceneBindId", id);
        if (TextUtils.isEmpty(sceneBindId)) {
            sceneBindId = jsonObject.optString("remoteBindId", id);
        }
        return sceneBindId;
    }

    public static DeviceIr parseDeviceIr(String uid, JSONObject jsonObject) throws JSONException {
        DeviceIr deviceIr = new Gson().fromJson(jsonObject.toString(), DeviceIr.class);
        // Unlike the other uid-aware parsers, the argument replaces whatever uid the JSON carried.
        deviceIr.setUid(uid);
        return deviceIr;
    }

    /**
     * 解析 PM 空气质量平均统计 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AvgConcentrationWeek> parseAvgConcentrationWeekList(JSONArray jsonArray) {
        // Per-week concentration averages, used by parseDataByType for "sensorDataWeek".
        return new Gson().fromJson(jsonArray.toString(), new AvgConcentrationWeekListType().getType());
    }

    /**
     * 解析userId列表
     *
     * @param jsonArray
     * @return
     */
    public static List<Integer> parseUserIdIntList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Integer> userIdIntList = new ArrayList<Integer>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // userId is read as an int, so an absent or non-numeric id becomes 0 while a
                    // numeric string such as "12" becomes 12; parseUserIdList reads the same field
                    // as a string. Null or empty input returns null.
                    int userId = jsonObject.optInt("userId");
                    userIdIntList.add(userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return userIdIntList;
        }
        return null;
    }
/*-------------------------设备多语言解析------------------------ Start*/

    /**
     * 设备多语言列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DeviceLanguage> parseDeviceLanguageList(JSONArray jsonArray) {
        Gson gson = new Gson();
        List<DeviceLanguage> deviceLanguageList;
        try {
            // Both catch branches give an empty list after logging, so callers always receive a
            // list.
            deviceLanguageList = gson.fromJson(jsonArray.toString(), new DeviceLanguageListToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceLanguageList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceLanguageList = new ArrayList<>();
        }
        return deviceLanguageList;
    }
/*-------------------------设备多语言解析------------------------ End*/

    /**
     * 解析 设备状态 列表
     *
     * @param obj
     * @return
     */
    public static List<DeviceStatus> parseDeviceStatuses(String uid, Object obj) throws JSONException {
        List<DeviceStatus> deviceStatusList = new ArrayList<>();
        Gson gson = new Gson();
        // Input may be a single status object or an array. Anything else, including null, gives an
        // empty list.
        if (obj instanceof JSONObject) {
            DeviceStatus deviceStatus = gson.fromJson(obj.toString(), DeviceStatus.class);
            // Only the single-object path fills a missing uid from the argument; array rows below
            // are added exactly as Gson maps them.
            if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(deviceStatus.getUid())) {
                deviceStatus.setUid(uid);
            }
            deviceStatusList.add(deviceStatus);
        } else if (obj instanceof JSONArray) {
            // The cast gives addAll a List<DeviceStatus>, because the Type-based fromJson takes
            // its result type from context.
            deviceStatusList.addAll((List<DeviceStatus>) gson.fromJson(obj.toString(), new DeviceStatusListToken().getType()));
        }
        return deviceStatusList;
    }

    /**
     * 将json字符串解析成KKDevice对象
     * @param jsonObject json字符串
     * @return KKDevice对象
     */
    public static KKDevice parseKKDevice(String jsonObject) {
        // The argument is JSON text; an empty string gives null and malformed text throws
        // JsonSyntaxException.
        return new Gson().fromJson(jsonObject, KKDevice.class);
    }

    /**
     * 将JSONArray解析成TimingGroup列表
     *
     * @param jsonArray
     * @return
     */
    public static List<TimingGroup> parseTimingGroupList(String uid, JSONArray jsonArray) {
        List<TimingGroup> timingGroupList = new Gson().fromJson(jsonArray.toString(), new TimingGroupListToken().getType());
        // When uid is non-empty it overwrites every group's uid, not only empty ones. With uid
        // empty, rows keep their JSON uid.
        if (timingGroupList != null && !StringUtil.isEmpty(uid)) {
            for (TimingGroup timingGroup : timingGroupList) {
                timingGroup.setUid(uid);
            }
        }
        return timingGroupList;
    }

    /**
     * 解析大拿token列表
     *
     * @param jsonArray
     * @return
     */
    public static List<DanaleAccessTokenUserNameBean> parseDanaleTokenList(JSONArray jsonArray) {
        // Null or empty input returns null. Each element goes through parseDanaleToken, where a
        // missing key throws JSONException and ends the loop with the tokens collected so far.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<DanaleAccessTokenUserNameBean> danaleAccessTokenUserNameBeanList = new ArrayList<>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DanaleAccessTokenUserNameBean danaleAccessTokenUserNameBean = parseDanaleToken(jsonObject);
                    danaleAccessTokenUserNameBeanList.add(danaleAccessTokenUserNameBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return danaleAccessTokenUserNameBeanList;
        }
        return null;
    }

    /**
     * 解析享有账号列表
     *
     * @param jsonArray
     * @return
     */
    public static List<ShareAccoutBean> parseShareAccountList(JSONArray jsonArray) {
        // Null or empty input returns null. parseShareAccount uses optString throughout, so only a
        // non-object element can end the loop early.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<ShareAccoutBean> shareAccountList = new ArrayList<>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ShareAccoutBean shareAccount = parseShareAccount(jsonObject);
                    shareAccountList.add(shareAccount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return shareAccountList;
        }
        return null;
    }

    /**
     * 将JSONArray解析成Timing列表
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<Timing> parseTimingListWithUid(String uid, JSONArray jsonArray) {
        // Whenever uid is non-empty, every timing's uid is overwritten with it.
        List<Timing> timingList = new Gson().fromJson(jsonArray.toString(), new TimingListToken().getType());
        if (timingList != null && !StringUtil.isEmpty(uid)) {
            for (Timing timing : timingList) {
                timing.setUid(uid);
            }
        }
        return timingList;
    }

    /**
     * 将JSONObject解析成Device对象
     *
     * @param uid
     * @param jsonObject JSONObject对象
     * @return Device对象
     * @throws JSONException
     */
    public static Device parseDeviceObject(String uid, JSONObject jsonObject) throws JSONException {
        // Each field has a default: ids start as empty strings, numbers as 0, and company and
        // model as null. Each is replaced only when its key is present with a non-null value.
        String isUid = null;
        String deviceId = "";
        int endpoint = 0;
        int profileID = 0;
        int appDeviceId = 0;
        int deviceType = 0;
        String roomId = "";
        String irDeviceId = "";
        String company = null;
        String model = null;
        // The isNull guards keep an explicit JSON null from becoming the text "null" through
        // optString, and a missing or null uid falls back to the argument.
        if (!jsonObject.isNull("uid")) {
            isUid = jsonObject.optString("uid");
        } else {
            isUid = uid;
        }
        if (!jsonObject.isNull("deviceId")) {
            deviceId = jsonObject.optString("deviceId");
        }
        if (!jsonObject.isNull("endpoint")) {
            endpoint = jsonObject.optInt("endpoint");
        }
        if (!jsonObject.isNull("profileID")) {
            profileID = jsonObject.optInt("profileID");
        }
        if (!jsonObject.isNull("appDeviceId")) {
            appDeviceId = jsonObject.optInt("appDeviceId");
        }
        if (!jsonObject.isNull("deviceType")) {
            deviceType = jsonObject.optInt("deviceType");
        }
        if (!jsonObject.isNull("roomId")) {
            roomId = jsonObject.optString("roomId");
        }
        if (!jsonObject.isNull("irDeviceId")) {
            irDeviceId = jsonObject.optString("irDeviceId");
        }
        if (!jsonObject.isNull("company")) {
            company = jsonObject.optString("company");
        }
        if (!jsonObject.isNull("model")) {
            model = jsonObject.optString("model");
        }
        // These four fields skip the isNull guard, so an absent value becomes an empty string or 0
        // straight from opt*.
        String createTime = jsonObject.optString("createTime");
        int delFlag = jsonObject.optInt("delFlag");
        String extAddr = jsonObject.optString("extAddr");
        String deviceName = jsonObject.optString("deviceName");
        Device device = new Device();
        device.setUid(isUid);
        device.setDeviceId(deviceId);
        device.setEndpoint(endpoint);
        device.setProfileID(profileID);
        device.setAppDeviceId(appDeviceId);
        device.setDeviceType(deviceType);
        device.setRoomId(roomId);
        device.setIrDeviceId(irDeviceId);

        device.setUpdateTime(parseUpdateTime(jsonObject));
        device.setCreateTime(DateUtil.dateStrToMillisecond(createTime));
        device.setDelFlag(delFlag);
        device.setExtAddr(extAddr);
        device.setDeviceName(deviceName);
        device.setCompany(company);
        device.setModel(model);
        return device;
    }

    /**
     * 将JSONArray解析成FloorList
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    private static List<Floor> parseFloorList(String uid, JSONArray jsonArray) {
        // Rows are returned as parsed, with one log line each; a null array or mapping error
        // throws.
        List<Floor> floorList = new Gson().fromJson(jsonArray.toString(), new FloorListType().getType());
        for (Floor floor : floorList) {
            MyLogger.kLog().d(floor);
        }
        return floorList;
    }

    /**
     * 将JSONArray解析成LinkageList
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    private static List<Linkage> parseLinkageList(String uid, JSONArray jsonArray) {
        List<Linkage> linkageList = new ArrayList<Linkage>();
        int len = jsonArray.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element goes through parseLinkage, and a non-object element ends the loop
                // keeping the linkages already added. The log line follows the add, so every
                // returned linkage has been logged.
                Linkage linkage = parseLinkage(uid, jsonObject);
                linkageList.add(linkage);
                MyLogger.kLog().d(linkage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return linkageList;
    }

    /**
     * 将JSONArray解析成SceneList
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    private static List<Scene> parseSceneList(String uid, JSONArray jsonArray) {
        // Each scene is logged after mapping; an empty result logs nothing.
        List<Scene> sceneList = new Gson().fromJson(jsonArray.toString(), new SceneListToken().getType());
        if (CollectionUtils.isNotEmpty(sceneList)) {
            for (Scene scene : sceneList) {
                MyLogger.kLog().d(scene);
            }
        }
        return sceneList;
    }

    public static QRCode parseQRCode(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        // Plain Gson mapping of one QR code; a null object throws on toString.
        return gson.fromJson(jsonObject.toString(), QRCode.class);
    }

    /**
     * 将JSONObject解析成SceneBind对象
     *
     * @param jsonObject JSONObject对象
     * @return SceneBind对象
     * @throws JSONException
     */
    public static SceneBind parseSceneBind(JSONObject jsonObject) throws JSONException {
        // The incoming object is logged in full before mapping.
        MyLogger.commLog().d("jsonObject:" + jsonObject);
        return new Gson().fromJson(jsonObject.toString(), SceneBind.class);
    }

    /**
     * 将JSONObject解析成UserGatewayBind对象
     *
     * @param jsonObject JSONObject对象
     * @return UserGatewayBind对象，如果JSONObject为null时返回null
     * @throws JSONException
     */
    public static UserGatewayBind parseUserGatewayBind(JSONObject jsonObject) throws JSONException {
        UserGatewayBind userGatewayBind = null;
        if (jsonObject != null) {
            try {
                // A null object, or any exception from the Json helper, gives null after printing
                // and logging.
                userGatewayBind = Json.get().toObject(jsonObject.toString(), UserGatewayBind.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return userGatewayBind;
    }

    /**
     * 将JSONObject解析成Countdown对象
     *
     * @param jsonObject JSONObject对象
     * @return Countdown对象
     * @throws JSONException
     */
    public static Countdown parseCountdown(String uid, JSONObject jsonObject) throws JSONException {
        Countdown countdown = new Gson().fromJson(jsonObject.toString(), Countdown.class);
        // The argument replaces the JSON uid unconditionally, unlike the countdown rows parsed
        // through parseDataByType.
        countdown.setUid(uid);
        return countdown;
    }

    /**
     * 将JSONObject解析成ChannelCollection对象
     *
     * @param jsonObject JSONObject对象
     * @return ChannelCollection对象
     * @throws JSONException
     */
    public static ChannelCollection parseChannelCollection(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one channel collection entry.
        return new Gson().fromJson(jsonObject.toString(), ChannelCollection.class);
    }

    /**
     * 解析联动绑定失败列表
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<LinkageFail> parseLinkageFailList(String uid, JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            List<LinkageFail> linkageFailList = new ArrayList<LinkageFail>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    LinkageFail linkageFail = new LinkageFail();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The id starts as "linkageOutputId" and is replaced whenever a
                    // "linkageConditionId" key exists; status defaults to 0. Example:
                    // {"linkageOutputId":"o1","linkageConditionId":"c1","status":3} gives id "c1"
                    // and result 3. Null or empty input returns null.
                    String linkageId = jsonObject.optString("linkageOutputId");
                    if (jsonObject.has("linkageConditionId")) {
                        linkageId = jsonObject.optString("linkageConditionId");
                    }
                    int status = jsonObject.optInt("status", 0);
                    linkageFail.setLinkageId(linkageId);
                    linkageFail.setResult(status);
                    linkageFailList.add(linkageFail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return linkageFailList;
        }
        return null;
    }

    public static Family parseFamily(JSONObject jsonObject) {
        Family family = null;
        // Returns null when "family" is absent or JSON null; otherwise the nested object's text is
        // mapped by Gson.
        if (!jsonObject.isNull("family")) {
            family = new Gson().fromJson(jsonObject.optString("family"), Family.class);
        }
        return family;
    }

    /**
     * 将JSONObject解析成Scene对象
     *
     * @param uid        主控uid
     * @param jsonObject JSONObject对象
     * @return Scene对象
     * @throws JSONException
     */
    public static Scene parseSceneWithUid(String uid, JSONObject jsonObject) throws JSONException {
        Scene scene = null;
        // Maps the whole object through the Json helper rather than Gson, unlike parseScene.
        scene = Json.get().toObject(jsonObject.toString(), Scene.class);
        return scene;
    }

    /**
     * 将JSONArray解析成RoomList
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    private static List<Room> parseRoomList(String uid, JSONArray jsonArray) {
        // Rooms are mapped through RoomListTypeAlt and each is logged; errors propagate.
        List<Room> roomList = new Gson().fromJson(jsonArray.toString(), new RoomListTypeAlt().getType());
        for (Room room : roomList) {
            MyLogger.kLog().d(room);
        }
        return roomList;
    }

    /**
     * 解析双控或多控授权设备的列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AuthorityDevice> parseCheckedAuthorityDeviceList(JSONArray jsonArray) {
        // Rows are mapped through AuthorityDeviceSecondaryListToken; objId is then copied
        // according to authorityType.
        List<AuthorityDevice> authorityDevices = new Gson().fromJson(jsonArray.toString(), new AuthorityDeviceSecondaryListToken().getType());
        if (CollectionUtils.isNotEmpty(authorityDevices)) {
            for (AuthorityDevice authorityDevice : authorityDevices) {
                int authorityType = authorityDevice.getAuthorityType();
                // Type 1 copies objId into deviceId, and type 6 copies it into both deviceId and
                // groupId; any other type leaves the row as parsed. Example: authorityType 6 with
                // objId "x" gives deviceId "x" and groupId "x".
                switch (authorityType) {
                    case 1:
                        authorityDevice.setDeviceId(authorityDevice.getObjId());
                        break;
                    case 6:
                        authorityDevice.setDeviceId(authorityDevice.getObjId());
                        authorityDevice.setGroupId(authorityDevice.getObjId());
                        break;
                }
            }
        }
        return authorityDevices;
    }

    /**
     * Tab顺序管理
     *
     * @param jsonArray
     * @return
     */
    public static List<AppProductType> parseAppProductTypeList(JSONArray jsonArray) {
        List<AppProductType> appProductTypeUnsupported;
        try {
            // Any exception is logged and replaced by an empty list.
            appProductTypeUnsupported = new Gson().fromJson(jsonArray.toString(), new AppProductTypeListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appProductTypeUnsupported = new ArrayList();
        }
        return appProductTypeUnsupported;
    }

    /**
     * 将JSONArray解析成网关列表
     *
     * @param jsonArray
     * @return
     */
    private static List<Gateway> parseGatewayList(String uid, JSONArray jsonArray) {
        // Gateways with an empty uid take the argument, while those naming one keep it.
        List<Gateway> gatewayList = new Gson().fromJson(jsonArray.toString(), new GatewayListToken().getType());
        if (CollectionUtils.isNotEmpty(gatewayList)) {
            for (Gateway gateway : gatewayList) {
                if (TextUtils.isEmpty(gateway.getUid())) {
                    gateway.setUid(uid);
                }
            }
        }
        return gatewayList;
    }

    /**
     * 将JSONArray解析成网关uid列表
     * @param jsonArray
     * @return
     */
    public static List<String> parseGatewayUidList(String serverUid, JSONArray jsonArray) {
        // Null or empty input returns null. Otherwise it returns one uid per gateway after the
        // default-uid fill. Example: gateways [{"uid":"a"}, {}] with serverUid "s" give ["a","s"].
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> gwUidList = new ArrayList<>();
            List<Gateway> gatewayList = parseGatewayList(serverUid, jsonArray);
            if (gatewayList != null && !gatewayList.isEmpty()) {
                int size = gatewayList.size();
                for (int i = 0; i < size; i++) {
                    Gateway gateway = gatewayList.get(i);
                    gwUidList.add(gateway.getUid());
                }
            }
            return gwUidList;
        }
        return null;
    }

    /**
     * 将JSONObject解析成ClotheShorseAllStatus对象
     *
     * @param jsonObject JSONObject对象
     * @return ClotheShorseAllStatus对象
     * @throws JSONException
     */
    public static ClotheShorseAllStatus parseClotheShorseAllStatus(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one status object; a null object throws.
        return new Gson().fromJson(jsonObject.toString(), ClotheShorseAllStatus.class);
    }

    /**
     * 解析 PM 空气质量平均统计 列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AvgConcentrationDay> parseAvgConcentrationDayList(JSONArray jsonArray) {
        // Per-day concentration averages, used by parseDataByType for "sensorDataDay".
        return new Gson().fromJson(jsonArray.toString(), new AvgConcentrationDayListType().getType());
    }

    /**
     * 将JSONObject解析成SpecialTimingGroup对象
     *
     * @param jsonObject JSONObject对象
     * @return SpecialTimingGroup对象
     * @throws JSONException
     */
    public static SpecialTimingGroup parseSpecialTimingGroup(JSONObject jsonObject) throws JSONException {
        SpecialTimingGroup specialTimingGroup = null;
        // Built field by field like parseTimingGroup, with an extra "type" field that defaults to
        // 0. uid comes from the JSON, not from a caller argument.
        String timingGroupId = jsonObject.optString("timingGroupId");
        String name = jsonObject.optString("name");
        String uid = jsonObject.optString("uid");
        String deviceId = jsonObject.optString("deviceId");
        int isPause = jsonObject.optInt("isPause");
        String createTime = jsonObject.optString("createTime");
        int delFlag = jsonObject.optInt("delFlag");
        int type = jsonObject.optInt("type");

        specialTimingGroup = new SpecialTimingGroup();
        specialTimingGroup.setTimingGroupId(timingGroupId);
        specialTimingGroup.setName(name);
        specialTimingGroup.setUid(uid);
        specialTimingGroup.setDeviceId(deviceId);
        specialTimingGroup.setIsPause(isPause);
        specialTimingGroup.setCreateTime(DateUtil.dateStrToMillisecond(createTime));
        specialTimingGroup.setUpdateTime(parseUpdateTime(jsonObject));
        specialTimingGroup.setDelFlag(delFlag);
        specialTimingGroup.setType(type);
        return specialTimingGroup;
    }

    /**
     * 解析联动删除主体列表
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<String> parseLinkageConditionIdList(String uid, JSONArray jsonArray) {
        // Null or empty input returns null. Each element contributes its "linkageConditionId", or
        // an empty string when absent, and is logged with the total count.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<String> deleteLinkageConditionIdList = new ArrayList<String>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String linkageConditionId = jsonObject.optString("linkageConditionId");
                    deleteLinkageConditionIdList.add(linkageConditionId);
                    MyLogger.commLog().d("parseLinkageConditionDeleteList(" + len + ")-linkageConditionId:" + linkageConditionId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return deleteLinkageConditionIdList;
        }
        return null;
    }

    /**
     * 将JSONObject解析成AccessTokenUserNameBean对象
     *
     * @param jsonObject JSONObject对象
     * @return AccessTokenUserNameBean对象
     * @throws JSONException
     */
    public static DanaleAccessTokenUserNameBean parseDanaleToken(JSONObject jsonObject) throws JSONException {
        DanaleAccessTokenUserNameBean danaleAccessTokenUserNameBean = new DanaleAccessTokenUserNameBean();
        // get throws JSONException when "userName" or "accessToken" is absent, and a non-string
        // value fails the cast with ClassCastException instead.
        danaleAccessTokenUserNameBean.setUserName((String) jsonObject.get("userName"));
        danaleAccessTokenUserNameBean.setAccessToken((String) jsonObject.get("accessToken"));
        return danaleAccessTokenUserNameBean;
    }

    /**
     * 将JSONObject解析成Floor对象
     *
     * @param jsonObject JSONObject对象
     * @return Floor对象，如果JSONObject为null时返回null
     */
    public static Floor parseFloor(JSONObject jsonObject) throws JSONException {
        Floor floor = null;
        if (jsonObject != null) {
            try {
                // A null object, or any exception from the Json helper, leaves floor null after
                // printing and logging.
                floor = Json.get().toObject(jsonObject.toString(), Floor.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return floor;

    }

    /**
     * 获取一个DeviceDesc
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static DeviceDesc parseDeviceDesc(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one description; a null object throws.
        return new Gson().fromJson(jsonObject.toString(), DeviceDesc.class);
    }

    /**
     * 将JSONObject解析成MessageCommon对象
     *
     * @param jsonObject JSONObject对象
     * @return MessageCommon对象
     * @throws JSONException
     */
    public static MessageCommon parseMessageCommon(JSONObject jsonObject) throws JSONException {
        MessageCommon messageCommon = null;
        // Plain Gson mapping of one common message; a null object throws.
        messageCommon = new Gson().fromJson(jsonObject.toString(), MessageCommon.class);
        return messageCommon;
    }

    /**
     * 解析频道收藏列表
     *
     * @param jsonArray
     * @return
     */
    public static List<ChannelCollection> parseChannelCollectionList(JSONArray jsonArray) {
        // Used by parseDataByType for "channelCollection"; errors propagate.
        return new Gson().fromJson(jsonArray.toString(), new ChannelCollectionListToken().getType());
    }

    /**
     * 将JSONObject解析成Message对象
     *
     * @param jsonObject JSONObject对象
     * @return Message对象
     * @throws JSONException
     */
    public static Message parseMessage(JSONObject jsonObject) throws JSONException {
        Message message = null;
        // Strings default to empty and numbers to 0 through opt*. time is read as an int, so a
        // value beyond int range does not fit.
        String messageId = jsonObject.optString("messageId");
        String userId = jsonObject.optString("userId");
        String deviceId = jsonObject.optString("deviceId");
        String text = jsonObject.optString("text");
        int readType = jsonObject.optInt("readType");
        int time = jsonObject.optInt("time");
        int deviceType = jsonObject.optInt("deviceType");
        int value1 = jsonObject.optInt("value1");
        int value2 = jsonObject.optInt("value2");
        int value3 = jsonObject.optInt("value3");
        int value4 = jsonObject.optInt("value4");
        long createTime = 0;
        // createTime stays 0 unless a non-null createTime string is present, and delFlag is 0 when
        // the key is absent.
        if (!jsonObject.isNull("createTime")) {
            String createTimeStr = jsonObject.optString("createTime");
            createTime = DateUtil.dateStrToMillisecond(createTimeStr);
        }
        int delFlag = jsonObject.has("delFlag") ? jsonObject.optInt("delFlag") : 0;

        message = new Message();
        message.setMessageId(messageId);
        message.setUserId(userId);
        message.setDeviceId(deviceId);
        message.setText(text);
        message.setReadType(readType);
        message.setTime(time);
        message.setDeviceType(deviceType);
        message.setValue1(value1);
        message.setValue2(value2);
        message.setValue3(value3);
        message.setValue4(value4);
        message.setCreateTime(createTime);
        message.setUpdateTime(parseUpdateTime(jsonObject));
        message.setDelFlag(delFlag);
        return message;
    }

    /**
     * TAB名称支持多语言
     *
     * @param jsonArray
     * @return
     */
    public static List<AppSettingLanguage> parseAppSettingLanguageList(JSONArray jsonArray) {
        List<AppSettingLanguage> appSettingLanguageList;
        try {
            // Any exception is logged and replaced by an empty list.
            appSettingLanguageList = new Gson().fromJson(jsonArray.toString(), new AppSettingLanguageListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appSettingLanguageList = new ArrayList();
        }
        return appSettingLanguageList;
    }

    /**
     * 将JSONObject解析成GroupMember对象
     *
     * @param jsonObject JSONObject对象
     * @return 解析出来的GroupMember对象
     * @throws JSONException
     */
    public static GroupMember parseGroupMember(String groupId, JSONObject jsonObject) throws JSONException {
        GroupMember groupMember = null;
        if (!StringUtil.isEmpty(groupId)) {
            // A non-empty groupId is written into the caller's JSONObject before mapping,
            // overriding any groupId it held, so the caller's object changes as a side effect.
            jsonObject.put("groupId", groupId);
        }
        groupMember = Json.get().toObject(jsonObject.toString(), GroupMember.class);
        return groupMember;
    }

    /**
     * 将JSONObject解析成Linkage对象
     *
     * @param jsonObject JSONObject对象
     * @return Linkage对象，如果JSONObject为null时返回null
     * @throws JSONException
     */
    public static Linkage parseLinkage(String uid, JSONObject jsonObject) throws JSONException {
        // A null object returns null; otherwise Gson maps it with no uid handling.
        if (jsonObject == null) {
            return null;
        }
        return new Gson().fromJson(jsonObject.toString(), Linkage.class);
    }

    /**
     * 将JSONObject解析成LinkageCondition对象
     *
     * @param jsonObject JSONObject对象
     * @return LinkageCondition对象
     * @throws JSONException
     */
    public static LinkageCondition parseLinkageCondition(String uid, JSONObject jsonObject) throws JSONException {
        LinkageCondition linkageCondition = null;
        // Maps through the Json helper; linkageId has already been inserted by
        // parseLinkageConditionList when the row lacked one.
        linkageCondition = Json.get().toObject(jsonObject.toString(), LinkageCondition.class);
        return linkageCondition;
    }

    /**
     * 解析支持多语言的产品型号列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AppProductTypeLanguage> parseAppProductTypeLanguageList(JSONArray jsonArray) {
        List<AppProductTypeLanguage> logoUrlLanguageUnsupportedLanguageList;
        try {
            // Any exception is logged and replaced by an empty list.
            logoUrlLanguageUnsupportedLanguageList = new Gson().fromJson(jsonArray.toString(), new AppProductTypeLanguageListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            logoUrlLanguageUnsupportedLanguageList = new ArrayList();
        }
        return logoUrlLanguageUnsupportedLanguageList;
    }

    /**
     * 将JSONArray解析成GroupMember列表
     *
     * @param groupId   群组ID
     * @param jsonArray JSONArray对象
     * @return 群组成员列表对象
     */
    public static List<GroupMember> parseGroupMembersWithId(String groupId, JSONArray jsonArray) {
        // Null or empty input returns null. Each element gets groupId written into it by
        // parseGroupMember, so the caller's array elements are changed.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GroupMember groupMember = parseGroupMember(groupId, jsonObject);
                    groupMemberList.add(groupMember);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return groupMemberList;
        }
        return null;
    }

    /**
     * 解析配电箱数据
     *
     * @param text
     * @return
     */
    public static DistributionBoxData parseDistributionBoxData(String text) {
        // The argument is JSON text; an empty string makes Gson return null.
        return new Gson().fromJson(text, DistributionBoxData.class);
    }

    /**
     * 将JSONObject解析成DeviceGroup对象
     *
     * @param jsonObject JSONObject对象
     * @return DeviceGroup对象
     * @throws JSONException
     */
    public static DeviceGroup parseDeviceGroup(JSONObject jsonObject) throws JSONException {
        // A null object returns null instead of throwing.
        if (jsonObject == null) {
            return null;
        }
        return new Gson().fromJson(jsonObject.toString(), DeviceGroup.class);
    }

    /**
     * 将JSONObject解析成minaMessagePush对象
     *
     * @param jsonObject JSONObject对象
     * @return minaMessagePush对象，如果没有messagePush字段时返回null
     * @throws JSONException
     */
    public static MessagePush parseMessagePush(JSONObject jsonObject) throws JSONException {
        MessagePush minaMessagePush = null;
        // Returns null when "messagePush" is absent or JSON null; otherwise the nested object's
        // text is mapped.
        if (!jsonObject.isNull("messagePush")) {
            minaMessagePush = new Gson().fromJson(jsonObject.optString("messagePush"), MessagePush.class);
        }
        return minaMessagePush;
    }

    /**
     * 解析设备属性的集合
     *
     * @param jsonArray
     * @return
     */
    public static List<DevicePropertyStatus> parseDevicePropertyStatusList(JSONArray jsonArray) {
        List<DevicePropertyStatus> devicePropertyStatuses;
        try {
            // Any exception is logged and replaced by an empty list.
            devicePropertyStatuses = new Gson().fromJson(jsonArray.toString(), new DevicePropertyStatusListType().getType());
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            devicePropertyStatuses = new ArrayList<>();
        }
        return devicePropertyStatuses;
    }

    /**
     * 将JSONArray解析成deviceIdList
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<String> parseDeviceIdList(String uid, JSONArray jsonArray) {
        // Each entry is the bind id chosen by parseBindId: sceneBindId first, remoteBindId
        // otherwise.
        List<String> deviceIdList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject scenceBindObject = jsonArray.optJSONObject(i);
            String bindId = parseBindId(uid, scenceBindObject);
            deviceIdList.add(bindId);
        }
        return deviceIdList;
    }

    /**
     * 解析具有多语言的底部tab图标
     *
     * @param jsonArray
     * @return
     */
    public static List<AppServiceLanguage> parseAppServiceLanguageList(JSONArray jsonArray) {
        List<AppServiceLanguage> appServiceLanguageUnsupported;
        try {
            // Any exception is logged and replaced by an empty list.
            appServiceLanguageUnsupported = new Gson().fromJson(jsonArray.toString(), new AppServiceLanguageListType().getType());
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            appServiceLanguageUnsupported = new ArrayList();
        }
        return appServiceLanguageUnsupported;
    }

    /**
     * 底部Tag数据
     *
     * @param jsonArray
     * @return
     */
    public static List<AppService> parseAppServiceList(JSONArray jsonArray) {
        List<AppService> appService;
        try {
            // Any exception is printed, logged and replaced by an empty list.
            appService = new Gson().fromJson(jsonArray.toString(), new AppServiceListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appService = new ArrayList();
        }
        return appService;
    }

    /**
     * 将JSONArray解析成SpecialTimingGroup列表
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<SpecialTimingGroup> parseSpecialTimingGroupList(String uid, JSONArray jsonArray) {
        List<SpecialTimingGroup> specialTimingGroupList = new Gson().fromJson(jsonArray.toString(), new SpecialTimingGroupListToken().getType());
        // Whenever uid is non-empty, every group's uid is overwritten with it.
        if (specialTimingGroupList != null && !StringUtil.isEmpty(uid)) {
            for (SpecialTimingGroup timingGroup : specialTimingGroupList) {
                timingGroup.setUid(uid);
            }
        }
        return specialTimingGroupList;
    }

    /**
     * 将JSONObject解析成CameraInfo对象
     *
     * @param uid
     * @param jsonObject JSONObject对象
     * @return CameraInfo对象
     * @throws JSONException
     */
    public static CameraInfo parseCameraInfo(String uid, JSONObject jsonObject) throws JSONException {
        CameraInfo cameraInfo = new Gson().fromJson(jsonObject.toString(), CameraInfo.class);
        // The argument fills uid only when the JSON left it empty.
        if (TextUtils.isEmpty(cameraInfo.getUid())) {
            cameraInfo.setUid(uid);
        }
        return cameraInfo;
    }

    /**
     * 将JSONArray解析成LinkageOutputList
     *
     * @param uid
     * @param linkageId 联动ID
     * @param jsonArray
     * @return
     */
    public static List<LinkageOutput> parseLinkageOutputList(String uid, String linkageId, JSONArray jsonArray) {
        // Null or empty input returns null. Each element gets the linkageId through
        // parseLinkageOutput, and a non-object element ends the loop early.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<LinkageOutput> linkageOutputList = new ArrayList<LinkageOutput>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LinkageOutput linkageOutput = parseLinkageOutput(uid, linkageId, jsonObject);
                    linkageOutputList.add(linkageOutput);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return linkageOutputList;
        }
        return null;
    }

    /**
     * 解析享有账号对象
     * @param jsonObject 享有账户JSONObject对象
     * @return
     * @throws JSONException
     */
    public static ShareAccoutBean parseShareAccount(JSONObject jsonObject) throws JSONException {
        // Only four fields are read, each via optString, so an absent field becomes an empty
        // string.
        ShareAccoutBean shareAccount = new ShareAccoutBean();
        shareAccount.setUserId(jsonObject.optString("userId"));
        shareAccount.setUserName(jsonObject.optString("userName"));
        shareAccount.setPhone(jsonObject.optString("phone"));
        shareAccount.setEmail(jsonObject.optString("email"));
        return shareAccount;
    }

    /**
     * TAB支持多语言
     *
     * @param jsonArray
     * @return
     */
    public static List<AppSetting> parseAppSettingList(JSONArray jsonArray) {
        List<AppSetting> appSetting;
        try {
            // Any exception is printed, logged and replaced by an empty list.
            appSetting = new Gson().fromJson(jsonArray.toString(), new AppSettingListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appSetting = new ArrayList();
        }
        return appSetting;
    }

    /**
     * 将JSONObject解析成SecLeftCallCount对象
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static SecLeftCallCount parseSecLeftCallCount(Context context, JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one count object; a null object throws.
        return new Gson().fromJson(jsonObject.toString(), SecLeftCallCount.class);
    }

    /**
     * 解析我的中心结构列表
     *
     * @param jsonArray
     * @return
     */
    public static List<AppMyCenter> parseAppMyCenterList(JSONArray jsonArray) {
        List<AppMyCenter> AppMyCenterList;
        try {
            // Any exception is printed, logged and replaced by an empty list.
            AppMyCenterList = new Gson().fromJson(jsonArray.toString(), new AppMyCenterListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            AppMyCenterList = new ArrayList();
        }
        return AppMyCenterList;
    }

    /**
     * 将JSONArray解析成CameraList
     *
     * @param uid
     * @param cameraInfoList
     * @return
     */
    private static List<CameraInfo> parseCameraInfoList(String uid, JSONArray cameraInfoList) {
        // Each element goes through parseCameraInfo, which fills an empty uid from the argument. A
        // non-object element ends the loop early.
        List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
        int len = cameraInfoList.length();
        try {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = cameraInfoList.getJSONObject(i);
                CameraInfo cameraInfo = parseCameraInfo(uid, jsonObject);
                cameraInfos.add(cameraInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return cameraInfos;
    }
/*-------------------------设备多语言解析------------------------ Start*/

    /**
     * 设备多语言
     *
     * @param jsonObject
     * @return
     */
    public static DeviceLanguage parseDeviceLanguage(JSONObject jsonObject) throws JSONException {
        // Plain Gson mapping of one language entry.
        return new Gson().fromJson(jsonObject.toString(), DeviceLanguage.class);
    }
/*-------------------------设备多语言解析------------------------ End*/

    /**
     * 解析设备状态
     *
     * @param
     * @return
     */
    public static DeviceStatus parseDeviceStatus(String text) throws JSONException {
        // The argument is JSON text; an empty string makes Gson return null.
        return new Gson().fromJson(text, DeviceStatus.class);
    }

    /**
     * 解析Object获取一个集合
     *
     * @param obj
     * @return
     * @throws JSONException
     */
    public static List<Device> parseDevicesAny(String serverUid, Object obj) throws JSONException {
        // obj is logged before its type is checked. A JSONObject yields one device, a JSONArray
        // yields all its rows, and any other type gives an empty list.
        MyLogger.commLog().i("Devices == " + obj.toString());
        List<Device> devices = new ArrayList<>();
        Gson gson = new Gson();
        if (obj instanceof JSONObject) {
            MyLogger.commLog().i("Devices obj instanceof JsonObject");
            Device device = gson.fromJson(obj.toString(), Device.class);
            // The single-object path applies the same rules as parseDevice: fill an empty uid from
            // serverUid, and for isCLH types take the model cached under serverUid when non-empty.
            if (!TextUtils.isEmpty(serverUid) && TextUtils.isEmpty(device.getUid())) {
                device.setUid(serverUid);
            }
            if (ProductManager.getInstance().isCLH(device.getDeviceType())) {
                // 做兼容版本型号处理
                String modelId = DeviceModelCache.getModelId(ViHomeApplication.getAppContext(), serverUid);
                if (!StringUtil.isEmpty(modelId)) {
                    device.setModel(modelId);
                }
            }
            devices.add(device);
        } else if (obj instanceof JSONArray) {
            MyLogger.commLog().i("Devices obj instanceof JsonArray");
            // Array rows are mapped through DeviceListTypeAlt. Each row gets the same uid fill and
            // model override, all keyed by serverUid.
            List<Device> devices1 = gson.fromJson(obj.toString(), new DeviceListTypeAlt().getType());
            for (Device device : devices1) {
                if (!TextUtils.isEmpty(serverUid) && TextUtils.isEmpty(device.getUid())) {
                    device.setUid(serverUid);
                }
                if (ProductManager.getInstance().isCLH(device.getDeviceType())) {
                    // 做兼容版本型号处理
                    String modelId = DeviceModelCache.getModelId(ViHomeApplication.getAppContext(), serverUid);
                    if (!StringUtil.isEmpty(modelId)) {
                        device.setModel(modelId);
                    }
                }
                devices.add(device);
            }
        }
        MyLogger.commLog().i("Devices list== " + devices);
        return devices;
    }

    /**
     * 解析绑定失败列表
     *
     * @param uid
     * @param jsonArray
     * @return
     */
    public static List<BindFail> parseBindFails(String uid, JSONArray jsonArray) {
        List<BindFail> bindFailList = new ArrayList<>();
        int len = jsonArray.length();
        // Each element is read with optJSONObject and handed to parseBindFail.
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            BindFail bindFail = parseBindFail(uid, jsonObject);
            bindFailList.add(bindFail);
        }
        return bindFailList;
    }

    /**
     * 解析绑定失败
     *
     * @param uid
     * @param jsonObject
     * @return
     */
    public static BindFail parseBindFail(String uid, JSONObject jsonObject) {
        MyLogger.commLog().w("jsonObject:" + jsonObject);
        // itemId defaults to -1, which differs from item 0. The bind id falls back from
        // sceneBindId to remoteBindId, and result comes from "errorCode". Example:
        // {"itemId":2,"remoteBindId":"r1","errorCode":5} gives itemId 2, bindId "r1" and result 5.
        int itemId = jsonObject.optInt("itemId", -1);
        String id = "";
        String sceneBindId = "";
        sceneBindId = jsonObject.optString("sceneBindId", id);
        if (TextUtils.isEmpty(sceneBindId)) {
            sceneBindId = jsonObject.optString("remoteBindId", id);
        }
        int result = jsonObject.optInt("errorCode");
        BindFail bindFail = new BindFail();
        bindFail.setItemId(itemId);
        bindFail.setBindId(sceneBindId);
        bindFail.setResult(result);
        return bindFail;
    }

    /**
     * 将JSONObject解析成LinkageOutput对象
     *
     * @param jsonObject JSONObject对象
     * @return LinkageOutput对象
     * @throws JSONException
     */
    public static LinkageOutput parseLinkageOutput(String uid, String linkageId, JSONObject jsonObject) throws JSONException {
        LinkageOutput linkageOutput = null;
        if (!StringUtil.isEmpty(linkageId)) {
            // A non-empty linkageId is written into the caller's JSONObject before mapping,
            // overriding its own value; the object stays changed after the call.
            jsonObject.put("linkageId", linkageId);
        }
        linkageOutput = Json.get().toObject(jsonObject.toString(), LinkageOutput.class);
        return linkageOutput;
    }

    /**
     * 将JSONArray解析成LinkageConditionList
     *
     * @param uid
     * @param linkageId 联动ID
     * @param jsonArray
     * @return
     */
    public static List<LinkageCondition> parseLinkageConditionList(String uid, String linkageId, JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            List<LinkageCondition> linkageConditionList = new ArrayList<LinkageCondition>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only rows whose linkageId is missing or null receive the argument, and the
                    // put changes the caller's array element in place.
                    if (jsonObject.isNull("linkageId")) {
                        jsonObject.put("linkageId", linkageId);
                    }
                    LinkageCondition linkageCondition = parseLinkageCondition(uid, jsonObject);
                    linkageConditionList.add(linkageCondition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return linkageConditionList;
        }
        return null;
    }

    /**
     * 解析info 推送消息
     *
     * @param context
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static InfoPushMsg parseInfoPushMsg(Context context, JSONObject jsonObject) throws JSONException {
        String cmd = jsonObject.optString("cmd");
        // getLong makes "serial" required: without it, JSONException propagates and no message is
        // built. Every other field uses opt* defaults.
        long serial = jsonObject.getLong("serial");
        String msgId = jsonObject.optString("messageId");
        // familyId starts from the current cached family and is replaced only by a non-null
        // "familyId" in the message.
        String familyId = FamilyCache.getCurrentFamilyId();
        if (!jsonObject.isNull("familyId")) {
            familyId = jsonObject.optString("familyId");
        }
        int infoType = jsonObject.optInt("infoType");
        int action = jsonObject.optInt("action");
        int pageId = jsonObject.optInt("pageId");
        String url = jsonObject.optString("url");
        String text = jsonObject.optString("text");//消息内容
        // messageType stays -1 when absent or null, keeping it apart from a real type 0.
        int messageType = -1;
        if (!jsonObject.isNull("messageType")) {
            messageType = jsonObject.optInt("messageType");
        }
        InfoPushMsg infoPushMsg = new InfoPushMsg();
        String deviceId = "";
        // "data" is read as text, and a nested object comes back as its JSON string. When
        // non-empty, it is parsed again to pull out deviceId; text that is not a JSON object
        // throws JSONException to the caller.
        String jsonDataStr = jsonObject.optString("data");
        if (!TextUtils.isEmpty(jsonDataStr)) {
            JSONObject jsonObject1 = new JSONObject(jsonDataStr);
            if (!jsonObject1.isNull("deviceId")) {
                deviceId = jsonObject1.optString("deviceId");
                infoPushMsg.setDeviceId(deviceId);
            }
        }
        String deviceName = jsonObject.optString("deviceName");
        String roomName = jsonObject.optString("roomName");

        infoPushMsg.setCmd(cmd);
        infoPushMsg.setSerial(serial);
        // userId comes from UserCache for the current user, not from the message, and unRead
        // starts at 0.
        infoPushMsg.setUserId(UserCache.getCurrentUserId(context));
        infoPushMsg.setFamilyId(familyId);
        infoPushMsg.setMessageId(msgId);
        infoPushMsg.setText(text);
        infoPushMsg.setInfoType(infoType);
        infoPushMsg.setAction(action);
        infoPushMsg.setPageId(pageId);
        infoPushMsg.setUrl(url);
        infoPushMsg.setUnRead(0);
        infoPushMsg.setMessageType(messageType);
        infoPushMsg.setDeviceName(deviceName);
        infoPushMsg.setRoomName(roomName);
        infoPushMsg.setJsonData(jsonDataStr);
        return infoPushMsg;
    }

    /**
     * 将JSONArray解析成GreetingList
     *
     * @param jsonArray
     * @return
     */
    public static List<Greeting> parseGreetingList(int version, JSONArray jsonArray) {
        // Null or empty input returns null. The same version is copied into every greeting built
        // from the array.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Greeting> greetingList = new ArrayList<Greeting>();
            int len = jsonArray.length();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Greeting greeting = parseGreeting(version, jsonObject);
                    greetingList.add(greeting);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return greetingList;
        }
        return null;
    }

    /**
     * 将JSONObject解析成Greeting对象
     *
     * @param jsonObject JSONObject对象
     * @return Greeting对象
     * @throws JSONException
     */
    public static Greeting parseGreeting(int version, JSONObject jsonObject) throws JSONException {
        // Fields are read with opt*, so absent times and text become empty strings and week
        // becomes 0.
        Greeting greeting = new Greeting();
        int week = jsonObject.optInt("week");
        String startTime = jsonObject.optString("startTime");
        String endTime = jsonObject.optString("endTime");
        String text = jsonObject.optString("text");
        greeting.setWeek(week);
        greeting.setStartTime(startTime);
        greeting.setEndTime(endTime);
        greeting.setText(text);
        greeting.setGreetingVersion(version);
        return greeting;
    }

    /**
     * 设置布放撤防状态
     *
     * @param jsonArray
     * @return
     */
    public static List<Security> parseSecurityList(JSONArray jsonArray, String uid) {
        // uid is set on every row, even when uid is null or empty.
        List<Security> securityList = new Gson().fromJson(jsonArray.toString(), new SecurityListToken().getType());
        if (securityList != null) {
            for (Security security : securityList) {
                security.setUid(uid);
            }
        }
        return securityList;
    }

    /**
     * 将报警成员信息转成Json
     *
     * @param warningMember
     * @return
     * @throws JSONException
     */
    public static JSONObject warningMemberToJson(WarningMember warningMember) throws JSONException {
        // Builds the JSON by hand with seven fixed keys. org.json's put drops a key whose value is
        // null instead of storing it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("warningMemberId", warningMember.getWarningMemberId());
        jsonObject.put("secWarningId", warningMember.getSecWarningId());
        jsonObject.put("memberSortNum", warningMember.getMemberSortNum());
        jsonObject.put("memberName", warningMember.getMemberName());
        jsonObject.put("memberPhone", warningMember.getMemberPhone());
        jsonObject.put("deviceId", warningMember.getDeviceId());
        jsonObject.put("authorizedId", warningMember.getAuthorizedId());
        return jsonObject;
    }

    /**
     * TAB名称支持多语言
     *
     * @param jsonArray
     * @return
     */
    public static List<AppMyCenterLanguage> parseAppMyCenterLanguageList(JSONArray jsonArray) {
        List<AppMyCenterLanguage> appMyCenterLanguageList;
        try {
            // Any exception is printed, logged and replaced by an empty list.
            appMyCenterLanguageList = new Gson().fromJson(jsonArray.toString(), new AppMyCenterLanguageListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            appMyCenterLanguageList = new ArrayList();
        }
        return appMyCenterLanguageList;
    }

    /**
     * 将JSONObject中时间转成时间戳
     *
     * @param jsonObject
     * @return
     */
    public static long parseUpdateTime(JSONObject jsonObject) {
        // time stays 0 for a null object, for JSON with neither field, or when getLong fails.
        long time = 0;
        if (jsonObject != null) {
            try {
                // updateTimeSec takes priority and is multiplied by 1000; for example, 1700
                // seconds gives 1700000 milliseconds. The date string in updateTime is used only
                // when updateTimeSec is missing or null.
                if (!jsonObject.isNull("updateTimeSec")) {
                    long updateTimeSec = jsonObject.getLong("updateTimeSec");
                    time = updateTimeSec * 1000;// 秒转为毫秒
                } else if (!jsonObject.isNull("updateTime")) {
                    String updateTimeStr = jsonObject.optString("updateTime");
                    time = DateUtil.dateStrToMillisecond(updateTimeStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return time;
    }
}
