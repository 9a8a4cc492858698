/*
 * Integer result codes, grouped under the section banners below, plus six string codes at the end
 * of the constants. Values inside a section are neither sorted nor contiguous, so look a code up
 * by its value, not by where it sits. The three static helpers classify a code:
 * isProtocolErrorCode compares it with APP_CUSTOM_ERROR_CODE_START, isCommonError checks it
 * against a fixed list, and isDataNotExit matches two codes. Nothing here holds state, and each
 * helper depends only on its argument.
 */
package com.zenlavex.homemate.data;

/**
 * Has only static constants and static methods, so no instance is needed to use it.
 */
public class ErrorCode {

    /**************************************************************************
     * protocol code
     **************************************************************************/

    /** command success */
    public static final int SUCCESS = 0;

    /** command failure */
    public static final int FAIL = 1;

    /**
     * Below 10000, so isProtocolErrorCode(9) is true, but it is not in isCommonError's list, so
     * isCommonError(9) is false.
     */
    public static final int USER_NOT_BINDED = 9;

    /**
     * In isCommonError's list, as are USER_REGISTER_ERROR and AUTH_CODE_ERROR below;
     * AUTH_CODE_EXPIRED (14) is not.
     */
    public static final int USER_PASSWORD_ERROR = 12;

    public static final int USER_REGISTER_ERROR = 13;

    public static final int AUTH_CODE_EXPIRED = 14;

    public static final int AUTH_CODE_ERROR = 15;

    public static final int SESSION_EXPIRED = 17;

    public static final int RESET_PASSWORD_ERROR = 21;

    /** device offline */
    public static final int DEVICE_OFFLINE = 8;

    /** not logged in */
    public static final int NOT_LOGIN = 52;
    /** infrared code learning is in progress */
    public static final int IR_IS_LEARNING = 59;

    /** no permission */
    public static final int NO_ADMIN_PERMISSIONS = 60;
    /** only allow the binding administrator to change the password */
    public static final int CHANGE_PASSWORD_ERROR = 22;
    /**
     * Not in isCommonError's list, unlike DEVICE_NOT_BIND_USERID on the next line.
     */
    public static final int DEVICE_HAS_BIND = 27;
    /**
     * The only code that both isCommonError and isDataNotExit accept.
     */
    public static final int DEVICE_NOT_BIND_USERID = 30;
    /** invite_no_user */
    public static final int INVITE_UNREGISTER = 31;
    /** Cannot invite yourself */
    public static final int INVITE_YOURSELF = 32;
    /**
     * The codes from INVITE_UNREGISTER through TIMING_EXIST (31 to 38, with no constant at 35) are
     * all in isCommonError's list.
     */
    public static final int INVITE_EXIST = 33;
    /** Only an administrator can invite other family members */
    public static final int INVITE_FORBID = 34;
    public static final int HAS_HANDLE = 36;
    /** There are no devices */
    public static final int INVITE_NO_DEVICE = 37;
    /** a timing task already exists */
    public static final int TIMING_EXIST = 38;
    /**
     * Sits between listed codes but is not itself in isCommonError's list.
     */
    public static final int SPECIAL_CHAR_ERROR = 39;
    /**
     * CLOTHESHORSE_SET_FAIL, DATA_CHANGED, VICENTER_BUSY, SPECIAL_VICENTER_NETWORKING and
     * AUTH_UNLOCK_RESEND_NO_DATA (40, 41, 42, 44, 46) are all in isCommonError's list.
     */
    public static final int CLOTHESHORSE_SET_FAIL = 40;
    public static final int DATA_CHANGED = 41;
    public static final int VICENTER_BUSY = 42;
    public static final int SPECIAL_VICENTER_NETWORKING = 44;
    public static final int AUTH_UNLOCK_RESEND_NO_DATA = 46;

    /**
     * HEAD_NOT_SET, UPLOAD_FILE_FORMAT_ERROR, MD5_CHECK_FAILURE and NO_USE_TIPS are all in
     * isCommonError's list. They are declared out of numeric order: 56, 54, 55, 57.
     */
    public static final int HEAD_NOT_SET = 56;

    public static final int UPLOAD_FILE_FORMAT_ERROR = 54;

    public static final int MD5_CHECK_FAILURE = 55;

