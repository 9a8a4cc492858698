/*
 * Collects string constants that serve as keys for values handed between components, plus two int
 * constants and a few fully qualified dotted strings. A key only matches by exact, case-sensitive
 * string equality, so sender and receiver meet only when they use the same literal, whichever
 * constant names it. Some keys share one string under different names, and then they read and
 * write the same entry. Nothing here holds state or runs logic; the class is only a namespace of
 * constants.
 */
package com.zenlavex.homemate.data;

/**
 * The values are compile-time constant strings, which Java copies into every class that uses them;
 * changing a value here reaches a caller only after that caller is recompiled too.
 */
public class IntentKey {
    public static final String APP_FROM = "appFrom";
    public static final String APP_PRODUCT_TYPE = "productType";
    public static final String SEARCH_DEVICE = "searchDevice";
    /**
     * FAMILY ("family") and FAMILY_ID ("familyId") are distinct entries, as are ROOM and FLOOR;
     * reading one never returns the other's value.
     */
    public static final String FAMILY = "family";
    public static final String ROOM = "room";
    public static final String RGB_SHOW = "RGB_SHOW";
    public static final String ACPANEL = "acpanel";
    public static final String SECURITY_DEVICE = "securityDevice";
    public static final String FLOOR = "floor";
    public static final String QRCODE = "QRCode";
    public static final String SWITCH_FAMILY = "switchFamily";
    public static final String IS_AUTO_LOGIN = "isAutoLogin";
    public static final String LOGIN_INTENT = "loginIntent";
    public static final String EXIT_ACCOUNT = "exitAccount";
    /**
     * SERVER_LOGIN_RESULT and LOGIN_SERVER_RESULT differ only in word order ("serverLoginResult"
     * against "loginServerResult"); they are separate entries and neither reads the other.
     */
    public static final String SERVER_LOGIN_RESULT = "serverLoginResult";
    public static final String LOGIN_SERVER_RESULT = "loginServerResult";
    public static final String LOGIN_CANCEL = "cancelLogin365";
    public static final String LOGIN_CONFIG = "loginConfig";
    public static final String FIRST_EDIT_DEVICE = "first_edit_device";
    public static final String TAOBAO_GOODS_URL_KEY = "taobao_goods_url_key";
    public static final String DIALOG_RESET = "resetDialog";
    public static final String CREATE_PRESUPPOSITION_SCENE = "create_presupposition_scene";
    public static final String IS_WIDGET_CLICK = "is_widget_click";
    public static final String DATA_TYPE = "dataType";
    /**
     * ACTION ("action"), ACTIONS ("actions") and IS_ACTION ("is_action") are three separate
     * entries, so a value under one is not seen under the others.
     */
    public static final String ACTION = "action";
    public static final String HUB_ALL_SEARCH = "hubAllSearch";
    public static final String REMOTE_BIND = "remoteBind";
    public static final String COMMON_DEVICE = "common_device";
    public static final String UNBIND_WIFI_DEVICE = "unbind_wifi_device";
    public static final String CHECKED_DEVICE = "checkDevice";
    public static final String BIND_SIZE = "bind_size";
    public static final String BIND_ACTION_TYPE = "bindActionType";
    public static final String REMOTE_KEY_NAME = "keyName";
    public static final String REMOTE_KEY_ACTION = "keyAction";
    public static final String REMOTE_KEY_NO = "keyNo";
    public static final String CONDITION_RELATION = "condition_relation";
    public static final String IS_HOME_CLICK = "is_home_click";
    public static final String IS_VOICE_CLICK = "is_voice_click";
    /**
     * Shares the string "is_voice_control" with TO_VOICE_ACTIVITY further down, so both constants
     * address one entry and putting a value under either replaces what the other holds.
     */
    public static final String IS_VOICE_CONTROL = "is_voice_control";
    public static final String SWITCH_ELVES = "switch_elves";
    public static final String IS_CHANGE_REMOTE = "is_change_remote";
    /**
     * ALLONE_LEARN_RID and IS_START_LEARN both hold "is_start_learn", so a value put under one is
     * read back under the other.
     */
    public static final String ALLONE_LEARN_RID = "is_start_learn";
    public static final String IS_START_LEARN = "is_start_learn";
    public static final String IS_ADD_CUSTOM_REMOTE_CONTROL = "is_add_custom_remote_control";
    public static final String MIXPAD_DEVICE_UIDS = "mixpad_device_uids";
    public static final String MIXPAD_CHECK_BIND_STATUS = "checkMixPadBindStatus";
    public static final String MIXPAD_CHECK_NETWORK = "mixPadCheckNetwork";
    public static final String SELECTED_MIXPAD = "selected_mixpad";
    public static final String CHANNEL = "channel";
    public static final String TO_VOICE_ACTIVITY = "is_voice_control";
    public static final String DEFAULT_SSID = "default_ssid";
    public static final String UNIQUE_ID = "uniqueId";
    public static final String ALL_ONE_REMOTE_IDS = "all_one_remote_ids";
    /**
     * TIMING, TIMING_GROUP, TIMING_TYPE and SPECIAL_TIMING_GROUP each hold their own string, so
     * timing values travel under separate entries.
     */
    public static final String TIMING = "timing";
    public static final String ALL_ONE_SAVE_DATA = "all_one_save_data";
    public static final String ALL_ONE_DATA = "all_one_data";
    public static final String INTENT_SOURCE = "intentSourcce";
    public static final String TARGET = "target";
    public static final String VIEW_LIST = "view_list";
    public static final String UIDS = "uids";
    public static final String EDIT_TYPE = "edit_type";
    public static final String CUSTOM_CHANNEL = "custom_channel";
    public static final String ALL_ONE_IR_KEY = "all_one_ir_key";
    public static final String CHANNEL_NAME = "channel_name";
    public static final String QUERY_LATEST_MESSAGE = "queryLatestMessage";
    public static final String QUERY_USER_MESSAGE_TYPE = "queryUserMessageType";
    public static final String QUERY_MESSAGE_SECURITY = "queryMessageSecurity";
    public static final String QUERY_MESSAGE_COMMON = "queryMessageCommon";
    public static final String INFO_PUSH_MSG = "infoPushMsg";
    public static final String FAMILY_DELETED_PUSH_MSG = "FamilyDeletedPushMsg";
    public static final String MESSAGE_PUSH_TYPE = "message_push_type";
    public static final String IS_FROM_NOTIFICATION = "isFromNotification";
    public static final String START_CAMERA = "startCamera";
    /**
     * The value "Login365" differs from LOGIN's "login" in case and suffix; since matching is
     * case-sensitive, the two never meet.
     */
    public static final String LOGIN_HOMEMATE = "Login365";
    public static final String LOGIN = "login";
    public static final String ACTIVITY_CODE = "activityCode";
    public static final String LINKAGE_CONDITION = "linkage_condition";
    public static final String LINKAGE_CONDITION_INDEX = "linkage_condition_index";
    public static final String PAIR_PROGRAM_HAS_CHANNEL_NAME = "PairProgramHasChannelName";
    public static final String CONNECT_AP = "connect_ap";
    public static final String TYPE_TO = "type_to";
    public static final String UNBIND_HUD = "unbindHud";
    public static final String BOUND_HUD = "boundHub";
    public static final String REGISTER_TYPE = "register_type";
    public static final String REGISTER_TYPE_PHONE = "register_type_phone";
    public static final String REGISTER_TYPE_EMAIL = "register_type_email";

