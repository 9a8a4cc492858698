package com.zenlavex.homemate.data;

/**
 * Holds int codes, plus two String values, under one class. Each int field is a compile-time
 * constant, so classes that use it take in the number when they are compiled; after changing a
 * value, rebuild them. Numbers are neither contiguous nor in file order, and a few are shared by
 * two names (117, 248, 259), so search the whole class for a number before adding one.
 */
public class Cmd {

    /**
     * -------------------------------------- 服务器命令 --------------------------------------
     */

    /**
     * Magic Hub Key Retrieval
     */
    public static final int VIHOME_CMD_RK = 0;
    /**
     * Magic Device Registration
     */
    public static final int VIHOME_CMD_GB = 1;
    /**
     * Magic Device Registration
     */
    public static final int VIHOME_CMD_CL = 2;
    /**
     * Magic Device Security level set or get
     * (Only the gateway supports this command)
     */
    public static final int VIHOME_CMD_QS = 3;
    /**
     * Magic Hub Data Synchronization
     */
    public static final int VIHOME_CMD_QD = 4;
    /**
     * Magic Device Configuration
     * (This parameter is out of use.)
     */
    public static final int VIHOME_CMD_DC = 5;
    /**
     * Magic Device Name Change
     */
    public static final int VIHOME_CMD_DL = 6;
    /**
     * Magic Device Deletion
     */
    public static final int VIHOME_CMD_AF = 7;
    /**
     * Magic Device Remotebinding Enable/Disable
     * (This parameter is out of use.)
     */
    public static final int VIHOME_CMD_AR = 8;
    /**
     * Magic Device Disarm
     */
    public static final int VIHOME_CMD_MF = 9;
    /**
     * VIHOME_CMD_MR is divided into transparent transmission hubs and non-transparent transmission hubs.
     * Non-transparent transparent hubs are data equivalent to controlling some infrared device numbers,
     * some key numbers, and infrared waveform data is required to execute IR sending instructions.
     * Control the light gateway, wifi(red UFO),wifi plug and other devices.
     * Transparent transmission netgate only model can control the device from the mobile as a  transmission medium,
     * to achieve point to point control.
     */
    public static final int VIHOME_CMD_MR = 10;
    /**
     * Magic Face Template Set
     */
    public static final int VIHOME_CMD_MN = 11;

    public static final int VIHOME_CMD_DF = 12;
    public static final int VIHOME_CMD_DR = 13;
    /**
     * Magic Key Name Change
     */
    public static final int VIHOME_CMD_MD = 14;
    /**
     * Magic Key Deletion
     */
    public static final int VIHOME_CMD_CD = 15;
    /**
     * Magic Infrared Key Map
     */
    public static final int VIHOME_CMD_MC = 16;
    public static final int VIHOME_CMD_AD = 17;
    /**
     * Magic APP User Code Deletion
     */
    public static final int VIHOME_CMD_DD = 18;
    /**
     * Magic Device Common Control
     */
    public static final int VIHOME_CMD_MS = 20;
    /**
     * Magic Device Subscription Set or cancellation
     */
    public static final int VIHOME_CMD_DS = 21;
    /**
     * APP Throughput Control
     */
    public static final int VIHOME_CMD_AB = 22;
    public static final int VIHOME_CMD_MB = 23;
    public static final int VIHOME_CMD_DB = 24;
    public static final int VIHOME_CMD_SL = 25;
    public static final int VIHOME_CMD_SO = 26;

