/*
 * Builds default actions for scene and linkage bindings, and tests actions by their command
 * string. getDefaultAction(Device, DeviceStatus, int) maps a device type and its current status
 * values to a command and four values, inverting the current state when the bind action type is an
 * opposite action. When no status is given, it returns the fixed per-type default from
 * getDefaultAction(Device) instead. Both first check isSecurity, where a device id equal to the
 * current family id stands for the family security target. The remaining helpers match command
 * strings, choose a family member's display text and trim a names string.
 */
package com.jalnedex.smart.common.model.device;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Acpanel;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.BindActionType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.ByteUtil;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.LibSceneTool;
import com.zenlavex.homemate.util.MathUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.XinFengLibUtil;
import com.jalnedex.smart.manager.HomeMateManager;

import java.util.List;
import java.util.Map;

/**
 * 联动管理工具
 */
public class BindTool {
    private static final String TAG = "BindTool";
    /**
     * 获取设备的默认动作
     *
     * @see Action
     */
    public static Action getDefaultAction(Device device, DeviceStatus ds, int actionType) {
        // Returns null for a missing device. Otherwise the result comes from the status values, or
        // from the status-free default when ds is null.
        if (device == null) {
            return null;
        }
        // A device id equal to the current family id gets the empty-command security action,
        // whatever the device type.
        if(isSecurity(device.getDeviceId())){
            return getDefaultSecurityAction(device.getDeviceId());
        }
        // These are the defaults when no case changes them. -1 marks values that no status filled;
        // with ds null they are discarded anyway.
        String command = "off";
        int value1 = -1;
        int value2 = -1;
        int value3 = -1;
        int value4 = -1;
        String model = device.getModel();
        if (ds != null) {
            MyLogger.commLog().d("getDefaultAction()-deviceStatus:" + ds);
            value1 = ds.getValue1();
            value2 = ds.getValue2();
            value3 = ds.getValue3();
            value4 = ds.getValue4();
        } else {
            MyLogger.commLog().e("getDefaultAction()-deviceStatus is null.");
        }
        int deviceType = device.getDeviceType();
        // value1 is 0 for "on"-like commands and 1 for "off"; curtain-like devices use a 0-100 position
        switch (deviceType) {
            case 0:
                // Opposite inverts the current state. A light that is off (value1 1) is turned on
                // at its stored level, or at 128 when no positive level is stored: value1 1 and
                // value2 0 give move to level with value1 0 and value2 128. Normal mode keeps the
                // current state.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 1) {
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                        value1 = 0;
                        command = "move to level";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                } else {
                    if (value1 != 1) {
                        value1 = 0;
                        command = "move to level";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                }
                break;
            case 19:
                // Same inversion as type 0, but the on command is color control. value3 and value4
                // pass through unchanged.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 1) {
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                        value1 = 0;
                        command = "color control";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                } else {
                    if (value1 != 1) {
                        value1 = 0;
                        command = "color control";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                }
                break;
            case 38:
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 1) {
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                        // Color temperature also needs a positive value3. 154 is used when none is
                        // stored, the same as the status-free default for this type.
                        if (value3 <= 0) {
                            value3 = 154;
                        }
                        value1 = 0;
                        command = "color temperature";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                } else {
                    if (value1 != 1) {
                        value1 = 0;
                        command = "color temperature";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                }
                break;
            case 1:
            case 2:
            case 10:
            case 29:
            case 43:
            case 64:
            case 102:
            case 104:
            case 116:
                // For these on/off types, any nonzero value1 counts as off. Opposite turns 0 into
                // off and anything else into on. Normal keeps the state, normalised to 0 or 1.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 != 0) {
                        value1 = 0;
                        command = "on";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                } else {
                    if (value1 == 0) {
                        value1 = 0;
                        command = "on";
                    } else {
                        value1 = 1;
                        command = "off";
                    }
                }
                break;
            case 3:
                // Type 3 counts as open only at 100. With value1 50, normal mode gives close with
                // 0, and opposite mode gives open with 100.
                if (BindActionType.isOppositeAction(actionType) ? value1 == 100 : value1 != 100) {
                    value1 = 0;
                    command = "close";
                } else {
                    value1 = 100;
                    command = "open";
                }
                break;
            case 8:
            case 37:
            case 39:
            case 42:
                // RF devices of these types ignore the status and always send the open order
                // number from DeviceUtil as rf control.
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                } else {
                    // Opposite turns a closed position (0) into open at 100 and any other position
                    // into 0. Normal keeps close for 0 and sends open at 100 for any other
                    // position.
                    if (BindActionType.isOppositeAction(actionType)) {
                        if (value1 == 0) {
                            value1 = 100;
                            command = "open";
                        } else {
                            value1 = 0;
                            command = 4 == deviceType ? "open" : "close";
                        }
                    } else {
                        if (value1 == 0) {
                            value1 = 0;
                            command = "close";
                        } else {
                            value1 = 100;
                            command = "open";
                        }
                    }
                }
                break;
            case 4:
            case 35:
            case 110:
            case 111:
                // Positions above 100 are clamped to 100, but 255 is left unclamped. Both branches
                // below turn 255 into 0 with the open command.
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                // Opposite always sends the open command, with position 100 for a closed device
                // and 0 otherwise; value1 40 becomes open 0. Normal sends close for 0, and open at
                // the current position for anything else.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 0) {
                        value1 = 100;
                    } else {
                        value1 = 0;
                    }
                    command = "open";
                } else {
                    if (value1 == 0) {
                        command = "close";
                    } else {
                        if (value1 == 255) {
                            value1 = 0;
                        }
                        command = "open";
                    }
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
                // Same handling as the group above, except that RF devices send the RF open order
                // instead.
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                } else {
                    if (value1 > 100 && value1 != 255) {
                        value1 = 100;
                    }
                    if (BindActionType.isOppositeAction(actionType)) {
                        if (value1 == 0) {
                            value1 = 100;
                        } else {
                            value1 = 0;
                        }
                        command = "open";
                    } else {
                        if (value1 == 0) {
                            command = "close";
                        } else {
                            if (value1 == 255) {
                                value1 = 0;
                            }
                            command = "open";
                        }
                    }
                }
                break;
            case 109:
                // Type 109 always ends with the open command. Opposite toggles with 100 as the
                // only fully open value, so 60 becomes 100 and 100 becomes 0. Normal keeps the
                // position and sends 255 as 0.
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 100) {
                        value1 = 0;
                    } else {
                        value1 = 100;
                    }
                } else {
                    if (value1 == 0 || value1 == 255) {
                        value1 = 0;
                    }
                }
                command = "open";
                break;

            case 112:
                if (BindActionType.isOppositeAction(actionType)) {
                    // Bit 0x08 of value1 decides the state for type 112. Opposite turns a device
                    // without the bit on with value1 8 and value2 15, the same as the status-free
                    // default, and turns a device with the bit off with value1 0. Normal keeps
                    // temperature setting and the current values when the bit is set.
                    if ((value1 & 0x08) != 0x08) {
                        value1 = 8;
                        value2 = 15;
                        command = "temperature setting";
                    } else {
                        value1 = 0;
                        command = "off";
                    }
                } else {
                    if ((value1 & 0x08) == 0x08) {
                        command = "temperature setting";
                    } else {
                        value1 = 0;
                        command = "off";
                    }
                }
                break;

            case 108:
                if (BindActionType.isOppositeAction(actionType)) {
                    // Only the opposite case changes values. value1 toggles between 0 and 1, and
                    // value2 is split by XinFengLibUtil into cycle mode, filter status, alarm time
                    // and wind level. MathUtil then packs them back, with the alarm time divided
                    // by 100. The normal case sends status control with the stored values.
                    if (value1 == 0) {
                        value1 = 1;
                    } else {
                        value1 = 0;
                    }
                    int mode = XinFengLibUtil.getCycleMode(value2);
                    int filtration = XinFengLibUtil.getFilterStatus(value2);
                    int distance = XinFengLibUtil.getAlarmTime(value2) / 100;
                    int speed = XinFengLibUtil.getWindLevel(value2);
                    value2 = MathUtil.getIntByBinaryString(distance, 8, 0, 2,
                            filtration, 2, speed, 2, mode, 1, 1, 1);
                }
                command = "status control";
                break;

            // Types 77 and 78 send fixed rf control values that do not depend on the status.
            case 77:
                command = "rf control";
                value1 = 0;
                break;

            case 78:
                command = "rf control";
                value1 = 2;
                break;

            // Non-RF type 52 devices get a null command, and that null is set on the returned
            // action.
            case 52:
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = 381001;
                    command = "rf control";
                } else {
                    command = null;
                }
                break;

            // These types keep the status values as they are and only set the command; type 120
            // also fixes its two values.
            case 115:
                command = "start alarm";
                break;

            case 120:
                command = "song control";
                value1 = 1;
                value2 = 2;
                break;

            case 57:
                command = "hope play";
                break;

            case 5:
                // Only the one listed model, and only when it is not an RF device, gets ac
                // control. Every other type 5 device gets a null command.
                if (!ProductManager.isRFSonDevice(device)
                        && !StringUtil.isEmpty(model) && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                } else {
                    command = null;
                }
                break;

            case 36:
                if (!ProductManager.isVrvAc(device)) {
                    // The status values are loaded into an Acpanel so its on/off field can be set.
                    // The rewritten value1 is read back only in the opposite case, so the normal
                    // case keeps the original value1. The command stays off unless on is chosen.
                    Acpanel acpanel = new Acpanel();
                    acpanel.setValue1(value1);
                    acpanel.setValue2(value2);
                    acpanel.setValue3(value3);
                    acpanel.setValue4(value4);
                    int onOff = ByteUtil.fromValue1getOnOffStatus(value1);
                    if (BindActionType.isOppositeAction(actionType)) {
                        if (onOff == 0) {
                            acpanel.setOnoff(1);
                            command = "on";
                        } else {
                            acpanel.setOnoff(0);
                        }
                        value1 = acpanel.getValue1();
                    } else {
                        if (onOff != 0) {
                            acpanel.setOnoff(1);
                            command = "on";
                        } else {
                            acpanel.setOnoff(0);
                        }
                    }
                } else {
                    command = null;
                }
                break;

            default:
                command = null;
                break;
        }
        // Without a status, everything computed above is dropped and the fixed per-type default is
        // used. An action with the hope play command also gets pulse data from LibSceneTool.
        if (ds == null) {// 使用默认状态
            MyLogger.commLog().e("getDefaultAction()-获取不到设备状态，使用默认状态"
                    + device);
            Action action = getDefaultAction(device);
            if(action!=null && "hope play".equals(action.getCommand())){
                action.setPluseData(LibSceneTool.getPluseData(null));
            }
            return action;
        }

        // The action is first filled from the status. The computed command and four values then
        // overwrite its fields, and the status theme id is copied.
        Action action = Action.getAction(ds);
        action.setCommand(command);
        action.setValue1(value1);
        action.setValue2(value2);
        action.setValue3(value3);
        action.setValue4(value4);
        action.setThemeId(ds.getThemeId());
        if(action!=null && "hope play".equals(action.getCommand())){
            action.setPluseData(LibSceneTool.getPluseData(null));
        }
        return action;
    }

    /**
     * 获取设备默认状态
     */
    public static Action getDefaultAction(Device device) {
        if (device == null) {
            return null;
        }
        String deviceId=device.getDeviceId();
        if(isSecurity(deviceId)){
            return getDefaultSecurityAction(deviceId);
        }
        // These are fixed per-type defaults for when no status is known. A type not listed keeps a
        // null command, so the method returns null for it.
        int deviceType = device.getDeviceType();
        String model = device.getModel();
        // All values start at 0 here, not at -1 as in the status-based variant.
        int value1 = 0, value2 = 0, value3 = 0, value4 = 0;
        String command = null;
        switch (deviceType) {
            case 0:
                command = "move to level";
                value1 = 0;
                value2 = 255;
                break;
            case 1:
            case 2:
            case 10:
            case 64:
            case 102:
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

            case 34:
            case 70:
            case 73:
            case 74:
            case 75:
            case 76:
            case 126:
            case 127:
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                } else {
                    command = "open";
                    value1 = 100;
                }
                break;
            case 5:
                // Unlike the status-based variant, RF devices are not checked here. Any other
                // model keeps a null command and gives no action.
                if (!StringUtil.isEmpty(model) && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                }
                break;
            case 19:
                command = "color control";
                value2 = 255;
                value3 = 255;
                value4 = 255;
                break;
            // Types 22 to 28 have an alarm default only here; the status-based switch gives them a
            // null command.
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                command = "alarm";
                break;
            case 36:
                command = "off";
                break;
            case 38:
                command = "color temperature";
                value2 = 255;
                value3 = 154;
                break;
            case 112:
                command = "temperature setting";
                value1 = 8;
                value2 = 15;
                break;

            case 108:
                command = "status control";
                value1 = 0;
                value2 = 11012;
                break;
            case 77:
                command = "rf control";
                break;

            case 78:
                command = "rf control";
                value1 = 2;
                break;

            case 120:
                command = "song control";
                value1 = 1;
                value2 = 2;
                break;

            case 57:
                command = "hope play";
                break;

            // Air conditioners (81, 142, 153) have a default only here. The status-based switch
            // sends them to its default case.
            case 81:
            case 142:
            case 153:
                command = "off";
                value1 = 1;
                break;
            case 115:
                command = "start alarm";
                break;

            default:
                break;
        }
        Action action = null;
        if (command != null) {
            // Type 57 actions target the IR device id instead of the device id. Security ids never
            // reach this point because they returned earlier.
            if(deviceType == 57){
                deviceId=device.getIrDeviceId();
            }
            // The last argument is null here, while the security action passes an empty string.
            action = new Action(deviceId, command, value1, value2, value3, value4, null);
        }
        return action;
    }
    private static Action getDefaultSecurityAction(String deviceId){
       // The command is empty and all values are 0, so only the device id marks the family
       // security target.
       return new Action(deviceId, "", 0, 0, 0, 0, "");
    }
    /**
     * Null-safe wrapper that checks the scene bind's device id.
     */
    public static boolean isSecurity(SceneBind sceneBind){
        if(sceneBind==null){
            return false;
        }
        return isSecurity(sceneBind.getDeviceId());
     }
    /**
     * True only when the id equals the current family id. Empty or null ids give false. The
     * current family id is the receiver of equals, so it must be non-null here.
     */
    public static boolean isSecurity(String  deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return false;
        }
        return FamilyManager.getCurrentFamilyId().equals(deviceId);
    }
    /**
     * Uses the current family from the manager singleton, and gives false when there is none. A
     * RemoteBind is matched by its bound device id; any other action is matched by its own device
     * id.
     */
    public static boolean isSecurityAction(Action action) {
        if (action == null) {
            return false;
        }
        if(HomeMateManager.getInstance().getCurrentFamily()==null){
            return false;
        }
        if(action instanceof RemoteBind){
            RemoteBind remoteBind=(RemoteBind)action;
            return HomeMateManager.getInstance().getCurrentFamily().getFamilyId().equals(remoteBind.getBindedDeviceId());
        }
        return HomeMateManager.getInstance().getCurrentFamily().getFamilyId().equals(action.getDeviceId());
    }
    /**
     * Each of these predicates returns false for a null action and matches one exact command
     * string. The constant is the receiver of equals, so a null command also gives false.
     */
    public static boolean isAutomaticAction(Action action){
        if (action == null) {
            return false;
        }
        return "automation control".equals(action.getCommand());
    }
    public static boolean isAppNotificationAction(Action action){
        if (action == null) {
            return false;
        }
        return "custom notification".equals(action.getCommand());
    }
    public static boolean isTTSPlayAction(Action action){
        if (action == null) {
            return false;
        }
        return "tts play".equals(action.getCommand());
    }
    public static boolean isSceneAction(Action action){
        if (action == null) {
            return false;
        }
        return "scene control".equals(action.getCommand());
    }
    /**
     * Returns the first non-empty value among the family nickname, phone, email and user name, or
     * an empty string when all are empty. familyMember itself must not be null.
     */
    public static String getFamilyUserShowText(FamilyMember familyMember){
        if(!StringUtil.isEmpty(familyMember.getNicknameInFamily())){
            return familyMember.getNicknameInFamily();
        }
        if(!StringUtil.isEmpty(familyMember.getPhone())){
            return familyMember.getPhone();
        }
        if(!StringUtil.isEmpty(familyMember.getEmail())){
            return familyMember.getEmail();
        }
        if(!StringUtil.isEmpty(familyMember.getUserName())){
            return familyMember.getUserName();
        }
        return "";
    }
    /**
     * An empty list or map gives an empty string.
     */
    public static String getNotificationAuthNames(Map<String, FamilyMember> familyMembersMap, List<NotificationAuth> authList){
        if(CollectionUtils.isEmpty(authList) || CollectionUtils.isEmpty(familyMembersMap)){
            return "";
        }
        StringBuilder names=new StringBuilder();
        for(NotificationAuth notificationAuth:authList){
        }
        String namesStr=names.toString();
        // One trailing comma is removed from the joined text, so "a,b," becomes "a,b".
        if(namesStr.endsWith(",")){
            namesStr=namesStr.substring(0,namesStr.length()-1);
        }
        return namesStr;
    }
}