    public static final String MUSIC_TAG = "music_tag";
    public static final String MUSIC_TITLE = "music_title";
    public static final String MUSIC_ALL = "music_all";
    public static final String MUSIC_LOCAL = "music_local";
    public static final String MUSIC_FAVORITE = "music_favorite";
    public static final String MUSIC_CLASSIFY = "music_classify";
    public static final String SECURITY_WARNING = "security_warning";
    public static final String WARNING_MEMBERS = "warning_members";

    public static final String DATA_MIGRATION_DEVICE = "data_migration_device";
    public static final String DATA_MIGRATION_IN_DEVICE = "data_migration_in_device";
    public static final String IS_DATA_MIGRATION = "is_data_migration";
    public static final String IS_FORCE_UPDATE = "is_force_update"; // 强制更新
    public static final String FIRMWARE_VERSIONS = "firmware_versions";
    /**
     * The value mixes cases ("target_to_Intent"); because matching is case-sensitive, a fully
     * lowercase literal would not find it.
     */
    public static final String TARGET_INTENT = "target_to_Intent";
    public static final String TARGET_ACTIVITY = "target_to_activity";
    public static final String LOGIN_RESULT = "loginResult";
    public static final String HB_NOW = "hbNow";
    public static final String HB = "hb";
    public static final String CLOTHE_SHORSE_COUNTDOWN = "clotheShorseCountdown";
    public static final String LINKAGE_CONDITION_DEL_FLAG = "linkage_condition_del_flag";
    public static final String TIMING_GROUP = "timing_group";//定时场景时间分组
    public static final String IS_HAD_SWITCH_SERVER = "isHadSwitchServer";