    /**
     * Magic Device Cancellation
     */
    public static final int VIHOME_CMD_DI = 27;
    /**
     * Magic Device APP remote binding
     */
    public static final int VIHOME_CMD_AM = 28;
    /**
     * Magic Device APP Remote Binding Cancellation
     */
    public static final int VIHOME_CMD_MM = 29;
    /**
     * Magic APP Secure Channel Key Retrieval
     */
    public static final int VIHOME_CMD_DM = 30;
    /**
     * Magic Device Face Learning
     */
    public static final int VIHOME_CMD_RS = 31;
    /**
     * Uplink Command Heartbeat packet
     */
    public static final int VIHOME_CMD_HB = 32;
    /**
     * Magic Remote Boot Report
     */
    public static final int VIHOME_CMD_RT = 33;
    /**
     * Magic Device User Code Upload
     */
    public static final int VIHOME_CMD_CU = 34;
    /**
     * Magic device Group Deletion
     */
    public static final int VIHOME_CMD_DU = 35;
    /**
     * Magic Email/phone Authentication Code Acquisition
     */
    public static final int VIHOME_CMD_MP = 36;
    /**
     * Magic Device Report
     */
    public static final int VIHOME_CMD_ND = 37;
    /**
     * Gateway device ID configuration. At present, this protocol is used for magic gateway only.
     * After receiving A  control command from the mobile phone,
     * the device performs the corresponding switch operation and sends feedback to the mobile phone.
     */
    public static final int VIHOME_CMD_ID = 38;
    /**
     * SA: SA platform is used to upgrade the gateway.
     * The mobile phone sends this command to  upgrade the  gateway
     * and reports the current upgrade progress of the gateway to the mobile phone.
     */
    public static final int VIHOME_CMD_SA = 39;
    /**
     * Magic Device Status Report
     */
    public static final int VIHOME_CMD_SM = 40;
    /**
     * Magic SMS Authentication Code Verification
     */
    public static final int VIHOME_CMD_SD = 41;
    /**
     * Magic IR Code Parsing
     */
    public static final int VIHOME_CMD_PR = 42;
    /**
     * Magic WAN IR Code Activation Learning
     */
    public static final int VIHOME_CMD_LR = 43;
    /**
     * Magic Device Remotebinding
     */
    public static final int VIHOME_CMD_RA = 44;
    /**
     * Magic Hub Delete remote binding configuration
     */
    public static final int VIHOME_CMD_RM = 45;
    /**
     * VIHOME_CMD_RD: Delete remote binding for magic device.
     */
    public static final int VIHOME_CMD_RD = 46;

    public static final int VIHOME_CMD_CS = 47;
    public static final int VIHOME_CMD_DBD = 48;
    public static final int VIHOME_CMD_GSC = 49;
    public static final int VIHOME_CMD_CSC = 50;
    public static final int VIHOME_CMD_RST = 51;
    public static final int VIHOME_CMD_AFR = 52;
    public static final int VIHOME_CMD_OO = 53;
    public static final int VIHOME_CMD_AC = 54;
    public static final int VIHOME_CMD_AT = 55;
    public static final int VIHOME_CMD_LO = 56;
    public static final int VIHOME_CMD_DT = 57;
    public static final int VIHOME_CMD_ACT = 58;
    public static final int VIHOME_CMD_MT = 59;
    public static final int VIHOME_CMD_AL = 60;
    public static final int VIHOME_CMD_SLK = 61;
    public static final int VIHOME_CMD_DLK = 62;
    public static final int VIHOME_CMD_AIK = 63;
    public static final int VIHOME_CMD_MIK = 64;
    public static final int VIHOME_CMD_DIK = 65;
    /**
     * The prefix differs, but 66 sits between 65 and 67 of the VIHOME_CMD run, so all these names
     * draw from one number space.
     */
    public static final int CLOUD_CMD_QUB = 66;
    public static final int VIHOME_CMD_UB = 67;
    /**
     * VIHOME_CMD_GEC:Development board EC obtain electric power.
     * Currently the device supports this protocol:
     * Magic smart charging gun.
     */
    public static final int VIHOME_CMD_GEC = 68;
    /**
     * VIHOME_CMD_CEC:Development board EC uploads the countdown
     * and control EC to obtain electric power.
     * Currently the device supports this protocol:
     * Magic smart charging gun.
     */
    public static final int VIHOME_CMD_CEC = 69;

    /**
     * VIHOME_CMD_SN:Magic network development board communication
     */
    public static final int VIHOME_CMD_SN = 70;

    /**
     * VIHOME_CMD_DUB:Equipment log reporting
     */
    public static final int VIHOME_CMD_DUB = 72;

    public static final int VIHOME_CMD_MDEVICE = 73;
    /**
     * rsp: Designed for a zero-second switch.
     * The app sends a control command to the gateway,
     * and the gateway forwards the command in time after receiving it.
     * After the control command is sent successfully, the switch status can be changed in zero seconds.
     * In addition, the gateway sends response data to the mobile phone.
     * After receiving response data, the switch status of the mobile phone is modified.
     */
    public static final int VIHOME_CMD_RSP = 74;

    public static final int VIHOME_CMD_FU = 76;

