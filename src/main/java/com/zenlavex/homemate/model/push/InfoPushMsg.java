/*
 * Holds one push message as a serializable bean and decides how the app presents it. Raw fields
 * arrive through the constructor or setters, and setPushMsg copies them onto another instance.
 * processData then fills the presentation fields (notification flag, the notification and
 * message-list activity names, the dialog flags) from infoType and the two family ids.
 * Type-specific data stays as JSON text in jsonData, which getJsonObjectData parses on demand for
 * subclasses that override processData and call this version first. closeSameMessageView
 * broadcasts the instance on the default EventBus.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送基础类
 */

public class InfoPushMsg implements Serializable {

    /**
     * Key names for fields inside the jsonData payload; because they are static, Java
     * serialization never writes them.
     */
    public static final transient String DEVICE_ID = "deviceId";

    public static final transient String STATUS = "status";
    public static final transient String TIME = "time";

    public static final transient String VALUE1 = "value1";
    public static final transient String VALUE2 = "value2";
    public static final transient String VALUE3 = "value3";
    public static final transient String VALUE4 = "value4";

    public static final transient String SUB_DEVICE_TYPE = "subDeviceType";
    public static final transient String DEVICE_TYPE = "deviceType";
    public static final transient String UID = "uid";
    public static final transient String USERID = "userId";
    public static final transient String MESSAGEID = "messageId";

    private static final long serialVersionUID = 7471099441189601909L;

    /**
     * appCmd
     */
    private String cmd;
    /**
     * 序列号
     */
    private long serial;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 消息id
     */
    private String messageId;

    /**
     * 信息类型,见InfoPushType
     */
    private int infoType;

    private int action;
    /**
     * 消息列表展示的内容
     */
    private String text;
    /**
     * 弹窗展示的内容页ID
     */
    private int pageId;
    /**
     * 弹窗展示的内容的地址
     */
    private String url;
    /**
     * 消息未读状态
     */
    private int unRead;

    /**
     * processData compares familyId with curFamilyId for the single-fire-switch types; setPushMsg
     * copies familyId but not curFamilyId, so a copy needs curFamilyId set separately before that
     * comparison has meaning.
     */
    private String familyId;
    private String curFamilyId;
    private Family oldFamily;

    /**
     * getJsonObjectData parses this text again on every call.
     */
    private String jsonData;//透传参数

    /**
     * 根据信息类型设置通知及跳转地址
     */
    public void processData() {
        int infoType = getInfoType();
        // For codes 40 and 41, the notification opens the message list when both family ids match
        // and the main screen otherwise; this branch leaves both dialog flags unchanged, which is
        // false unless they were set earlier.
        if (infoType == InfoPushType.SINGLE_FIRE_SWITCH_TOO_HOT || infoType == InfoPushType.SINGLE_FIRE_SWITCH_TO_SAFE) {
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setNotification(true);
            // The activities are named by fully qualified class-name strings, so moving or
            // renaming one of these classes also requires changing these literals.
            if (isSameFamily(getCurFamilyId(), getFamilyId())) {
                //当前家庭,跳转到消息列表
                setNotificationActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            } else {
                setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            }
        } else {
            // Every other code notifies, opens the main screen from the notification and turns
            // both in-app dialogs off; InfoPushSecurityTiming calls this first and then overwrites
            // some of these values.
            setNotification(true);
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
        }
    }

    /**
     * The no-argument form always returns false; processData uses the two-argument overload.
     */
    public boolean isSameFamily() {
        return false;
    }

    /**
     * 判断两个家庭id是否相同
     */
    public boolean isSameFamily(String curFamilyId, String familyId) {
        // Delegates to StringUtil.isEqual, so null handling follows that helper.
        return StringUtil.isEqual(curFamilyId, familyId);
    }