    public static final String ADDRESS = "address";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD_MD5 = "md5Password";
    public static final String USERNAME = "userName";
    public static final String USERNAME_SHOW = "showUserName";
    /**
     * SERIAL and YS_DEVICE_SERIAL further down both resolve to "serial", so they name the same
     * entry.
     */
    public static final String SERIAL = "serial";
    /**
     * Unlike most keys, HUB_RESULT and HUB_RESULTS are full dotted strings; they differ only by
     * the trailing s, so they stay distinct.
     */
    public static final String HUB_RESULT = "com.zenlavex.homemate.HubResult";
    public static final String HUB_RESULTS = "com.zenlavex.homemate.HubResults";
    public static final String ADD_HUB_BEAN = "addHubBean";
    public static final String ZIGBEE_MAC = "zigbee_mac";

    public static final String USERID = "userId";
    public static final String DEVICE = "device";
    public static final String SCENE = "scene";
    public static final String GROUP = "group";
    public static final String GROUP_TYPE = "group_type";
    public static final String IS_S2 = "is_s2";
    /**
     * FROM ("from"), APP_FROM ("appFrom") and ACTIVITY_FROM ("activity_from") are three different
     * keys.
     */
    public static final String FROM = "from";
    public static final String FINISH = "finish";

    public static final String FAMILY_ID = "familyId";
    public static final String SCENE_ID = "sceneId";
    /**
     * UID ("uid") and UIDS ("uids") differ by one letter, so they are separate entries.
     */
    public static final String UID = "uid";
    public static final String LOAD_PARAM = "loadParam";
    /**
     * LOAD_TABLE and LOAD_TABLES hold "tableName" and "tableNames", so they never share an entry.
     */
    public static final String LOAD_TABLE = "tableName";
    public static final String LOAD_TABLES = "tableNames";
    public static final String FOOTER_CLASS = "footerClass";

    public static final String FAMILY_USERID_ID = "familyUserId";

    public static final String FAMILY_USERID_NICK = "familyUserNick";
    public static final String GET_USER_FAMILY_INFO = "getUserFamilyInfo";
    public static final String ERROR_CODE = "errorCode";
    public static final String MODEL_ID = "modelId";
    public static final String PRODUCTNAME = "productName";
    public static final String SECURITY = "security";
    public static final String TAB = "tab";
    public static final String SELECT_TAB = "selectMainTab";
    public static final String USER_TYPE = "uset_type";
    public static final String HUB_NAME = "hubName";
    public static final String NO_PROCESS = "noProcess";