    /**
     * 77 through 81 have no name in this class.
     */
    public static final int VIHOME_CMD_INP = 82;
    public static final int VIHOME_CMD_TR = 83;
    /**
     * Magic gateway restart
     */
    public static final int VIHOME_CMD_RMN = 84;
    /**
     * set ACL
     */
    public static final int VIHOME_CMD_ACL = 85;
    /**
     * magic gateway OTA upgrade
     */
    public static final int VIHOME_CMD_UDP = 86;
    public static final int VIHOME_CMD_TP = 87;

    /**
     * Distributed Network Configuration
     */
    public static final int VIHOME_CMD_DUN = 113;
    /**
     * Declared after DUN (113) but valued 93; from here up to 112 the numbering resumes, so file
     * order is no guide to the next free code.
     */
    public static final int VIHOME_CMD_IFM = 93;
    /**
     * Device Focus Setting
     */
    public static final int VIHOME_CMD_DFM = 94;
    /**
     * Device Remote Monitoring Mode Setting
     */
    public static final int VIHOME_CMD_FMR = 95;

    public static final int VIHOME_CMD_DEVICE_RESET = 96;

    public static final int VIHOME_CMD_SP = 97;
    /**
     * Different prefix, same number space: 98 to 102 follow SP at 97 and come before QW at 103.
     */
    public static final int CLOTHESHORSE_CMD_CONTROL = 98;
    public static final int CLOTHESHORSE_CMD_STATUS_REPORT = 99;
    public static final int CLOTHESHORSE_CMD_STATUS_QUERY = 100;
    public static final int CLOTHESHORSE_CMD_COUNTDOWN_SETTING = 101;
    public static final int CLOTHESHORSE_CMD_COUNTDOWN_REPORT = 102;

    public static final int VIHOME_CMD_QW = 103;

    public static final int VIHOME_CMD_SFM = 104;

    /**
     * Declared in descending order: AUC is 106 and AUU below is 105. The same swap happens for
     * MCD/ACD (110/109) and ACCD/DCD (112/111).
     */
    public static final int VIHOME_CMD_AUC = 106;
    public static final int VIHOME_CMD_AUU = 105;

    public static final int VIHOME_CMD_SDUN = 107;

    public static final int VIHOME_CMD_RSAS = 108;

    public static final int VIHOME_CMD_MCD = 110;

    public static final int VIHOME_CMD_ACD = 109;

    public static final int VIHOME_CMD_ACCD = 112;

    public static final int VIHOME_CMD_DCD = 111;

    /**
     * 新安防联网设备的数据上报
     */
    public static final int VIHOME_CMD_DDR = 114;

    /**
     * Add device to cloud
     */
    public static final int VIHOME_CMD_ADD_DEVICE = 115;

    public static final int VIHOME_CMD_IR_REPORT = 116;

    public static final int VIHOME_CMD_SCR = 117;

    /**
     * Same value as SCR above. Java rejects duplicate case labels, so one switch can't list both
     * names, and an int holding 117 matches either name.
     */
    public static final int VIHOME_CMD_NEW_SECURITY = 117;

    /**
     * 新安防上报LD(Linkage Device)联动设备信息，上报和回复，VIHOME_CMD_LD不并入联动模块，独立处理
     */
    public static final int VIHOME_CMD_LD = 118;

    /**
     * 新安防上报安防模式信息
     */
    public static final int VIHOME_CMD_OD = 119;

    public static final int VIHOME_CMD_KEYS_REPORT = 120;

    /**
     * 第三方平台注册绑定
     */
    public static final int VIHOME_CMD_THIRD_REG = 121;
    public static final int VIHOME_CMD_THIRD_BIND = 122;
    public static final int VIHOME_CMD_THIRD_VERIFY = 123;

    /**
     * 能源使用情况的上报
     */
    public static final int VIHOME_CMD_ENERGY_UPLOAD = 127;

    /**
     * 查询实时功率
     */
    public static final int VIHOME_CMD_QUERY_POWER = 128;

    /**
     * 告警上报
     */
    public static final int VIHOME_CMD_POWER_OVERLOADED = 129;

    public static final int VIHOME_CMD_STATUS_RECORD = 130;


    public static final int VIHOME_CMD_SET_SECURITY_WARNING = 131;

    /**
     * 获取电话呼叫情况
     */
    public static final int VIHOME_CMD_GET_SECURITY_CALL_COUNT = 132;


    /**
     * 新增时间模式
     */
    public static final int VIHOME_CMD_ADD_TIMEMODEL = 133;

