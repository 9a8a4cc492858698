/*
 * Serializable holder for one BLE lock unlock record: authorization id, user id, unlock type or
 * call source, mode after opening, and time as an int.
 */
package com.zenlavex.homemate.ble.record;

import java.io.Serializable;

/**
 * @Description:
 * 蓝牙门锁开锁Record实体类
 */
public class BleLockRecord implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized records readable while the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 2180433623680378556L;

    /**
     * 授权码
     */
    private int authorizedId;
    /**
     * 开门用户的用户码
     */
    private int userId;
    /**
     * 开门方式或者呼叫来源
     */
    private int type;

    /**
     * 开门后的模式
     */
    private int mode;
    /**
     * 操作时间
     */
    private int time;

    //userId与authorizeId一样
    public int getAuthorizedId() {
        // Returns userId, not the authorizedId field; setAuthorizedId only changes what toString
        // prints.
        return getUserId();
    }


    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BleLockRecord{" +
                "authorizedId=" + authorizedId +
                ", userId=" + userId +
                ", type=" + type +
                ", mode=" + mode +
                ", time=" + time +
                '}';
    }
}