    public static final int NO_USE_TIPS = 57;

    /**
     * Not in isCommonError's list, unlike the four codes just above it.
     */
    public static final int USER_NO_AUTHORIZE = 58;

    /*****************************gateway, host***********************************/
    /** not login */
    public static final int NOT_LOGIN_ERROR = 2;

    /**
     * Separate from STORAGE_SPACE_IS_FULL (10323) and DEVICE_FULL_STORE (135). Of the three, only
     * DEVICE_FULL_STORE is in isCommonError's list.
     */
    public static final int STORAGE_FULL_ERROR = 3;

    /** Load codelib out of memory*/
    public static final int LOAD_IR_STORAGE_FULL_ERROR = 4;

    public static final int GATEWAY_BINDED = 5;

    public static final int GATEWAY_NOT_BINDED = 6;

    /**
     * The only code in this gateway/host block (2 to 7) that isCommonError accepts.
     */
    public static final int GATEWAY_DISCONNECT_SERVER = 7;


    /*****************************gateway***********************************/

    /** hub version is too old */
    public static final int HUB_VERSION_TOO_OLD = 111;

    /*****************************Bound ***********************************/


    /** bind gateway not found */
    public static final int GATEWAY_BIND_NOT_EXIST = 48;

    /**
     * Neither this code nor WIFI_COUNTDOWN_COUNT_MAX_ERROR is in isCommonError's list.
     */
    public static final int WIFI_TIMING_COUNT_MAX_ERROR = 49;
    public static final int WIFI_COUNTDOWN_COUNT_MAX_ERROR = 50;

    /**
     * DEVICE_DESCRIPTION_INFORMATION_NO_UPDATE and MODIFY_FAILURE are in isCommonError's list;
     * NO_GREETINGS (43) is not.
     */
    public static final int DEVICE_DESCRIPTION_INFORMATION_NO_UPDATE = 51;

    public static final int MODIFY_FAILURE = 53;

    public static final int NO_GREETINGS = 43;

    /**
     * BIND_OTHER_ACCOUNT and START_TIME_AND_END_TIME_IS_SAME are in isCommonError's list. The two
     * SECURITY_MEMBER codes declared between them are not.
     */
    public static final int BIND_OTHER_ACCOUNT = 62;

    public static final int SECURITY_MEMBER_LIMIT = 63;

    public static final int SECURITY_MEMBER_EXIST = 64;

    public static final int START_TIME_AND_END_TIME_IS_SAME = 65;


    /*****************************add***********************************/
    public static final int COUNTDOWN_FAIL_OFFLINE = 47;


    /*****************************sub Device page***********************************/
    public static final int LINKAGE_EXECUTIO_TIME_CONFICT = 76;
    /**
     * Declared after 76 although its value is lower. Both values are below 10000, so
     * isProtocolErrorCode treats them as protocol codes.
     */
    public static final int OUT_MAX_NUMBER = 74;


    /*************TipCode************/
    public static final int DATA_HAD_MODIFY = 504;
    /**
     * The TipCode values here range from 73 to 517, all below 10000, so isProtocolErrorCode treats
     * each one as a protocol code.
     */
    public static final int ADMIN_ACCOUNT_NOT_EXIST = 125;

    public static final int DEVICE_NO_RESPONSE = 73;

    public static final int INDIVIDUATION_CONDITION_REPEAT = 513;

    public static final int LINKAGE_MODE_EXISTS = 514;

    public static final int PERIOD_PASSWORD_MAX_ERROR = 516;

    public static final int PASSWORD_ALREADY_EXISTED_ERROR = 517;//The password has been created

    /**
     * In isCommonError's list. DATA_NOT_EXIST on the next line is accepted only by isDataNotExit.
     */
    public static final int ROOM_DELETED = 45;
    public static final int DATA_NOT_EXIST = 26;
    /**
     * Both ADMIN_LOGIN_SERVER_ERROR and MULTI_ADMIN_LOGIN_ERROR (24, 25) are in isCommonError's
     * list.
     */
    public static final int ADMIN_LOGIN_SERVER_ERROR = 24;
    /** Multiple users are logged in simultaneously */
    public static final int MULTI_ADMIN_LOGIN_ERROR = 25;

