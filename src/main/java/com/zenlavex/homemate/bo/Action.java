/*
 * Describes one action of a scene or automation: the target device, a command string, four integer
 * values, delay, alarm type, pulse data, theme id and a permission list, plus family and group
 * ids. Besides getters and setters, static helpers copy one action into a new or existing one and
 * compare two actions at three levels of strictness. isActionEqual checks everything including
 * uid, isActionEqualExceptUid drops uid but adds freq and name, and isActionEqualExceptUidAndTime
 * checks only command, device id and the four values. Each comparison returns true for two nulls
 * and false when only one is null.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 动作（action）。
 *
 */
public class Action extends BaseBo implements Serializable {
    private static final long serialVersionUID = 6937851282074449833L;

    public static final transient String DELAYTIME = "delayTime";

    public static final transient String COMMAND = "command";

    public static final transient String STATUS = "status";

    public static final transient String KEYNAME = "keyName";

    public static final transient String ALARMTYPE = "alarmType";

    public static final transient String FREQ = "freq";
    public static final transient String NAME = "name";
    public static final transient String ACTIONNAME = "actionName";
    public static final transient String ORDER = "order";
    public static final transient String PLUSENUM="pluseNum";
    public static final transient String PLUSEDATA="pluseData";
    public static final transient String AUTHLIST="authList";
    public static final transient String EXITLIST="exitList";

    private String familyId;//家庭ID
    private String groupId;
    /**
     * transient keeps actionType and actionTag out of Java serialization and, with Gson's default
     * settings, out of JSON.
     */
    private transient int actionType = 0;// 动作类型
    /**
     * Starts as empty rather than null; isValueEqual calls equals on it, which throws for null.
     */
    private String deviceId = ""; //设备ID
    private String actionName;//动作名

    private String name = "";//名称
    private transient String actionTag;
    private String themeId = "";// 情景id
    /**
     * Gson reads and writes this field under the key "order", not "command".
     */
    @SerializedName("order")
    private String command;//指令
    private int value1;//数值1
    private int value2;//数值2
    private int value3;//数值3
    private int value4;//数值4
    private String keyName;
    private int freq;//频率
    private int delayTime;//延时时间
    private int alarmType;//布防状态
    private int status;//状态
    private String pluseData;
    private int pluseNum;
    private List<NotificationAuth> authList;//权限组

    public Action() {
        super();
    }

