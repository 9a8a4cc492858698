/*
 * Extends BaseBleCmd with a sync timestamp and declares two nested Serializable records. BleUser
 * pairs an id with an identify string, and BleUserAuth pairs an authorized id with an identify
 * string. The outer class holds no field of either nested type.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

import java.io.Serializable;

public class BleUserSync extends BaseBleCmd {

    /**
     * The timestamp defaults to 0 until set, and nothing here checks its range.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Implementing Serializable lets its int and String fields be written with standard Java
     * object serialization.
     */
    public static class BleUser implements Serializable {
        int id;
        String identify;

        public int getId() {
            return id;
        }

        public String getIdentify() {
            return identify;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }
    }

    /**
     * This has the same shape as BleUser but is keyed by authorizedId instead of id.
     */
    public static class BleUserAuth implements Serializable {
        int authorizedId;
        String identify;

        public int getAuthorizedId() {
            return authorizedId;
        }

        public String getIdentify() {
            return identify;
        }

        public void setAuthorizedId(int authorizedId) {
            this.authorizedId = authorizedId;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }
    }
}