    /** device not bound */
    public static final int DEVICE_NOT_BOUND = 61;
    public static final int SERIAL_SAME_ERROR = 28;
    /**
     * 10311 is at or above APP_CUSTOM_ERROR_CODE_START, so isProtocolErrorCode(10311) is false.
     */
    public static final int REPEATE_ACATION = 10311;
    /** Phone number not normalized */
    public static final int GET_SMS_PHONE_FORMAT_ERROR = 317;

    public static final int TIMING_COUNT_MAX_ERROR = 10;
    /** Group timer parameter error */
    public static final int FOUR_TIMER_ERROR = 10326;
    public static final int SCENE_COUNT_MAX_ERROR = 333;
    public static final int FAMILY_MEMBER_NOT_EXIT = 510;
    public static final int KEY_BIND_HAD_MODIFY = 511;

    /**
     * The group codes are 520 to 522, plus 613 for the minimum-members case, and all are below
     * 10000.
     */
    public static final int GROUP_EMPTY_ERROR = 520;
    public static final int GROUP_MEMBER_MAX_ERROR = 521;
    public static final int GROUP_HAS_EXIST = 522;
    public static final int PHONE_NUMBER_MULTI_AREA_CODE = 523;
    public static final int GROUP_MEMBER_MIN_ERROR = 613;



    /**************************************************************************
     * custom error code, starting with 10000
     **************************************************************************/
    public static final int APP_CUSTOM_ERROR_CODE_START = 10000;
    /** Corresponding protocol TCP, IO, Socket, etc. exceptions */
    public static final int SOCKET_EXCEPTION = 10258;
    /**
     * 10267 is at least 10000, so isProtocolErrorCode returns false for it.
     */
    public static final int REGISTER_ERROR = 10267;
    /** control packet is null */
    public static final int COMMAND_EMPTY = 10259;
    public static final int ARGUMENT_EMPTY = 10260;
    /**
     * Has six digits but is still at least 10000, so isProtocolErrorCode(100507) is false, as for
     * the other custom codes.
     */
    public static final int CAN_NOT_GET_BLU_ADDRESS = 100507;
    public static final int NOT_CHINATELECOM_NET = 507;
    /**
     * In the custom range yet in isCommonError's list, so REMOTE_ERROR makes isCommonError return
     * true and isProtocolErrorCode return false.
     */
    public static final int REMOTE_ERROR = 10349;

    public static final int IR_DEVICE_ADD_MAX_ERROR = 10110;

    /** account error */
    public static final int USER_NOT_EXIST_ERROR = 16;

    public static final int NAME_ERROR = 10328;

    /** must select a room */
    public static final int ROOM_NOT_SELECT = 10332;

    public static final int DEVICE_NAME_NULL = 10334;

    public static final int ERROR_SL = 10335;

    /** scene name */
    public static final int SCENE_NAME_EMPTY_ERROR = 10336;

    public static final int SCENE_BIND_NO_DEVICE = 10337;

    /**
     * Not the same as SUCCESS (0). 10338 is a custom-range code and none of the helpers here tests
     * for it.
     */
    public static final int RECONNECT_SOCKET_SUCCESS = 10338;

    public static final int REMOTE_NOT_ENTER_SETTING = 10339;

    public static final int NOT_COMPLETE = 10340;

    public static final int DK_NOT_FOUND = 10344;

    public static final int DEVICE_NAME_IR_NULL = 10345;

    public static final int LINKAGE_NONE_CONDITION = 10347;

    public static final int LINKAGE_NONE_TIME_AND_WEEK = 10348;

    public static final int USER_EXIST = 10350;

    public static final int CLOSE_SHORSE_DEVICE_EMPTY = 10354;

    /** Associated device exceeds the maximum */
    public static final int LINKAGE_BIND_MAX_ERROR = 10365;


    /** user not bound hub */
    public static final int USER_NOT_BIND_HUB_BY_APP = 10366;

    public static final int DOOR_HAS_AUTH = 10367;

    public static final int HUBS_NOT_FOUND = 10369;

    public static final int LINKAGE_NAME_EMPTY_ERROR = 10370;

    public static final int HUB_OFFLINE = 10373;


    public static final int TIMEOUT_CD = 10286;