    public static final String ACTIONS = "actions";
    public static final String SELECT_COMPLEX_CONDITION = "select_complex_condition";
    public static final String SELECTED_BINDS = "selectBinds";
    public static final String SELECTED_BIND_IDS = "selectBindDeviceIds";
    public static final String SELECTED_ACTIONS = "selectActions";
    public static final String ACTIVITY_NAME = "activityName";
    /**
     * The value "toMainSource" shares little text with the constant name, so searching for uses
     * needs both the constant and the literal.
     */
    public static final String ACTIVITY_SOURCE = "toMainSource";
    public static final String IS_SHOW_CLEAR_RECORD = "isShowClearRecord";
    public static final String DEVICES = "devices";
    public static final String DEVICE_LIST_KEY = "device_list_key";
    public static final String UPDATEINFOS = "updateInfos";
    public static final String IS_SUPERIOR_PRODUCT = "isSuperiorProduct";
    public static final String IS_SWITCH_TO_DEFAULT_ROOM = "isSwitchToDefalut";
    public static final String VICENTER_ADD_ACTION_TYPE = "VICENTER_ADD_ACTION_TYPE";
    public static final String LINKAGE_CONDITION_ACTION = "linkageConditionAction";
    public static final String SHARE_DEVICE_USERS = "share_device_users";


    public static final String ADD_SCENE_LINKAGE_TYPE = "scene_type";
    public static final String IS_BLE_BINDED = "is_ble_binded";
    public static final String IS_BLE_SHOULD_RESET = "is_ble_should_reset";
    public static final String SCENE_KEYPAD_ID = "scene_keypad_id";
    /**
     * ADD_SCENE and ADD_LINKAGE are the only int constants in the class; being ints they cannot
     * act as string keys, and they hold 1 and 2.
     */
    public static final int ADD_SCENE = 1;
    public static final int ADD_LINKAGE = 2;

    public static final String VICENTER_ADD_ACTION_POSITION = "VICENTER_ADD_ACTION_POSITION";

    public static final String DEVICE_ID = "deviceId";
    public static final String DELAY_TIME = "delayTime";
    public static final String IS_GO_TO_MAIN = "is_goto_main";
    /**
     * A full dotted string rather than a short key, like HUB_RESULT; it is compared whole.
     */
    public static final String HOMEMATE_ALARM = "com.zenlavex.homemate.HOMEMATE_REPEATE_ALARM";

    public static final String ORDER = "order";
    public static final String PRIORITY_LEVEL = "priority_level";

    public static final String DEVICE_NAME_TITLE = "deviceNameTitle";

    public static final String LIMIT_SET = "limit_set";

    /**
     * The value is upper case, "REFRESH"; only an exact, case-matching string reaches this entry.
     */
    public static final String REFRESH = "REFRESH";

    public static final String INIT_APPSETTING = "init_appsetting";
    public static final String LOAD_DATA_TYPE = "loadDataType";
    /**
     * LOAD and LOADED hold "LOAD_DATA" and "LOADED_DATA", so the value text differs from the
     * constant names.
     */
    public static final String LOAD = "LOAD_DATA";
    public static final String LOADED = "LOADED_DATA";
    public static final String LOAD_EVENT = "LOAD_EVENT";
    /**
     * The value "login365Result" is distinct from LOGIN_RESULT ("loginResult"), so the two carry
     * separate entries.
     */
    public static final String EVENT_LOGIN_RESULT = "login365Result";
    public static final String EVENT_LOAD_IMPORTANT_DATA_RESULT = "loadImportantData";

    /**
     * The bare value "message" is distinct from INFO_PUSH_MSG ("infoPushMsg") and the other
     * message keys.
     */
    public static final String THIRD_PARTY_MESSAGE_KEY = "message";
    public static final String MUSIC_LIST_PRESENTER = "MusicListPresenter";
    public static final String AUTH_UNLOCK_DATA = "authUnlockData";

    public static final String BACKGROUND_MUSIC_SCAN_ERROR = "background_music_scan_error";


    public static final String THEME = "theme";
    public static final String ISSHOWGOODSDETAIL = "isShowGoodsDetail";
    public static final String WEB_TITLE = "web_title";
    public static final String IS_SET_WEB_TITLE = "is_set_web_title";

