/*
 * Static helpers that turn a device, and usually its reported status, into a default Action for a
 * scene or linkage binding, plus small checks used while editing bindings. The central
 * four-argument getDefaultAction reads value1 to value4 and the pulse fields from the status, or
 * from the group status for a device group. It picks a command and target values by device type
 * and operation type, then copies them onto an Action built from that status. When no status is
 * available it uses the status-free overload, which returns fixed values per type. A non-null
 * device whose id equals the current family id is the security target, and every getDefaultAction
 * overload returns an empty-command Action for it before any type logic runs.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Acpanel;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.group.GroupLibUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.BindActionType;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:设备绑定功能调用的工具类
 */

public class BindTool {

    private static final String TAG = "BindTool";
    /**
     * 是否是多选操作
     */

    public static boolean isMulAction(int operationType) {
        // True only for operation types 5, 6, 7, 32 and 33; every other value, including
        // negatives, gives false.
        if (operationType == 6
                || operationType == 5
                || operationType == 7
                || operationType == 32
                || operationType == 33) {
            return true;
        }
        return false;
    }

    /**
     * 衣架的json数据
     *
     * @param device
     * @param operationType
     */
    public static String getClotheShorseData(Device device, int operationType) {
        // Builds one JSON command with identity fields, at most one control key chosen by
        // operationType, then cmd 98, the version and phone debug info. For example, operationType
        // 9 adds motorCtrl "up", 7 adds heatDryingCtrl "on" and 5 adds windDryingCtrl "on". 11
        // only has an "off" form for mainSwitchCtrl, and an unmatched value such as 0 or 12 adds
        // no control key at all.
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the caller still gets the keys put so far as a
        // string, never null.
        try {
            object.put("uid", device.getUid());
            object.put("userName", UserCache.getCurrentUserName(ViHomeApplication.getContext()));
            object.put("deviceId", device.getDeviceId());

            if (operationType == 9) {
                object.put("motorCtrl", "up");
            } else if (operationType == 10) {
                object.put("motorCtrl", "down");
            } else if (operationType == 1) {
                object.put("lightingCtrl", "on");
            } else if (operationType == 2) {
                object.put("lightingCtrl", "off");
            } else if (operationType == 3) {
                object.put("sterilizingCtrl", "on");
            } else if (operationType == 4) {
                object.put("sterilizingCtrl", "off");
            } else if (operationType == 7) {
                object.put("heatDryingCtrl", "on");
            } else if (operationType == 8) {
                object.put("heatDryingCtrl", "off");
            } else if (operationType == 5) {
                object.put("windDryingCtrl", "on");
            } else if (operationType == 6) {
                object.put("windDryingCtrl", "off");
            } else if (operationType == 11) {
                object.put("mainSwitchCtrl", "off");
            }

            object.put("cmd", 98);
            object.put("ver", Conf.ProductVersion.VER_CURRENT);
            object.put("debugInfo", PhoneUtil.getPhoneDebugMsg(ViHomeApplication.getContext()));

            // lastUpdateTime is added only when CmdTool allows loading for cmd 98; the cached time
            // is keyed by the current family id through LoadTarget.
            if (CmdTool.canLoadCmd(98)) {
                long lastTime = UpdateTimeCache.getUpdateTime(ViHomeApplication.getContext(), LoadTarget.getServerUpdateTimeKey(FamilyManager.getCurrentFamilyId()));
                object.put("lastUpdateTime", lastTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Passes preferOn as false, so a type 102 device gets "on" only when its value1 is 0.
     */
    public static Action getDefaultAction(Device device, DeviceStatus status, int operationType) {
        return getDefaultAction(device, status, operationType, false);
    }

    /**
     * Used by every getDefaultAction overload for the security target: the device id, an empty
     * command, four zero values and an empty string as the last argument.
     */
    private static Action getDefaultSecurityAction(String deviceId) {
        return new Action(deviceId, "", 0, 0, 0, 0, "");
    }

    /**
     * The first non-empty field wins, in the order nickname in family, phone, email, user name; if
     * all are empty the result is "". member itself must not be null.
     */
    public static String getFamilyUserShowText(FamilyMember member) {
        if (!StringUtil.isEmpty(member.getNicknameInFamily())) {
            return member.getNicknameInFamily();
        }
        if (!StringUtil.isEmpty(member.getPhone())) {
            return member.getPhone();
        }
        if (!StringUtil.isEmpty(member.getEmail())) {
            return member.getEmail();
        }
        if (!StringUtil.isEmpty(member.getUserName())) {
            return member.getUserName();
        }
        return "";
    }

    /**
     * 已授权成员的名称，以逗号分隔
     */
    public static String getNotificationAuthNames(Map<String, FamilyMember> memberMap, List<NotificationAuth> authList) {
        // Either collection empty gives "". Only auths with isAuthorized equal to 1 count. A user
        // id with no entry in memberMap hands null to the name lookup, and only non-empty names
        // are appended.
        if (!CollectionUtils.isEmpty(authList) && !CollectionUtils.isEmpty(memberMap)) {
            StringBuilder builder = new StringBuilder();
            for (NotificationAuth auth : authList) {
                if (auth.getIsAuthorized() == 1) {
                    String memberName = FamilyMember.getHomeMateFamilyMemberName(memberMap.get(auth.getUserId()));
                    if (!TextUtils.isEmpty(memberName)) {
                        builder.append(memberName);
                        builder.append(",");
                    }
                }
            }
            String names = builder.toString();
            // Drops the trailing separator, for example "A,B," becomes "A,B"; if no name was
            // appended the result is "".
            return names.endsWith(",") ? names.substring(0, names.length() - 1) : names;
        }
        return "";
    }

    /**
     * Exact, case-sensitive match on the command; a null action gives false.
     */
    public static boolean isAppNotification(Action action) {
        if (action == null) {
            return false;
        }
        return "custom notification".equals(action.getCommand());
    }

    /**
     * Same rule as isAppNotification, for the "automation control" command.
     */
    public static boolean isAutomic(Action action) {
        if (action == null) {
            return false;
        }
        return "automation control".equals(action.getCommand());
    }

    /**
     * Tag 1 is the case in which the conflict checks below pass getSceneBindTagId to GroupLibUtil
     * as a group id.
     */
    public static boolean isBindDeviceGroup(SceneBind bind) {
        if (bind == null) {
            return false;
        }
        return bind.getSceneBindTag() == 1;
    }

    public static boolean isLinkageBindConflictDeviceGroup(LinkageOutput output, LinkageOutput otherOutput) {
        // Both outputs tagged 1 conflict when their groups share a member. Exactly one tagged 1
        // conflicts when that group contains the other output's device. Neither tagged, or either
        // null, gives false, even when both name the same device id.
        if (output != null && otherOutput != null) {
            if (output.getOutPutTag() == 1 && otherOutput.getOutPutTag() == 1) {
                return GroupLibUtil.isDeviceGroupContainSameMember(output.getOutPutTagId(), otherOutput.getOutPutTagId());
            }
            if (output.getOutPutTag() == 1 || otherOutput.getOutPutTag() == 1) {
                String outPutTagId;
                String deviceId;
                // The group id always comes from the tagged side and the device id from the other,
                // so the result does not depend on argument order.
                if (output.getOutPutTag() == 1) {
                    outPutTagId = output.getOutPutTagId();
                    deviceId = otherOutput.getDeviceId();
                } else {
                    outPutTagId = otherOutput.getOutPutTagId();
                    deviceId = output.getDeviceId();
                }
                return GroupLibUtil.isDeviceGroupContainDevice(outPutTagId, deviceId);
            }
        }
        return false;
    }

    /**
     * Same rules as isLinkageBindConflictDeviceGroup, applied to scene binds and their
     * sceneBindTag fields.
     */
    public static boolean isSceneBindConflictDeviceGroup(SceneBind bind, SceneBind otherBind) {
        if (bind != null && otherBind != null) {
            if (bind.getSceneBindTag() == 1 && otherBind.getSceneBindTag() == 1) {
                return GroupLibUtil.isDeviceGroupContainSameMember(bind.getSceneBindTagId(), otherBind.getSceneBindTagId());
            }
            if (bind.getSceneBindTag() == 1 || otherBind.getSceneBindTag() == 1) {
                String sceneBindTagId;
                String deviceId;
                if (bind.getSceneBindTag() == 1) {
                    sceneBindTagId = bind.getSceneBindTagId();
                    deviceId = otherBind.getDeviceId();
                } else {
                    sceneBindTagId = otherBind.getSceneBindTagId();
                    deviceId = bind.getDeviceId();
                }
                return GroupLibUtil.isDeviceGroupContainDevice(sceneBindTagId, deviceId);
            }
        }
        return false;
    }

    /**
     * A null bind gives false; otherwise the decision is made on its device id alone.
     */
    public static boolean isSecurity(SceneBind bind) {
        if (bind == null) {
            return false;
        }
        return isSecurity(bind.getDeviceId());
    }

    /**
     * 根据设备当前状态生成默认动作，取不到状态时使用默认状态
     */
    public static Action getDefaultAction(Device device, DeviceStatus status, int operationType, boolean preferOn) {
        // A null device gives null before any status lookup.
        if (device == null) {
            return null;
        }
        DeviceStatus deviceStatus;
        // For type -2 the status argument is ignored and the group's status is looked up by group
        // id. A null result leads to the status-free fallback at the end.
        if (device.getDeviceType() == -2) {
            // device group: use the status of the group
            deviceStatus = GroupLibUtil.getGroupStatus(device.getGroupId());
        } else {
            deviceStatus = status;
        }
        // Checked after the status is chosen but before any logging or type switch, so the
        // security target never depends on its status.
        if (isSecurity(device.getDeviceId())) {
            return getDefaultSecurityAction(device.getDeviceId());
        }
        String model = device.getModel();
        // Without a status, value1 stays -1, value2 to value4 become -1 and the pulse fields
        // become 0 and null. These only feed the switch, whose results are dropped on that path.
        int value1 = -1;
        int value2;
        int value3;
        int value4;
        int pluseNum;
        String pluseData;
        if (deviceStatus != null) {
            MyLogger.commLog().d("getDefaultAction()-deviceStatus:" + deviceStatus);
            value1 = deviceStatus.getValue1();
            value2 = deviceStatus.getValue2();
            value3 = deviceStatus.getValue3();
            value4 = deviceStatus.getValue4();
            pluseNum = deviceStatus.getPluseNum();
            pluseData = deviceStatus.getPluseData();
        } else {
            MyLogger.commLog().e("getDefaultAction()-deviceStatus is null.");
            pluseData = null;
            value2 = -1;
            value3 = -1;
            value4 = -1;
            pluseNum = 0;
        }
        int deviceType = device.getDeviceType();
        // Branches that do not assign keep these starting values. For example, type -2 with value1
        // other than 1 keeps "color temperature" with actionValue1 0, and type 38 "off" keeps
        // actionValue1 1.
        String command = "color temperature";
        String closeCommand = "close";
        int actionValue1 = 1;
        // value1 is read as the current state, and most on/off branches send actionValue1 0 with
        // "on" and 1 with "off". Without BindActionType.isOppositeAction the command reproduces
        // the current state; with it, the command reverses it. isOppositeDefaultAction yields
        // "toggle" carrying the current value1.
        switch (deviceType) {
            case -2:
                // Type -2 ignores operationType: value1 1 gives "off" with 1, and anything else
                // gives actionValue1 0.
                if (value1 == 1) {
                    command = "off";
                    actionValue1 = 1;
                } else {
                    actionValue1 = 0;
                }
                break;
            case 0:
                // Example: value1 1 gives "on" with 0 when opposite and "off" with 1 otherwise.
                // value1 0 without either flag gives "move to level" with 0.
                if (BindActionType.isOppositeAction(operationType)) {
                    if (value1 == 1) {
                        command = "on";
                        actionValue1 = 0;
                    } else {
                        command = "off";
                        actionValue1 = 1;
                    }
                } else if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                    actionValue1 = value1;
                } else if (value1 == 1) {
                    command = "off";
                    actionValue1 = 1;
                } else {
                    command = "move to level";
                    actionValue1 = 0;
                }
                break;
            case 1:
            case 10:
            case 102:
                if (BindActionType.isOppositeAction(operationType)) {
                    if (value1 == 0) {
                        command = "off";
                        actionValue1 = 1;
                    } else {
                        command = "on";
                        actionValue1 = 0;
                    }
                } else if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                    actionValue1 = value1;
                } else if (preferOn && deviceType == 102 || value1 == 0) {
                    command = "on";
                    actionValue1 = 0;
                } else {
                    command = "off";
                    actionValue1 = 1;
                }
                break;
            case 2:
            case 29:
            case 43:
            case 64:
            case 104:
                // Example: value1 1 gives "off" with 1 normally and "on" with 0 when opposite; any
                // non-zero value1 counts like 1.
                if (BindActionType.isOppositeAction(operationType) ? value1 == 0 : value1 != 0) {
                    command = "off";
                    actionValue1 = 1;
                } else {
                    command = "on";
                    actionValue1 = 0;
                }
                break;
            case 3:
                // Only exactly 100 counts as open. value1 100 gives "open" 100 normally, and any
                // other value, such as 50, gives "close" 0. The opposite flag swaps the two
                // results.
                if (BindActionType.isOppositeAction(operationType) ? value1 != 100 : value1 == 100) {
                    command = "open";
                    actionValue1 = 100;
                } else {
                    command = "close";
                    actionValue1 = 0;
                }
                break;
            case 5:
                // "ac control" is used only for a non-RF device whose model equals that exact
                // string; otherwise the command is null. Either way value1 passes through
                // unchanged.
                if (!ProductManager.isRFSonDevice(device)
                        && !StringUtil.isEmpty(model)
                        && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                } else {
                    command = null;
                }
                actionValue1 = value1;
                break;
            case 8:
            case 37:
            case 39:
            case 42:
                // A non-RF device sends "open" 100 or the close command with 0, mirroring value1
                // non-zero or zero and swapping them when opposite. An RF sub device always gets
                // "rf control" with the order from DeviceUtil.
                if (!ProductManager.isRFSonDevice(device)) {
                    if (BindActionType.isOppositeAction(operationType)) {
                        if (value1 == 0) {
                            command = "open";
                            actionValue1 = 100;
                        } else {
                            if (4 == deviceType) {
                                closeCommand = "open";
                            }
                            command = closeCommand;
                            actionValue1 = 0;
                        }
                    } else if (value1 != 0) {
                        command = "open";
                        actionValue1 = 100;
                    } else {
                        command = closeCommand;
                        actionValue1 = 0;
                    }
                } else {
                    command = "rf control";
                    actionValue1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                }
                break;
            case 19:
                if (BindActionType.isOppositeAction(operationType)) {
                    // When the opposite action turns the device on, value2 of 0 or below is raised
                    // to 128 so the "on" action carries a positive value. For example, value2 0 is
                    // sent as 128.
                    if (value1 == 1) {
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                        command = "on";
                        actionValue1 = 0;
                    } else {
                        command = "off";
                        actionValue1 = 1;
                    }
                } else if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                    actionValue1 = value1;
                } else if (value1 == 1) {
                    command = "off";
                    actionValue1 = 1;
                } else {
                    command = "color control";
                    actionValue1 = 0;
                }
                break;
            case 34:
            case 70:
            case 73:
            case 74:
            case 75:
            case 76:
            case 126:
            case 127:
                // The break sits inside the RF branch only, so every other device of these types
                // continues into the next case group.
                if (ProductManager.isRFSonDevice(device)) {
                    command = "rf control";
                    actionValue1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    break;
                }
                // not an RF sub device: handled like the percentage curtains below
            case 4:
            case 35:
            case 110:
            case 111:
                // Values above 100 are clamped to 100 except 255, which is kept as its own state:
                // 150 becomes 100 and 255 stays 255. The branches below send 255 as "open" 0.
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                // When the blind check matches, without the opposite flag, value1 0 gives
                // "setMoveAngle" 0 with value2 100, and 60 gives "open" 60. value1 100 gives
                // "setMoveAngle" 100 with value2 50. With the flag, value1 100 gives the first
                // form and any other value the last.
                if (ProductManager.getInstance().isZenlavexVenetianBlind(device)) {
                    if (BindActionType.isOppositeAction(operationType) ? value1 == 100 : value1 == 0) {
                        command = "setMoveAngle";
                        actionValue1 = 0;
                        value2 = 100;
                    } else if (!BindActionType.isOppositeAction(operationType) && value1 != 100) {
                        command = "open";
                        actionValue1 = value1 == 255 ? 0 : value1;
                    } else {
                        value2 = 50;
                        command = "setMoveAngle";
                        actionValue1 = 100;
                    }
                } else if (BindActionType.isOppositeAction(operationType)) {
                    command = "open";
                    actionValue1 = value1 == 0 ? 100 : 0;
                } else if (value1 == 0) {
                    command = "close";
                    actionValue1 = 0;
                } else if (value1 == 100) {
                    command = "open";
                    actionValue1 = 100;
                } else if (value1 != 255) {
                    command = "open";
                    actionValue1 = value1;
                } else {
                    command = "open";
                    actionValue1 = 0;
                }
                break;
            case 36:
                // The on/off state comes from value1 through ByteUtil. With the opposite flag,
                // actionValue1 is read back from the panel after setOnoff, so it reflects what
                // setOnoff does to value1. Without the flag, raw value1 is sent, with status 0
                // giving "off".
                if (!ProductManager.isVrvAc(device)) {
                    Acpanel acpanel = new Acpanel();
                    acpanel.setValue1(value1);
                    acpanel.setValue2(value2);
                    acpanel.setValue3(value3);
                    acpanel.setValue4(value4);
                    int onOffStatus = ByteUtil.fromValue1getOnOffStatus(value1);
                    if (BindActionType.isOppositeAction(operationType)) {
                        if (onOffStatus == 0) {
                            acpanel.setOnoff(1);
                            command = "on";
                        } else {
                            acpanel.setOnoff(0);
                            command = "off";
                        }
                        actionValue1 = acpanel.getValue1();
                    } else if (onOffStatus == 0) {
                        acpanel.setOnoff(0);
                        command = "off";
                        actionValue1 = value1;
                    } else {
                        acpanel.setOnoff(1);
                        command = "on";
                        actionValue1 = value1;
                    }
                } else {
                    // For the isVrvAc case the command is null and value1 passes through.
                    command = null;
                    actionValue1 = value1;
                }
                break;
            case 38:
                // With the opposite flag, value1 1 gives "on" with 0, and anything else gives
                // "off" with actionValue1 still 1. Without it, value1 1 gives "off" and anything
                // else gives "color temperature" with 0.
                if (BindActionType.isOppositeAction(operationType)) {
                    if (value1 == 1) {
                        command = "on";
                        actionValue1 = 0;
                    } else {
                        command = "off";
                    }
                } else if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                    actionValue1 = value1;
                } else if (value1 != 1) {
                    command = "color temperature";
                    actionValue1 = 0;
                } else {
                    command = "off";
                }
                break;
            case 52:
                // An RF sub device gets a fixed "rf control" order. Otherwise a raw protocol
                // action carries the JSON built with operationType 10 (motorCtrl "down") and
                // pluseNum 10, whatever the caller's operationType is.
                if (ProductManager.isRFSonDevice(device)) {
                    command = "rf control";
                    actionValue1 = 381007;
                } else {
                    pluseNum = 10;
                    pluseData = getClotheShorseData(device, 10);
                    command = "raw protocol control";
                    actionValue1 = value1;
                }
                break;
            // The pulse data for "hope play" is replaced after the switch, so only the command and
            // value1 are set here.
            case 57:
                command = "hope play";
                actionValue1 = value1;
                break;
            // Types 77 and 78 ignore status and send "rf control" with fixed orders 0 and 2.
            case 77:
                command = "rf control";
                actionValue1 = 0;
                break;
            case 78:
                command = "rf control";
                actionValue1 = 2;
                break;
            case 108:
                // The opposite flag flips value1: 0 becomes 1 and any non-zero value becomes 0.
                // value2 is rebuilt by MathUtil.getIntByBinaryString from fields decoded from the
                // current value2, with the alarm time divided by 100. When isXinFengJiNuo matches,
                // humidifying 0, wind level 3 and cycle mode 0 are forced and the last field is 0
                // instead of 1.
                if (BindActionType.isOppositeAction(operationType)) {
                    actionValue1 = value1 == 0 ? 1 : 0;
                    int cycleMode = XinFengLibUtil.getCycleMode(value2);
                    int filterStatus = XinFengLibUtil.getFilterStatus(value2);
                    int alarmTime = XinFengLibUtil.getAlarmTime(value2);
                    int windLevel = XinFengLibUtil.getWindLevel(value2);
                    int humidifyingMode = XinFengLibUtil.getHumidifyingMode(value2);
                    int lastBit;
                    if (ProductManager.getInstance().isXinFengJiNuo(device)) {
                        humidifyingMode = 0;
                        windLevel = 3;
                        cycleMode = 0;
                        lastBit = 0;
                    } else {
                        lastBit = 1;
                    }
                    value2 = MathUtil.getIntByBinaryString(humidifyingMode,
                            1, alarmTime / 100, 8, 0, 2,
                            filterStatus, 2, windLevel, 2,
                            cycleMode, 1, lastBit, 1);
                    command = "status control";
                } else {
                    command = "status control";
                    actionValue1 = value1;
                }
                break;
            case 109:
                // Clamped like the percentage types, then always "open". With the opposite flag,
                // any value other than 100 gives 100 and 100 gives 0, so 30 becomes 100. Without
                // it, 255 is sent as 0 and other values pass through.
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                command = "open";
                if (BindActionType.isOppositeAction(operationType)) {
                    actionValue1 = value1 != 100 ? 100 : 0;
                } else {
                    actionValue1 = value1 == 255 ? 0 : value1;
                }
                break;
            case 112:
                if (BindActionType.isOppositeAction(operationType)) {
                    // Bit value 8 of value1 is the state tested. With the opposite flag, a clear
                    // bit gives "temperature setting" 8 with value2 15, and a set bit gives "off"
                    // 0. Without it, a set bit keeps value1, so 9 is sent as 9.
                    if ((value1 & 8) != 8) {
                        command = "temperature setting";
                        actionValue1 = 8;
                        value2 = 15;
                    } else {
                        command = "off";
                        actionValue1 = 0;
                    }
                } else if ((value1 & 8) == 8) {
                    command = "temperature setting";
                    actionValue1 = value1;
                } else {
                    command = "off";
                    actionValue1 = 0;
                }
                break;
            case 115:
                command = "start alarm";
                actionValue1 = value1;
                break;
            case 116:
                // When not opposite and value1 is 0, value3 above 100 selects "color temperature"
                // and anything else "color control". For example, value3 150 gives "color
                // temperature".
                if (BindActionType.isOppositeAction(operationType)) {
                    if (value1 == 0) {
                        command = "off";
                        actionValue1 = 1;
                    } else {
                        command = "on";
                        actionValue1 = 0;
                    }
                } else if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                    actionValue1 = value1;
                } else if (value1 == 0) {
                    command = value3 > 100 ? "color temperature" : "color control";
                    actionValue1 = 0;
                } else {
                    command = "off";
                    actionValue1 = 1;
                }
                break;
            // Types 120 and 139 ignore status and operation type and always send fixed values.
            case 120:
                command = "song control";
                actionValue1 = 1;
                value2 = 2;
                break;
            case 139:
                command = "ble_bed_control";
                actionValue1 = 1;
                value2 = 1;
                break;
            case 145:
                // Operation types 0 and 1 invert the mapping. With operation type 2, value1 1
                // gives "off" 1; with 0, value1 1 gives "move to level" 0. value1 other than 0 or
                // 1 gives a null command.
                if (operationType != 0 && operationType != 1) {
                    if (value1 == 1) {
                        command = "off";
                        actionValue1 = 1;
                    } else if (value1 == 0) {
                        command = "move to level";
                        actionValue1 = 0;
                    } else {
                        command = null;
                        actionValue1 = value1;
                    }
                } else if (value1 == 1) {
                    command = "move to level";
                    actionValue1 = 0;
                } else if (value1 == 0) {
                    command = "off";
                    actionValue1 = 1;
                } else {
                    command = null;
                    actionValue1 = value1;
                }
                break;
            case 19999012:
                // Only the low five bits are compared. 34 & 0x1f is 2, so it gives "status
                // setting", while 3 gives "mode setting"; value1 is sent unchanged.
                command = (value1 & 0x1f) == 2 ? "status setting" : "mode setting";
                actionValue1 = value1;
                break;
            case 19999013:
                // Fixed values regardless of status: value2 1, value4 400, actionValue1 0.
                value4 = 400;
                command = "combine control";
                value2 = 1;
                actionValue1 = 0;
                break;
            // Unlisted types get a null command. With a status present, the returned Action still
            // carries that null command.
            default:
                command = null;
                actionValue1 = value1;
                break;
        }
        // Without a status, everything the switch computed is dropped and the status-free overload
        // decides. That overload returns null for types it has no case for, which includes type
        // -2.
        if (deviceStatus == null) {
            MyLogger.commLog()
                    .e("getDefaultAction()-\u83b7\u53d6\u4e0d\u5230\u8bbe\u5907\u72b6\u6001\uff0c\u4f7f\u7528\u9ed8\u8ba4\u72b6\u6001"
                    + device);
            Action defaultAction = getDefaultAction(device, operationType);
            if (defaultAction != null && "hope play".equals(defaultAction.getCommand())) {
                defaultAction.setPluseData(LibSceneTool.getPluseData(null));
            }
            return defaultAction;
        }
        // The Action starts from the status and then has its command, values, theme and pulse
        // fields overwritten. This is how changes made inside the switch, such as value2 raised to
        // 128 or the raw protocol pulse data, reach the result.
        Action action = Action.getAction(deviceStatus);
        action.setCommand(command);
        action.setValue1(actionValue1);
        action.setValue2(value2);
        action.setValue3(value3);
        action.setValue4(value4);
        action.setThemeId(deviceStatus.getThemeId());
        action.setPluseNum(pluseNum);
        action.setPluseData(pluseData);
        // For a device matched by the sweeper check, a final value2 of 0 is sent as 2.
        if (ProductManager.isLedongSweeper(device) && value2 == 0) {
            action.setValue2(2);
        }
        // A "hope play" action always gets its pulse data from LibSceneTool, replacing whatever
        // came from the status.
        if (action != null && "hope play".equals(action.getCommand())) {
            action.setPluseData(LibSceneTool.getPluseData(null));
        }
        return action;
    }

    /**
     * A null device gives false; otherwise only its id decides.
     */
    public static boolean isSecurity(Device device) {
        if (device == null) {
            return false;
        }
        return isSecurity(device.getDeviceId());
    }

    /**
     * The security target is the device whose id equals the current family id; an empty or null id
     * gives false.
     */
    public static boolean isSecurity(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return FamilyManager.getCurrentFamilyId().equals(deviceId);
    }

    /**
     * 不依赖设备状态的默认动作
     */
    public static Action getDefaultAction(Device device, int operationType) {
        // Returns fixed values per device type without reading any status. The device id decides
        // the security case first, and types that set no command return null.
        if (device == null) {
            return null;
        }
        String deviceId = device.getDeviceId();
        if (isSecurity(deviceId)) {
            return getDefaultSecurityAction(deviceId);
        }
        int deviceType = device.getDeviceType();
        String model = device.getModel();
        String command = null;
        // Every value starts at 0, so cases that only set a command, such as the alarm types, send
        // zeros.
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        switch (deviceType) {
            // Type 0 defaults to "move to level" with value2 255, unlike the status-based path,
            // which mirrors the current state.
            case 0:
                command = "move to level";
                value2 = 255;
                break;
            case 1:
            case 10:
            case 102:
                // Types 1, 10 and 102 give "toggle" only for isOppositeDefaultAction; every other
                // operation type gives "on".
                if (BindActionType.isOppositeDefaultAction(operationType)) {
                    command = "toggle";
                } else {
                    command = "on";
                }
                break;
            case 2:
            case 64:
            case 104:
                command = "on";
                break;
            case 3:
            case 8:
            case 35:
            case 37:
            case 109:
            case 110:
            case 111:
                command = "open";
                value1 = 100;
                break;
            // A null command is left here unless the model matches, so such a device returns null.
            case 5:
                if (!StringUtil.isEmpty(model)
                        && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                }
                break;
            case 19:
                command = "color control";
                value2 = 255;
                value3 = 255;
                value4 = 255;
                break;
            // Types 22 to 28 all map to "alarm" with zero values.
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                command = "alarm";
                break;
            case 34:
            case 70:
            case 73:
            case 74:
            case 75:
            case 76:
            case 126:
            case 127:
                // An RF sub device gets the open order from DeviceUtil; any other device of these
                // types gets "open" 100. Types such as 4, 39 and 42 reach default and yield null.
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                } else {
                    command = "open";
                    value1 = 100;
                }
                break;
            case 36:
                command = "off";
                break;
            case 38:
                command = "color temperature";
                value2 = 255;
                value3 = 154;
                break;
            case 57:
                command = "hope play";
                break;
            case 77:
                command = "rf control";
                break;
            case 78:
                command = "rf control";
                value1 = 2;
                break;
            case 108:
                // Both branches send "status control"; value2 is 12 when isXinFengJiNuo matches
                // and 5 otherwise.
                if (ProductManager.getInstance().isXinFengJiNuo(device)) {
                    command = "status control";
                    value2 = 12;
                } else {
                    command = "status control";
                    value2 = 5;
                }
                break;
            case 112:
                command = "temperature setting";
                value1 = 8;
                value2 = 15;
                break;
            case 115:
                command = "start alarm";
                break;
            case 120:
                command = "song control";
                value1 = 1;
                value2 = 2;
                break;
            case 145:
                // Same operation-type split as the status-based case 145, without reading value1.
                // Operation types 0 and 1 give "off" 1, and any other value, including -1, gives
                // "move to level" 0.
                if (operationType != 0 && operationType != 1) {
                    command = "move to level";
                } else {
                    command = "off";
                    value1 = 1;
                }
                break;
            case 19999013:
                command = "combine control";
                value2 = 1;
                value4 = 400;
                break;
            default:
                break;
        }
        if (command != null) {
            // Type 57 targets its IR device id instead of its own id. The last argument is null
            // here, where the security action passes "".
            String targetId = deviceType == 57 ? device.getIrDeviceId() : deviceId;
            return new Action(targetId, command, value1, value2, value3, value4, null);
        }
        return null;
    }

    /**
     * Passes operation type -1, which matches none of the operation-type checks written in this
     * file. For type 145 it therefore gives "move to level".
     */
    public static Action getDefaultAction(Device device) {
        return getDefaultAction(device, -1);
    }

}