    /**
     * 修改时间模式
     */
    public static final int VIHOME_CMD_MODIFY_TIMEMODEL = 134;

    /**
     * 删除时间模式
     */
    public static final int VIHOME_CMD_DELETE_TIMEMODEL = 135;

    /**
     * 激活模式
     */
    public static final int VIHOME_CMD_ACTIVATE_TIMEMODEL = 136;

    public static final int VIHOME_CMD_QUERY_USERNAME = 137;

    /**
     * 升级设备
     */
    public static final int VIHOME_CMD_UPGRADE_REPORT = 138;
    /**
     * 选择广播通道开关
     */
    public static final int VIHOME_CMD_COLLECTION_CHANNEL = 139;
    /**
     * 取消广播通道开关
     */
    public static final int VIHOME_CMD_COLLECTION_CHANNEL_CANCLE = 140;
    /**
     * 邀请用户
     */
    public static final int VIHOME_CMD_INVITE_USER = 141;
    /**
     * No VIHOME_CMD prefix, yet 142 continues the run between 141 and 143.
     */
    public static final int CHECK_HUB_UPGRADE = 142;


    public static final int VIHOME_SENSOR_DATA_REPORT = 143;
    public static final int VIHOME_SENSOR_EVENT_REPORT = 144;

    /**
     * 询问离线WiFi设备信息
     */
    public static final int QUERY_WIFI_DEVICE_DATA = 147;

    /**
     * 获取达纳的token
     */
    public static final int VIHOME_CMD_GET_DANA_TOKEN = 148;
    public static final int VIHOME_CMD_ALARMLEVEL_SELECT = 149;
    public static final int VIHOME_CMD_BRIGHTNESS_CONTROL = 150;
    public static final int VIHOME_CMD_ALARM_CLEAR = 151;
    public static final int VIHOME_CMD_ALARMVOICE_QUIET = 152;
    /**
     * 153 has no name; the run jumps from ALARMVOICE_QUIET at 152 to 154.
     */
    public static final int VIHOME_CMD_POWER_SORT = 154;
    public static final int VIHOME_CMD_POWER_ONOFF = 155;
    public static final int VIHOME_CMD_POWER_CUR = 156;
    /**
     * 平均功率
     */
    public static final int VIHOME_CMD_QUERY_AVERAGE_POWER = 159;

    /**
     * 160 and 161 have no name here.
     */
    public static final int VIHOME_CMD_WIFI_DEVICE_DELETED = 162;

    public static final int VIHOME_CMD_QUERY_SENSOR_AVERAGE = 163;

    public static final int VIHOME_CMD_LINKAGE_SERVICE_CREATE = 164;

    public static final int VIHOME_CMD_LINKAGE_SERVICE_SET = 165;

    public static final int VIHOME_CMD_LINKAGE_SERVICE_DELETE = 166;

    public static final int VIHOME_CMD_LINKAGE_SERVICE_ACTIVE = 167;
    /**
     * 是否达纳
     */
    public static final int VIHOME_CMD_DANA_APPLY = 168;

    /**
     * 搜索用户属性
     */
    public static final int VIHOME_CMD_SEARCH_ATTRIBUTE = 169;

    /**
     * 搜索最后一次用户属性
     */
    public static final int VIHOME_CMD_SEARCH_LAST_ATTRIBUTE = 170;

    public static final int VIHOME_CMD_QUERY_USER_MESSAGE = 172;

    /**
     * Declared after QUERY_USER_MESSAGE although one lower (171 against 172).
     */
    public static final int VIHOME_CMD_QUERY_LAST_MESSAGE = 171;

    /**
     * 新增家庭
     */
    public static final int VIHOME_CMD_ADD_FAMILY = 173;
    /**
     * 修改家庭
     */
    public static final int VIHOME_CMD_MODIFY_FAMILY = 174;
    /**
     * 删除家庭
     */
    public static final int VIHOME_CMD_DELETE_FAMILY = 175;
    /**
     * 邀请成员
     */
    public static final int VIHOME_CMD_FAMILY_INVITE = 176;
    /**
     * 响应邀请加入家庭
     */
    public static final int VIHOME_CMD_FAMILY_INVITE_RESPONSE = 178;
    public static final int VIHOME_CMD_QUERY_FAMILY_USERS = 179;

    /**
     * 312 is far from its neighbours here; it sits numerically with ADD_GROUP (310) and SET_GROUP
     * (311) further down.
     */
    public static final int VIHOME_CMD_DELETE_GROUP = 312;