    /**
     * The bare value "data" is distinct from JSON_DATA ("jsonData") and DATA_TYPE ("dataType").
     */
    public static final String FCM_DATA = "data";
    public static final String JSON_DATA = "jsonData";

    public static final String ADINFO_KEY = "adInfo";
    public static final String ACTIVITY_FROM = "activity_from";
    public static final String ACTIVITY_START = "activity_start";
    public static final String IS_ACTION = "is_action";


    public static final String EXTRA_APPWIDGET_ID = "extra_appwidget_id";
    public static final String PIC = "pic";
    public static final String HUB_UPGRADE_STATES = "hubUpgradeStates";
    public static final String HUB_UPGRADE_EVENT = "hubUpgradeEvent";
    public static final String DELETE_BIND_ID = "deleteBindId";
    public static final String ADD_BIND_ID = "addBindId";
    public static final String DELETE_RESULT = "delete_result";
    public static final String ADD_RESULT_TYPE = "add_result_type";
    public static final String ADD_DEVICE_SCHEME = "add_device_scheme";
    public static final String APP_APK_FILE = "appApkFile";
    public static final String ARM_TYPE = "arm_type";

    /**
     * The value is the simple name of the condition-code class written as a literal, so renaming
     * that class leaves this key unchanged.
     */
    public static final String LINKAGE_CONDITION_TYPE = "IntelligentSceneConditionType";
    public static final String FROM_SCANNED_RESULT = "from_scanned_result";
    public static final String SPECIAL_TIMING_GROUP = "special_timing_group";


    public static final String DEVICE_ADD_TYPE = "deviceType";

    public static final String WAKEUP_WORD_DATA = "wakeup_word_data";
    public static final String WHEELVIEW_SELECTED_FIRST = "first_selected_index";
    public static final String WHEELVIEW_SELECTED_SECOND = "second_selected_index";
    public static final String TIMING_TYPE = "timing_type";
    public static final String PLATFORM_HOME_LIST = "platHomeList";
    public static final String FAST_INDEX = "fast_index";
    public static final String IS_FROM_ADD_MIXPAD = "is_from_add_mixpad";
    public static final String SET_AC_TEMPERATURE_UNIT = "set_ac_temperature_unit";

    /**
     * TO_MAIN ("toMain"), GOTOMAIN ("goToMain") and IS_GO_TO_MAIN ("is_goto_main") are three
     * separate strings, so a value put under one is not seen under the others.
     */
    public static final String TO_MAIN = "toMain";
    public static final String SCENE_PIC_KEY = "scene_key";

    public static final String IS_SET_GROUP_MEMBER = "is_set_group_member";

    public static final String SPLIST_SP_KEY = "splist_sp_key";

    public static final String DOUBLE_CLICK_EXIT_APP = "doubleClickExitApp";
    public static final String GOTOMAIN = "goToMain";

    public static final String IS_CALCULATE_TIME = "isCalculateTime";

    public static final String IS_GROUP_RETRY = "is_group_retry";
    public static final String IS_SCENE_RETRY = "is_scene_retry";
    public static final String AUTHORITY_SCENE_LIST = "authority_list";
    public static final String ROOM_COMMON_SCENE_LIST = "room_common_scene_list";
    public static final String START_APP = "startApp";
    public static final String FREQUENTLY_MODE = "frequentlyMode";
    public static final String BOTTOME_TAB_TYPE = "bottomTabType";
    public static final String MAX_SORT_NUM = "max_sort_num";
    public static final String DEL_FLAG_HUB_LIST = "delFlagHubList";

    public static final String DEVICE_QRCODE_INFO = "deviceQrCodeInfo";//设备二维码信息
    public static final String DEVICE_TYPE_NAME = "deviceTypeName";

    /**
     * WARNING_MEMBER and WARNING_MEMBERS differ by one letter in both name and value, so they are
     * distinct entries.
     */
    public static final String WARNING_MEMBER = "warning_member";
    public static final String FILTER_TYPE = "filterType";

    public static final String IS_GET_REMOTE_STB = "isGetRemoteSTB";

