/*
 * Serializable bean carrying the common fields of a command: its numeric code, serial number,
 * version string and user name, with plain getters and setters and two text renderings for logs.
 */
package com.zenlavex.homemate.core.cmd;

import java.io.Serializable;

public class CommCmdParam implements Serializable {
    private int cmd;
    private long serial;
    private String ver;
    private String userName;

    public int getCmd() {
        return cmd;
    }

    /**
     * Gives the same field list as toString but without the class-name prefix, so a field left
     * null prints as null inside quotes, e.g. ver='null'.
     */
    public String getLog() {
        return "{cmd=" + cmd +
                ", serial=" + serial +
                ", ver='" + ver + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    public long getSerial() {
        return serial;
    }

    public String getUserName() {
        return userName;
    }

    public String getVer() {
        return ver;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "CommCmdParam{" +
                "cmd=" + cmd +
                ", serial=" + serial +
                ", ver='" + ver + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