    /**
     * 查询设备是否升级
     */
    public static final int VIHOME_CMD_CHECK_MULTI_HUBS_UPGRADE_STATUS = 208;

    /**
     * Values in this stretch run downward: 207, then 206, then 258 and 202 in the commented
     * entries that follow.
     */
    public static final int VIHOME_CMD_MODIFY_FAMILY_USERS = 207;//修改家庭成员

    public static final int VIHOME_CMD_QUERY_POWERCONFIG_DEVICE = 206;//查询配电箱设备

    /**
     * 重置网关密码
     */
    public static final int VIHOME_CMD_RESET_HOST = 258;

    /**
     * 删除家庭成员
     */
    public static final int VIHOME_CMD_DELETE_FAMILY_USERS = 202;

    /**
     * 查询家庭
     */
    public static final int VIHOME_CMD_QUERY_FAMILYS = 201;

    /**
     * 分享家庭设备状态
     */
    public static final int VIHOME_CMD_QUERY_SHARE_USERS = 198;

    /**
     * 执行场景
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_EXECUTE = 197;

    /**
     * 删除场景用户绑定
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_DELETE_BIND = 196;

    /**
     * 修改场景绑定
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND = 195;

    /**
     * 新增场景用户绑定
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_ADD_BIND = 194;

    /**
     * 删除场景联动服务
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_DELETE = 193;

    /**
     * 修改场景联动服务
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_MODIFY = 192;

    /**
     * 新建场景联动服务
     */
    public static final int VIHOME_CMD_SCENE_SERVICE_CREATE = 191;

    /**
     * 上报联动
     */
    public static final int VIHOME_CMD_REPORT_LINKAGE = 204;

    /**
     * 设置设备参数
     */
    public static final int VIHOME_CMD_SET_DEVICE_PARAM = 185;

    /**
     * 启用联动
     */
    public static final int VIHOME_CMD_ENABLE_LINKAGE = 186;


    /**
     * 绑定主机
     */
    public static final int VIHOME_CMD_BIND_HOST = 215;

    public static final int VIHOME_CMD_ADD_SECURITY_SCENE = 210;
    public static final int VIHOME_CMD_MODIFY_SECURITY_SCENE = 211;
    public static final int VIHOME_CMD_DELETE_SECURITY_SCENE = 212;
    public static final int VIHOME_CMD_ACTIVATE_SECURITY_SCENE = 213;

    public static final int VIHOME_CMD_SET_SUB_DEVICE_TYPE = 218;
    /**
     * 203 fits with the family codes 201 and 202 above, not with the 218 to 221 around it.
     */
    public static final int VIHOME_CMD_LEAVE_FAMILYS = 203;
    public static final int VIHOME_CMD_ADD_REMOTE_BIND_NEW = 219;
    public static final int VIHOME_CMD_MODIFY_REMOTE_BIND_NEW = 220;
    public static final int VIHOME_CMD_DELETE_REMOTE_BIND_NEW = 221;

    /**
     * 远程debug
     */
    public static final int VIHOME_CMD_HOST_REMOTE_DEBUG = 224;
    /**
     * 请求加入家庭
     */
    public static final int VIHOME_CMD_REQUEST_JOIN_FAMILY = 226;
    /**
     * 请求加入家庭的响应
     */
    public static final int VIHOME_CMD_RESPONSE_JOIN_FAMILY = 227;
    /**
     * 查找局域网内的家庭
     */
    public static final int VIHOME_CMD_SEARCH_FAMILY_IN_LAN = 228;

    public static final int VIHOME_CMD_GET_HUB_ONLINE_STATUS = 230;

    public static final int VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY = 231;

    /**
     * 请求加入家庭为管理员
     */
    public static final int VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN = 232;
    /**
     * 严格模式 需要校验设备是否绑定了该家庭
     */
    public static final int VIHOME_CMD_QUERY_BIND_STATUS = 233;
    /**
     * The room and device queries (234, 235) are followed by the matching modify codes (236, 237)
     * in the same order.
     */
    public static final int VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY = 234;
    public static final int VIHOME_CMD_FAMILY_AUTHORITY_DEVICE_QUERY = 235;
    public static final int VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM = 236;
    public static final int VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE = 237;

    public static final int VIHOME_CMD_VOICE_CONTROL = 238;
    public static final int VIHOME_CMD_END_VOICE_CONTROL = 239;
    public static final int VIHOME_CMD_QUERY_ADMIN_FAMILY = 240;
    public static final int VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID = 241;