    /**
     * Base constructor that the longer ones chain to; freq, alarmType, delayTime, the pulse fields
     * and authList keep their defaults.
     */
    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName) {
        super();
        this.deviceId = deviceId;
        this.command = command;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.keyName = keyName;
    }

    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName, int delayTime) {
        this(deviceId, command, value1, value2, value3, value4, keyName);
        this.delayTime = delayTime;
    }

    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName, String themeId) {
        this(deviceId, command, value1, value2, value3, value4, keyName);
        this.themeId = themeId;
    }

    /**
     * Pulse form: the second argument becomes command, all four values are zero, and pluseNum and
     * pluseData are set.
     */
    public Action(String deviceId,String order,int pluseNum,String pluseData,String keyName){
        this(deviceId,order,0,0,0,0,keyName);
        this.pluseNum=pluseNum;
        this.pluseData=pluseData;
    }

    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName, int delayTime, int alarmType) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime);
        this.alarmType = alarmType;
    }

    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName, int delayTime, int alarmType, String themeId) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime, alarmType);
        this.themeId = themeId;
    }

    /**
     * Chains to the nine-argument form and then sets themeId and authList; the list is kept by
     * reference, not copied.
     */
    public Action(String deviceId, String command, int value1, int value2, int value3, int value4, String keyName, int delayTime, int alarmType, String themeId, List<NotificationAuth> authList) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime, alarmType);
        this.themeId = themeId;
        this.authList = authList;
    }

    /**
     * Builds a new Action from the listed fields only, so freq, status, familyId, groupId,
     * actionType, actionTag and anything BaseBo holds keep the values of a fresh Action().
     * authList is shared with the source, so changes to that list show in both.
     */
    public static Action getAction(Action action) {
        Action newAction = new Action();
        newAction.setCommand(action.getCommand());
        newAction.setValue1(action.getValue1());
        newAction.setValue2(action.getValue2());
        newAction.setValue3(action.getValue3());
        newAction.setValue4(action.getValue4());
        newAction.setDeviceId(action.getDeviceId());
        newAction.setDelayTime(action.getDelayTime());
        newAction.setAlarmType(action.getAlarmType());
        newAction.setKeyName(action.getKeyName());
        newAction.setActionName(action.getActionName());
        newAction.setName(action.getName());
        newAction.setThemeId(action.getThemeId());
        newAction.setAuthList(action.getAuthList());
        newAction.setPluseNum(action.getPluseNum());
        newAction.setPluseData(action.getPluseData());
        return newAction;
    }

    /**
     * Copies from actionDes into actionSrc, so the second argument supplies the data and the first
     * is changed. keyName, delayTime, status and uid are not copied, and authList is shared by
     * reference.
     */
    public static void setData(Action actionSrc, Action actionDes) {
        actionSrc.setCommand(actionDes.getCommand());
        actionSrc.setValue1(actionDes.getValue1());
        actionSrc.setValue2(actionDes.getValue2());
        actionSrc.setValue3(actionDes.getValue3());
        actionSrc.setValue4(actionDes.getValue4());
        actionSrc.setAlarmType(actionDes.getAlarmType());
        actionSrc.setFreq(actionDes.getFreq());
        actionSrc.setPluseNum(actionDes.getPluseNum());
        actionSrc.setPluseData(actionDes.getPluseData());
        actionSrc.setThemeId(actionDes.getThemeId());
        // For the "hope order play" command the target's name is taken from actionName instead of
        // name; for any other command, including null, name is copied as it is.
        if ("hope order play".equals(actionDes.getCommand())) {
            actionSrc.setName(actionDes.getActionName());
        } else {
            actionSrc.setName(actionDes.getName());
        }
        actionSrc.setActionName(actionDes.getActionName());
        // An empty or null deviceId leaves the target's current deviceId in place rather than
        // clearing it.
        if(!TextUtils.isEmpty(actionDes.getDeviceId())){//有些传过来的actionId没有
            actionSrc.setDeviceId(actionDes.getDeviceId());
        }
        actionSrc.setAuthList(actionDes.getAuthList());//情景传递权限组信息
    }

    /**
     * Strictest comparison: uid, deviceId, command, themeId, the four values, delayTime, pluseNum,
     * pluseData and the permission lists must all match, while freq, name, alarmType and keyName
     * are not compared.
     */
    public static boolean isActionEqual(Action action1, Action action2) {
        if (action1 == null && action2 == null) {
            return true;
        }
        if (action1 == null || action2 == null) {
            return false;
        }
        // actionName takes part only for matching "tts play" or "custom notification" commands.
        // Two "tts play" actions with different actionName are unequal even if every other field
        // matches, while two actions with another shared command can still be equal.
        if(isTheSameNotificationOrTTsAction(action1.getCommand(), action2.getCommand())){
            if(!StringUtil.isTextEqual(action1.getActionName(),action2.getActionName())){
                return false;
            }
        }
        return StringUtil.isTextEqual(action1.getUid(), action2.getUid())
                && StringUtil.isTextEqual(action1.getDeviceId(), action2.getDeviceId())
                && StringUtil.isTextEqual(action1.getCommand(), action2.getCommand())
                && StringUtil.isTextEqual(action1.getThemeId(), action2.getThemeId())
                && action1.getValue1() == (action2.getValue1())
                && action1.getValue2() == (action2.getValue2())
                && action1.getValue3() == (action2.getValue3())
                && action1.getValue4() == (action2.getValue4())
                && action1.getDelayTime() == (action2.getDelayTime())
                && action1.getPluseNum()==(action2.getPluseNum())
                && isActionAuthListEqual(action1.getAuthList(),action2.getAuthList())
                && StringUtil.isTextEqual(action1.getPluseData(),action2.getPluseData());
    }

    /**
     * Leaves out uid and actionName but adds freq and name compared with isActionEqual; alarmType
     * and keyName are still ignored.
     */
    public static boolean isActionEqualExceptUid(Action action1, Action action2) {
        if (action1 == null && action2 == null) {
            return true;
        }
        if (action1 == null || action2 == null) {
            return false;
        }
        if (!StringUtil.isEqual(action1.getDeviceId(), action2.getDeviceId()) ||
                !StringUtil.isEqual(action1.getCommand(), action2.getCommand()) ||
                action1.getValue1() != action2.getValue1() ||
                action1.getValue2() != action2.getValue2() ||
                action1.getValue3() != action2.getValue3() ||
                action1.getValue4() != action2.getValue4() ||
                action1.getDelayTime() != action2.getDelayTime() ||
                action1.getFreq() != action2.getFreq() ||
                action1.getPluseNum() != action2.getPluseNum() ||
                !StringUtil.isEqual(action1.getPluseData(), action2.getPluseData()) ||
                !StringUtil.isEqual(action1.getThemeId(),action2.getThemeId())||
                !StringUtil.isEqual(action1.getName(),action2.getName()) ||
                !isActionAuthListEqual(action1.getAuthList(),action2.getAuthList())) {
            return false;
        }
        return true;
    }

    /**
     * Weakest comparison: only command, plus deviceId and the four values through isValueEqual, so
     * actions that differ only in delayTime, theme or permissions count as equal.
     */
    public static boolean isActionEqualExceptUidAndTime(Action action1, Action action2) {
        if (action1 == null && action2 == null) {
            return true;
        }
        if (action1 == null || action2 == null) {
            return false;
        }
        if (!isValueEqual(action1, action2) || !StringUtil.isEqual(action1.getCommand(), action2.getCommand())) {
            return false;
        }
        return true;
    }


    public static boolean isValueEqual(Action action1, Action action2) {
        if (action1 == null && action2 == null) {
            return true;
        }
        if (action1 == null || action2 == null) {
            return false;
        }
        try {
            // A null deviceId on action1 throws here, and the exception is caught, logged and
            // turned into false, so two actions that both have a null deviceId compare unequal.
            if (!action1.getDeviceId().equals(action2.getDeviceId()) ||
                    action1.getValue1() != action2.getValue1() ||
                    action1.getValue2() != action2.getValue2() ||
                    action1.getValue3() != action2.getValue3() ||
                    action1.getValue4() != action2.getValue4()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return false;
        }
        return true;
    }
    /**
     * 比较经验码情景中的经验码信息
     * @param pluseData1
     * @param pluseData2
     * @return
     */
    public static boolean isPlusDataSame(String pluseData1, String pluseData2){
        // null and "" count as the same, so (null, "") gives true, ("", "a") gives false and ("a",
        // "a") gives true.
        if (TextUtils.isEmpty(pluseData1) && TextUtils.isEmpty(pluseData2)){
            return true;
        }else if (!TextUtils.isEmpty(pluseData1) && !TextUtils.isEmpty(pluseData2)){
            return pluseData1.equals(pluseData2);
        }
        return false;
    }

    /**
     * 判断是否为相同的推送消息或者语音播报指令
     *
     * @param srcCommand
     * @param destCommand
     * @return
     */
    public static boolean isTheSameNotificationOrTTsAction(String srcCommand, String destCommand){
      // True only when both commands are equal and are "tts play" or "custom notification"; a null
      // srcCommand gives false.
      if(srcCommand != null && StringUtil.isEqual(srcCommand, destCommand)
              && (srcCommand.equals("tts play") || srcCommand.equals("custom notification") )){
            return true;
        }
        return false;
    }


    /**
     * 比较权限组是否一致
     * @param srcAction
     * @param desAction
     * @return
     */
    public static boolean isActionAuthListEqual(List<NotificationAuth> srcAction,List<NotificationAuth> desAction){
        // null and empty lists are treated alike, so (null, []) gives true.
        if(CollectionUtils.isEmpty(srcAction) && CollectionUtils.isEmpty(desAction)){
            return true;
        }else if(CollectionUtils.isEmpty(srcAction) && CollectionUtils.isNotEmpty(desAction)){
            return false;
        }else if(CollectionUtils.isNotEmpty(srcAction) && CollectionUtils.isEmpty(desAction)){
            return false;
        }else{
            // Order is ignored, and only src elements are looked up in des, relying on
            // NotificationAuth.equals. With equal sizes, [a, a] against [a, b] gives true while
            // [a, b] against [a, a] gives false.
            if(srcAction.size() == desAction.size()){
                for(NotificationAuth notificationAuth : srcAction){
                    if(!desAction.contains(notificationAuth)) return false;
                }
                return true;
            }
            return false;
        }
    }


    public String getActionName() {
        return actionName;
    }

    public String getActionTag() {
        return actionTag;
    }

    public int getActionType() {
        return actionType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public List<NotificationAuth> getAuthList() {
        return authList;
    }

    public String getCommand() {
        return command;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getFreq() {
        return freq;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public String getPluseData() {
        return pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public int getStatus() {
        return status;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setAuthList(List<NotificationAuth> authList) {
        this.authList = authList;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    @Override
    public String toString() {
        return "Action{" +
                "uid=" + getUid() +
                ", deviceId=" + deviceId +
                ", command='" + command + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", alarmType=" + alarmType +
                ", delayTime=" + delayTime +
                ", status=" + status +
                ", keyName='" + keyName + '\'' +
                ", freq=" + freq +
                ", name=" + name +
                ", actionName=" + actionName +
                ", pluseNum=" + pluseNum +
                ", pluseData=" + pluseData +
                ", themeId=" + themeId +
                ", delFlag=" + getDelFlag() +
                "} ";
    }
}
