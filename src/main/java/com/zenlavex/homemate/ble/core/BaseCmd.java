/*
 * Plain holder for a uid string and a sub-command code; toString prints both.
 */
package com.zenlavex.homemate.ble.core;

public class BaseCmd {

    private String uid;

    /**
     * Package-private with no setter, so it stays 0 unless code in this package assigns it.
     */
    int subCmd;

    public BaseCmd() {
    }

    public BaseCmd(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "BaseCmd{" +
                "uid='" + uid + '\'' +
                ", subCmd=" + subCmd +
                '}';
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