    /**
     * Builds a new JSONObject from jsonData each time; a JSONException is printed and logged and
     * null is returned, so callers check for null before reading keys, as InfoPushSecurityTiming
     * does.
     */
    public JSONObject getJsonObjectData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getJsonData());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return jsonObject;
    }

    /**
     * Not copied by setPushMsg and not printed by toString.
     */
    private String deviceId;

    /**
     * 是否显示弹窗提示消息
     */
    private boolean isShowDialogAfterEnterApp = false;

    /**
     * 是否收到通知栏消息
     */
    private boolean isNotification;

    /**
     * App没有打开,点击通知时进入的Activity地址
     */

    private String notificationActivityUrl;

    /**
     * App没有打开,点击通知时进入的Activity地址,进入时会载入的Fragment
     */
    private String switchTabFragmentUrl;

    /**
     * App在前台，展示弹窗提示的弹窗Activity地址,属于消息中心的消息也直接进入消息中心
     */
    private String showDialogActivityUrl;

    /**
     * 是否在App前台显示弹窗提示
     */
    private boolean isShowDialogOnApp;

    /**
     * 进入消息列表的Url
     */
    private String msgActivityUrl;

    /**
     * 进入消息列表的Scheme
     */
    private String msgSchemeUrl;

    /**
     * 消息类型
     */
    private int messageType;

    /**
     * 通知编号
     */
    private int notifyId = -1;

    /**
     * Copied by setPushMsg but left out of toString and log.
     */
    private String deviceName;
    private String roomName;

    public boolean isShowDialogAfterEnterApp() {
        return isShowDialogAfterEnterApp;
    }

    public void setShowDialogAfterEnterApp(boolean showDialogAfterEnterApp) {
        isShowDialogAfterEnterApp = showDialogAfterEnterApp;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * setNotificationActivityUrl also turns this on, so to suppress the notification, call this
     * after setting the URL.
     */
    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    public InfoPushMsg() {
    }

    /**
     * Fills only the raw fields; the parameter named string becomes text, and presentation fields
     * keep their defaults until processData runs.
     */
    public InfoPushMsg(String cmd, long serial, String userId, String messageId, int infoType,
                       int action, String string, int pageId, String url, int unRead) {
        this.cmd = cmd;
        this.serial = serial;
        this.userId = userId;
        this.messageId = messageId;
        this.infoType = infoType;
        this.action = action;
        this.text = string;
        this.pageId = pageId;
        this.url = url;
        this.unRead = unRead;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String string) {
        this.text = string;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    @Override
    public String toString() {
        // Prints the raw fields, the family fields and jsonData, but not the presentation fields
        // or deviceId, deviceType, deviceName and roomName.
        return "InfoPushMsg{" +
                "cmd='" + cmd + '\'' +
                ", serial=" + serial +
                ", userId='" + userId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", infoType=" + infoType +
                ", action=" + action +
                ", text='" + text + '\'' +
                ", pageId=" + pageId +
                ", url='" + url + '\'' +
                ", unRead=" + unRead +
                ", familyId=" + familyId +
                ", curFamilyId=" + curFamilyId +
                ", oldFamily=" + oldFamily +
                ", jsonData=" + jsonData +
                '}';
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getCurFamilyId() {
        return curFamilyId;
    }

    public void setCurFamilyId(String curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public Family getOldFamily() {
        return oldFamily;
    }

    public void setOldFamily(Family oldFamily) {
        this.oldFamily = oldFamily;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getNotificationActivityUrl() {
        return notificationActivityUrl;
    }

    public void setNotificationActivityUrl(String notificationActivityUrl) {
        // Any call, even with null, forces the notification flag on.
        this.notificationActivityUrl = notificationActivityUrl;
        // 通知栏默认显示消息
        setNotification(true);
    }

    public String getSwitchTabFragmentUrl() {
        return switchTabFragmentUrl;
    }

    public void setSwitchTabFragmentUrl(String switchTabFragmentUrl) {
        this.switchTabFragmentUrl = switchTabFragmentUrl;
    }

    public String getShowDialogActivityUrl() {
        return showDialogActivityUrl;
    }

    public void setShowDialogActivityUrl(String showDialogActivityUrl) {
        this.showDialogActivityUrl = showDialogActivityUrl;
    }

    public boolean isShowDialogOnApp() {
        return isShowDialogOnApp;
    }

    public void setShowDialogOnApp(boolean showDialogOnApp) {
        isShowDialogOnApp = showDialogOnApp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Defaults to 0 and is not copied by setPushMsg.
     */
    private int deviceType;

    /**
     * 传入jsonData,以及其它数据
     */
    public void setPushMsg(InfoPushMsg msg) {
        // Copies thirteen fields: jsonData, action, cmd, familyId, messageId, pageId, infoType,
        // messageType, url, text, userId, deviceName and roomName. The other fields keep this
        // instance's values, including serial, unRead, deviceId, deviceType, curFamilyId,
        // oldFamily and every presentation field. Each value goes through its setter, so subclass
        // overrides such as InfoPushSecurityTiming.setUserId receive it.
        setJsonData(msg.getJsonData());
        setAction(msg.getAction());
        setCmd(msg.getCmd());
        setFamilyId(msg.getFamilyId());
        setMessageId(msg.getMessageId());
        setPageId(msg.getPageId());
        setInfoType(msg.getInfoType());
        setMessageType(msg.getMessageType());
        setUrl(msg.getUrl());
        setText(msg.getText());
        setUserId(msg.getUserId());
        setDeviceName(msg.getDeviceName());
        setRoomName(msg.getRoomName());
    }

    /**
     * 当前 JSON、推送参数数据，log使用
     */
    protected String log() {
        // Starts with a comma so a subclass can append it after its own fields in a log line; cmd,
        // serial, userId and unRead are omitted.
        return ", messageId='" + messageId + '\'' +
                ", infoType=" + infoType +
                ", familyId=" + familyId +
                ", curFamilyId=" + curFamilyId +
                ", jsonData=" + jsonData +
                ", action=" + action +
                ", text='" + text + '\'' +
                ", pageId=" + pageId +
                ", url='" + url + '\'';
    }

    /**
     * 推送属于消息中心则获取消息key
     */
    public String getMsgKey() {
        // Returns an empty string here; subclasses may override it to supply a key.
        return "";
    }

    /**
     * 关闭显示的同样消息
     */
    public void closeSameMessageView() {
        // Posts a CloseMsgViewEvent wrapping this instance to the default EventBus; the
        // subscribers to that event decide what counts as the same message.
        EventBus.getDefault().post(new CloseMsgViewEvent(this));
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getMsgActivityUrl() {
        return msgActivityUrl;
    }

    public void setMsgActivityUrl(String msgActivityUrl) {
        this.msgActivityUrl = msgActivityUrl;
    }

    /**
     * Stays -1 until setNotifyId is called.
     */
    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMsgSchemeUrl() {
        return msgSchemeUrl;
    }

    public void setMsgSchemeUrl(String msgSchemeUrl) {
        this.msgSchemeUrl = msgSchemeUrl;
    }
}
