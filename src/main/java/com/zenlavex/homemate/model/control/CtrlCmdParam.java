/*
 * Carries the parameters of one control command on top of the shared fields inherited from
 * CommCmdParam, such as user name, cmd, serial and ver. Callers fill it through one of the
 * constructors or through the setters, and getNewCtrlCmd clones an existing instance under a
 * different uid, copying this class's fields and the inherited ones it names. The constructors set
 * only the core command fields. ctrlAuthority, custom, addrMode, forAllDevice, alarmType and isUDP
 * can be given only through setters; otherwise they keep Java defaults (0, false or null).
 * toString prints the command fields and then appends the base class's log text.
 */
package com.zenlavex.homemate.model.control;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.cmd.CommCmdParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 控制指令类。
 */
public class CtrlCmdParam extends CommCmdParam implements Serializable {
    /**
     * Target identifier for the command; the short constructor leaves it as an empty string, and
     * getNewCtrlCmd replaces it with its uid argument.
     */
    private String uid;
    /**设备ID*/
    private String deviceId;
    /**组ID*/
    private String groupId;
    /**操作指令*/
    private String order;
    /**参数1*/
    private int value1;
    /**参数2*/
    private int value2;
    /**参数3*/
    private int value3;
    /**参数4*/
    private int value4;
    /**延时时间*/
    private int delayTime;
    /**
     * noProcess, qualityOfService, defaultResponse and propertyResponse are stored unchanged by
     * the constructors and copied by getNewCtrlCmd; this class gives their values no meaning of
     * its own.
     */
    private boolean noProcess;
    private int qualityOfService;
    private int defaultResponse;
    private int propertyResponse;
    private JSONObject themeParameter;//情景参数，json格式
    /** 控制权限*/
    private int ctrlAuthority;
    /**自定义按键名*/
    private String custom;
    private int addrMode;
    private boolean forAllDevice;

    private int alarmType;
    private boolean isUDP;

    /**
     * Convenience form that takes the user name from UserCache for the application context and
     * passes empty strings for uid and deviceId, so the application context must already be
     * available when it is called; themeParameter stays null.
     */
    public CtrlCmdParam(String groupId, String order, int value1, int value2, int value3, int value4,
                        int delayTime, boolean noProcess, int qualityOfService, int defaultResponse,int propertyResponse) {
        this(UserCache.getCurrentUserName(ViHomeApplication.getContext()), "", "", groupId, order, value1, value2, value3, value4, delayTime, noProcess, qualityOfService, defaultResponse,propertyResponse);
    }

    public CtrlCmdParam(String userName, String uid, String deviceId, String groupId, String order, int value1, int value2, int value3, int value4, int delayTime,
                        boolean noProcess, int qualityOfService, int defaultResponse,int propertyResponse) {
        // userName lives in the base class, so it is set through the inherited setter rather than
        // a field declared here.
        setUserName(userName);
        this.uid = uid;
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.delayTime = delayTime;
        this.noProcess = noProcess;
        this.qualityOfService = qualityOfService;
        this.defaultResponse=defaultResponse;
        this.propertyResponse=propertyResponse;
    }


    /**
     * Same as the 14-argument constructor plus a scene parameter; Java requires the this(...)
     * delegation to come first, and themeParameter is assigned afterwards because the delegate
     * never sets it.
     */
    public CtrlCmdParam(String userName, String uid, String deviceId, String groupId, String order, int value1, int value2, int value3, int value4, int delayTime,
                        boolean noProcess, int qualityOfService, int defaultResponse, int propertyResponse, JSONObject themeParameter) {
        this(userName, uid, deviceId, groupId, order, value1, value2, value3, value4, delayTime, noProcess, qualityOfService, defaultResponse, propertyResponse);
        this.themeParameter = themeParameter;
    }

    /**
     * Empty instance with every field at its default; getNewCtrlCmd starts from this and fills it
     * through setters.
     */
    public CtrlCmdParam() {
    }

