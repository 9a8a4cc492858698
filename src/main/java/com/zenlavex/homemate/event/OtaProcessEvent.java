/*
 * Holds a snapshot of a device upgrade: the device uid and mac, the progress value, the stage, a
 * module type and a list of module types, plus a cmd and serial. Two constructors fill it, and the
 * setters let a caller adjust any field except cmd and serial afterwards.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;
import java.util.List;

/**
 * Function:设备升级进度事件
 */
public class OtaProcessEvent implements Serializable {
    /**
     * cmd and serial have no getters or setters here; only the eight-argument constructor sets
     * them, and outside this package and its subclasses they appear only in toString.
     */
    protected int cmd;
    protected long serial;
    private String uid;
    private int process; // 升级进度
    /**
     * mac地址
     */
    private String mac;
    /**
     * 升级状态
     */
    private int stage;
    /**
     * 升级模块类型
     */
    private String type;

    public OtaProcessEvent(int cmd, long serial, String uid, int process, String mac, int stage, String type, List<String> typeList) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        this.process = process;
        this.mac = mac;
        this.stage = stage;
        this.type = type;
        this.typeList = typeList;
    }


    /**
     * 升级模块类型列表
     */
    private List<String> typeList;

    public String getMac() {
        return mac;
    }

    public int getProcess() {
        return process;
    }

    public int getStage() {
        return stage;
    }

    public String getType() {
        return type;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public String getUid() {
        return uid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OtaProcessEvent{" +
                "cmd=" + cmd +
                ", serial=" + serial +
                ", uid='" + uid + '\'' +
                ", process=" + process +
                ", mac='" + mac + '\'' +
                ", stage=" + stage +
                ", type='" + type + '\'' +
                ", typeList=" + typeList +
                '}';
    }

    /**
     * Leaves cmd and serial at 0 and typeList null, so toString on such an event prints cmd=0,
     * serial=0 and typeList=null.
     */
    public OtaProcessEvent(String uid, int process, String mac, int stage, String type) {
        this.uid = uid;
        this.process = process;
        this.mac = mac;
        this.stage = stage;
        this.type = type;
    }
}