    /**
     * 0x2880 is 10368 in decimal. That falls between DOOR_HAS_AUTH (10367) and HUBS_NOT_FOUND
     * (10369), inside the custom range.
     */
    public static final int CLICK_FAST = 0x2880;

    /**************************************************************************
     * TCP/HTTP returned error code.
     **************************************************************************/
    public static final int DATA_NEED_UPDATE = 70;


    public static final int ERROR_COMMAND_NOT_SUPPORT = 114;


    /** receive BLE timeout. */
    public static final int TIMEOUR_SCAN_BLUETOOTH = 5006;
    /**
     * 500 and 501 are below 10000, so isProtocolErrorCode treats both as protocol codes.
     */
    public static final int ERROR_CODE_SMARTLOCK_BLE_TEMPORARY_PASSWORD_COUNT_ERROR = 500;
    public static final int BLE_USER_COUNT_OUT_OF_25 = 501;
    /** this qr code is Expired. */
    public static final int QR_CODE_EXPIRE = 502;

    /** there is no security device. */
    public static final int NO_SECURITY_DEVICE = 503;

    public static final int BLUETOOTH_KEY_TYPE_ERROR = 503;

    public static final int GET_SMS_CODE_FREQUENTLY = 524;
    public static final int INVALID_WEEK = 10324;

    /**
     * A custom-range storage code, separate from STORAGE_FULL_ERROR (3) and DEVICE_FULL_STORE
     * (135).
     */
    public static final int STORAGE_SPACE_IS_FULL = 10323;

    public static final int TIMEOUT = 10322;

    /**
     * Like RECONNECT_SOCKET_SUCCESS, a custom-range code that is separate from SUCCESS (0).
     */
    public static final int RECONNECT_SUCCESS = 10325;

    public static final int APP_UPGRADE_NO_NEW_VERSION = 506;

    /**
     * 100508 to 100511 here and CAN_NOT_GET_BLU_ADDRESS (100507) above form a six-digit run, all
     * at least 10000.
     */
    public static final int APP_NOT_CONNECTED_HOMEMATE_AP = 100508;
    /** failed to get ip in the wifi network */
    public static final int FAIL_TO_GET_WIFI_IP = 100509;

    /** Pause configure gateway. */
    public static final int GATEWAY_PAUSE_FAIL = 100510;
    public static final int GATEWAY_PRE_GATEWAY_REPLACE_FAIL = 100511;
    /*******中控迁移**********/
    /**分布式网关正在状态迁移不能向其他集群成员发迁移请求 */
    public  static  final int DIST_HUB_IN_STATE_MIGRATION = 526;
    /**中控不支持迁移 */
    public static final int GATEWAY_NOT_SUPPORT_DATA_MIGRATION = 533;
    /**
     * The migration codes 526, 533, 534 and the replacement codes 528, 529, 532 are all in the
     * protocol range. Of them, only GATEWAY_IS_REPLACE (532) is in isCommonError's list.
     */
    public static final int SRC_HUB_IN_STATE_MIGRATION = 534;

    /*************中控更换*************/
    /**状态迁移中更换中控   */
    public static final int GATEWAY_DATA_MIGRATION_STATUS_ERROR = 528;
    /**状态迁移完成更换中控  */
    public static final int DIST_HUB_HAS_BEEN_MIGRATION = 529;
    /**当前中控已经被新中控替换 */
    public static final int GATEWAY_IS_REPLACE = 532;


    /************Time out************/
    public final static int TIMEOUT_GSC = 10265;
    /**
     * None of the TIMEOUT_ codes in this class is in isCommonError's list.
     */
    public final static int TIMEOUT_QD = 10264;
    public final static int TIMEOUT_QS = 10263;
    public final static int TIMEOUT_RK = 10261;

    public final static int TIMEOUT_CL = 262;

    public final static int TIMEOUT_CS = 10271;

    public final static int TIMEOUT_AR = 10272;

    public final static int TIMEOUT_AF = 10273;

    public final static int TIMEOUT_AD = 10274;

    public final static int TIMEOUT_CU = 10268;

    public final static int TIMEOUT_CSC = 10266;

    public final static int TIMEOUT_AC = 10302;

    public final static int TIMEOUT_SO = 10289;

    public final static int TIMEOUT_SL = 10288;