    //构造另一个uid的CtrlCmdParam
    public static CtrlCmdParam getNewCtrlCmd(CtrlCmdParam par, String uid) {
        // Copies each of this class's fields from par except uid, which takes the argument; for
        // example, par with uid "A" called with "B" yields a copy equal in these fields but with
        // uid "B".
        CtrlCmdParam param = new CtrlCmdParam();
        param.setPropertyResponse(par.getPropertyResponse());
        param.setUid(uid);
        param.setNoProcess(par.isNoProcess());
        param.setDefaultResponse(par.getDefaultResponse());
        param.setDeviceId(par.getDeviceId());
        param.setGroupId(par.getGroupId());
        param.setOrder(par.getOrder());
        param.setValue1(par.getValue1());
        param.setValue2(par.getValue2());
        param.setValue3(par.getValue3());
        param.setValue4(par.getValue4());
        param.setDelayTime(par.getDelayTime());
        param.setQualityOfService(par.getQualityOfService());
        // The JSONObject reference is shared, not cloned, so changing the scene parameter through
        // one command also changes it in the copy.
        param.setThemeParameter(par.getThemeParameter());
        param.setCtrlAuthority(par.getCtrlAuthority());
        param.setCustom(par.getCustom());
        param.setAddrMode(par.getAddrMode());
        param.setForAllDevice(par.isForAllDevice());
        // Inherited cmd, serial, userName and ver are copied as well; the serial is taken from
        // par, not generated here, so the copy carries the original's serial value.
        param.setCmd(par.getCmd());
        param.setSerial(par.getSerial());
        param.setUserName(par.getUserName());
        param.setVer(par.getVer());
        param.setAlarmType(par.getAlarmType());
        param.setUDP(par.isUDP());
        return param;
    }

    public int getAddrMode() {
        return addrMode;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getCtrlAuthority() {
        return ctrlAuthority;
    }

    public String getCustom() {
        return custom;
    }

    public int getDefaultResponse() {
        return defaultResponse;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOrder() {
        return order;
    }

    public int getPropertyResponse() {
        return propertyResponse;
    }

    public int getQualityOfService() {
        return qualityOfService;
    }

    public JSONObject getThemeParameter() {
        return themeParameter;
    }

    public String getUid() {
        return uid;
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

    public boolean isForAllDevice() {
        return forAllDevice;
    }

    public boolean isNoProcess() {
        return noProcess;
    }

    public boolean isUDP() {
        return isUDP;
    }

    public void setAddrMode(int addrMode) {
        this.addrMode = addrMode;
    }
    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
    public void setCtrlAuthority(int ctrlAuthority) {
        this.ctrlAuthority = ctrlAuthority;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDefaultResponse(int defaultResponse) {
        this.defaultResponse = defaultResponse;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setForAllDevice(boolean forAllDevice) {
        this.forAllDevice = forAllDevice;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNoProcess(boolean noProcess) {
        this.noProcess = noProcess;
    }

    public void setOrder(String order) {
        this.order = order;
    }
    public void setQualityOfService(int qualityOfService) {
        this.qualityOfService = qualityOfService;
    }


    public void setPropertyResponse(int propertyResponse) {
        this.propertyResponse = propertyResponse;
    }

    public void setThemeParameter(JSONObject themeParameter) {
        this.themeParameter = themeParameter;
    }

    /**
     * Sets the field read by isUDP(), which getNewCtrlCmd copies into clones.
     */
    public void setUDP(boolean UDP) {
        isUDP = UDP;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
        // Prints the fields up to forAllDevice, then appends super.getLog() for the inherited
        // fields; alarmType and isUDP do not appear in the output.
        return "CtrlCmdParam{" +
                "uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", order='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", delayTime=" + delayTime +
                ", noProcess=" + noProcess +
                ", qualityOfService=" + qualityOfService +
                ", defaultResponse=" + defaultResponse +
                ", propertyResponse=" + propertyResponse +
                ", themeParameter=" + themeParameter +
                ", ctrlAuthority=" + ctrlAuthority +
                ", custom='" + custom + '\'' +
                ", addrMode=" + addrMode +
                ", forAllDevice=" + forAllDevice +
                "} " + super.getLog();
    }
}