    // post 上来的设备序列号
    public static final String YS_DEVICE_SERIAL = "serial";

    // 设备model
    public static final String YS_DEVICE_MODEL = "model";

    // postr 过来的二维码 信息
    public static final String YS_DEVICE_CODE = "code";

    // post的Wi-Fi ssid
    public static final String YS_WIFI_SSID = "ssid";
    /**
     * Distinct from YS_WIFI_SSID ("ssid") and DEFAULT_SSID ("default_ssid"); the three keys do not
     * share data.
     */
    public static final String SET_WIFI_SSID = "set_wifi_ssid";
    // post的Wi-Fi 密码
    public static final String YS_WIFI_PASSOWRD = "password";


    public static final String FROM_ADD_GATEWAY = "fromAddGateway";
    public static final String GATEWAY_UIDS = "gatewayUids";// 网关uid
    public static final String GATEWAYINFO_LIST = "gatewayList";
    public static final String TYPE_TO_WHEN_CONNECT = "type_to_when_connect";
    public static final String ALARM_MEDIA_TYPE = "alarm_media_type"; // 视频门铃报警类型 (单次/重复)
    public static final String ALARM_KEEP_TIME = "alarm_keep_time"; // 视频门铃报警时长
    public static final String IS_ONLY_TO_SERVER = "isOnlyToServer";
    public static final String AUTH_PASSWORD_TYPE = "auth_password_type"; // 临时密码授权开门 开门类型判断
    public static final String SHOW_DELETE = "show_delete"; // 显示删除视频门铃

    public static final String NORTH_AMERICA_SWITCH_ADD_STEP = "north_america_switch_add_step"; // 北美1锁开关添加判断流程
    public static final String AUTO_NOMOUSLY_LOCK_AUTH_UNLOCK = "auto_nomously_lock_auth_unlock";

    public static final String DOOR_USER_DATA = "doorUserData";
    public static final String DOOR_USER_DATA_ID = "doorUserId";

    /*蓝牙门锁SE认证相关*/
    public static final String BLE_AUTHORIZED = "authorizedId";
    public static final String BLE_PWD_POS = "ble_pwd_pos";
    public static final String BLE_FINGER_POS = "ble_finger_pos";
    public static final String BLE_AUTH_UNLOCK = "ble_auth_unlock";
    public static final String BLE_PWD = "ble_pwd";
    public static final String BLE_SECRET_KEY = "ble_secret_key";
    public static final String BLE_MAC = "ble_mac";
    /**
     * Along with BLE_AUTHORIZED ("authorizedId"), one of two values in this group without the ble_
     * prefix, so a search on that prefix misses both.
     */
    public static final String BLE_NWK_STATUS= "nwk_status";
    public static final String BLE_DEVICE="ble_device";
    public static final String BLE_HAS_USER="ble_has_user";
    public static final String BLE_DOOR_USER="ble_door_user";
    public static final String BLE_HAND_SHAKE_RESULT="ble_hankshake_result";
    public static final String BLE_FINGER_VALID_NBR="ble_finger_valid_nbr";
    public static final String BLE_DOOR_USER_LIST="ble_door_user_list";
    public static final String BLE_FINGER_ITEM="ble_default_finger_item";
    public static final String BLE_FINGER_NAME = "ble_default_finger_name";

    /**
     * Separate from REMOTE_BIND ("remoteBind"); the two differ by the is prefix and case, so they
     * never share an entry.
     */
    public static final String IS_REMOTE_BIND="isRemoteBind"; //是否是红外遥控器标识R1\R2

    public static final String NEED_SHOW_SHARE = "need_show_share";

    /**
     * TV_LOGIN_FINISH_ACTION and TV_SERVICE_INIT_FINISH_ACTION are full dotted strings, matched
     * whole like the other qualified values here.
     */
    public static final String TV_LOGIN_FINISH_ACTION = "com.zenlavex.vihometv.login_finish_action";
    public static final String TV_SERVICE_INIT_FINISH_ACTION = "com.zenlavex.vihometv.service_init_finish_action";
}
