/*
 * Shared constants for talking to a device through its access point: JSON field names, command
 * numbers, the TCP port and protocol type strings. Command numbers travel in the cmd field. 79
 * gets device info, 80 scans Wi-Fi and 81 sets Wi-Fi. 0xA0 (160) requests measuring, 0x8F (143)
 * carries measurement data and its acknowledgement, and 0x9E (158) reports remaining time.
 * ApConfig, ApGetDevice and ApMeasure switch on the cmd read from each reply, so changing a number
 * here changes both what is sent and what is recognized.
 */
package com.zenlavex.homemate.ap;

/**
 * WiFi
 */
public class ApConstant {
    /**
     * AP_OTHER_DEFAULT_SSID is not final, so any code can reassign it at runtime; AP_DEFAULT_SSID
     * stays fixed.
     */
    public static final String AP_DEFAULT_SSID = "alink_ZENLAVEX";
    public static String AP_OTHER_DEFAULT_SSID = "HomeMate_AP";

    /**
     * State codes 0 to 2 share values with other int constants here, such as RESULT_SUCCESS and
     * RESULT_FAIL, so they only have meaning next to the field they are compared with.
     */
    public static final int AP_STATE = 0;
    public static final int AP_SET_STATE = 1;
    public static final int AP_STATION = 2;

    /**
     * JSON keys for request and reply bodies. ApCmdManager.getCommand writes CMD and SERIAL, and
     * the set-Wi-Fi request writes SSID and PASSWORD.
     */
    public static final String SSID = "ssid";
    public static final String PASSWORD = "password";
    /**
     * Same text as ApCmdManager.UID, so both constants read the same field.
     */
    public static final String UID = "uid";
    public static final String CMD = "cmd";
    public static final String IP = "ip";

    /**
     * DOMAIN is written only when non-empty, while IDC is always written in the set-Wi-Fi request.
     */
    public static final String DOMAIN = "domain";
    public static final String IDC = "idc";
    public static final String RESULT = "result";
    public static final String REASON = "reason";


    public static final String SCANRESULT = "ScanResult";
    public static final String WIFI = "wifi";
    public static final String OLD_SSID = "oldSSID";
    public static final String TIMESTAMP = "timestamp";
    public static final String OLD_NETWORK_ID = "oldNetworkId";
    public static final String SOFTWARE_VERSION = "softwareVersion";
    public static final String PROTOCOL_VERSION = "protocolVersion";
    public static final String MAC = "mac";
    public static final String HARDWARE_VERSION = "hardwareVersion";
    /**
     * TCP port that ApConfig.scanWifi and ApGetDevice.getDevice connect to at the device's IP.
     */
    public static final int SOCKET_PORT = 8295;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    /**
     * Keys for encryption and authentication modes; the ENC_ and AUTH_ strings below are their
     * values.
     */
    public static final String ENC = "enc";
    public static final String AUTH = "auth";

    public static final String SECURITY_TYPE = "securityType";
    public static final String RSSI = "rssi";
    public static final String STATUS = "status";
    /**
     * ApCmdManager writes AppTool serials under this key, and ApMeasure writes a random int or a
     * caller-given long.
     */
    public static final String SERIAL = "serial";
    public static final String PARAMETER_TYPE = "parameter";
    /**
     * Every sender shown here passes PROTOCOL_TYPE_PK to ApTcpClient.getSendMessage.
     */
    public static final String PROTOCOL_TYPE_PK = "pk";
    public static final String PROTOCOL_TYPE_DK = "dk";
    public static final String AUTH_WPA2PSK = "WPA2PSK";
    public static final String AUTH_WPAPSKWPA2PSK = "WPAPSKWPA2PSK";
    public static final String AUTH_WPAPSK = "WPAPSK";
    public static final String AUTH_SHARED = "SHARED";
    public static final String AUTH_OPEN = "OPEN";
    public static final String ENC_NONE = "NONE";
    public static final String ENC_WEP = "WEP";
    public static final String ENC_TKIP = "TKIP";
    public static final String ENC_AES = "AES";
    public static final String ENC_TKIPAES = "TKIPAES";

    // 扫描WiFi
    public static final int CMD_SCAN_WIFI = 80;

    public static final String WIFI_LIST = "wifiList";
    /**
     * The scan request from ApConfig sends 0 under this key.
     */
    public static final String SCAN_CHANNEL = "scanChannel";

    // 设置WiFi
    public static final int CMD_SET_WIFI = 81;

    /**
     * 获取设备列表cmd
     */
    public static final int CMD_GET_DEVICE = 79;
    /**
     * Key names for passing a Wi-Fi or device entity.
     */
    public static final String ENTITYFY = "EntityWifi";
    public static final String ENTITY_WIFI = "entityWifi";
    public static final String ENTITY_DEVICE = "entityDevice";

    public static final String MODEL_ID = "modelId";

    /**
     * 设备名称
     */
    public static final String DEVICE_NAME = "deviceName";


    /**
     * 开始测量
     */
    public static final int START_MEASURE = 0;

    /**
     * 结束测量
     */
    public static final int STOP_MEASURE = 1;

    /**
     * 测量数据
     */
    public static final int CMD_RECEIVE_MEASURE_DATA = 0x8F;
    /**
     * 请求数据
     */
    public static final int CMD_REQUEST_MEASURE = 0xA0;

    /**
     * 剩余时间结果
     */
    public static final int CMD_REMAIN_TIME = 0x9E;
    /**
     * ApMeasure writes its cmdType argument under this key in the 0xA0 request; that argument is
     * documented there as start or stop measuring.
     */
    public static final String CMD_TYPE = "cmdType";
    /**
     * Read as an int from 0x9E replies and passed to ApMeasure.onRemainTime; a missing key skips
     * the callback.
     */
    public static final String REMAIN_TIME = "remainTime";

    /**
     * 电池使用时间
     */
    public static final String USAGE_TIME = "usageTime";

    /**
     * 一氧化碳浓度
     */
    public static final String CO_CONCENTRATION = "coConcentration";
    /**
     * 甲醛浓度
     */
    public static final String HCHO_CONCENTRATION = "hchoConcentration";

    /**
     * 温度
     */
    public static final String TEMPERATURE = "temperature";

    /**
     * 湿度
     */
    public static final String HUMIDITY = "humidity";

    /**
     * 报警级别
     */
    public static final String ALARM_LEVEL = "alarmLevel";

    /**
     * 电池电量
     */
    public static final String BATTERY_VALUE = "batteryValue";

}