    /**
     * 门锁添加用户
     */
    public static final int VIHOME_CMD_ZENLAVEX_LOCK_ADD_USER = 242;
    /**
     * 门锁删除用户
     */
    public static final int VIHOME_CMD_ZENLAVEX_LOCK_DELETE_USER = 243;
    /**
     * 门锁编辑用户
     */
    public static final int VIHOME_CMD_ZENLAVEX_LOCK_EDIT_USER = 244;
    /**
     * 门锁通用门禁
     */
    public static final int VIHOME_CMD_SET_GENERAL_GATE = 245;
    /**
     * 门锁设置单次授权
     */
    public static final int VIHOME_CMD_SET_AUTHORITY_UNLOCK = 246;
    /**
     * 门锁取消单次授权
     */
    public static final int VIHOME_CMD_CANCEL_AUTHORITY_UNLOCK = 247;
    /**
     * 查询门锁绑定
     */
    public static final int VIHOME_CMD_ZENLAVEX_LOCK_QUERY_BINDING = 248;
    /**
     * 查询门锁最后一次配置更新时间
     */
    public static final int VIHOME_CMD_QUERY_ZENLAVEX_LOCK_LAST_UPDATETIME = 248;
    /**
     * 设置地暖温度
     */
    public static final int VIHOME_CMD_SET_FLOOR_HEAT_TEM = 249;

    /**
     * 根据条件搜索数据
     */
    public static final int VIHOME_CMD_SEARCH_SPECIFIED_DATA = 250;
    /**
     * 上传 设备状态 变化记录
     */
    public static final int VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD = 251;
    /**
     * 查询用户注册类型
     */
    public static final int VIHOME_CMD_QUERY_ACCOUNT_REGISTER_TYPE = 252;

    public static final int VIHOME_CMD_SEQUENCE_SYNCHRONIZATION = 253;
    public static final int VIHOME_CMD_FIRMWARE_VERSION_UPLOAD = 254;
    public static final int VIHOME_CMD_QUERY_FIRMWARE_VERSION = 255;

    public static final int VIHOME_CMD_RESTORE_FAMILY_DELETED = 256;
    /**
     * 更新网关密码
     */
    public static final int VIHOME_CMD_UPDATE_GATEWAY_PASSWORD = 257;
    /**
     * 支持查询家庭权限
     */
    public static final int VIHOME_CMD_QUERY_AUTHORITY = 295;
    /**
     * 查询用户账号类型
     */
    public static final int VIHOME_CMD_QUERY_ACCOUNT_SAFETY = 296;


    public static final int VIHOME_CMD_QUERY_SCENE_AUTHORITY = 259;

    /**
     * Shares 259 with QUERY_SCENE_AUTHORITY just above, so the duplicate-label rule noted for 117
     * applies; the two commented lock constants valued 248 are another such pair.
     */
    public static final int VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY = 259;

    public static final int VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY = 260;

    public static final int VIHOME_CMD_GET_EP_CAR = 273;

    public static final int VIHOME_CMD_GET_EP_COMMUNITY = 274;

    public static final int VIHOME_CMD_QUERY_FAMILY_DEVICE_VERSION = 275;

    public static final int VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY = 276;

    public static final int VIHOME_CMD_QUERY_USER_TERINAL_DEVICE = 277;

    public static final int VIHOME_CMD_REPORT_FAMILY_GEOFENCE = 278;

    public static final int VIHOME_CMD_QUERY_USER_GEOFENCE = 279;

    public static final int VIHOME_CMD_DISTRIBUTE_LAN_COMMUNICATION_KEY = 281;

    public static final int VIHOME_CMD_QUERY_LAN_COMMUNICATION = 282;

    public static final int VIHOME_CMD_QUERY_DEVICE_STATUS = 285;

    public static final int VIHOME_CMD_DEVICE_PROPERTY_STATUS_REPORT = 286;

    public static final int VIHOME_CMD_QUERY_DEVICE_DATA = 287;

    /**
     * 302 is placed among the 28x codes; 289 and 290 follow it.
     */
    public static final int VIHOME_CMD_QUERY_COMMON_AUTHORITY = 302;

    public static final int VIHOME_CMD_FORWARD_MIXPAD_APP = 289;
    public static final int VIHOME_CMD_REPORT_LOCAL_MUSIC_DELETED = 290;