    public final static int TIMEOUT_MR = 10275;

    public final static int TIMEOUT_MD = 10277;

    public final static int TIMEOUT_MF = 10276;

    public final static int TIMEOUT_MP = 10270;

    public final static int TIMEOUT_DT = 10292;

    public final static int TIMEOUT_UB = 10303;

    public final static int TIMEOUT_SN = 10343;

    public final static int TIMEOUT_DC = 10295;

    public final static int TIMEOUT_AFR = 10287;

    public final static int TIMEOUT_MIK = 10300;

    public final static int TIMEOUT_AIK = 10299;

    public final static int TIMEOUT_DIK = 10301;

    public final static int TIMEOUT_GEC = 10341;

    public final static int TIMEOUT_AS = 10329;

    public final static int TIMEOUT_CEC = 10342;

    public final static int TIMEOUT_QW = 10353;

    public final static int PERMISSION_POSITION_REFUSE = 10352;

    /**
     * NET_DISCONNECT and WIFI_DISCONNECT are custom-range codes that isCommonError still accepts.
     */
    public static final int NET_DISCONNECT = 10319;
    /** Wireless network connection error */
    public static final int WIFI_DISCONNECT = 10316;
    /**
     * PHONE_CODE_NOT_MATCH (11) and EMAIL_CODE_NOT_MATCH (20) are protocol codes that are not in
     * isCommonError's list.
     */
    public static final int PHONE_CODE_NOT_MATCH = 11;
    /** incorrect email verification code */
    public static final int EMAIL_CODE_NOT_MATCH = 20;
    /**
     * PHONE_ERROR, LOGIN_MESSAGE_ERROR and PASSWORD_ERROR are in isCommonError's list. The custom
     * codes from TIMER_MSG_EQUAL_ERROR to USER_NOT_BIND_GATEWAY are not.
     */
    public static final int PHONE_ERROR = 10317;
    public static final int LOGIN_MESSAGE_ERROR = 10318;
    public static final int PASSWORD_ERROR = 10321;
    public static final int TIMER_MSG_EQUAL_ERROR = 10327;
    public static final int LOGIN_FAIL = 10314;
    public static final int LOGIN_SOME_GATEWAY_FAIL = 10315;
    public static final int MNDS_NOT_FOUND_GATEWAY = 10312;
    public static final int USER_NOT_BIND_GATEWAY = 10313;
    public static final int TIMEOUT_AT = 10290;
    public static final int TIMEOUT_LO = 10294;
    public static final int TIMEOUT_DD = 10280;
    public static final int TIMEOUT_DF = 10279;
    public static final int TIMEOUT_DR = 10278;
    /** binding timeout. */
    public static final int TIMEOUT_BIND = 29;

    public static final int TIMEOUT_DS = 10284;

    public static final int COUNTDOWN_EXIST = 10359;

    public static final int BIND_NONE_ORDER = 10330;
    public static final int TIMEOUT_MCD = 10356;
    public static final int TIMEOUT_DCD = 10357;
    public static final int TIMEOUT_DBD = 10285;
    public static final int TIMEOUT_ACCD = 10358;
    public static final int TIMEOUT_ACD = 10355;

    public final static int TIMEOUT_HB = 10283;

    public static final int TIMEOUT_ND = 10282;

    public static final int TIMEOUT_MN = 10281;

    public static final int TIMEOUT_MT = 10291;

    public static final int TIMEOUT_DU = 10269;

    public final static int TIMEOUT_ACT = 10293;

    public final static int TIMEOUT_AL = 10296;
    public final static int TIMEOUT_ML = 10297;
    public static final int TIMEOUT_DLK = 10298;
    public static final int NOT_FOUND_VICETER_HOST = 10351;
    /** read same record. */
    public static final int BLUETOOTH_READ_SAME_RECORD = 10505;
    /** read record earlier than lock time. */
    public static final int LOCK_TIME_EARLIER = 10506;
    /** password too simple. */
    public static final int PASSWORD_TO_SIMPLE = 10507;

