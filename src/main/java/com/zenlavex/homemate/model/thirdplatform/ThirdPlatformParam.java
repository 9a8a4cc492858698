/*
 * JSON key names used by the third-party request builders, plus a namespace and version pair held
 * per instance. The keys are public static but not final, so assigning one changes the key used by
 * every builder at once.
 */
package com.zenlavex.homemate.model.thirdplatform;

import java.io.Serializable;

/**
 * 第三方平台
 */
public class ThirdPlatformParam implements Serializable {

    /**
     * The builders put NAMESPACE, REQUESTID, VERSION, USERID, FAMILYID, LANGUAGE and PREFIXID or
     * CLIENTID into the inner task object. Only REQUEST goes into the outer object.
     */
    public static String NAMESPACE = "namespace";//命名空间
    public static String REQUESTID = "requestId";//请求命令编号(随机数)
    public static String VERSION = "version";//协议版本
    public static String REQUEST = "request";//请求内容块
    public static String USERID = "userId";// 用户编号
    public static String FAMILYID = "familyId";//家庭编号
    public static String PREFIXID = "prefixId";//查询的prefixId
    public static String PREFIXIDS = "prefixIds";//查询的prefixId
    public static String THIRD_PARTYD_EVICEID = "thirdPartyDeviceId";//第三方平台设备编号
    public static String VALUE1 = "value1";
    public static String VALUE2 = "value2";
    public static String VALUE3 = "value3";
    public static String VALUE4 = "value4";
    public static String EXTENSIONS = "extensions";
    public static String LANGUAGE = "language";//语言
    public static String ORDER = "order";
    public static String CLIENTID = "clientId";
    public static String DEVICEID = "deviceId";
    public static String UID = "uid";

    /**
     * These instance fields are independent of the static key names with the same meaning, and
     * each object holds its own values.
     */
    public String namespace;//命名空间
    public String version;//协议版本

    public String getNamespace() {
        return namespace;
    }

    public String getVersion() {
        return version;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
