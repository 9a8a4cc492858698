/*
 * Requests a data load for a uid, with a toMain flag and a load type. The two-argument constructor
 * leaves loadType at 0, so receivers see 0 when no type was given. There are no setters, so the
 * fields are fixed after construction.
 */
package com.zenlavex.homemate.event.main;

import java.io.Serializable;

public class LoadDataEvent implements Serializable {
    private boolean toMain;
    private String uid;
    private int loadType;

    public int getLoadType() {
        return loadType;
    }

    public LoadDataEvent(String uid, boolean toMain) {
        this.uid = uid;
        this.toMain = toMain;
    }

    public LoadDataEvent(String uid, boolean toMain, int loadType) {
        this.uid = uid;
        this.toMain = toMain;
        this.loadType = loadType;
    }

    public String getUid() {
        return uid;
    }

    public boolean isToMain() {
        return toMain;
    }

    @Override
    public String toString() {
        return "LoadDataEvent{" +
                "uid='" + uid + '\'' +
                ", toMain=" + toMain +
                ", loadType=" + loadType +
                '}';
    }
}