    /*****************mixPadCode****************/
    /** 正在使用控制小盒视频监控功能 */
    public static final int MIXPAD_UI_ON_VIDEO = 627;
    /** 正在使用控制小盒报警功能 */
    public static final int MIXPAD_UI_ON_ALARMING = 628;
    /** 正在使用控制小盒对讲功能 */
    public static final int MIXPAD_UI_ON_VOICE_TALKING = 629;
    /** mixpad未连接上语音服务 */
    public static final int MIXPAD_BLUETOOTH_NOT_CONNECT_ZENLAVEX_SOUND = 630;
    /**
     * The MixPad codes run from 606 to 630. All are in the protocol range and none is in
     * isCommonError's list.
     */
    public static final int MIXPAD_ACTIVATED = 611;
    public static final int BLETOOTH_ACTIVATED = 610;
    public static final int HAD_COLLECTION = 606;
    public static final int MUSIC_SERVICE_EXPIRE = 625;
    public static final int BLUETOOTH_DISCONNECT = 626;

    /*****************apk certification ****************/
    /** 资源不足，应用没有对应的对讲库权限 */
    public final static int LACK_OF_RESOURCES = 137;
    /** UID信息错误 */
    public final static int HUB_UID_ERROR = 138;
    /** 资源不足，存储空间已满 */
    public final static int DEVICE_FULL_STORE = 0x00000087;
    /** 节点在线但无法控制 */
    public final static int ZIGBEE_DEVICE_CONTROL_NOT_RESPONSE = 0x0000008D;

    /**
     * 142 is a protocol code, while ZIGBEE_DEVICE_OFFLINE_FOR_APP on the next line is 10372, in
     * the custom range. Neither is in isCommonError's list.
     */
    public final static int ZIGBEE_DEVICE_OFFLINE = 142;
    public final static int ZIGBEE_DEVICE_OFFLINE_FOR_APP = 10372;

    public final static int FAMILY_NOT_EXIST = 75;
    /** 当前家庭没有中控 */
    public static final int FAMILY_NO_HOST = 107;
    /** 当前家庭存在中控，且都离线 */
    public static final int FAMILY_ALL_HOST_OFFLINE = 108;
    /** 中控已经被其他家庭绑定了 */
    public static final int HUB_BOUND_OTHER_FAMILY = 109;
    /** 中控已经存在旧版本的小盒 */
    public static final int BIND_HUB_REJECTED_EXIST_MINIHUB = 112;
    /** 中控不支持旧版本的小盒 */
    public static final int BIND_HUB_NOT_SUPPORT_MINIHUB = 113;

    /**
     * In the custom range (10371), unlike the family codes around it.
     */
    public static final int FAMILY_NO_BOUND = 10371;
    /**
     * From MODE_EXIST through SUBSCRIBE_EXIST, isCommonError accepts only COLLECTION_EXIST,
     * HUB_UPGRADING, BIND_PHONE_FAIL and BIND_EMAIL_FAIL.
     */
    public static final int MODE_EXIST = 66;
    public static final int COLLECTION_EXIST = 67;
    public static final int HUB_UPGRADING = 68;
    public static final int BIND_PHONE_FAIL = 18;
    public static final int BIND_EMAIL_FAIL = 19;
    public static final int BIND_PARTIAL_SUCCESS = 71;
    public static final int SUBSCRIBE_EXIST = 72;
    /** 中控在家庭中已经存在 */
    public static final int HUB_BOUND_BY_CURRENT_FAMILY = 117;
    /** 邀请用户已是本家庭的admin */
    public static final int INVITE_EXITS_ADMIN = 115;
    public static final int INVITE_NO_ADMIN = 116;

    public static final int HUB_HAS_ZIGBEE_DEVICE = 531;
    public static final int SUB_DEVICE_UPGRADING = 530;

    /**
     * These are String codes, not ints, so none of the int helpers below can classify them.
     * Compare them with equals; their leading zeros are kept only because they are strings.
     */
    public static final String MIDEA_AUTH_CLASH = "08021";
    //第三方设备离线
    public static final String THIRD_CONTROL_OFFLINE = "08011";
    //第三方设备控制超时
    public static final String THIRD_CONTROL_TIMEOUT = "08013";
    //解除第三方平台绑定操作数据不存在
    public static final String UNBIND_THIRD_PLATFORM_NON_EXISTENT = "08002";
    //解除第三方平台绑定失败
    public static final String UNBIND_THIRD_PLATFORM_FAIL = "08019";
    //设备已从第三方平台解除绑定
    public static final String THIRD_DEVICE_UNBIND = "08020";

