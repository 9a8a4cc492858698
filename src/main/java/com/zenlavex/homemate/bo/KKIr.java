/*
 * Holds one infrared code record as a plain bean. Each private field has a getter and setter that
 * store the value without checks. Each string constant holds the exact text of one field's name,
 * from kkIrId through fKey. deviceId is the only field that has accessors but no matching name
 * constant.
 */
package com.zenlavex.homemate.bo;

/**
 * 指令表
 */
public class KKIr extends BaseBo{

    public static final transient String KKIRID = "kkIrId";
    public static final transient String DCODE = "dcode";
    public static final transient String BINDDEVICEID = "bindDeviceId";
    public static final transient String SCODE = "scode";
    public static final transient String FORMAT = "format";
    public static final transient String FREQ = "freq";
    public static final transient String PLUSE = "pluse";
    public static final transient String KEYTYPE = "keyType";//1：绑定按钮,0：正常下控
    public static final transient String SEQUENCE = "sequence";//绑定按钮的序号
    public static final transient String FID = "fid";//码库id
    public static final transient String FNAME = "fName";
    public static final transient String RID = "rid";//宏指令id，如果是单个遥控码，rid为0，keyType为0
    public static final transient String FKEY = "fKey";

    //按键类型
    public static final transient int KEYTYPE_NORMAL = 0;//正常下控按钮
    /**
     * This code and KEYTYPE_NORMAL above are the only keyType values defined here. setKeyType
     * stores any int without checking it against them.
     */
    public static final transient int KEYTYPE_BIND = 1;//绑定按钮

    /**
     * A fixed serialVersionUID only matters when KKIr is serialized through its superclass.
     * Changing the value would make data written earlier unreadable.
     */
    private static final long serialVersionUID = 8338827935279163201L;
    private String kkIrId;
    private String dcode;
    private String bindDeviceId;
    private String scode;
    private int freq;
    private String pluse;
    private int keyType;
    private int sequence;
    private int fid;
    /**
     * The int fields default to 0 until set. An rid that was never set therefore reads the same as
     * the single-code case noted on RID.
     */
    private int rid;
    private int format;
    private String fName;
    /**
     * 三合一的customerKey
     */
    private String fKey;

    /**
     * deviceId and bindDeviceId are separate strings set independently. Neither setter reads or
     * changes the other field.
     */
    private String deviceId;

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKkIrId() {
        return kkIrId;
    }

    public void setKkIrId(String kkIrId) {
        this.kkIrId = kkIrId;
    }

    public String getPluse() {
        return pluse;
    }

    public void setPluse(String pluse) {
        this.pluse = pluse;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getfKey() {
        return fKey;
    }

    public void setfKey(String fKey) {
        this.fKey = fKey;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }
}
