/*
 * Holds the stored state of one gateway device as a bean on BaseBo. It keeps version strings,
 * server and local network settings, channel and PAN id numbers, key and password strings, and int
 * state flags. Each private field has a get/set pair that stores or returns the value unchanged,
 * and string constants name the stored keys. toString lists every field in declaration order and
 * then adds BaseBo's own output.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class Gateway extends BaseBo
        implements Serializable {

    /**
     * Fixes the Java serialization version of Gateway; changing it makes previously serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = 6279864708365766742L;
    private String gatewayId;
    private String hardwareVersion;
    private String softwareVersion;
    /**
     * Ports are plain ints with no range check and default to 0 until set.
     */
    private int staticServerPort;
    private String staticServerIP;
    private int domainServerPort;
    /**
     * versionID is an int, while hardwareVersion, softwareVersion, coordinatorVersion and
     * systemVersion are free-form strings.
     */
    private int versionID;
    private String domainName;
    private String localStaticIP;
    private String localGateway;
    private String localNetMask;
    /**
     * dhcpMode, dst, activatedState, masterSlaveFlag and netState are raw int codes that default
     * to 0; this class defines no named values for them.
     */
    private int dhcpMode;
    private String model;
    private String homeName;
    private String timeZone;
    private int dst;
    private int channel;
    /**
     * panID and externalPanID are kept as ints, so any other representation has to be converted
     * before setPanID or setExternalPanID.
     */
    private int panID;
    private int externalPanID;
    private String securityKey;
    private String password;
    /**
     * uploadUser and activatedState have no key constant below, unlike most fields.
     */
    private String uploadUser;
    private int activatedState;
    private int masterSlaveFlag;
    private int netState;
    private String coordinatorVersion;
    private String systemVersion;
    private String country;
    private String countryCode;
    private String mac;

    /**
     * These constants are static, so transient has no effect on them. MCU_VERSION names a key for
     * which this class has no field.
     */
    public static final transient String GATEWAY_ID = "gatewayId";
    public static final transient String HARDWARE_VERSION = "hardwareVersion";
    public static final transient String SOFTWARE_VERSION = "softwareVersion";
    public static final transient String STATIC_SERVER_PORT = "staticServerPort";
    public static final transient String STATIC_SERVER_IP = "staticServerIP";
    public static final transient String DOMAIN_SERVER_PORT = "domainServerPort";
    public static final transient String VERSION_ID = "versionID";
    public static final transient String DOMAIN_NAME = "domainName";
    public static final transient String LOCAL_STATIC_IP = "localStaticIP";
    public static final transient String LOCAL_NETMASK = "localNetMask";
    public static final transient String LOCAL_GATEWAY = "localGateway";
    public static final transient String DHCP_MODE = "dhcpMode";
    public static final transient String MODEL = "model";
    public static final transient String HOME_NAME = "homeName";
    public static final transient String TIME_ZONE = "timeZone";
    public static final transient String DST = "dst";
    public static final transient String CHANNEL = "channel";
    public static final transient String PAN_ID = "panID";
    public static final transient String EXTERNAL_PAN_ID = "externalPanID";
    public static final transient String PASSWORD = "password";
    public static final transient String MCU_VERSION = "mcuVersion";
    public static final transient String COORDINATOR_VERSION = "coordinatorVersion";
    public static final transient String SYSTEM_VERSION = "systemVersion";
    public static final transient String COUNTRY = "country";
    public static final transient String COUNTRY_CODE = "countryCode";
    public static final transient String NET_STATE = "netState";
    public static final transient String MASTER_SLAVE_FLAG = "masterSlaveFlag";
    /**
     * The text of this constant differs from the field name securityKey, so code looking up the
     * stored key must use the constant.
     */
    public static final transient String SECURITY_KEY = "externalPasecurityKeyID";
    public static final transient String MAC = "mac";

    public int getActivatedState() {
        return activatedState;
    }

    public void setActivatedState(int activatedState) {
        this.activatedState = activatedState;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCoordinatorVersion() {
        return coordinatorVersion;
    }

    public void setCoordinatorVersion(String coordinatorVersion) {
        this.coordinatorVersion = coordinatorVersion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getDhcpMode() {
        return dhcpMode;
    }

    public void setDhcpMode(int dhcpMode) {
        this.dhcpMode = dhcpMode;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getDomainServerPort() {
        return domainServerPort;
    }

    public void setDomainServerPort(int domainServerPort) {
        this.domainServerPort = domainServerPort;
    }

    public int getDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public int getExternalPanID() {
        return externalPanID;
    }

    public void setExternalPanID(int externalPanID) {
        this.externalPanID = externalPanID;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getLocalGateway() {
        return localGateway;
    }

    public void setLocalGateway(String localGateway) {
        this.localGateway = localGateway;
    }

    public String getLocalNetMask() {
        return localNetMask;
    }

    public void setLocalNetMask(String localNetMask) {
        this.localNetMask = localNetMask;
    }

    public String getLocalStaticIP() {
        return localStaticIP;
    }

    public void setLocalStaticIP(String localStaticIP) {
        this.localStaticIP = localStaticIP;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Stores the value as given, with no format or null check, like every setter in this class.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMasterSlaveFlag() {
        return masterSlaveFlag;
    }

    public void setMasterSlaveFlag(int masterSlaveFlag) {
        this.masterSlaveFlag = masterSlaveFlag;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getPanID() {
        return panID;
    }

    public void setPanID(int panID) {
        this.panID = panID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getStaticServerIP() {
        return staticServerIP;
    }

    public void setStaticServerIP(String staticServerIP) {
        this.staticServerIP = staticServerIP;
    }

    public int getStaticServerPort() {
        return staticServerPort;
    }

    public void setStaticServerPort(int staticServerPort) {
        this.staticServerPort = staticServerPort;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    public void setUploadUser(String uploadUser) {
        this.uploadUser = uploadUser;
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, followed by a space and BaseBo's toString.
        return "Gateway{" +
                "gatewayId='" + gatewayId + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", staticServerPort=" + staticServerPort +
                ", staticServerIP='" + staticServerIP + '\'' +
                ", domainServerPort=" + domainServerPort +
                ", versionID=" + versionID +
                ", domainName='" + domainName + '\'' +
                ", localStaticIP='" + localStaticIP + '\'' +
                ", localGateway='" + localGateway + '\'' +
                ", localNetMask='" + localNetMask + '\'' +
                ", dhcpMode=" + dhcpMode +
                ", model='" + model + '\'' +
                ", homeName='" + homeName + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", dst=" + dst +
                ", channel=" + channel +
                ", panID=" + panID +
                ", externalPanID=" + externalPanID +
                ", securityKey='" + securityKey + '\'' +
                ", password='" + password + '\'' +
                ", uploadUser='" + uploadUser + '\'' +
                ", activatedState=" + activatedState +
                ", masterSlaveFlag=" + masterSlaveFlag +
                ", netState=" + netState +
                ", coordinatorVersion='" + coordinatorVersion + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", mac='" + mac + '\'' +
                "} " + super.toString();
    }
}