    /**
     * GOODS_OFF_SHELF (624) and DOMAIN_NOT_SAME (644) are protocol-range codes that are not in
     * isCommonError's list.
     */
    public static final int GOODS_OFF_SHELF = 624;
    //保存的地址和获取的不一致
    public static final int DOMAIN_NOT_SAME=644;

    /**
     * Returns true only for the codes in this OR chain, and false for anything else, including
     * SUCCESS (0). The list mixes protocol values, such as DEVICE_OFFLINE (8) and
     * DEVICE_FULL_STORE (0x87, which is 135), with custom values such as SOCKET_EXCEPTION (10258).
     * To make a code count as common, add another equality term to the chain.
     */
    public static boolean isCommonError(int errorCode) {
        if (errorCode == DEVICE_OFFLINE || errorCode == USER_PASSWORD_ERROR || errorCode == USER_REGISTER_ERROR
                || errorCode == AUTH_CODE_ERROR
                || errorCode == BIND_PHONE_FAIL
                || errorCode == BIND_EMAIL_FAIL
                || errorCode == CHANGE_PASSWORD_ERROR
                || errorCode == ADMIN_LOGIN_SERVER_ERROR
                || errorCode == MULTI_ADMIN_LOGIN_ERROR
                || errorCode == DEVICE_NOT_BIND_USERID
                || errorCode == INVITE_UNREGISTER
                || errorCode == INVITE_YOURSELF
                || errorCode == INVITE_EXIST
                || errorCode == INVITE_FORBID
                || errorCode == HAS_HANDLE
                || errorCode == INVITE_NO_DEVICE
                || errorCode == TIMING_EXIST
                || errorCode == DEVICE_FULL_STORE
                || errorCode == LACK_OF_RESOURCES
                || errorCode == SOCKET_EXCEPTION
                || errorCode == WIFI_DISCONNECT
                || errorCode == PHONE_ERROR
                || errorCode == LOGIN_MESSAGE_ERROR
                || errorCode == NET_DISCONNECT
                || errorCode == PASSWORD_ERROR
                || errorCode == REMOTE_ERROR
                || errorCode == GATEWAY_DISCONNECT_SERVER
                || errorCode == SPECIAL_VICENTER_NETWORKING
                || errorCode == CLOTHESHORSE_SET_FAIL
                || errorCode == DATA_CHANGED
                || errorCode == VICENTER_BUSY
                || errorCode == ROOM_DELETED
                || errorCode == AUTH_UNLOCK_RESEND_NO_DATA
                || errorCode == COUNTDOWN_FAIL_OFFLINE
                || errorCode == GATEWAY_BIND_NOT_EXIST
                || errorCode == NO_ADMIN_PERMISSIONS
                || errorCode == DEVICE_DESCRIPTION_INFORMATION_NO_UPDATE
                || errorCode == MODIFY_FAILURE
                || errorCode == UPLOAD_FILE_FORMAT_ERROR
                || errorCode == MD5_CHECK_FAILURE
                || errorCode == HEAD_NOT_SET
                || errorCode == NO_USE_TIPS
                || errorCode == DEVICE_NOT_BOUND
                || errorCode == BIND_OTHER_ACCOUNT
                || errorCode == START_TIME_AND_END_TIME_IS_SAME
                || errorCode == COLLECTION_EXIST
                || errorCode == HUB_UPGRADING
                || errorCode == GATEWAY_IS_REPLACE
                ) {
            return true;
        }
        return false;
    }

    /**
     * Decides purely by value. Anything below 10000 counts as a protocol code, including zero and
     * negative numbers. For example, 8 gives true, while 10258 and 100507 give false.
     */
    public static boolean isProtocolErrorCode(int errorCode) {
        if (errorCode < APP_CUSTOM_ERROR_CODE_START) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for 26 or 30 only. Code 30 is also in isCommonError's list, so
     * isCommonError(30) is true, while isCommonError(26) is false.
     */
    public static boolean isDataNotExit(int errorCode) {
        if (errorCode == DATA_NOT_EXIST
                || errorCode == DEVICE_NOT_BIND_USERID) {
            return true;
        }
        return false;
    }
}