    public static final int VIHOME_CMD_LOCK_UPLOAD_DOOR_USER = 294;

    public static final int VIHOME_CMD_QUERY_THIRD_PLATFORM = 313;

    public static final int VIHOME_CMD_SET_GROUP = 311;

    public static final int VIHOME_CMD_ADD_GROUP = 310;

    public static final int VIHOME_CMD_QUERY_GATEWAY_REPLACE_STATUS = 319;

    /**
     * 320 has no name between 319 and 321.
     */
    public static final int VIHOME_CMD_GATEWAY_PAUSE = 321;

    public static final int VIHOME_CMD_GATEWAY_RESUME = 322;

    public static final int VIHOME_CMD_GATEWAY_START_REPLACE = 323;

    public static final int VIHOME_CMD_GATEWAY_STOP_REPLACE = 324;

    /**
     * 325 and 326 have no name between STOP_REPLACE (324) and this.
     */
    public static final int VIHOME_CMD_PRE_GATEWAY_REPLACE = 327;


    /**
     * -------------------------------------- 客户端命令 --------------------------------------
     */

    /**
     * ACCOUNT: Notify the client that it's offline.
     */
    public static final String EXIT = "exit";

    /**
     * EXIT and RECONNECT are Strings and stand apart from the int codes; compare them with equals
     * rather than ==.
     */
    public static final String RECONNECT = "reconnect";

    /**
     * Still an int code in the same space as above despite the client header; 313 is
     * QUERY_THIRD_PLATFORM.
     */
    public static final int VIHOME_CMD_SET_POWER_UP_STATE = 314;

    /**
     * Fills the gap between DD (18) and MS (20).
     */
    public static final int VIHOME_CMD_AS = 19;


    /**
     * 获取二维码的toke
     */
    public static final int VIHOME_CMD_GET_QR_CODE_TOKEN = 264;

    /**
     * 263 is one below GET_QR_CODE_TOKEN (264) just above; 265 and 266 follow further down.
     */
    public static final int VIHOME_CMD_QUERY_USER_GATEWAY_BIND = 263;
    /**
     * 后台重启
     */
    public static final int VIHOME_CMD_OTA_PROCESS = 269;
    /**
     * 切换主题
     */
    public static final int VIHOME_CMD_THEME_SETTING = 271;
    public static final int VIHOME_CMD_ADD_ROOMS = 270;
    /**
     * GIZ 通用指令（同步禁用状态）
     */
    public static final int VIHOME_CMD_485_MULTIBOX_COMMAND = 348;

    /**
     * Fills 126; 124 and 125 still have no name.
     */
    public static final int VIHOME_CMD_ACCOUNT_UNBIND = 126;

    public static final int VIHOME_CMD_ACCOUNT_WRITTEN_OFF = 343;

    /**
     * mix pad server cloud cmd
     */
    public static final int VIHOME_CMD_MIXPAD_MESSAGE_READ_REPORT = 267;

    public static final int VIHOME_CMD_QUERY_QR_CODE_TOKEN = 265;

    public static final int VIHOME_CMD_UI_HUB_INFO_EXCHANGE = 266;

    /**
     * The AP codes start at 500, well clear of the rest. 501 and 508 to 510 have no name.
     */
    public static final int VIHOME_CMD_AP_EXIT = 500;

    public static final int VIHOME_CMD_AP_ADD_DOOR_USER = 502;

    public static final int VIHOME_CMD_AP_DELETE_DOOR_USER = 503;

    public static final int VIHOME_CMD_AP_ADD_USER_AUTHENTICATION_INFORMATION = 504;

    public static final int VIHOME_CMD_AP_DELETE_USER_AUTHENTICATION_INFORMATION = 505;

    public static final int VIHOME_CMD_AP_CANCEL_FINGER_INPUT = 506;

    public static final int VIHOME_CMD_AP_CANCEL_RF_ENTRY = 507;

    /**
     * Lacks the AP_ prefix but lies inside the 5xx run, between 507 and 512.
     */
    public static final int VIHOME_CMD_ADD_FINGER_REPORT = 511;

    public static final int VIHOME_CMD_AP_REPORT_RF_ENTRY = 512;

    public static final int VIHOME_CMD_AP_FINGERPRINT_DELETED_REPORT = 513;

    public static final int VIHOME_CMD_AP_SYNC_DOOR_USER_INFORMATION = 514;

}
