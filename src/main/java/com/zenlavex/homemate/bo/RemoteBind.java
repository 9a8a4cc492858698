package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.Serializable;

/**
 * 模版绑定——设备
 *
 */
public class RemoteBind extends Action implements Serializable, Cloneable {
    /**
     * Implementing Cloneable lets super.clone in clone() copy this object.
     */
    private static final long serialVersionUID = 7146322875093921076L;

    /**
     * The constant REMOTE_BINDLIST.
     */
    public transient static final String REMOTE_BINDLIST = "remoteBindList";

    /**
     * The constant REMOTE_BIND.
     */
    public transient static final String REMOTE_BIND = "remoteBind";

    // 绑定协议（模版绑定）
    /**
     * The constant THEMEID.
     */
    public transient static final String THEMEID = "themeId";

    /**
     * The constant ITEM_ID.
     */
    public transient static final String ITEM_ID = "itemId";

    /**
     * The constant KEY_NO.
     */
    public transient static final String KEY_NO = "keyNo";

    /**
     * The constant KEY_ACTION.
     */
    public transient static final String KEY_ACTION = "keyAction";

    /**
     * The constant BINDED_DEVICEID.
     */
    public transient static final String BINDED_DEVICEID = "bindedDeviceId";

    /**
     * The constant KEY_DEVICE_TYPE.
     */
    public transient static final String KEY_DEVICE_TYPE = "deviceIdType";

    // 解绑（模版绑定）协议
    /**
     * The constant REMOTE_BINDID.
     */
    public transient static final String REMOTE_BINDID = "remoteBindId";

    /**
     * The constant DELETE_REMOTE_BIND_ID.
     */
    public static final transient String DELETE_REMOTE_BIND_ID = "deleteRemoteBindId";//手机端主要用这个去解绑

    /**
     * 绑定关系ID
     */
    private String remoteBindId;

    /**
     * 轨迹标签对应tag值编号
     */
    private int itemId;

    /**
     * 模版绑定的按钮编号
     */
    private int keyNo;

    /**
     * 按键对应的控制码
     */
    private int keyAction;

    /**
     * 绑定的设备ID
     */
    private String bindedDeviceId;

    /**
     * 设备对象需要传一个设备类型进去好判断返回哪个字段
     */
    private int deviceType;

    /**
     * Instantiates a new Remote bind.
     */
    public RemoteBind() {

    }

    public String getBindedDeviceId() {
        return bindedDeviceId;
    }

    /**
     * Set only by setDeviceType; neither constructor fills it, so it stays 0 otherwise. Its key
     * constant reads deviceIdType, not deviceType.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getRemoteBindId() {
        return remoteBindId;
    }

    public void setBindedDeviceId(String bindedDeviceId) {
        this.bindedDeviceId = bindedDeviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setRemoteBindId(String remoteBindId) {
        this.remoteBindId = remoteBindId;
    }

    @Override
    public String toString() {
        // Appends Action's toString, so the inherited fields print after the bind fields.
        return "RemoteBind{" +
                "remoteBindId=" + remoteBindId +
                ", itemId=" + itemId +
                ", keyNo=" + keyNo +
                ", keyAction=" + keyAction +
                ", bindedDeviceId=" + bindedDeviceId +
                ", deviceType=" + deviceType +
                "} " + super.toString();
    }

    /**
     * Instantiates a new Remote bind.
     *
     * @param uid       the uid
     * @param userName  the user name
     * @param bindId    the bind id
     * @param actionId  the action id
     * @param keyNo     the key no
     * @param keyAction the key action
     * @param deviceId  the device id
     * @param action    the action
     * @param sendFlag  the send flag
     * @param status    the status
     * @param cmd       the cmd
     * @param serial    the serial
     * @param result    the result
     * @param reTime    the re time
     */
    public RemoteBind(String uid, String userName, String bindId, String actionId, int keyNo, int keyAction, String deviceId, String action, int sendFlag, int status, int cmd, int serial, int result, Long reTime) {
        // actionId and action go to Action; the final argument is passed as null.
        super(actionId, action, sendFlag, status, cmd, serial, null);
        // uid and userName are set through inherited setters after the Action constructor has run.
        setUid(uid);
        setUserName(userName);
        // result is stored as the delete flag, not in a field of its own.
        setDelFlag(result);
        // bindId becomes remoteBindId and deviceId becomes bindedDeviceId; itemId stays 0 unless
        // the longer constructor sets it.
        this.remoteBindId = bindId;
        this.keyNo = keyNo;
        this.keyAction = keyAction;
        this.bindedDeviceId = deviceId;
    }

    /**
     * Clone remote bind.
     *
     * @return the remote bind
     */
    @Override
    public RemoteBind clone() {
        RemoteBind remoteBind = null;
        try {
            remoteBind = (RemoteBind) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Null if super.clone threw CloneNotSupportedException; the exception is only printed and
        // logged, so callers must check for null.
        return remoteBind;
    }

    /**
     * Instantiates a new Remote bind.
     *
     * @param uid       the uid
     * @param userName  the user name
     * @param itemId    the item id
     * @param bindId    the bind id
     * @param actionId  the action id
     * @param keyNo     the key no
     * @param keyAction the key action
     * @param deviceId  the device id
     * @param action    the action
     * @param sendFlag  the send flag
     * @param status    the status
     * @param cmd       the cmd
     * @param serial    the serial
     * @param result    the result
     * @param reTime    the re time
     */
    public RemoteBind(String uid, String userName, int itemId, String bindId, String actionId, int keyNo, int keyAction, String deviceId, String action, int sendFlag, int status, int cmd, int serial, int result, Long reTime) {
        // Delegates first, then sets itemId, so every assignment of the shorter constructor runs
        // before it.
        this(uid, userName, bindId, actionId, keyNo, keyAction, deviceId, action, sendFlag, status, cmd, serial, result, reTime);
        this.itemId = itemId;
    }
}
