/*
 * Groups the server request paths by area: user account, devices and gateways, weather and
 * security, notices, home environment, homes, members, rooms, housing units, products, live video
 * and device tokens. The class holds only constants and no methods.
 */
package com.symevel.business.http;

/**
 * Each value is a path starting with "/" and no host, so it must be appended to a base address.
 * Prefixes vary ("/zenlavex", "/orb", "/thing", "/device", "/weather"), so a path cannot be built
 * from one shared root.
 */
public class HttpUrlConstants {
    public static final String LOGIN = "/zenlavex/user/login";
    public static final String REGISTER = "/zenlavex/user/add";
    public static final String UNRegister = "/zenlavex/user/unregister";
    /**
     * RESET_PASSWORD and MODIFY_PASSWORD hold the same string, so comparing paths by value cannot
     * tell the two apart.
     */
    public static final String RESET_PASSWORD = "/zenlavex/user/password";
    public static final String MODIFY_PASSWORD = "/zenlavex/user/password";
    public static final String MODIFY_PHONE = "/zenlavex/user/phone";
    public static final String LOGOUT = "/zenlavex/user/logout";
    public static final String GET_CODE = "/zenlavex/user/code";
    public static final String CHECK_CODE = "/zenlavex/user/checkCode";
    public static final String MODIFY_NICKNAME = "/zenlavex/user/name";


    /**
     * The gateway permit path sits under "/thing", while adding, updating, deleting, moving and
     * controlling devices sit under "/orb/device".
     */
    public static final String PERMIT_DEVICE = "/thing/gateway/permit";
    public static final String BIND_DEVICE = "/orb/device/add";
    public static final String MODIFY_DEVICENAME = "/orb/device/update";
    /**
     * This token path lies under "/zenlavex/device", apart from GET_DEVICE_TOKEN's
     * "/device/deviceToken".
     */
    public static final String GET_ACCESS_TOKEN = "/zenlavex/device/accessToken";
    public static final String UNBIND_DEVICE = "/orb/device/delete";
    public static final String MODIFY_DEVICE_ROOM = "/orb/device/transfer";
    /**
     * The four Zigbee and WiFi bind and cancel paths use the bare "/device" prefix, as does
     * ENABLED_GATEWAY_SUB.
     */
    public static final String BIND_ZIGEEBE_DEVICE = "/device/zigbeeBind";
    public static final String BIND_WIFI_DEVICE = "/device/wifiBind";
    public static final String CANCEL_ZIGEEBE_BIND = "/device/cancelZigbeeBind";
    public static final String CANCEL_WIFI_BIND = "/device/cancelWifiBind";
    public static final String DEVICE_MOVE = "/zenlavex/device/moveDevices";
    public static final String ENABLED_GATEWAY_SUB = "/device/enableAccess";
    /**
     * This path uses an "/awss" prefix that no other constant here shares.
     */
    public static final String GET_DEVICE_GUIDE = "/awss/enrollee/guide/get";
    public static final String DEVICE_CONTROL = "/orb/device/control";

    /**
     * GET_WEATHER and GET_CAR_LIMIT share "/weather", but GET_GUARD_DEVICES between them lies
     * under "/zenlavex/home/security".
     */
    public static final String GET_WEATHER = "/weather/get";
    public static final String GET_GUARD_DEVICES = "/zenlavex/home/security/list";
    public static final String GET_CAR_LIMIT = "/weather/car/restricted";

    public static final String GET_MESSAGE_LIST = "/notice/list";
    public static final String DELETE_MESSAGE = "/notice/delete";
    public static final String UPDATE_MESSAGE_STATUS = "/notice/update";

    /**
     * Home environment values sit under "/zenlavex/home/weather", apart from the plain "/weather"
     * paths above.
     */
    public static final String GET_ENVIRONMENT_DEVICES = "/zenlavex/home/weather/list";
    public static final String CREATE_ENVIRONMENT_VALUES = "/zenlavex/home/weather/create";
    public static final String GET_ENVIRONMENT_VALUES = "/zenlavex/home/weather/details";
    public static final String UPDATE_ENVIRONMENT_VALUES = "/zenlavex/home/weather/update";

    public static final String GET_HOMELIST = "/zenlavex/home/list";
    public static final String CREATE_HOME = "/zenlavex/home/add";
    public static final String EIDT_HOME = "/zenlavex/home/update";
    public static final String QUIT_HOME = "/zenlavex/home/exit";
    public static final String DELETE_HOME = "/zenlavex/home/delete";
    public static final String TRANSFER_HOME = "/zenlavex/home/transfer";

    public static final String GET_MEMBERLIST = "/zenlavex/home/members/list";
    /**
     * The plural "members" appears in the list, invitation, delete and update paths, but the add
     * path uses the singular "member". A path edited by copying a neighbour could pick the wrong
     * form.
     */
    public static final String INVITE_MEMBER = "/zenlavex/home/members/invitation";
    public static final String ADD_MEMBER = "/zenlavex/home/member/add";
    /**
     * SYNC_MEMBER equals ADD_MEMBER, so both names send the same request path.
     */
    public static final String SYNC_MEMBER = "/zenlavex/home/member/add";
    public static final String DELETE_MEMBER = "/zenlavex/home/members/delete";
    public static final String UPDATE_MEMBER_ROLE = "/zenlavex/home/members/update";

    public static final String GET_ROOMLIST = "/zenlavex/room/list";
    public static final String CREATE_ROOM = "/zenlavex/room/add";
    public static final String EIDT_ROOM = "/zenlavex/room/update";
    public static final String DELETE_ROOM = "/zenlavex/room/delete";
    /**
     * The ordering path ends in the plural "orders".
     */
    public static final String SET_ORDER_ROOM = "/zenlavex/room/orders";

    /**
     * LINK_HOUSE lies under "/zenlavex/home", while the project, unit, floor and house lists use
     * their own top-level prefixes. BuildingList nests under "/building/project".
     */
    public static final String LINK_HOUSE = "/zenlavex/home/house";
    public static final String ProjectList = "/project/list";
    public static final String BuildingList = "/building/project/list";
    public static final String UnitList = "/unit/list";
    public static final String FloorList = "/floor/list";
    public static final String HouseList = "/house/list";

    public static final String GET_ALL_PRODUCT = "/zenlavex/product/uselist";

    /**
     * The details path extends AUTH_HOME's "/project/authentication" by one segment.
     */
    public static final String AUTH_HOME = "/project/authentication";
    public static final String GET_AUTH_DETAIL = "/project/authentication/details";

    public static final String GET_LV_PATH = "/live/streaming";
    public static final String GET_LV_DEVICELIST = "/live/lvDeviceList";

    /**
     * This wifiDevices path and GET_DEVICE_LIST's "/orb/device/list" are different endpoints
     * despite the similar names.
     */
    public static final String GET_DEVICELIST_TOKEN = "/device/wifiDevices";
    public static final String GET_SUB_DEVICELIST = "/device/zigbeeSubDevices";
    public static final String GET_DEVICE_TOKEN = "/device/deviceToken";
    public static final String GET_DEVICE_LIST = "/orb/device/list";
    public static final String GET_DEVICE_DETAIL = "/orb/device/detail";
    /**
     * The city lookup shares the "/weather" prefix with GET_WEATHER.
     */
    public static final String GET_CITY = "/weather/city";

}
